/*
 * Runs one of three two-argument callbacks chosen by kind, casting target and the arguments to the
 * types that branch expects. Kind 0 JSON-quotes an id and a result and runs an EvalJsTask on the
 * activity's UI thread. Kind 1 handles a consent outcome: ad initialisation starts once when ads
 * may be requested, a failed step schedules up to five delayed retries, and otherwise
 * consent_required is reported. Other kinds are one fold step over coroutine context elements,
 * counting matches with a collector's context and throwing when the emission comes from a foreign
 * coroutine.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorletec.template.AdHelper;
import com.dorletec.template.ConsentManager;
import com.dorletec.template.WebViewActivity;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ActionHandler implements BinaryFunction {
    public final int kind;
    public final Object target;

    public ActionHandler(int i, Object o) {
        this.kind = i;
        this.target = o;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0: {
                WebViewActivity activity = (WebViewActivity) target;
                String nameId = (String) arg1;
                JSONObject data = (JSONObject) arg2;
                Intrinsics.checkNotNullParameter(nameId, "id");
                Intrinsics.checkNotNullParameter(data, "result");
                String jsonStringified = data.toString();
                Intrinsics.checkNotNullExpressionValue(jsonStringified, "toString(...)");
                // quote escapes each value and wraps it in double quotes, so both values are
                // passed on as ready-made string literals.
                String idLiteral = JSONObject.quote(nameId);
                String jsonLiteral = JSONObject.quote(jsonStringified);
                // runOnUiThread runs the task at once when already on the UI thread, and otherwise
                // posts it there.
                activity.runOnUiThread(new EvalJsTask(0, activity, idLiteral, jsonLiteral));
                return Unit.INSTANCE;
            }
            case 1: {
                final WebViewActivity activity = (WebViewActivity) target;
                boolean updateFailed = (Boolean) arg1;
                boolean formFailed = (Boolean) arg2;
                if (ConsentManager.canRequestAds(activity)) {
                    // The flag makes repeated consent callbacks start the init thread at most
                    // once.
                    if (!activity.adsInitStarted) {
                        activity.adsInitStarted = true;
                        Scheduler.startThread("sampleco-ads-init", 0, new AdInitTask(4, activity), 23);
                    }
                    return Unit.INSTANCE;
                }
                if (updateFailed || formFailed) {
                    activity.consentFlowFailed = true;
                    Log.w("WebViewActivity", "Consent flow failed (updateFailed=" + updateFailed + " formFailed=" + formFailed + "); retrying");
                    // Retries stop once ads are initialized or after five attempts, since the
                    // count is never reset here.
                    if (!activity.adsInitialized && activity.adInitRetryCount < 5) {
                        int retry = activity.adInitRetryCount + 1;
                        activity.adInitRetryCount = retry;
                        // The delay grows linearly: retry 1 waits 15000 ms, retry 3 waits 45000 ms
                        // and retry 5 waits 75000 ms.
                        long delay = retry * 15000L;
                        Log.w("WebViewActivity", "AdMob init retry #" + retry + " scheduled in " + (delay / 1000) + "s");
                        new Handler(Looper.getMainLooper()).postDelayed(new WebViewActionRunnable(2, activity), delay);
                    }
                } else {
                    // No step failed but ads still can't be requested, so the status is reported
                    // instead of retrying.
                    AdHelper.notifyAdStatus(activity, "consent_required");
                }
                return Unit.INSTANCE;
            }
            default: {
                ScopedCollector scopedCollector = (ScopedCollector) target;
                int count = ((Integer) arg1).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) arg2;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collectorKey = scopedCollector.collectContext.get(key);
                int newCount;
                // The emitting job must be the collector's job or reach it by climbing
                // ChildCoroutine parents.
                if (key == Job.Key.KEY) {
                    Job currentJob = (Job) collectorKey;
                    Job expectedParent = (Job) element;
                    Job cur = expectedParent;
                    // Walk up through scope coroutines until the collecting job is reached
                    while (true) {
                        if (cur == null) {
                            cur = null;
                            break;
                        }
                        if (cur == currentJob) {
                            break;
                        }
                        if (!(cur instanceof ChildCoroutine)) {
                            // Any other job type ends the walk; unless it is the collector's job,
                            // the check below throws.
                            break;
                        }
                        ChildCoroutine child = (ChildCoroutine) cur;
                        ChildHandle handle = (ChildHandle) ChildHandleRegistry.parentHandleUpdater.get(child);
                        Job parentJob = handle != null ? handle.getParent() : null;
                        cur = parentJob;
                    }
                    if (cur != currentJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + cur + ", expected child of " + currentJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // Without a collector job, only a null walk result passes, and the count is
                    // left unchanged.
                    newCount = currentJob != null ? count + 1 : count;
                } else if (element != collectorKey) {
                    // A different element under any other key marks the mismatch with
                    // Integer.MIN_VALUE instead of a count.
                    newCount = Integer.MIN_VALUE;
                } else {
                    newCount = count + 1;
                }
                return Integer.valueOf(newCount);
            }
        }
    }
}
