package com.u.ulme.mobile;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Custom FrameLayout that tricks WebView into thinking it's still visible
 * when YouTube is playing or a room is active.
 */
public final class BackgroundAwareContainer extends FrameLayout {

    public BackgroundAwareContainer(Context context) {
        super(context);
    }

    @Override
    public final void dispatchWindowVisibilityChanged(int visibility) {
        // GONE is reported as VISIBLE only while media is playing or a room is open; INVISIBLE and
        // every other value pass through unchanged.
        if (visibility == View.GONE
                && (BackgroundState.youTubePlaying || BackgroundState.roomCount > 0)) {
            super.dispatchWindowVisibilityChanged(View.VISIBLE);
        } else {
            super.dispatchWindowVisibilityChanged(visibility);
        }
    }
}
