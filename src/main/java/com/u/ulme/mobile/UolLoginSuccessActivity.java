/*
 * Builds the whole screen in code, with no layout resource. A vertical LinearLayout, centred on a
 * gradient, holds the brand text, a circled check mark, a title, a body message and a full-width
 * button. Every size goes through dp so it scales with screen density. The button's ClickHandler
 * of kind 1 reaches onFinishClicked, which calls finishAffinity.
 */
package com.u.ulme.mobile;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Success screen shown after the login. Renders a short message with a single
 * button that closes the app.
 */
public final class UolLoginSuccessActivity extends AppCompatActivity {

  /**
   * -1 and -2 are the values of ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT.
   */
  private final int MATCH = -1;
  private final int WRAP = -2;

  /**
   * Converts dp to pixels and rounds to the nearest whole pixel. Example: at density 2.75, dp(32)
   * is 32*2.75+0.5 = 88.5, which truncates to 88.
   */
  private int dp(int value) {
    return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
  }

  public static void onFinishClicked(UolLoginSuccessActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "this$0");
    // finishAffinity closes this activity and every activity below it in the current task that
    // shares its affinity, so the app's screens close together.
    activity.finishAffinity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }

    // Content is laid out from the screen edges, under the status and navigation bars. Nothing
    // here applies insets; only the fixed padding below separates the content from the edges.
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setGravity(Gravity.CENTER);
    root.setLayoutParams(new ViewGroup.LayoutParams(MATCH, MATCH));

    // Soft gradient background.
    GradientDrawable gradient =
      new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        new int[] {
          Color.parseColor("#FFFFFF"),
          Color.parseColor("#E3EFFF"),
          Color.parseColor("#F3F9FF"),
        }
      );
    root.setBackground(gradient);
    // Example: at density 2.0 this gives 64 px of padding left and right and 128 px top and
    // bottom.
    root.setPadding(dp(32), dp(64), dp(32), dp(64));

    // Brand
    TextView brand = new TextView(this);
    brand.setText("uLme");
    brand.setTextSize(40f);
    brand.setTextColor(Color.parseColor("#4A90D9"));
    brand.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    brand.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams brandLp =
      new LinearLayout.LayoutParams(MATCH, WRAP);
    brandLp.bottomMargin = dp(48);
    brand.setLayoutParams(brandLp);
    root.addView(brand);

    // Success icon — simple circle with checkmark drawn inline.
    FrameLayout iconWrap = new FrameLayout(this);
    LinearLayout.LayoutParams iconLp =
      new LinearLayout.LayoutParams(dp(88), dp(88));
    iconLp.gravity = Gravity.CENTER_HORIZONTAL;
    iconLp.bottomMargin = dp(28);
    iconWrap.setLayoutParams(iconLp);

    GradientDrawable circle = new GradientDrawable();
    circle.setShape(GradientDrawable.OVAL);
    // Alpha 26 of 255 is about 10 percent. The stroke below uses 89, about 35 percent, of the same
    // colour.
    circle.setColor(Color.argb(26, 74, 144, 217)); // ~10% accent
    circle.setStroke(dp(2), Color.argb(89, 74, 144, 217));
    iconWrap.setBackground(circle);

    TextView check = new TextView(iconWrap.getContext());
    check.setText("\u2713");
    check.setTextSize(36f);
    check.setTextColor(Color.parseColor("#4A90D9"));
    check.setGravity(Gravity.CENTER);
    // The check mark fills the square and is centred, so it sits in the middle of the circle.
    iconWrap.addView(
      check,
      new FrameLayout.LayoutParams(MATCH, MATCH)
    );
    root.addView(iconWrap);

    // Title
    TextView title = new TextView(this);
    title.setText("Login com sucesso!");
    title.setTextSize(20f);
    title.setTextColor(Color.parseColor("#1A1A2E"));
    title.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    title.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams titleLp =
      new LinearLayout.LayoutParams(MATCH, WRAP);
    titleLp.bottomMargin = dp(12);
    title.setLayoutParams(titleLp);
    root.addView(title);

    // Body
    TextView body = new TextView(this);
    body.setText("Reabra o app para finalizar\no login com o UOL.");
    body.setTextSize(15f);
    body.setTextColor(Color.parseColor("#6B7280"));
    body.setGravity(Gravity.CENTER);
    body.setLineSpacing(0, 1.45f);
    LinearLayout.LayoutParams bodyLp =
      new LinearLayout.LayoutParams(MATCH, WRAP);
    bodyLp.bottomMargin = dp(56);
    body.setLayoutParams(bodyLp);
    root.addView(body);

    // Button — finishes all activities of the task.
    Button close = new Button(this);
    close.setText("Fechar app");
    close.setTextSize(15f);
    close.setTextColor(Color.WHITE);
    close.setAllCaps(false);
    close.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

    GradientDrawable btnBg = new GradientDrawable();
    btnBg.setColor(Color.parseColor("#4A90D9"));
    // A radius of half the 56 dp button height rounds both ends fully into a pill shape.
    btnBg.setCornerRadius(dp(28));
    close.setBackground(btnBg);

    ViewGroup.MarginLayoutParams btnLp =
      new LinearLayout.LayoutParams(MATCH, dp(56));
    btnLp.setMarginStart(dp(8));
    btnLp.setMarginEnd(dp(8));
    close.setLayoutParams(btnLp);

    // ClickHandler sends every non-zero kind to onFinishClicked. Kind 0 would cast this activity
    // to CaptchaActivity and fail.
    close.setOnClickListener(new ClickHandler(this, 1));
    root.addView(close);

    setContentView(root);
  }
}
