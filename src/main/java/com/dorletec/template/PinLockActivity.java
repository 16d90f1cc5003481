package com.dorletec.template;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

/** The PIN lock screen: reset clears the digits typed so far, after a wrong PIN. */
public class PinLockActivity extends Activity {
    /** Counts the screens opened in this process; a posted reset compares against it. */
    public static int version;

    public EditText pinField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        version++;
        pinField = new EditText(this);
        pinField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setContentView(pinField);
    }

    public void reset() {
        if (pinField != null) {
            pinField.setText("");
            pinField.setError(null);
        }
    }
}
