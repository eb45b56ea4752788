/*
 * Sets up the app at launch: it publishes the application context statically, then starts
 * OneSignal push only if the saved preference enables it.
 */
package es.zenravia.cocinacasera;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

import es.zenravia.cocinacasera.common.data.CocinaCaseraSharedPreferences;

public class CocinaCaseraApplication extends Application {

    public static final String tag = "CocinaCaseraApplication";
    public static volatile Context mAppContext = null;
    CocinaCaseraSharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the preferences constructor reads this static context.
        mAppContext = getApplicationContext();
        preferences = new CocinaCaseraSharedPreferences();
        if (preferences.getPushEnabled()) {
            OneSignal.startInit(this).init();
        }
    }

}
