/*
 * Drives the page's device features end to end under Robolectric. Each test launches
 * WebViewActivity and calls the JavaScript bridge through PageScripts, or the Capacitor channel in
 * the calendar test. The device's side is played with shadows, fixed content providers, a local
 * HTTP server and scripted permission answers. Each test then checks the script the activity
 * evaluates back into the page. A permission prompt is answered with StartTest.answer after the
 * call that raised it, so the order of bridge call, answer and looper idling matters. The Calendar
 * provider keeps its last insert in a static field that its test resets first.
 */
package com.dorletec.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import app.core.GattManager;
import app.core.NdefJsonCodec;
import app.core.PluginMessageBridge;
import app.core.ScannerClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/** J11: device features the page reaches through window.DorleTec. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFeaturesTest {
    /**
     * Application context, used for system services, broadcasts, shared preferences and the job
     * scheduler.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * One long session on one activity: a single location fix, a watch, a geofence, contact
     * picking and listing under both permission answers, a code scan, passkey create and get, and
     * the text model state.
     */
    @Test
    public void thePageLocatesPicksAContactScansAndUsesPasskeysAndTextRecognition() throws Exception {
        WebViewActivity activity = StartTest.launch();
        PageScripts page = new PageScripts(activity);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enabled before the request, since the fix simulated below comes from this provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Request 5 raises a permission prompt, which the next line grants so the request can go
        // on.
        page.bridge.enableLocation("5", "{\"accuracy\":true}");
        StartTest.answer(activity, true);
        // A watch started while request 5 is still waiting; the one fix simulated below must
        // answer both.
        page.bridge.watchLocation("w1", "{\"enableHighAccuracy\":true}");
        // Runs the posted work that registers the location listeners before any fix is simulated.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.4);
        fix.setTime(1000L);
        shadowOf(locations).simulateLocation(fix);
        // The one-shot answer carries requestId 5 and the coordinates 52.5 and 13.4; the watch
        // update is told apart by its watchId w1.
        page.find("\"appmint:location\"", "{\"requestId\":5,\"latitude\":52.5,\"longitude\":13.4");
        page.find("\"appmint:location\"", "\"latitude\":52.5", "\"watchId\":\"w1\"");
        page.bridge.addGeofence("Home", 52.5, 13.4, 100f);
        shadowOf(Looper.getMainLooper()).idle();
        // transitions gives the PendingIntent the Home geofence was registered with; its saved
        // intent, marked as entering, is broadcast as the platform would on crossing the fence.
        Intent entered = shadowOf(AppMintGeofenceReceiver.transitions(activity, "Home")).getSavedIntent()
                .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true);
        app.sendBroadcast(entered);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may not exist right after the broadcast, so this polls until one does
        // before reading its title.
        StartTest.until(() -> shadowOf(notifications).size() != 0);
        assertEquals("Entered Home", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        page.bridge.clearLocationWatch("w1");
        shadowOf(Looper.getMainLooper()).idle();
        // After w1 is cleared no GPS request is left, which also shows that request 5 ended with
        // its fix.
        assertEquals(0, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        page.bridge.pickContact("7");
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, and its intent is reused below to deliver the user's
        // choice.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The picked URI is phone row 3, which the Contacts provider resolves to contact 42.
        Uri picked = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "3");
        // Registered before the result arrives, because handling the result queries this authority
        // for the picked row.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        page.find("\"appmint:contacts\"", "{\"requestId\":7,\"contact\":{\"id\":\"42\",\"name\":\"Ada\",\"phones\":[\"+49 30 1\"]");

        page.bridge.getContacts("8", 10, 0);
        // Refusing the prompt answers request 8 with not-allowed instead of a list.
        StartTest.answer(activity, false);
        page.find("\"appmint:contacts\"", "{\"requestId\":\"8\",\"error\":\"not-allowed\"}");
        page.bridge.getContacts("9", 10, 0);
        StartTest.answer(activity, true);
        // Once granted, the list arrives later, so await waits for it rather than checking once as
        // find does.
        page.await(5000, "\"appmint:contacts\"", "{\"requestId\":9,\"contacts\":[{\"id\":\"42\",\"name\":\"Ada\",\"phones\":[\"+49 30 1\"]");

        // Presets the value the next scanCode call reports.
        ScannerClient.nextScan = "https://example.org/x";
        page.bridge.scanCode("s1", "{\"formats\":[\"qr\"]}");
        // The URL comes back with its slashes written as \/, the way org.json escapes them.
        page.find("\"appmint:scan\"", "\"value\":\"https:\\/\\/example.org\\/x\"", "\"callbackId\":\"s1\"");

        // Creates a credential for rp shop.example with user id dTE; the answer reaches the page
        // through the __dorleTecAuth callback named p1.
        page.bridge.passkeyCreate("{\"rp\":{\"id\":\"shop.example\",\"name\":\"Shop\"},\"user\":{\"id\":\"dTE\",\"name\":\"u1\","
                + "\"displayName\":\"U\"},\"challenge\":\"Y2g\",\"pubKeyCredParams\":[{\"type\":\"public-key\",\"alg\":-7}]}", "p1");
        page.await(10000, "__dorleTecAuth", "p1", "public-key");
        // A get for the same rp must return the user id given at creation as userHandle.
        page.bridge.passkeyGet("{\"rpId\":\"shop.example\",\"challenge\":\"Y2g\"}", "p2");
        page.await(10000, "__dorleTecAuth", "p2", "userHandle", "dTE");
        // An rp id with no credential fails with NotAllowedError.
        page.bridge.passkeyGet("{\"rpId\":\"other.example\",\"challenge\":\"Y2g\"}", "p3");
        page.await(10000, "__dorleTecAuth", "p3", "NotAllowedError");
        // The text recognition model reports unavailable here.
        page.bridge.textModelState("o1");
        page.find("\"appmint:ocr-model\"", "\"state\":\"unavailable\"");
        activity.finish();
    }

    @Test
    public void watchedPositionsAreUploadedAndOneTheServerFailsIsKeptForLater() throws Exception {
        // Each upload is recorded as its X-Key header plus its body, so the assertions check both
        // the header set through setLocationUpload and the JSON payload.
        java.util.concurrent.BlockingQueue<String> received = new java.util.concurrent.LinkedBlockingQueue<>();
        java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/points", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("X-Key") + " " + new String(exchange.getRequestBody().readAllBytes()));
            // The counter fails only the second request, the fix with time 2000, with 503; the
            // first and any later requests get 200.
            exchange.sendResponseHeaders(requests.incrementAndGet() == 2 ? 503 : 200, -1);
            exchange.close();
        });
        server.start();
        // Granted up front so watchLocation starts without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        WebViewActivity activity = StartTest.launch();
        PageScripts page = new PageScripts(activity);
        page.bridge.setLocationUpload("http://127.0.0.1:" + server.getAddress().getPort() + "/points", "{\"X-Key\":\"k1\"}");
        // minInterval 0, so both fixes below are uploaded although their times are only one second
        // apart.
        page.bridge.watchLocation("w2", "{\"minInterval\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Each fix is uploaded as latitude, longitude, accuracy and time, with the unset longitude
        // and accuracy sent as 0. The server records the 2000 fix before answering 503, so both
        // polls return an upload.
        for (long time : new long[]{1000L, 2000L}) {
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(48.1);
            fix.setTime(time);
            shadowOf(locations).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
            String upload = received.poll(5, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("k1 {\"latitude\":48.1,\"longitude\":0,\"accuracy\":0,\"time\":" + time + "}", upload);
        }
        // The failed upload should leave a retry job; this polls for it for up to 5 seconds.
        long until = System.currentTimeMillis() + 5000;
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        while (jobs.getPendingJob(WorkJobBridge.JOB_ID) == null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        android.content.SharedPreferences kept = app.getSharedPreferences(WorkJobBridge.PREFS, 0);
        // Exactly one kept entry: the fix answered 200 was not stored, the one answered 503 was.
        assertEquals(kept.getAll().toString(), 1, kept.getAll().size());
        // The key holds the fix time 2000 and ends in digits, which are stripped before comparing.
        assertEquals("appmint_loc_2000_", kept.getAll().keySet().iterator().next().replaceAll("\\d+$", ""));
        // The retry job asks for any network.
        assertEquals(JobInfo.NETWORK_TYPE_ANY, jobs.getPendingJob(WorkJobBridge.JOB_ID).getNetworkType());
        // send is the server's third request, which gets 200, so it returns true and the kept
        // upload is sent again with its original header and body.
        assertTrue("delivered, so dropped", WorkJobBridge.send(app));
        assertEquals("k1 {\"latitude\":48.1,\"longitude\":0,\"accuracy\":0,\"time\":2000}", received.poll(5, java.util.concurrent.TimeUnit.SECONDS));
        server.stop(0);
        activity.finish();
    }

    @Test
    public void webBluetoothFindsAPickedDeviceConnectsReadsAndHearsItsNotificationsAndSensorsAreFound() {
        // Both runtime Bluetooth permissions are granted, so neither the scan nor the connect
        // asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        WebViewActivity activity = StartTest.launch();
        PageScripts page = new PageScripts(activity);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("HR-7");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0L));
        shadowOf(adapter.getRemoteDevice("00:11:22:33:44:66")).setName("Lamp");
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:66"), null, -50, 0L));
        // Two devices were found but only HR-7 matches the namePrefix filter HR.
        page.bridge.bluetoothRequestDevice("c1", "{\"filters\":[{\"namePrefix\":\"HR\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking item 0 of the chooser dialog picks a device; c1 must be answered with HR-7 and
        // its address as id.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        page.find("__appmintWebBluetoothEvent", "\"callId\":\"c1\"", "{\"id\":\"00:11:22:33:44:55\",\"name\":\"HR-7\"}");

        page.bridge.bluetoothConnect("c2", "00:11:22:33:44:55");
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow's first BluetoothGatt is the connection started by c2; it is given service
        // 180d with characteristic 2a37 before the connection change is reported.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService heart = new BluetoothGattService(GattManager.parseUuid("180d"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rate = new BluetoothGattCharacteristic(GattManager.parseUuid("2a37"),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The notify descriptor lets notifications be switched on, and
        // allowCharacteristicNotification makes the shadow accept the request.
        rate.addDescriptor(new BluetoothGattDescriptor(GattManager.NOTIFY_DESCRIPTOR_UUID, 0));
        heart.addCharacteristic(rate);
        shadowOf(gatt).addDiscoverableService(heart);
        shadowOf(gatt).allowCharacteristicNotification(rate);
        // Reporting a successful connection is what answers c2 with ok.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        page.find("__appmintWebBluetoothEvent", "{\"callId\":\"c2\",\"ok\":true}");

        // Set before the read, so the read answer carries these two bytes in base64.
        rate.setValue(new byte[]{0, 72});
        page.bridge.bluetoothRead("c3", "00:11:22:33:44:55", "180d", "2a37");
        page.find("__appmintWebBluetoothEvent", "\"callId\":\"c3\"", "\"value\":\"AEg=\"");
        // The service is given as 0x180D here and as 180d above; notify must still find the same
        // service.
        page.bridge.bluetoothNotify("c4", "00:11:22:33:44:55", "0x180D", "2a37", true);
        page.find("__appmintWebBluetoothEvent", "{\"callId\":\"c4\",\"ok\":true}");
        // Calling the GATT callback directly plays a notification from the device; the page must
        // get a characteristicvaluechanged event with the new bytes.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rate, new byte[]{0, 80});
        page.find("__appmintWebBluetoothEvent", "characteristicvaluechanged", "\"value\":\"AFA=\"");

        // Raw advertisement bytes are parsed by the platform's ScanRecord; bleScan must report
        // this third device with the name HRM1.
        byte[] advertised = {3, 3, 0x0d, 0x18, 5, 9, 'H', 'R', 'M', '1'};
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:77"),
                android.bluetooth.le.ScanRecord.parseFromBytes(advertised), -60, 0L));
        page.bridge.bleScan();
        page.find("\"appmint:ble\"", "\"kind\":\"device\"", "\"id\":\"00:11:22:33:44:77\"", "\"name\":\"HRM1\"");
        activity.finish();
    }

    @Test
    public void aTagThePageReadsArrivesAsJsonItsCodecWouldWrite() throws Exception {
        // NFC must exist both in the adapter shadow and as a package feature for getDefaultAdapter
        // to return an adapter.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        WebViewActivity activity = StartTest.launch();
        PageScripts page = new PageScripts(activity);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(true);
        // Idling lets the scan register with the adapter before a tag is dispatched.
        page.bridge.nfcScan();
        shadowOf(Looper.getMainLooper()).idle();
        // The message the page would write: a text record, a url record and an external type
        // record, each payload in base64.
        String written = "{\"records\":[{\"recordType\":\"text\",\"lang\":\"de\",\"data\":\"SGFsbG8=\"},"
                + "{\"recordType\":\"url\",\"data\":\"aHR0cHM6Ly9leGFtcGxlLm9yZy8=\"},"
                + "{\"recordType\":\"example.com:point\",\"data\":\"AQI=\"}]}";
        Bundle ndef = new Bundle();
        // NdefJsonCodec turns that JSON into the NDEF message the mock tag carries.
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, NdefJsonCodec.fromJson(written));
        // The tag id bytes 4 and 0xa1 must come back as the serial number 04:a1.
        shadowOf(adapter).dispatchTagDiscovered(Tag.createMockTag(new byte[]{4, (byte) 0xa1}, new int[]{6}, new Bundle[]{ndef}, 0L));
        String reading = page.find("__dispatchNDEFReading(");
        // The dispatch call's argument is a quoted JSON string; wrapping it in brackets and
        // parsing it as an array unquotes it, and that string is then parsed as the event.
        JSONObject event = new JSONObject(new JSONArray("[" + reading.substring(reading.lastIndexOf('(') + 1, reading.lastIndexOf(')')) + "]").getString(0));
        assertEquals("04:a1", event.getString("serialNumber"));
        JSONArray records = event.getJSONObject("message").getJSONArray("records");
        // The text record as read gains an empty id and utf-8 encoding beside what was written.
        assertEquals("{\"id\":\"\",\"recordType\":\"text\",\"encoding\":\"utf-8\",\"lang\":\"de\",\"data\":\"SGFsbG8=\"}", records.get(0).toString());
        assertEquals("aHR0cHM6Ly9leGFtcGxlLm9yZy8=", records.getJSONObject(1).getString("data"));
        assertEquals("example.com:point", records.getJSONObject(2).getString("recordType"));
        // Decoding the message the page received gives the same NDEF message as decoding what was
        // written.
        assertEquals(NdefJsonCodec.fromJson(written), NdefJsonCodec.fromJson(event.getJSONObject("message").toString()));
        activity.finish();
    }

    @Test
    public void healthConnectReadsAPageFromTheDeviceAndOpensItsSettings() throws Exception {
        WebViewActivity activity = StartTest.launch();
        PageScripts page = new PageScripts(activity);
        // Availability is returned at once as a string, not through a callback.
        assertEquals("available", page.bridge.healthAvailability());
        page.bridge.healthRead("h1", "{\"recordType\":\"BodyFat\",\"startTime\":\"2024-05-01T00:00:00Z\",\"endTime\":\"2024-05-02T00:00:00Z\"}");
        page.bridge.healthRead("h2", "{\"recordType\":\"Steps\",\"startTime\":\"2024-05-01T00:00:00Z\",\"endTime\":\"2024-05-02T00:00:00Z\"}");
        // The answers are JSON text inside the script, hence the escaped quotes; BodyFat gives an
        // empty page with a null token.
        page.await(5000, "h1", "{\\\"ok\\\":true,\\\"records\\\":[],\\\"pageToken\\\":null}");
        // Steps is refused with read_failed, naming the type.
        page.await(5000, "h2", "read_failed", "Unsupported record type Steps");
        page.bridge.healthSettings("h3");
        shadowOf(Looper.getMainLooper()).idle();
        // Settings opens the Health Connect home settings action, then answers h3 with status
        // available.
        assertEquals("android.health.connect.action.HEALTH_HOME_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        page.find("h3", "\\\"status\\\":\\\"available\\\"");
    }

    @Test
    public void thePagesCalendarCallsAddAnAllDayEventAndListARepeatingOnesOccurrences() throws Exception {
        // Reset first because the provider keeps the last insert in a static field shared across
        // tests.
        Calendar.added = null;
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        WebViewActivity activity = StartTest.launch();
        // Calendar calls go through the Capacitor channel registered as androidBridge, not through
        // the page bridge.
        PluginMessageBridge channel = (PluginMessageBridge) shadowOf(activity.webView).getJavascriptInterface("androidBridge");
        FilesAndBridgesTest.post(channel, "c1", "CapacitorCalendar", "createEvent",
                "{\"title\":\"Trip\",\"startDate\":90000000,\"endDate\":100000000,\"isAllDay\":true}");
        // The plugin asks for WRITE_CALENDAR itself; answer waits for that request before granting
        // it.
        answer(activity, Manifest.permission.WRITE_CALENDAR, true);
        assertTrue(capacitorAnswer(activity, "c1").contains("\"data\":{\"id\":\"9\"}"));
        // All-day times are widened to whole UTC days: the start 90,000,000 falls in the day
        // beginning 86,400,000, and the end 100,000,000 falls in that same day, so the end moves
        // to the next midnight, 172,800,000.
        assertEquals(Long.valueOf(86_400_000L), Calendar.added.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(Long.valueOf(172_800_000L), Calendar.added.getAsLong(CalendarContract.Events.DTEND));
        assertEquals("UTC", Calendar.added.getAsString(CalendarContract.Events.EVENT_TIMEZONE));
        FilesAndBridgesTest.post(channel, "c2", "CapacitorCalendar", "listEventsInRange", "{\"startDate\":0,\"endDate\":1}");
        // The denied read ends c2 with the denial message; c3 asks again and is granted.
        answer(activity, Manifest.permission.READ_CALENDAR, false);
        assertTrue(capacitorAnswer(activity, "c2").contains("Calendar permission was denied"));
        FilesAndBridgesTest.post(channel, "c3", "CapacitorCalendar", "listEventsInRange", "{\"startDate\":0,\"endDate\":1}");
        answer(activity, Manifest.permission.READ_CALENDAR, true);
        String listed = capacitorAnswer(activity, "c3");
        // The weekly Yoga row starts at 3,600,000 and lasts PT1H30M, so its end is 3,600,000 +
        // 5,400,000 = 9,000,000.
        assertTrue(listed, listed.contains("\"endDate\":9000000") && listed.contains("\"rrule\":\"FREQ=WEEKLY\""));
    }

    /** The user answers the app's request for permission, once a plugin's thread asked for it. */
    private static void answer(WebViewActivity activity, String permission, boolean allow) throws InterruptedException {
        // Waits until the activity holds a pending permission answer, checks that the last request
        // was for the expected permission, then answers it.
        StartTest.until(() -> !activity.permissionAnswers.isEmpty());
        assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        StartTest.answer(activity, allow);
    }

    /** The Capacitor answer (window.Capacitor.fromNative) to the call callbackId, waited for. */
    static String capacitorAnswer(WebViewActivity activity, String callbackId) throws InterruptedException {
        // Polls until the latest evaluated script names this callbackId; the answer must be the
        // last script evaluated to be found.
        StartTest.until(() -> String.valueOf(shadowOf(activity.webView).getLastEvaluatedJavascript())
                .contains("\"callbackId\":\"" + callbackId + "\""));
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    /** The device calendar: keeps the event added (id 9) and has one weekly 90-minute event. */
    public static final class Calendar extends ContentProvider {
        /**
         * The last values inserted; static so the test can read what the plugin wrote.
         */
        static ContentValues added;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // One fixed row whatever the query. MatrixCursor.addRow throws unless the caller's
            // projection has exactly ten columns.
            cursor.addRow(new Object[]{"5", "Yoga", 3_600_000L, null, 0, "1", null, null, "FREQ=WEEKLY", "PT1H30M"});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned URI ends in 9, the id that the createEvent answer must report.
            added = values;
            return Uri.withAppendedPath(uri, "9");
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The phone's contacts: Ada (id 42) with one number, also reached through its phone row 3. */
    public static final class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The picked phone row and the contacts list both resolve to contact 42, Ada, while a
            // /data query for phone rows gives the single number. Rows have two columns, so
            // projections must too, and the /data branch needs at least two selection args.
            if (uri.getPath().equals("/data/phones/3") || uri.getPath().equals("/contacts")) {
                cursor.addRow(new Object[]{"42", "Ada"});
            } else if (uri.getPath().equals("/data") && args[1].equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                cursor.addRow(new Object[]{args[1], "+49 30 1"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
