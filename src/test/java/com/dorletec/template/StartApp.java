/*
 * Launches WebViewActivity as the launcher would, through StartTest.launch, and prints the URL
 * last loaded into its WebView and the title, asserting nothing.
 */
package com.dorletec.template;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric through its launcher intent and prints what it shows (README). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        WebViewActivity activity = StartTest.launch();
        System.out.println("WebViewActivity loaded " + shadowOf(activity.webView).getLastLoadedUrl()
                + " (title: " + activity.getTitle() + ")");
    }
}
