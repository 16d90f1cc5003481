/*
 * Extends EditText only by the public receiver field, with the single-context constructor for
 * building it in code.
 */
package app.core;

import android.content.Context;
import android.widget.EditText;

/** A text field that takes rich content through its receiver, which gives back what it left. */
public class ContentEditText extends EditText {
    public RenderCallback<ReceivedContent, ReceivedContent> receiver;

    public ContentEditText(Context context) {
        super(context);
    }
}
