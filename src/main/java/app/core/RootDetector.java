/*
 * Builds a JSON report of heuristic signals that the device is rooted, emulated or under a
 * debugger, plus the installer package and a SHA-256 of the app's signing certificate. buildReport
 * first probes files, a shell lookup, the mount table, package lookups, Build fields and system
 * properties. It then turns these raw findings into labelled signal strings. Nearly every probe
 * catches its own exceptions and falls back to empty or false, so one blocked check does not stop
 * the rest. The three static lists feed both the probes and the later matching step.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.CloseableKt;

public final class RootDetector {
    /**
     * Package names looked up through PackageManager; each one found installed becomes a root-app
     * signal.
     */
    public static final List<String> rootPackages = ListUtil.listOf(new String[]{"", "io.github.vvb2060.magisk",
            "", "eu.chainfire.supersu", "com.noshufou.android.su",
            "com.noshufou.android.su.elite", "com.koushikdutta.superuser", "com.thirdparty.superuser",
            "com.yellowes.su", "com.kingroot.kinguser", "com.kingo.root", "",
            "com.smedialink.oneclickroot", "me.weishu.kernelsu", "me.bmax.apatch", "com.devadvance.rootcloak",
            "com.devadvance.rootcloakplus", "de.robv.android.xposed.installer", "org.lsposed.manager",
            "com.saurik.substrate", "com.amphoras.hidemyroot", "com.formyhm.hideroot"});
    /**
     * Candidate su locations; each one present is reported as a su-binary signal, in this list's
     * order.
     */
    public static final List<String> rootBinaryPaths = ListUtil.listOf(new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/su", "/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup", "/system/xbin/mu",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/vendor/bin/su", "/product/bin/su", "/apex/com.android.runtime/bin/su"});
    /**
     * Paths reported as root-path when present; the same found-path set serves both this list and
     * rootBinaryPaths.
     */
    public static final List<String> magiskPaths = ListUtil.listOf(new String[]{"/sbin/.magisk", "/data/adb/magisk", "/data/adb/magisk.db",
            "/data/adb/modules", "/cache/.disable_magisk", "/dev/.magisk.unblock", "", "",
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk"});

    /**
     * Throws JSONException only while building the final JSON; the probing steps catch their own
     * failures.
     */
    public static String buildReport(Context context) throws JSONException {
        // The two qemu device paths are probed here with the rest, but they only feed the
        // emulator:qemu signal later.
        Collection candidatePaths = CollectionOps.plus(CollectionOps.plus(rootBinaryPaths, magiskPaths), ListUtil.listOf(new String[]{"/dev/qemu_pipe", "/dev/socket/qemud"}));
        // Existing paths are gathered first; after the set conversion below, membership tests
        // decide every path-based signal.
        ArrayList existingPaths = new ArrayList();
        Iterator iterator = candidatePaths.iterator();
        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            // File.exists can throw SecurityException under a security manager; such a path is
            // treated as absent.
            try {
                if (new File(path).exists()) {
                    existingPaths.add(path);
                }
            } catch (SecurityException ignored) {
            }
        }
        // The set is mutable so the shell lookup below can add its own su path.
        Set foundPaths = CollectionOps.toMutableSet(existingPaths);
        try {
            // Error output is merged into standard output, so a failing shell's message is read as
            // well; only output that starts with a slash is kept.
            Process process = new ProcessBuilder("", "", "command -v su").redirectErrorStream(true).start();
            InputStream inputStream = process.getInputStream();
            Checks.checkNotNullValue(inputStream, "getInputStream(...)");
            Charset charset = CharsetDefaults.DEFAULT;
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
            String output;
            // On a read failure the reader is closed with the original error attached, and that
            // error then reaches the outer catch; on success the reader is closed before waitFor.
            try {
                output = ReadersKt.readText(reader);
            } catch (Throwable error) {
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(reader, error);
                    throw rethrown;
                }
            }
            reader.close();
            String suPath = StringSearch.trim(output).toString();
            process.waitFor();
            // A shell-found path only yields a signal later if it equals an entry of
            // rootBinaryPaths or magiskPaths; any other location stays unused in the set.
            if (StringOps.startsWith(suPath, "/", false)) {
                foundPaths.add(suPath);
            }
        } catch (Exception ignored) {
        }
        String mounts = "";
        try {
            // The mount table is capped with StringSlices.take at 64000 characters; if it cannot
            // be read, mounts stays empty and the scan below finds nothing.
            mounts = StringSlices.take(64000, FileText.read(new File("/proc/mounts")));
        } catch (Exception ignored) {
        }
        PackageManager packageManager = context.getPackageManager();
        // Each Build field can be null, so all of them are replaced by empty strings before any
        // lower-casing or matching.
        String tags = Build.TAGS;
        if (tags == null) {
            tags = "";
        }
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint == null) {
            fingerprint = "";
        }
        String buildModel = Build.MODEL;
        if (buildModel == null) {
            buildModel = "";
        }
        String model = buildModel;
        String buildManufacturer = Build.MANUFACTURER;
        if (buildManufacturer == null) {
            buildManufacturer = "";
        }
        String manufacturer = buildManufacturer;
        String buildBrand = Build.BRAND;
        if (buildBrand == null) {
            buildBrand = "";
        }
        String brand = buildBrand;
        String buildDevice = Build.DEVICE;
        if (buildDevice == null) {
            buildDevice = "";
        }
        String device = buildDevice;
        String buildProduct = Build.PRODUCT;
        if (buildProduct == null) {
            buildProduct = "";
        }
        String product = buildProduct;
        String buildHardware = Build.HARDWARE;
        if (buildHardware == null) {
            buildHardware = "";
        }
        String hardware = buildHardware;
        Iterable<String> packages = rootPackages;
        ArrayList installedRootApps = new ArrayList();
        for (String packageName : packages) {
            Checks.checkNotNull(packageManager);
            boolean installed = false;
            try {
                // API 33 and up go through PackageQueries with explicit flags, and older versions
                // pass 0. Any exception, including the not-found case, counts as not installed.
                if (Build.VERSION.SDK_INT >= 33) {
                    PackageQueries.getPackageInfo(packageManager, packageName, PackageFlags.defaultFlags());
                } else {
                    packageManager.getPackageInfo(packageName, 0);
                }
                installed = true;
            } catch (Exception ignored) {
            }
            if (installed) {
                installedRootApps.add(packageName);
            }
        }
        List propertyNames = ListUtil.listOf(new String[]{"ro.debuggable", "ro.secure", "ro.build.selinux",
                "ro.boot.selinux", "ro.boot.verifiedbootstate", ""});
        // Capacity comes from the list length, with 16 as the floor; the LinkedHashMap keeps the
        // properties in list order.
        int capacity = MapSizing.capacity(CollectionUtils.sizeOrDefault(propertyNames));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap properties = new LinkedHashMap(capacity);
        for (Object key : propertyNames) {
            String name = (String) key;
            String value = "";
            try {
                // Reads each property reflectively through android.os.SystemProperties.get. A
                // failed call or a non-string result leaves the value empty, so the later
                // comparisons simply do not match.
                Object result = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
                String text = result instanceof String ? (String) result : null;
                if (text != null) {
                    value = text;
                }
            } catch (Throwable ignored) {
            }
            properties.put(key, value);
        }
        // Counts as attached when a debugger is connected or the process is waiting for one.
        boolean debuggerAttached = Debug.isDebuggerConnected();
        if (!debuggerAttached) {
            debuggerAttached = Debug.waitingForDebugger();
        }
        ArrayList rootSignals = new ArrayList();
        // Build.TAGS containing test-keys becomes the first root signal.
        if (StringSearch.contains(tags, "test-keys", false)) {
            rootSignals.add("test-keys");
        }
        // Matching walks the static lists rather than the found set, so signals keep list order.
        // For example, if /system/xbin/su is present, the signal is su-binary:/system/xbin/su.
        Iterable<String> binaryPaths = rootBinaryPaths;
        ArrayList foundBinaries = new ArrayList();
        for (String binary : binaryPaths) {
            if (foundPaths.contains(binary)) {
                foundBinaries.add(binary);
            }
        }
        Iterator binaryIterator = foundBinaries.iterator();
        while (binaryIterator.hasNext()) {
            rootSignals.add("su-binary:" + ((String) binaryIterator.next()));
        }
        Iterable<String> rootPaths = magiskPaths;
        ArrayList foundRootPaths = new ArrayList();
        for (String rootPath : rootPaths) {
            if (foundPaths.contains(rootPath)) {
                foundRootPaths.add(rootPath);
            }
        }
        Iterator rootPathIterator = foundRootPaths.iterator();
        while (rootPathIterator.hasNext()) {
            rootSignals.add("root-path:" + ((String) rootPathIterator.next()));
        }
        Iterator appIterator = installedRootApps.iterator();
        while (appIterator.hasNext()) {
            rootSignals.add("root-app:" + ((String) appIterator.next()));
        }
        // Scans the mount table for a writable system partition.
        TextLines lines = new TextLines(mounts);
        // The labelled break leaves both loops either when the lines run out or after the first
        // match, so system-writable is added at most once.
        mountScan:
        while (true) {
            while (true) {
                if (!lines.hasNext()) {
                    break mountScan;
                }
                // Each trimmed line is split by the compiled pattern; when the pattern does not
                // match, the whole line is a single field.
                String line = StringSearch.trim((String) lines.next()).toString();
                Pattern pattern = Pattern.compile("");
                Checks.checkNotNullValue(pattern, "compile(...)");
                Checks.checkNotNullParameter(line, "input");
                StringSearch.checkLimit(0);
                Matcher matcher = pattern.matcher(line);
                List fields;
                // find() is called once as the test, and the do-while reuses that first match, so
                // splitting starts from it without a second search.
                if (!matcher.find()) {
                    fields = ListOf.of(line.toString());
                } else {
                    ArrayList parts = new ArrayList(10);
                    int start = 0;
                    do {
                        parts.add(line.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    parts.add(line.subSequence(start, line.length()).toString());
                    fields = parts;
                }
                // Lines with fewer than four fields are skipped. Field 1 is the mount point and
                // field 3 the comma-separated options, split into at most six parts.
                if (fields.size() >= 4) {
                    String mountPoint = (String) fields.get(1);
                    List options = StringSearch.split((CharSequence) fields.get(3), new char[]{','}, 6);
                    // Only the /system and root mount points are checked against the option token.
                    if (Checks.areEqual(mountPoint, "/system") || Checks.areEqual(mountPoint, "/")) {
                        if (options.contains("")) {
                            rootSignals.add("system-writable");
                            break mountScan;
                        }
                    }
                }
            }
        }
        // Property rules: ro.debuggable 1, ro.secure 0, SELinux off or permissive, and verified
        // boot state orange or yellow each add one signal.
        if (Checks.areEqual(properties.get("ro.debuggable"), "1")) {
            rootSignals.add("ro.debuggable=1");
        }
        if (Checks.areEqual(properties.get("ro.secure"), "0")) {
            rootSignals.add("ro.secure=0");
        }
        if (Checks.areEqual(properties.get("ro.build.selinux"), "0") || Checks.areEqual(properties.get("ro.boot.selinux"), "permissive")) {
            rootSignals.add("selinux-permissive");
        }
        String bootState = (String) properties.get("ro.boot.verifiedbootstate");
        if (Checks.areEqual(bootState, "orange") || Checks.areEqual(bootState, "yellow")) {
            rootSignals.add("bootloader-unlocked");
        }
        ArrayList emulatorSignals = new ArrayList();
        // Locale.ROOT keeps lower-casing independent of the device locale, so matches do not shift
        // under languages with special casing rules.
        Locale locale = Locale.ROOT;
        String lowerFingerprint = fingerprint.toLowerCase(locale);
        Checks.checkNotNullValue(lowerFingerprint, "toLowerCase(...)");
        // && binds tighter than ||, so test-keys counts here only when the fingerprint also
        // contains generic.
        if (StringOps.startsWith(lowerFingerprint, "generic", false) || StringOps.startsWith(lowerFingerprint, "unknown", false) || StringSearch.contains(lowerFingerprint, "emulator", false) || StringSearch.contains(lowerFingerprint, "sdk_gphone", false) || StringSearch.contains(lowerFingerprint, "", false) || StringSearch.contains(lowerFingerprint, "test-keys", false) && StringSearch.contains(lowerFingerprint, "generic", false)) {
            emulatorSignals.add("emulator:fingerprint");
        }
        String lowerModel = model.toLowerCase(locale);
        Checks.checkNotNullValue(lowerModel, "toLowerCase(...)");
        if (StringSearch.contains(lowerModel, "google_sdk", false) || StringSearch.contains(lowerModel, "emulator", false) || StringSearch.contains(lowerModel, "android sdk built for", false) || StringOps.startsWith(lowerModel, "sdk_gphone", false)) {
            emulatorSignals.add("emulator:model");
        }
        // Manufacturer is not lower-cased first; this search is given true as its last flag,
        // unlike the other checks.
        if (StringSearch.contains(manufacturer, "Genymotion", true)) {
            emulatorSignals.add("emulator:genymotion");
        }
        String lowerHardware = hardware.toLowerCase(locale);
        Checks.checkNotNullValue(lowerHardware, "toLowerCase(...)");
        // Hardware and product are matched on their lower-cased forms; goldfish and ranchu must
        // match exactly rather than as substrings.
        if (lowerHardware.equals("goldfish") || lowerHardware.equals("ranchu") || StringSearch.contains(lowerHardware, "", false) || lowerHardware.equals("") || StringSearch.contains(lowerHardware, "", false)) {
            emulatorSignals.add("emulator:hardware");
        }
        String lowerProduct = product.toLowerCase(locale);
        Checks.checkNotNullValue(lowerProduct, "toLowerCase(...)");
        if (lowerProduct.equals("sdk") || lowerProduct.equals("google_sdk") || StringOps.startsWith(lowerProduct, "sdk_", false) || StringSearch.contains(lowerProduct, "emulator", false) || StringSearch.contains(lowerProduct, "", false) || StringSearch.contains(lowerProduct, "", false)) {
            emulatorSignals.add("emulator:product");
        }
        // Brand and device are used as read, without lower-casing, and both must start with
        // generic.
        if (StringOps.startsWith(brand, "generic", false) && StringOps.startsWith(device, "generic", false)) {
            emulatorSignals.add("emulator:generic-device");
        }
        // The qemu device paths come from the first file probe, not from a separate check.
        if (Checks.areEqual(properties.get(""), "1") || foundPaths.contains("/dev/qemu_pipe") || foundPaths.contains("/dev/socket/qemud")) {
            emulatorSignals.add("emulator:qemu");
        }
        // Order in the final list: root signals, then emulator signals, then debugger-attached if
        // it was set.
        ArrayList signals = CollectionOps.plus(CollectionOps.plus(rootSignals, emulatorSignals), (Iterable) (debuggerAttached ? ListOf.of("debugger-attached") : EmptyCollections.LIST));
        // The rooted and emulator flags look only at their own groups; a debugger alone sets
        // neither.
        boolean rooted = !rootSignals.isEmpty();
        boolean emulated = !emulatorSignals.isEmpty();
        String installer = "";
        try {
            // API 30 and up use getInstallSourceInfo, and older versions use
            // getInstallerPackageName. A null result or any exception leaves installer empty.
            if (Build.VERSION.SDK_INT >= 30) {
                String installingPackageName = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
                installer = installingPackageName != null ? installingPackageName : "";
            } else {
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                installer = installerPackageName != null ? installerPackageName : "";
            }
        } catch (Exception ignored) {
        }
        String signatureSha256 = "";
        try {
            PackageManager ownPackageManager = context.getPackageManager();
            List certificates = null;
            if (Build.VERSION.SDK_INT >= 28) {
                // 134217728 is PackageManager.GET_SIGNING_CERTIFICATES. With several signers the
                // APK content signers are used; otherwise the signing certificate history is used.
                android.content.pm.PackageInfo packageInfo = ownPackageManager.getPackageInfo(context.getPackageName(), 134217728);
                SigningInfo signingInfo = packageInfo.signingInfo;
                Signature[] signers = signingInfo == null ? new Signature[0] : signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
                Signature[] signatures = signers == null ? new Signature[0] : signers;
                ArrayList encoded = new ArrayList(signatures.length);
                for (Signature signature : signatures) {
                    encoded.add(signature.toByteArray());
                }
                certificates = encoded;
            } else {
                // 64 is PackageManager.GET_SIGNATURES, the pre-28 way to read signatures.
                android.content.pm.PackageInfo legacyPackageInfo = ownPackageManager.getPackageInfo(context.getPackageName(), 64);
                Signature[] legacySigners = legacyPackageInfo.signatures;
                Signature[] legacySignatures = legacySigners == null ? new Signature[0] : legacySigners;
                ArrayList legacyEncoded = new ArrayList(legacySignatures.length);
                for (Signature legacySignature : legacySignatures) {
                    legacyEncoded.add(legacySignature.toByteArray());
                }
                certificates = legacyEncoded;
            }
            // Only the first certificate is hashed; with no certificates, signatureSha256 stays
            // empty.
            byte[] firstCertificate = (byte[]) CollectionOps.firstOrNull(certificates);
            if (firstCertificate != null) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(firstCertificate);
                Checks.checkNotNullValue(digest, "digest(...)");
                String suffix = "";
                StringBuilder hex = new StringBuilder("");
                int count = 0;
                // Each digest byte is formatted, and a colon goes before every byte but the first,
                // so a 32-byte SHA-256 digest gives 32 pieces and 31 colons.
                for (byte value : digest) {
                    int next = count + 1;
                    if (count > 0) {
                        hex.append(":");
                    }
                    hex.append(String.format("", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1)));
                    count = next;
                }
                hex.append(suffix);
                String joined = hex.toString();
                if (joined != null) {
                    suffix = joined;
                }
                signatureSha256 = suffix;
            }
        } catch (Exception ignored) {
        }
        // installedFromPlay is true only when the installer is exactly com.android.vending; method
        // is always heuristic, and sdk is the running API level.
        String report = new JSONObject().put("rooted", rooted).put("emulator", emulated).put("debuggerAttached", debuggerAttached).put("signals", new JSONArray((Collection) signals)).put("installer", installer).put("installedFromPlay", installer.equals("com.android.vending")).put("signatureSha256", signatureSha256).put("method", "heuristic").put("sdk", Build.VERSION.SDK_INT).toString();
        Checks.checkNotNullValue(report, "toString(...)");
        return report;
    }
}
