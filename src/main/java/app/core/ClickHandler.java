/*
 * One click listener serves two unrelated actions, picked by the integer mode fixed at
 * construction. The owner and the two payload objects are stored untyped and are cast in onClick
 * to the types that mode expects. In mode 0 a view group drops a linear layout and then runs a
 * callback. In every other mode an activity shares one file from a list as an image through a
 * content URI, and shows a message if building or launching the share throws.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.dorletec.template.WebViewActivity;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Ref;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The meaning of owner, first and second depends on this value, so a handler built with
     * objects of other types fails with a ClassCastException on click.
     */
    public final int mode;
    public final KeyEvent.Callback owner;
    public final Object first;
    public final Object second;

    public ClickHandler(KeyEvent.Callback callback, Object first, Object second, int mode) {
        this.mode = mode;
        this.owner = callback;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 removes a layout from its parent; any other mode shares the selected image file.
        switch (this.mode) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) this.owner;
                LinearLayout linearLayout = (LinearLayout) this.first;
                ReceiverFunction receiverFunction = (ReceiverFunction) this.second;
                viewGroup.removeView(linearLayout);
                // The callback runs after the removal, so it sees the parent without the layout.
                receiverFunction.invoke();
                return;
            default:
                WebViewActivity webViewActivity = (WebViewActivity) this.owner;
                List list = (List) this.first;
                Ref.IntRef shareRequest = (Ref.IntRef) this.second;
                // The index is read from the shared reference at click time, so a later change to
                // element picks a different file. An out-of-range index throws here, before the
                // try block, and is not turned into the message below.
                File file = (File) list.get(shareRequest.element);
                webViewActivity.getClass();
                try {
                    // The authority is the package name plus ".fileprovider" and has to match a
                    // provider the app declares. FileProvider throws IllegalArgumentException for
                    // a file outside the paths that provider exposes, which lands in the catch
                    // below.
                    Uri uri = FileProvider.getUriForFile(webViewActivity, webViewActivity.getPackageName() + ".fileprovider", file);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // Grant read access to the shared content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    webViewActivity.startActivity(Intent.createChooser(intent, UiString.SHARE_IMAGE.getText()));
                    return;
                } catch (Exception e) {
                    // Any exception from building the URI or starting the chooser ends here, so
                    // the click shows a message instead of propagating the error.
                    Gm3Builder.showMessage(UiString.CANNOT_SHARE_FILE, new Object[0], webViewActivity, 0);
                    return;
                }
        }
    }
}
