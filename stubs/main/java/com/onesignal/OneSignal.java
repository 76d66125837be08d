// Stand-in for the OneSignal push SDK (not served by any registry). It keeps the app's opened-notification
// handler; a run or test delivers an opened notification with deliverOpenedNotification(additionalData).
// One delivered before a handler is set waits and goes to the first handler set, as a cold start from a
// notification does.
package com.onesignal;

import org.json.JSONObject;

public final class OneSignal {
    private static OSNotificationOpenedHandler handler;
    private static OSNotificationOpenedResult pending;

    private OneSignal() {
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler openedHandler) {
        handler = openedHandler;
        if (handler != null && pending != null) {
            OSNotificationOpenedResult result = pending;
            pending = null;
            handler.notificationOpened(result);
        }
    }

    /** Stand-in only: the user opened a notification carrying this data. */
    public static void deliverOpenedNotification(JSONObject additionalData) {
        OSNotificationOpenedResult result = new OSNotificationOpenedResult(new OSNotification(additionalData));
        if (handler == null) {
            pending = result;
        } else {
            handler.notificationOpened(result);
        }
    }
}
