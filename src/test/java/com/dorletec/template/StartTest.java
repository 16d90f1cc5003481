package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static WebViewActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher activity", intent);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void withNoSiteConfiguredTheBundledPageLoads() {
        WebViewActivity activity = launch();
        assertEquals(WebViewActivity.BUNDLED_PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(activity.webView).getJavascriptInterface("DorleTec"));
    }

    @Test
    public void theConfiguredSiteLoads() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString("overrides", "{\"siteUrl\":\"https://site.example/\"}").commit();
        assertEquals("https://site.example/", shadowOf(launch().webView).getLastLoadedUrl());
    }
}
