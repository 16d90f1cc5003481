package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the navigation menu (opened with the menu key) and its entries, and the exit confirmation. */
@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {
    private static void tap(WebViewActivity activity, String label) {
        activity.onKeyUp(KeyEvent.KEYCODE_MENU, null);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout panel = activity.menuPanel;
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView item = (TextView) panel.getChildAt(i);
            if (item.getText().toString().equals(label)) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    @Test
    public void theMenuEntriesDoWhatTheySayAndLeavingAsksFirst() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit().putString("overrides",
                "{\"confirmExit\":true,\"instagramLink\":\"https://instagram.example/shop\",\"aboutUs\":\"We sell tea.\","
                        + "\"contactEmail\":\"hi@shop.example\"}").commit();
        WebViewActivity activity = StartTest.launch();
        tap(activity, "Instagram");
        assertEquals("https://instagram.example/shop", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(activity.menuPanel);
        tap(activity, "About");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        tap(activity, "Contact");
        assertEquals("Email: hi@shop.example\n\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:hi@shop.example", mail.getDataString());
        tap(activity, "Full screen on");
        assertTrue(activity.isFullscreen);
        assertEquals("Full screen on", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theToolbarAndTheBottomTabsNavigate() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppConfig.PREFS, Context.MODE_PRIVATE).edit().putString("overrides",
                "{\"siteUrl\":\"https://shop.example/\",\"toolbar\":true,\"toolbarAction\":\"share\","
                        + "\"bottomTabs\":[{\"label\":\"Home\",\"url\":\"/\"},{\"label\":\"Cart\",\"url\":\"cart\",\"icon\":\"C\"}]}").commit();
        WebViewActivity activity = StartTest.launch();
        activity.tabBar.getChildAt(1).performClick();
        assertEquals("https://shop.example/cart", shadowOf(activity.webView).getLastLoadedUrl());
        activity.toolbar.getChildAt(2).performClick();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        activity.toolbar.getChildAt(3).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        activity.toolbar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reload", ((TextView) activity.menuPanel.getChildAt(2)).getText().toString());
    }
}
