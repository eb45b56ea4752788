package es.zenravia.cocinacasera.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import es.zenravia.cocinacasera.AppTest;
import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.details.PostDetailsActivity;
import es.zenravia.cocinacasera.intro.SplashActivity;
import es.zenravia.cocinacasera.post.PostItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainJobsTest extends AppTest {

    private static final List<String> LATEST_PAGE_2 = Arrays.asList("Cocido madrileño", "Tarta de chocolate", "Torrijas");

    @Test
    public void splashOpensMainOnceAfterCountdownOrAtATouch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        SplashActivity touched = Robolectric.setupActivity(SplashActivity.class);
        long now = SystemClock.uptimeMillis();
        touched.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(touched).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(touched).getNextStartedActivity());

        ActivityController<SplashActivity> turned = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        turned.recreate(); // a rotation during the countdown: the first one's countdown ends with it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(turned.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(turned.get()).getNextStartedActivity());
    }

    @Test
    public void drawerHoldsTheMenuGroupsThenTheFixedEntriesAndOpensTheirLists() throws Exception {
        MainActivity main = openMain();
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.navigationmenu);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            entries.add(((ExpandedMenuModel) menu.getItemAtPosition(i)).getName());
        }
        assertEquals(Arrays.asList("Recetas rápidas", "Últimas recetas", "Postres", "Platos principales", "Entrantes",
                "Favoritos", "Compartir app", "Acerca de", "Ajustes"), entries);
        assertEquals(15, titles(main).size()); // group 1: the latest recipes

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        clickMenu(main, "Postres");
        assertTrue(menu.isGroupExpanded(2));
        clickMenu(main, "Tartas");
        waitFor(() -> titles(main).equals(Arrays.asList("Tarta de queso al horno", "Tarta de manzana", "Tarta de chocolate")));
        waitFor(() -> {
            main.getWindow().getDecorView().draw(new Canvas()); // lets the drawer's closing slide run
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    @Test
    public void listPagesForwardAndBackAndOpensATappedPost() throws Exception {
        MainActivity main = openMain();
        View before = main.findViewById(R.id.tvBefore);
        View after = main.findViewById(R.id.tvAfter);
        waitFor(() -> after.getTag() != null && after.isClickable()); // the page-2 check has answered
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBeforeAfter).getVisibility());
        assertFalse(before.isClickable());

        after.performClick();
        waitFor(() -> titles(main).equals(LATEST_PAGE_2));
        waitFor(() -> before.isClickable() && "".equals(after.getTag()));
        assertFalse(after.isClickable()); // page 3 is empty

        before.performClick();
        waitFor(() -> titles(main).size() == 15 && after.isClickable());
        assertFalse(before.isClickable());

        ListView list = (ListView) main.findViewById(R.id.lvPosts);
        list.performItemClick(null, 2, 2);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Galletas de avena", ((PostItem) details.getSerializableExtra("PostItem")).getTitle());

        main.onMenuClickListener("https://recipes.example/wp-json/wp/v2/no-such-route?per_page=15");
        waitFor(() -> main.getString(R.string.error_load_posts).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchListsTheMatchingPostsFromTheIconOrTheKeyboard() throws Exception {
        MainActivity main = openMain();
        EditText searchText = (EditText) main.findViewById(R.id.searchText);
        View searchIcon = main.findViewById(R.id.searchIcon);

        searchIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(15, titles(main).size()); // an empty query does nothing

        searchText.setText("tarta queso");
        searchIcon.performClick();
        waitFor(() -> titles(main).equals(Arrays.asList("Tarta de queso al horno")));
        View after = main.findViewById(R.id.tvAfter);
        waitFor(() -> "".equals(after.getTag()) && main.findViewById(R.id.rlBeforeAfter).getVisibility() == View.VISIBLE);

        searchText.setText("galletas");
        searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> titles(main).equals(Arrays.asList("Tarta de queso al horno", "Galletas de avena",
                "Galletas de chocolate")));
    }

    @Test
    public void compartirAppSharesTheStoreLink() throws Exception {
        MainActivity main = openMain();
        clickMenu(main, "Compartir app");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=es.zenravia.cocinacasera",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void socialIconsOpenTheirPagesAndAnUnknownTagShowsAnError() throws Exception {
        MainActivity main = openMain();
        int[] icons = {R.id.ivFacebook, R.id.ivTwitter, R.id.ivInstagram, R.id.ivYoutube, R.id.ivGoogleplus, R.id.ivPinterest};
        String[] hosts = {"www.facebook.com", "twitter.com", "www.instagram.com", "www.youtube.com", "plus.google.com",
                "es.pinterest.com"};
        for (int i = 0; i < icons.length; i++) {
            main.findViewById(icons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click debounce
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(hosts[i], view.getData().getHost());
        }
        View icon = main.findViewById(R.id.ivFacebook);
        icon.setTag("myspace");
        icon.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.error_open_url), ShadowToast.getTextOfLatestToast());
    }
}
