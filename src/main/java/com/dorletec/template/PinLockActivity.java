/*
 * Guards the app behind a PIN whose SHA-256 hex digest is stored under "hash" in the PREFS
 * preferences. setPin writes or removes that digest, and isSet reports whether one exists. The
 * activity itself is a single numeric password field whose Done key runs check. check hashes the
 * typed text and compares it with the stored digest: a match, or no digest at all, finishes the
 * screen. A mismatch flags the field and posts a delayed task holding this activity to the main
 * looper.
 */
package com.dorletec.template;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.core.RunnableTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The PIN lock screen, shown over the app at its start while the page has set a PIN (kept as its
 * SHA-256 in the "appmint_pin" preferences): the right PIN closes it; after a wrong one, reset
 * clears the digits typed so far (RunnableTask kind 13). Back leaves the app, not the lock.
 */
public class PinLockActivity extends Activity {
    public static final String PREFS = "appmint_pin";
    /** Counts the screens opened in this process; a posted reset compares against it. */
    public static int version;

    public EditText pinField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        version++;
        pinField = new EditText(this);
        // Number input with the password variation keeps the keyboard numeric and masks the digits
        // as they are typed.
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pinField.setOnEditorActionListener((view, action, event) -> {
            check();
            // Returning true consumes the editor action, so the keyboard's default Done handling
            // does not also run.
            return true;
        });
        setContentView(pinField);
    }

    public void reset() {
        // The null check covers a call that arrives before onCreate has created the field.
        if (pinField != null) {
            pinField.setText("");
            pinField.setError(null);
        }
    }

    /** The typed PIN: the right one unlocks, a wrong one shows an error until the reset. */
    public void check() {
        String stored = getSharedPreferences(PREFS, MODE_PRIVATE).getString("hash", null);
        // No stored digest unlocks at once. Otherwise the typed text is hashed untrimmed and
        // compared with the stored 64-character hex string.
        if (stored == null || stored.equals(hash(pinField.getText().toString()))) {
            finish();
            return;
        }
        pinField.setError("Wrong PIN");
        // The error stays for 800 ms before the posted task runs; the Handler is bound to the main
        // looper, so the task runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(13, this), 800L);
    }

    @Override
    public void onBackPressed() {
        // With true, the task moves back even when this is not its root activity; the lock is not
        // finished, so it is still there when the app returns.
        moveTaskToBack(true);
    }

    public static boolean isSet(Context context) {
        return context.getSharedPreferences(PREFS, MODE_PRIVATE).contains("hash");
    }

    /** Keeps pin for the lock; a blank pin removes the lock. */
    public static void setPin(Context context, String pin) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        // A null, empty or whitespace-only pin clears the lock. Any other pin is trimmed before
        // hashing, so " 1234 " and "1234" store the same digest.
        if (pin == null || pin.trim().isEmpty()) {
            editor.remove("hash");
        } else {
            editor.putString("hash", hash(pin.trim()));
        }
        // apply updates the in-memory preferences at once and writes to disk later, so isSet and
        // check see the change immediately.
        editor.apply();
    }

    static String hash(String pin) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a byte's unsigned value as two lowercase digits, so -1 becomes "ff"
                // and 10 becomes "0a"; the 32-byte digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
