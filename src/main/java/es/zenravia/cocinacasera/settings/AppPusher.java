/*
 * Counts app launches in a private preferences file. Once the count reaches LAUNCHES_UNTIL_PROMPT,
 * it shows a rating dialog on every launch until the user taps either button, which sets the
 * do-not-show flag. The positive button also opens the page formatted from
 * Constants.GOOGLE_HTTPS_URL with the application id.
 */
package es.zenravia.cocinacasera.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import es.zenravia.cocinacasera.BuildConfig;
import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.common.utils.Constants;

/**
 * Cuenta los arranques de la app y, al llegar a LAUNCHES_UNTIL_PROMPT, pide valorarla. Either
 * answer ends the asking.
 */
public class AppPusher {

    static final int LAUNCHES_UNTIL_PROMPT = 5;
    private static final String NAME = "apppusher";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_DONT_SHOW_AGAIN = "dontshowagain";

    public static void app_launched(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        // Once the flag is set, the count is neither read nor written again, so it stays where it
        // stopped.
        if (prefs.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }
        // Example: on the fifth launch the stored 4 becomes 5, which meets the threshold; later
        // launches keep raising it and showing the dialog. A dismissal without a button leaves the
        // flag unset, so the dialog returns on the next launch. commit writes synchronously before
        // the dialog appears.
        long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
        prefs.edit().putLong(KEY_LAUNCH_COUNT, launchCount).commit();
        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(String.format(Constants.GOOGLE_HTTPS_URL, BuildConfig.APPLICATION_ID))));
                    }
                })
                .setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .show();
    }
}
