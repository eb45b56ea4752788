/*
 * Stand-in for the OneSignal push SDK, which no package registry here serves. Only the members
 * the app calls: startInit(Context).init() logs that push started; nothing reaches a push server.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            Log.i("OneSignal", "init: " + context.getPackageName());
        }
    }
}
