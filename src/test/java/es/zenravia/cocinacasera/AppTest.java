package es.zenravia.cocinacasera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import es.zenravia.cocinacasera.intro.SplashActivity;
import es.zenravia.cocinacasera.main.ExpandedMenuModel;
import es.zenravia.cocinacasera.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sitestub.SiteStandIn;

/** Shared steps: the site's stand-in, the app's start, and waiting for its background loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startSite() throws Exception {
        SiteStandIn.start();
    }

    /** Lets ButterKnife's click debounce, shared by every view, re-enable clicks for the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, with time passing, until done holds (at most about 15 s). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(15);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Follows the activity that from started last, checking its class, and brings it up. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The app's start: the launcher's splash, touched, opens MainActivity, which loads group 1. */
    public static MainActivity openMain() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        long now = SystemClock.uptimeMillis();
        splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        final MainActivity main = follow(splash, MainActivity.class);
        waitFor(() -> titles(main).size() > 0);
        return main;
    }

    public static List<String> titles(Activity main) {
        List<String> titles = new ArrayList<>();
        ListView list = (ListView) main.findViewById(R.id.lvPosts);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvPostTitle)).getText().toString());
        }
        return titles;
    }

    /** Taps the drawer entry (group or shown child) with that name. */
    public static void clickMenu(MainActivity main, String name) {
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.navigationmenu);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((ExpandedMenuModel) menu.getItemAtPosition(i)).getName().equals(name)) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + name);
    }
}
