package B;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Stand-in for the support library's soft-keyboard controller of one view. */
public final class i {
  private final View view;

  public i(View view) {
    this.view = view;
  }

  /** Shows the soft keyboard for the view. */
  public void a() {
    InputMethodManager imm =
        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, 0);
  }
}
