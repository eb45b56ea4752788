/*
 * Runs the app's start against the site setup and records what the main screen shows. The splash
 * gets three seconds of looper time, after which it must have started MainActivity. The test then
 * waits for the list and the page-2 check, and prints the toolbar title, drawer entries, list
 * titles and paging-bar state. Last it saves two screenshots, one with the drawer closed and one
 * with it open.
 */
package es.zenravia.cocinacasera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import es.zenravia.cocinacasera.intro.SplashActivity;
import es.zenravia.cocinacasera.main.ExpandedMenuModel;
import es.zenravia.cocinacasera.main.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (not in the default test run): the launcher's splash hands over to the main
 * screen against the site's stand-in; prints what the screen shows and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Unlike openMain, no touch is sent: the splash must start MainActivity on its own within
        // these three seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = follow(splash, MainActivity.class);
        waitFor(() -> titles(main).size() > 0);
        View after = main.findViewById(R.id.tvAfter);
        waitFor(() -> after.getTag() != null && after.isClickable()); // the page-2 check has answered

        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.navigationmenu);
        for (int i = 0; i < menu.getCount(); i++) {
            System.out.println("Drawer: " + ((ExpandedMenuModel) menu.getItemAtPosition(i)).getName());
        }
        for (String title : titles(main)) {
            System.out.println("List: " + title);
        }
        System.out.println("Paging bar: before " + (main.findViewById(R.id.tvBefore).isClickable() ? "on" : "off")
                + ", after " + (after.isClickable() ? "on" : "off"));

        for (int i = 0; i < 100; i++) { // time for the list's pictures to arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shot(main, "target/start.png");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        shot(main, "target/start-drawer.png");
    }

    private static void shot(MainActivity main, String file) throws Exception {
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes the draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
