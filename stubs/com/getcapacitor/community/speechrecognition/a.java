// Stand-in for the speech recognition plugin's listening session (renamed a in the plugin): the
// call it answers.
package com.getcapacitor.community.speechrecognition;

import com.getcapacitor.PluginCall;

public class a {
    public final PluginCall call;

    public a(PluginCall call) {
        this.call = call;
    }
}
