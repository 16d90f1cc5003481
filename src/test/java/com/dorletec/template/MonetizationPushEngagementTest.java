/*
 * Runs ads, billing, growth, push and engagement end to end. Each test sets config overrides,
 * launches the activity from the launcher intent through a kept controller, and then checks three
 * things: the scripts the page receives, what the SDK fakes record, and what local HTTP servers
 * are sent. The push relay, push stats and Facebook Graph endpoints come from system properties
 * that a test sets before launching. tearDown clears those properties and stops whichever servers
 * were created, so one test's endpoints never leak into the next. The controller field lets a test
 * pause, resume and deliver new intents to the activity it launched last.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;

import app.core.UiString;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.sun.net.httpserver.HttpServer;

import example.push.PushRelayServer;
import example.push.PushStatsServer;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J5 ads, J6 billing, J7 growth, J8 push and J15 engagement, each from the launcher intent on. */
@RunWith(RobolectricTestRunner.class)
public class MonetizationPushEngagementTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The servers are created only by the tests that use them, and tearDown stops any that are
     * set.
     */
    private PushRelayServer relay;
    private PushStatsServer stats;
    private HttpServer graph;
    /**
     * The controller of the most recent launch; a second launch in one test replaces it.
     */
    private ActivityController<WebViewActivity> controller;

    @After
    public void tearDown() {
        System.clearProperty("appmint.pushRelayUrl");
        System.clearProperty("appmint.pushStatsUrl");
        System.clearProperty("appmint.facebookGraphUrl");
        if (graph != null) {
            graph.stop(0);
        }
        if (relay != null) {
            relay.stop();
        }
        if (stats != null) {
            stats.stop();
        }
    }

    /**
     * Overrides are applied before the activity is built. The extra, when given, is added to the
     * launch intent with the value 1.
     */
    private WebViewActivity launch(String overrides, String extra) {
        StartTest.overrides(overrides);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extra != null) {
            intent.putExtra(extra, "1");
        }
        // The window is given focus, and the activity is returned only once StartTest.loaded has
        // brought its page to the loaded state.
        controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup().windowFocusChanged(true);
        return StartTest.loaded(controller.get());
    }

    /**
     * The JSON reply's sent count is returned, or 0 when the reply has no sent field.
     */
    private static int post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).optInt("sent");
    }

    @Test
    public void j5AdsLoadOnceConsentIsGivenAndTheSdkIsUpAndTheAdCheckReportsEachFormat() throws Exception {
        // Consent starts as UNKNOWN, so the consent dialog shows and ads wait for it.
        WebViewActivityTest.Consent.set(app, ConsentInformation.UNKNOWN);
        // checkStarted is static and may still be set by an earlier test, so it is reset before
        // the ad check runs.
        AdHelper.checkStarted = false;
        WebViewActivity activity = launch("{\"adsEnabled\":true,\"interstitialEnabled\":true,\"rewardedEnabled\":true,"
                + "\"interstitialAdId\":\"ca-app-pub-1/2\",\"admobBannerId\":\"ca-app-pub-1/3\",\"rewardAdId\":\"ca-app-pub-1/5\"}", "appmint_ad_check");
        assertFalse(activity.adsInitStarted);
        assertTrue("the app-open rewarded ad waits for the first rewarded ad", activity.appOpenRewardedPending);
        // Accepting the consent dialog lets the SDK start, after which the app-open event reaches
        // the page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.until(() -> StartTest.lastScript(activity).contains("{\"type\":\"app_open\"}"));
        StartTest.until(() -> activity.interstitialAd != null && !ShadowLog.getLogsForTag("AdCheck").isEmpty());
        assertTrue(activity.adsInitialized);
        String report = ShadowLog.getLogsForTag("AdCheck").get(0).msg;
        // The AdCheck log message has a prefix before its JSON, so parsing starts at the first
        // brace. Format index 2 is the interstitial.
        org.json.JSONArray formats = new JSONObject(report.substring(report.indexOf('{'))).getJSONArray("formats");
        assertEquals("loaded", formats.getJSONObject(0).getString("status"));
        assertEquals("ca-app-pub-1/2", formats.getJSONObject(2).getString("adUnitId"));
        assertEquals("loaded", formats.getJSONObject(2).getString("status"));
        // The ad check configures exactly two test device ids.
        assertEquals(2, MobileAds.getRequestConfiguration().getTestDeviceIds().size());
        assertFalse("the page may not drive ads in automatic mode", StartTest.bridge(activity).adsIsReady("interstitial"));
        // In automatic mode, adsLoad answers callback c1 with ok false and the reason
        // automatic_mode.
        StartTest.bridge(activity).adsLoad("interstitial", "c1");
        assertTrue(StartTest.lastScript(activity).contains("\"c1\",\"{\\\"ok\\\":false") && StartTest.lastScript(activity).contains("automatic_mode"));
    }

    @Test
    public void j5InDeveloperControlThePageLoadsChecksAndDetachesAdsAndTheAppOpenAdShowsOnReturnWhileFresh() {
        // NOT_REQUIRED consent means no dialog shows, so ads can start right after launch.
        WebViewActivityTest.Consent.set(app, ConsentInformation.NOT_REQUIRED);
        WebViewActivity activity = launch("{\"adsEnabled\":true,\"adControl\":\"developer\",\"appOpenAdId\":\"ca-app-pub-1/4\","
                + "\"admobBannerId\":\"ca-app-pub-1/3\"}", null);
        WebViewActivity.Bridge page = StartTest.bridge(activity);
        // An ad type outside the known set is answered unknown_type.
        page.adsLoad("popup", "c0");
        assertTrue(StartTest.lastScript(activity).contains("unknown_type"));
        page.adsLoad("app_open", "c1");
        assertTrue(StartTest.lastScript(activity).contains("\"c1\",\"{\\\"ok\\\":true}"));
        assertTrue(page.adsIsReady("app_open"));
        // With app-open turned off, a pause and resume shows nothing, and the page gets no closed
        // phase.
        page.adsAppOpenEnable(false);
        controller.pause().resume();
        assertFalse(StartTest.lastScript(activity).contains("\"phase\":\"closed\""));
        // Once turned back on, the next resume shows the loaded ad, and the page receives its
        // closed phase.
        page.adsAppOpenEnable(true);
        controller.pause().resume();
        assertTrue(StartTest.lastScript(activity).contains("{\"type\":\"app_open\",\"phase\":\"closed\"}"));
        page.adsLoad("app_open", "c2");
        shadowOf(Looper.getMainLooper()).idle();
        // The load time is moved back four hours and one millisecond, just past the freshness
        // window.
        activity.adManager().appOpenLoadedAt -= 4 * 3600 * 1000 + 1;
        assertFalse("an app-open ad expires after four hours", page.adsIsReady("app_open"));
        // A banner slot named s1 is attached at width 320, and its callback c3 is answered ok
        // true.
        page.adsSlotAttach("s1", "banner", 320, "c3");
        String attached = StartTest.lastScript(activity);
        assertTrue(attached, attached.contains("\"c3\"") && attached.contains("\\\"ok\\\":true"));
        android.view.View banner = activity.adManager().banners.get("s1").adView;
        // Detaching runs on the main thread and removes the banner view from its parent.
        page.adsSlotDetach("s1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, banner.getParent());
    }

    @Test
    public void j6ARemoveAdsPurchaseTheStoreRefusesIsReportedAndGrantsNothing() {
        WebViewActivity activity = launch("{\"billingEnabled\":true,\"reportPurchaseErrors\":true,"
                + "\"iapProductId\":\"gold\"}", null);
        assertNotNull(activity.billingManager);
        // The purchase the store refuses reaches the page as appmint:purchase with billing_error
        // and shows the user a toast, and the app does not become ad-free.
        StartTest.tap(activity, UiString.REMOVE_ADS.text());
        String script = StartTest.lastScript(activity);
        assertTrue(script, script.contains("appmint:purchase") && script.contains("\"productId\":\"gold\"")
                && script.contains("\"error\":\"billing_error\""));
        assertEquals(UiString.PURCHASE_UNAVAILABLE.text(), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isAdFree());
    }

    @Test
    public void j7TheAppOpenIsCountedThePageSignsInToFacebookAndItsEventsNeedConsent() throws Exception {
        // The server thread adds to this list while the test thread reads it, which the
        // copy-on-write list allows.
        List<String> sent = new CopyOnWriteArrayList<>();
        graph = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        graph.createContext("/", exchange -> {
            // Each body is kept form-decoded. Status 200 with length -1 sends no response body.
            sent.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        graph.start();
        // Facebook Graph calls go to the local server for this test.
        System.setProperty("appmint.facebookGraphUrl", "http://127.0.0.1:" + graph.getAddress().getPort());
        WebViewActivityTest.Consent.set(app, ConsentInformation.NOT_REQUIRED);
        WebViewActivity activity = launch("{\"growthEnabled\":true,\"firebaseAnalytics\":true,\"facebookAppId\":\"123\","
                + "\"facebookClientToken\":\"tok\",\"facebookAppEvents\":true,\"revenueCatApiKey\":\"rc\"}", null);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        // In tests, FirebaseAnalytics records eventNames, userId, userProperties and eventParams,
        // and the assertions read those fields.
        List<String> events = firebase.eventNames;
        assertTrue(events.contains("app_open"));
        // The launch sends two events in order: the install first, then the app activation.
        StartTest.until(() -> sent.size() == 2);
        assertTrue(sent.get(0).startsWith("event=MOBILE_APP_INSTALL"));
        assertTrue(sent.get(1).contains("fb_mobile_activate_app"));
        WebViewActivity.Bridge page = StartTest.bridge(activity);
        page.facebookLogin("email", "f1");
        shadowOf(Looper.getMainLooper()).idle();
        // facebookLogin starts an activity whose URI carries the state that the return must echo.
        String state = shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("state");
        // The return arrives as a new intent with the token in the fragment and the state encoded
        // as it was received.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(FacebookLoginBridge.RETURN_URL
                + "#access_token=AT&expires_in=3600&state=" + Uri.encode(state))));
        assertTrue(StartTest.lastScript(activity).contains("[\"f1\"]") && StartTest.lastScript(activity).contains("\\\"accessToken\\\":\\\"AT\\\""));
        assertEquals("AT", new JSONObject(page.getFacebookAccessToken()).getString("accessToken"));
        page.facebookLogout();
        assertEquals(null, page.getFacebookAccessToken());
        // A logged event is sent to the Graph server as a third body that carries the event name.
        assertEquals(true, new JSONObject(page.facebookLogEvent("buy", "2", "{}")).getBoolean("ok"));
        StartTest.until(() -> sent.size() == 3 && sent.get(2).contains("\"_eventName\":\"buy\""));
        assertEquals(true, new JSONObject(page.analyticsSetUserId("u1")).getBoolean("ok"));
        page.analyticsSetUserProperty("tier", "gold");
        page.analyticsLogScreenView("home", "Main");
        assertEquals("u1", firebase.userId);
        assertEquals("gold", firebase.userProperties.get("tier"));
        // eventParams is indexed in step with events, so its last entry holds the screen view
        // parameters.
        assertEquals("home", firebase.eventParams.get(events.size() - 1).getString("screen_name"));
        page.revenuecat("restore", null, "r1");
        assertTrue("restored unpaid", StartTest.lastScript(activity).contains("[\"r1\"]") && StartTest.lastScript(activity).contains("\\\"entitlements\\\":[]"));
        // Turning analytics off makes analyticsLogEvent answer consent, and turning it on again
        // lets level_up through.
        page.analyticsSetEnabled(false);
        assertEquals("consent", new JSONObject(page.analyticsLogEvent("buy", "{}")).getString("error"));
        page.analyticsSetEnabled(true);
        assertEquals(true, new JSONObject(page.analyticsLogEvent("level_up", "{\"level\":3}")).getBoolean("ok"));
        assertEquals("level_up", events.get(events.size() - 1));
        // Changing consent to REQUIRED refuses events again even though analytics is on.
        WebViewActivityTest.Consent.set(app, ConsentInformation.REQUIRED);
        assertEquals("consent", new JSONObject(StartTest.bridge(activity).analyticsLogEvent("buy", "{}")).getString("error"));
    }

    @Test
    public void j8ThePageRegistersItsUserNotifiesAnotherAndShowsAnInAppMessage() throws Exception {
        // Both servers are given port 0, so each binds a free port.
        relay = new PushRelayServer(0, 30);
        stats = new PushStatsServer(0);
        System.setProperty("appmint.pushRelayUrl", relay.url());
        System.setProperty("appmint.pushStatsUrl", stats.url());
        String pkg = app.getPackageName();
        // ann's phone is registered at the relay before launch, so the relay knows a recipient
        // named ann.
        post(relay.baseUrl() + "/push/register", "{\"package\":\"" + pkg + "\",\"token\":\"ann-phone\",\"user\":\"ann\"}");
        WebViewActivity activity = launch("{\"pushEnabled\":true}", null);
        // Two seconds of main-looper time pass before the notification permission request is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is delivered with request code 9001, and the page is told that permission is
        // granted.
        activity.onRequestPermissionsResult(9001, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(StartTest.lastScript(activity).contains("\"permission\":\"granted\""));

        // setPushUser registers bob with the relay asynchronously.
        assertTrue(StartTest.bridge(activity).setPushUser("bob"));
        String toBob = "{\"package\":\"" + pkg + "\",\"token\":\"ann-phone\",\"to\":\"bob\",\"title\":\"Hi\"}";
        // ann's phone keeps posting to bob until the relay reports one recipient. Checked
        // exceptions are wrapped because the condition lambda cannot throw them.
        StartTest.until(() -> {
            try {
                return post(relay.url(), toBob) == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Notifying ann answers callback r1 with ok true and a sent count of one.
        StartTest.bridge(activity).notifyUser("r1", "ann", "{\"title\":\"Tea?\"}");
        StartTest.until(() -> StartTest.lastScript(activity).contains("\"r1\""));
        assertTrue(StartTest.lastScript(activity).contains("{\\\"ok\\\":true,\\\"sent\\\":1}"));

        // A modal message tells the page showing true, and the stats server records a shown event.
        assertTrue(StartTest.bridge(activity).showInAppMessage("{\"id\":\"c7\",\"style\":\"modal\",\"title\":\"Sale\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartTest.lastScript(activity).contains("appmint:inapp") && StartTest.lastScript(activity).contains("\"showing\":true"));
        StartTest.until(() -> !stats.events().isEmpty());
        assertEquals("shown", stats.events().get(0).getString("kind"));
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The card is the first child of the last view in the content frame, which is the overlay.
        android.view.ViewGroup card = (android.view.ViewGroup) ((android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        // The card's first child dismisses it: the page gets showing false, and stats receives a
        // dismiss event.
        card.getChildAt(0).performClick();
        assertTrue(StartTest.lastScript(activity).contains("appmint:inapp") && StartTest.lastScript(activity).contains("\"showing\":false"));
        StartTest.until(() -> stats.events().size() == 2);
        assertEquals("dismiss", stats.events().get(1).getString("kind"));

        // A message whose activity finishes before it shows waits in the queue for the next one.
        assertTrue(StartTest.bridge(activity).showInAppMessage("{\"id\":\"c8\",\"style\":\"modal\",\"title\":\"Later\"}"));
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // The next activity shows the queued c8, so the third stats event carries its campaignId.
        WebViewActivity next = launch("{\"pushEnabled\":true,\"statsEnabled\":true}", null);
        StartTest.until(() -> stats.events().size() == 3);
        assertEquals("c8", stats.events().get(2).getString("campaignId"));
        // With statsEnabled, trackView reaches the stats server as a view event.
        StartTest.bridge(next).trackView("v1");
        StartTest.until(() -> stats.events().size() == 4);
        assertEquals("view", stats.events().get(3).getString("type"));
    }

    /** FCM hands the app's messaging service (the manifest's MESSAGING_EVENT service) a message with these data pairs. */
    private void arrive(String... pairs) throws Exception {
        // The intent targets the app's own package, with the arguments read as key and value
        // pairs. An odd count throws on the last key.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        // The service class is resolved from the manifest, then created and started once.
        String service = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), intent).create().startCommand(0, 1);
    }

    @Test
    public void j8APushIsANotificationWhileTheAppIsAwayAndShowsOverThePageWhileItIsOpen() throws Exception {
        stats = new PushStatsServer(0);
        System.setProperty("appmint.pushStatsUrl", stats.url());
        launch("{}", null);
        // Pausing the activity makes the app count as away, so the push becomes a system
        // notification.
        controller.pause();
        arrive("sendId", "s1", "title", "Tea?");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StartTest.until(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Tea?", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification delivers its saved intent to the activity, and the activity is
        // then resumed.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent()).resume();

        // While the app is open, a push shows as an in-app overlay instead. Card child 4 records a
        // click with button 1 and clears the overlay.
        arrive("sendId", "s2", "title", "Lunch?");
        StartTest.until(() -> InAppOverlay.active != null);
        android.view.ViewGroup card = (android.view.ViewGroup) ((android.view.ViewGroup) InAppOverlay.active).getChildAt(0);
        card.getChildAt(4).performClick();
        assertEquals(null, InAppOverlay.active);
        StartTest.until(() -> stats.events().size() == 4);
        // optInt with -1 marks the events that carry no button field.
        assertEquals(Set.of("s1 received -1", "s1 opened -1", "s2 received -1", "s2 click 1"), stats.events().stream()
                .map(e -> e.optString("sendId") + " " + e.optString("event") + " " + e.optInt("button", -1)).collect(Collectors.toSet()));
    }

    @Test
    public void j15AfterAnUpdateWhatsNewShowsThenTheNextStartAsksForAReview() throws Exception {
        // A seen version code of 0 makes the installed version count as new. After launch it holds
        // the version code, 1 here.
        app.getSharedPreferences("appmint_engagement", 0).edit().putLong("whats_new_seen_vc", 0).commit();
        // The server answers the icon fetch with 200 and no body.
        graph = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        graph.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        graph.start();
        String config = "{\"ratePrompt\":{\"minOpens\":1},\"whatsNew\":{\"title\":\"New\",\"lines\":[\"Dark mode\"]},"
                + "\"appBarColor\":\"#336699\",\"iconUrl\":\"http://127.0.0.1:" + graph.getAddress().getPort() + "/icon.png\","
                + "\"shortcuts\":[{\"label\":\"Shop\",\"url\":\"https://shop.example/\"}]}";
        WebViewActivity activity = launch(config, null);
        // Each shortcut gets an id made from page and its index, so the first one is page0.
        assertEquals("page0", app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getId());
        // The recents TaskDescription is read by reflection, and its icon arrives asynchronously.
        android.app.ActivityManager.TaskDescription recents = ReflectionHelpers.getField(activity, "mTaskDescription");
        StartTest.until(() -> recents.getIcon() != null);
        // #336699 is stored with full alpha, giving 0xFF336699.
        assertEquals("the recents entry keeps the app bar colour", 0xFF336699, recents.getPrimaryColor());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Answering false to the last script's callback leads to the what's new dialog showing and
        // records the seen version, while no review request reaches the page.
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, app.getSharedPreferences("appmint_engagement", 0).getLong("whats_new_seen_vc", 0));
        assertFalse(StartTest.lastScript(activity).contains("appmint:review"));

        // On the second launch, what's new has already been seen and minOpens 1 is met, so the
        // review is asked automatically and reported with status quota.
        activity = launch(config, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(activity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        String script = StartTest.lastScript(activity);
        assertTrue(script, script.contains("appmint:review") && script.contains("\"source\":\"auto\"")
                && script.contains("\"status\":\"quota\""));
        // The time of the ask is stored in rate_last_ask.
        assertTrue(app.getSharedPreferences("appmint_engagement", 0).getLong("rate_last_ask", 0) > 0);
    }
}
