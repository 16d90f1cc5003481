/*
 * Runs one of two background jobs, chosen by mode. Mode 0 comes from the seven-argument
 * constructor: it creates and starts a HeadlessPage and reports through a ResultHolder and a
 * CountDownLatch. Mode 1 comes from the reminder constructor: it passes the reminder strings to
 * AlarmScheduler.schedule and then finishes the broadcast's PendingResult. Both modes reuse the
 * same untyped fields, and run casts them back according to mode.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

import com.dorletec.template.AppConfig;
import com.dorletec.template.HeadlessPage;
import com.dorletec.template.ReminderAlarmReceiver;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

/**
 * Either starts a headless page ({@code mode} 0) or delivers a reminder ({@code mode} 1).
 */
public final class HeadlessWorkerTask implements Runnable {
  /**
   * The fields below are shared by both modes with different meanings, so run must read each one
   * with the cast that matches the constructor used; a wrong mode would cause a
   * ClassCastException.
   */
  public final int mode;
  public final Serializable holder;
  public final Context context;
  public final Object payload;
  public final String tag;
  public final String label;
  public final Serializable reply;
  public final Object signal;

  public HeadlessWorkerTask(
      Context context,
      String workerName,
      String actionId,
      String actionName,
      String actionUrl,
      long intervalMinutes,
      String actionTimeZone,
      BroadcastReceiver.PendingResult pendingResult) {
    // The reminder strings go into the shared slots: name in holder, URL in reply, time zone in
    // payload, and the PendingResult in signal; intervalMinutes is not stored.
    mode = 1;
    this.context = context;
    tag = workerName;
    label = actionId;
    this.holder = actionName;
    this.reply = actionUrl;
    this.payload = actionTimeZone;
    this.signal = pendingResult;
  }

  public HeadlessWorkerTask(
      ResultHolder holder,
      Context context,
      AppConfig config,
      String tag,
      String label,
      ResultHolder reply,
      CountDownLatch signal) {
    // Mode 0 keeps the ResultHolder and CountDownLatch types, which run casts back.
    mode = 0;
    this.holder = holder;
    this.context = context;
    this.payload = config;
    this.tag = tag;
    this.label = label;
    this.reply = reply;
    this.signal = signal;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        ResultHolder holder = (ResultHolder) this.holder;
        Context context = this.context;
        AppConfig config = (AppConfig) payload;
        String tag = this.tag;
        String label = this.label;
        ResultHolder reply = (ResultHolder) this.reply;
        CountDownLatch signal = (CountDownLatch) this.signal;
        try {
          HeadlessPage page =
              new HeadlessPage(
                  context,
                  config,
                  tag,
                  label,
                  new ReadyCallback(reply, 0, signal));
          // start runs before the page is stored, so if start throws, holder.value is never set
          // and the catch block reports the failure instead.
          page.start();
          holder.value = page;
        } catch (Exception e) {
          Log.e("BackgroundPageWorker", "could not create the headless page", e);
          // On failure the reply gets the marker string, and the latch is counted down so a thread
          // waiting on signal is released rather than blocked.
          reply.value = "webview_unavailable";
          signal.countDown();
        }
        return;
      default:
        context = this.context;
        String workerName = this.tag;
        String actionId = this.label;
        String actionName = (String) this.holder;
        String actionUrl = (String) this.reply;
        String actionTimeZone = (String) payload;
        BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.signal;
        try {
          com.dorletec.template.AlarmScheduler.schedule(context, workerName, actionId, actionName, actionUrl, actionTimeZone);
        } catch (Exception e) {
          Log.e("ReminderAlarmReceiver", "onReceive failed", e);
        } finally {
          // finish runs in finally, so the broadcast is completed even when scheduling throws.
          pendingResult.finish();
        }
        return;
    }
  }


}
