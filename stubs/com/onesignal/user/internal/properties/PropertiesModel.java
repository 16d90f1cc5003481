// Stand-in for OneSignal's user properties model (OneSignal is an AAR and push delivery is not
// rebuilt; the member is a renamed lambda in the files): it yields no value.
package com.onesignal.user.internal.properties;

public class PropertiesModel {
    public static Object b(PropertiesModel model) {
        return null;
    }
}
