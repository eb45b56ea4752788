/*
 * Stand-in for the OneSignal push SDK's received-notification result: the title and body of an
 * incoming notification, read from its intent's extras.
 */
package com.onesignal;

import android.os.Bundle;

public class OSNotificationReceivedResult {
    public final String title;
    public final String body;

    OSNotificationReceivedResult(Bundle extras) {
        title = extras == null ? null : extras.getString("title");
        body = extras == null ? null : extras.getString("alert");
    }
}
