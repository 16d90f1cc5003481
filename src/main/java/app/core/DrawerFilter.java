/*
 * Arguments wraps the action's Bundle in a final field. perform gets the view and that wrapper and
 * answers with a boolean.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

/** An accessibility action on a view of a drawer layout; true when it was handled. */
public interface DrawerFilter {
    boolean perform(View view, Arguments arguments);

    /** The action's arguments. */
    final class Arguments {
        public final Bundle bundle;

        public Arguments(Bundle bundle) {
            this.bundle = bundle;
        }
    }
}
