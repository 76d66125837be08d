// Stand-in for OneSignal's OSNotification (see OneSignal).
package com.onesignal;

import org.json.JSONObject;

public final class OSNotification {
    private final JSONObject additionalData;

    OSNotification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
