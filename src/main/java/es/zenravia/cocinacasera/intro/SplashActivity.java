/*
 * Shows the splash layout and opens MainActivity either when a countdown ends or at the first
 * touch, whichever comes first. A Handler runs the countdown runnable on the main thread about
 * once per second. startNextActivity removes any pending tick before it launches, so the main
 * screen is not started a second time from a leftover tick.
 */
package es.zenravia.cocinacasera.intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Ticks left; the third run of the runnable brings 3 down to 0 and opens the main screen,
     * about three seconds after onCreate.
     */
    protected int SECONDS = 3;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Clears any earlier tick so only one countdown is pending.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Back or a rotation ends this splash: its countdown must not open the main screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press starts the next screen; later events of the same touch are consumed
        // without acting.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startNextActivity();
        }
        return true;
    }

    /* The runnable which counts the seconds down and then opens the main screen */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis();
            SECONDS--;
            if (SECONDS > 0)  {
                handler.postAtTime(this, millis);
                handler.postDelayed(runnable, 1000);
            } else {
                startNextActivity();
            }
        }
    };

    private void startNextActivity() {
        handler.removeCallbacks(runnable);
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
