package g;

import android.app.ActionBar;
import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

/** Stand-in for the support library's base activity: action bar access and the back dispatcher. */
public class j_2 extends Activity {
  private final OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher(super::onBackPressed);

  /** The theme's action bar, or null when the theme has none. */
  public a_2 getSupportActionBar() {
    ActionBar bar = getActionBar();
    return bar == null ? null : new a_2(bar);
  }

  public OnBackPressedDispatcher getOnBackPressedDispatcher() {
    return dispatcher;
  }

  @Override
  public void onBackPressed() {
    dispatcher.b();
  }
}
