/*
 * Reuses InAppClickListener.close with "dismiss", sharing the same once-only guard but never
 * opening an address.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.dorletec.template.InAppManager;
import com.dorletec.template.InAppMessages;
import com.dorletec.template.MessageStyle;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/** The close button of an in-app message: reports "dismiss" and takes the message down. */
public final class InAppDismissListener extends InAppClickListener {
    public InAppDismissListener(Activity activity, InAppManager.Session session, InAppMessages.Message message,
            MessageStyle style, ObjectRef rendered, ObjectRef handled, IntRef button) {
        super(activity, session, message, style, rendered, handled, button);
    }

    @Override
    public void onClick(View view) {
        // The result is ignored: a dismiss after a click does nothing, and the chosen button index
        // is still reported.
        close("dismiss");
    }
}
