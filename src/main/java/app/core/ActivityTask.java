/*
 * When run, shows a one-time alert for a planned prompt, with one OK button. run only calls
 * execute.
 */
package app.core;

import android.app.Activity;

import com.dorletec.template.DialogTheme;
import com.dorletec.template.PromptPlanner;
import com.dorletec.template.PromptSpec;

/** UI work for an activity, chosen by kind: kind 7 shows a planned prompt once. */
public final class ActivityTask implements Runnable {
    public final Activity activity;
    public final PromptSpec spec;
    public final PromptPlanner.Plan plan;
    public final int kind;

    public ActivityTask(Activity activity, PromptSpec spec, PromptPlanner.Plan plan, int kind) {
        this.activity = activity;
        this.spec = spec;
        this.plan = plan;
        this.kind = kind;
    }

    @Override
    public final void run() {
        execute();
    }

    public final void execute() {
        // Skipping a finishing activity avoids opening a dialog on a window that is closing.
        if (!plan.show || activity.isFinishing() || PromptPlanner.shown(activity, spec.key)) {
            return;
        }
        // The key is recorded before the dialog is built, so it stays recorded even if building or
        // showing the dialog throws.
        PromptPlanner.markShown(activity, spec.key);
        // A null listener on the positive button means that pressing OK only dismisses the dialog.
        DialogTheme.createAlertDialogBuilder(activity).setTitle(spec.title).setMessage(spec.message)
                .setPositiveButton(UiString.OK.text(), null).show();
    }
}
