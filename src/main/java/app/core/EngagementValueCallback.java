/*
 * Acts on the string a WebView ValueCallback delivers and decides which engagement UI the
 * WebViewActivity shows. A "true" value or an unfocused window hands the attempt count back to
 * WebViewActivity.retryEngagementCheck. Otherwise a pending what's-new flag takes priority: a card
 * dialog is built from AppConfig.getWhatsNew, and once it is shown the app's version code is saved
 * in the "appmint_engagement" preferences. Without that flag, the RatePromptController prompt
 * appears only when the open count and last-ask time stored in those preferences meet the
 * AppConfig.getRatePrompt limits.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorletec.template.AppConfig;
import com.dorletec.template.RatePromptController;
import com.dorletec.template.WebViewActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class EngagementValueCallback implements ValueCallback {
    public final WebViewActivity activity;
    /**
     * Passed back unchanged to WebViewActivity.retryEngagementCheck whenever the check has to be
     * retried.
     */
    public final int attempt;

    public EngagementValueCallback(int attempt, WebViewActivity activity) {
        this.activity = activity;
        this.attempt = attempt;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The cast assumes the delivered value is a String or null; any other type fails with
        // ClassCastException.
        String str = (String) obj;
        WebViewActivity activity = this.activity;
        // A finishing or destroyed activity gets nothing, not even a retry.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int attempt = this.attempt;
        // Intrinsics.areEqual is null-safe, so a null value does not count as "true". Either
        // condition retries with the same attempt count instead of showing anything.
        if (Intrinsics.areEqual(str, "true") || !activity.hasWindowFocus()) {
            WebViewActivity.retryEngagementCheck(attempt, activity);
            return;
        } else if (activity.pendingWhatsNew) {
            // The flag is cleared before any check that can return, so a missing what's-new entry,
            // a dead activity or a failed show does not make a later callback try the card again.
            activity.pendingWhatsNew = false;
            AppConfig appConfig = activity.config;
            if (appConfig == null) {
                // config must be set before this callback runs; otherwise Kotlin's
                // uninitialized-property exception escapes.
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }
            int accentColor;
            // The accent color falls back in three steps: the configured app bar color, then this
            // activity's default, then a fixed hex value. Each step is taken only when parsing in
            // the step before it throws.
            try {
                accentColor = Color.parseColor(appConfig.getAppBarColor());
            } catch (Exception e) {
                try {
                    AppConfig appConfig2 = activity.config;
                    if (appConfig2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("config");
                        throw null;
                    }
                    accentColor = Color.parseColor(appConfig2.getDefaultAppBarColor(activity));
                } catch (Exception e1) {
                    accentColor = Color.parseColor("#6366F1");
                }
            }
            WhatsNewContent whatsNew = appConfig.getWhatsNew();
            if (whatsNew == null) {
                return;
            }
            WhatsNewContent content = whatsNew.normalized();
            List lines = content.lines;
            String title = content.title;
            // Checked again right before any view or dialog is built for the activity.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // density converts dp to pixels. At 2.0, the 24 dp padding becomes 48 px, 20 dp
            // becomes 40 px and the icon becomes 128 px square.
            float density = activity.getResources().getDisplayMetrics().density;
            // Masks uiMode down to its night bits and compares them with the night-yes value. -1
            // is opaque white for the light card.
            boolean darkMode = (activity.getResources().getConfiguration().uiMode & 48) == 32;
            int cardColor = darkMode ? Color.parseColor("#1E1F24") : -1;
            int titleColor = darkMode ? Color.parseColor("#F2F2F5") : Color.parseColor("#1B1B1F");
            int bodyColor = Color.parseColor(darkMode ? "#C4C6CF" : "#44474F");
            // The weighted luminance of the accent falls on a 0 to 1 scale. White gives 1.0, so
            // its text is dark; pure red gives 0.2126, below 0.55, so its text is white (-1).
            int red = Color.red(accentColor);
            int green = Color.green(accentColor);
            // Dark button text on a light accent, white text on a dark one.
            int buttonTextColor = (Color.blue(accentColor) * 0.0722d + (green * 0.7152d + red * 0.2126d)) / 255.0d > 0.55d
                    ? Color.parseColor("#1B1B1F") : -1;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (24 * density);
            int bottomPadding = (int) (20 * density);
            linearLayout.setPadding(padding, padding, padding, bottomPadding);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(cardColor);
            // The 24 dp padding doubles as the corner radius for the card and for the button.
            float cornerRadius = padding;
            gradientDrawable.setCornerRadius(cornerRadius);
            linearLayout.setBackground(gradientDrawable);
            ImageView imageView = new ImageView(activity);
            int iconSize = (int) (64 * density);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
            int iconPadding = (int) (8 * density);
            imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setShape(GradientDrawable.OVAL);
            // Alpha 51 of 255 puts the accent at 20% opacity behind the icon.
            gradientDrawable2.setColor(Color.argb(51, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)));
            imageView.setBackground(gradientDrawable2);
            // Any failure loading the app icon is swallowed, which leaves only the tinted circle.
            try {
                imageView.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getPackageName()));
            } catch (Throwable ignored) {
            }
            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            linearLayout.addView(imageView);
            // An empty title adds no title view.
            if (title.length() > 0) {
                TextView textView = new TextView(activity);
                textView.setText(title);
                textView.setTextColor(titleColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, (int) (14 * density), 0, (int) (4 * density));
                linearLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            linearLayout2.setPadding(0, iconPadding, 0, 0);
            // Each line becomes a row holding an accent bullet and a text view with zero width and
            // weight 1. The text takes the rest of the row and wraps.
            for (String line : (List<String>) lines) {
                LinearLayout linearLayout3 = new LinearLayout(activity);
                linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout3.setPadding(0, (int) (6 * density), 0, (int) (2 * density));
                TextView textView2 = new TextView(activity);
                textView2.setText("•");
                textView2.setTextColor(accentColor);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                textView2.setTypeface(Typeface.DEFAULT_BOLD);
                textView2.setPadding(0, 0, (int) (10 * density), 0);
                linearLayout3.addView(textView2);
                TextView textView3 = new TextView(activity);
                textView3.setText(line);
                textView3.setTextColor(bodyColor);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                textView3.setLineSpacing(0.0f, 1.15f);
                linearLayout3.addView(textView3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                linearLayout2.addView(linearLayout3);
            }
            // The rows sit in a ScrollView, so a long list scrolls inside the card.
            ScrollView scrollView = new ScrollView(activity);
            scrollView.addView(linearLayout2);
            linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView button = new TextView(activity);
            // The text is trimmed, so empty or whitespace-only text falls back to "Got it".
            String buttonText = StringsKt.trim(content.buttonText).toString();
            button.setText(buttonText.length() == 0 ? "Got it" : buttonText);
            button.setTextColor(buttonTextColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            button.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
            button.setGravity(Gravity.CENTER);
            button.setMinHeight((int) (48 * density));
            button.setClickable(true);
            button.setFocusable(true);
            GradientDrawable gradientDrawable3 = new GradientDrawable();
            gradientDrawable3.setColor(accentColor);
            gradientDrawable3.setCornerRadius(cornerRadius);
            button.setBackground(gradientDrawable3);
            // Clicks go to a DialogClickListener built with kind 3 and this dialog.
            button.setOnClickListener(new DialogClickListener(3, dialog));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = bottomPadding;
            linearLayout.addView(button, layoutParams);
            // The wrapper keeps the card 24 dp from each side, because the window spans the full
            // width.
            LinearLayout linearLayout4 = new LinearLayout(activity);
            linearLayout4.setPadding(padding, 0, padding, 0);
            linearLayout4.setGravity(Gravity.CENTER);
            linearLayout4.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(linearLayout4);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the rounded corners show. The width matches the
                // parent, the height wraps the content, and whatever is behind dims by half.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -2);
                window.setDimAmount(0.5f);
            }
            // The version code is stored only after show returns, and a failed show is only
            // logged. A failed package lookup is ignored, and the card is still logged as shown.
            try {
                dialog.show();
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    Intrinsics.checkNotNullExpressionValue(packageInfo, "getPackageInfo(...)");
                    // getLongVersionCode exists from API 28 (P); older releases read the int
                    // versionCode field.
                    long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode()
                            : packageInfo.versionCode;
                    activity.getSharedPreferences("appmint_engagement", Context.MODE_PRIVATE).edit()
                            .putLong("whats_new_seen_vc", versionCode).apply();
                } catch (Throwable ignored) {
                }
                Log.w("SampleWhatsNew", "shown title='" + title + "' lines=" + lines.size());
                return;
            } catch (Throwable th) {
                Log.w("SampleWhatsNew", "card could not show", th);
                return;
            }
        } else {
            AppConfig appConfig3 = activity.config;
            if (appConfig3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("config");
                throw null;
            }
            long currentTimeMillis = System.currentTimeMillis();
            RatePrompt ratePrompt = appConfig3.getRatePrompt();
            if (ratePrompt == null) {
                return;
            }
            SharedPreferences sharedPreferences = activity.getSharedPreferences("appmint_engagement", Context.MODE_PRIVATE);
            // Both values default to 0, and a last ask of 0 means never asked, which skips the
            // interval test.
            int opens = sharedPreferences.getInt("rate_opens", 0);
            long lastAsk = sharedPreferences.getLong("rate_last_ask", 0L);
            // Clamping makes minOpens 0 act as 1 and intervalDays 1000 act as 365.
            int minOpens = RangesKt.coerceIn(ratePrompt.minOpens, 1, 100);
            int intervalDays = RangesKt.coerceIn(ratePrompt.intervalDays, 1, 365);
            // Ask only after enough opens and once the interval since the last ask has passed.
            if (opens < minOpens || (lastAsk > 0 && (currentTimeMillis < lastAsk || currentTimeMillis - lastAsk < intervalDays * 86400000L))) {
                // The day count is multiplied as a long, because 365 days is 31,536,000,000 ms,
                // beyond int range. Example: 7 days is 604,800,000 ms, so a last ask made
                // 300,000,000 ms ago returns here.
                return;
            }
            ((RatePromptController) activity.ratePromptController.getValue()).showPrompt(false, new WebViewBridgeCallback(3, activity));
            // By this point showPrompt has been called with false and a WebViewBridgeCallback of
            // kind 3. This method writes neither rate_opens nor rate_last_ask.
            return;
        }
    }
}
