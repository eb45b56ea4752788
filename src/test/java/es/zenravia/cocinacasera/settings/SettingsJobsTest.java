package es.zenravia.cocinacasera.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import es.zenravia.cocinacasera.AppTest;
import es.zenravia.cocinacasera.CocinaCaseraApplication;
import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.about.AboutActivity;
import es.zenravia.cocinacasera.common.data.CocinaCaseraSharedPreferences;
import es.zenravia.cocinacasera.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class SettingsJobsTest extends AppTest {

    @Test
    public void acercaDeShowsTheAppsNameAndVersion() throws Exception {
        MainActivity main = openMain();
        clickMenu(main, "Acerca de");
        AboutActivity about = follow(main, AboutActivity.class);
        assertEquals("Versión 5.1.6", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("Cocina Casera", about.getString(R.string.app_name));
    }

    @Test
    public void ajustesSwitchStoresPushAndTheAppStartsPushOnlyWhenOn() throws Exception {
        assertTrue(ShadowLog.getLogsForTag("OneSignal").isEmpty()); // off by default: not started
        MainActivity main = openMain();
        clickMenu(main, "Ajustes");
        SettingsActivity settings = follow(main, SettingsActivity.class);
        CompoundButton push = (CompoundButton) settings.findViewById(R.id.swPush);
        assertFalse(push.isChecked());
        push.performClick();
        assertTrue(new CocinaCaseraSharedPreferences().getPushEnabled());

        ((CocinaCaseraApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(1, ShadowLog.getLogsForTag("OneSignal").size());
        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        CompoundButton pushAgain = (CompoundButton) again.findViewById(R.id.swPush);
        assertTrue(pushAgain.isChecked());
        pushAgain.performClick();
        assertFalse(new CocinaCaseraSharedPreferences().getPushEnabled());
    }

    @Test
    public void aNotificationIsHiddenWhilePushIsOffAndShownWhileOn() {
        Context app = RuntimeEnvironment.getApplication();
        Intent incoming = new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName())
                .putExtra("title", "Nueva receta").putExtra("alert", "Tarta de queso al horno");
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(incoming, 0);
        assertEquals(OneSignalNotificationExtenderPushHandler.class.getName(), services.get(0).serviceInfo.name);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Robolectric.buildService(OneSignalNotificationExtenderPushHandler.class, incoming).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());

        new CocinaCaseraSharedPreferences().setPushEnabled(true);
        Robolectric.buildService(OneSignalNotificationExtenderPushHandler.class, incoming).create().startCommand(0, 2);
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Nueva receta", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    @Test
    public void theFifthLaunchAsksToRateAndAnAnswerEndsTheAsking() throws Exception {
        for (int launch = 1; launch < AppPusher.LAUNCHES_UNTIL_PROMPT; launch++) {
            AppPusher.app_launched(RuntimeEnvironment.getApplication());
        }
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = openMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=es.zenravia.cocinacasera", store.getDataString());

        ShadowDialog.reset();
        openMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNoAlsoEndsTheAsking() throws Exception {
        MainActivity main = openMain();
        for (int launch = 1; launch < AppPusher.LAUNCHES_UNTIL_PROMPT; launch++) {
            AppPusher.app_launched(main);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.reset();
        AppPusher.app_launched(main);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
