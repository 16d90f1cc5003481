/*
 * Checks the link long-press menu's copy actions by swapping the activity's WebView for LinkView
 * while a menu item is clicked, so the menu's link lookup gets a set address and title. The copy
 * helper then puts the original WebView back and reads the first clip item from the
 * ClipboardManager.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11 clipboard: the link long-press menu copies the link, or the link's text. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    /** The pressed link as the device's WebView hands it to the menu's message (Robolectric's never does). */
    static final class LinkView extends WebView {
        /**
         * The title handed to the menu; a blank one exercises the fallback to the link.
         */
        final String title;

        LinkView(Context context, String title) {
            super(context);
            this.title = title;
        }

        @Override
        public void requestFocusNodeHref(Message message) {
            // Fills the url and title keys a focus-node lookup uses, then sendToTarget delivers
            // the message to the handler the menu supplied.
            message.getData().putString("url", "https://site.example/a");
            message.getData().putString("title", title);
            message.sendToTarget();
        }
    }

    private static String copy(WebViewActivity activity, String title, int item) {
        AlertDialog menu = LinksTest.linkMenu(activity);
        WebView page = activity.webView;
        // The swap comes after the menu is built and before the click, because the click is what
        // asks the WebView for the link.
        activity.webView = new LinkView(activity, title);
        shadowOf(menu).clickOnItem(item);
        // The message arrives through the main looper, so idling runs the copy before the original
        // view is restored.
        shadowOf(Looper.getMainLooper()).idle();
        activity.webView = page;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void theLinkMenuCopiesTheLinkAndTheLinksTextOrTheLinkWhereItHasNone() {
        WebViewActivity activity = StartTest.launch();
        assertEquals("https://site.example/a", copy(activity, "Offers", LinkMenu.Action.COPY_LINK.ordinal()));
        assertEquals("Offers", copy(activity, "Offers", LinkMenu.Action.COPY_TEXT.ordinal()));
        // A title of only a space counts as no text, so COPY_TEXT copies the link instead.
        assertEquals("https://site.example/a", copy(activity, " ", LinkMenu.Action.COPY_TEXT.ordinal()));
    }
}
