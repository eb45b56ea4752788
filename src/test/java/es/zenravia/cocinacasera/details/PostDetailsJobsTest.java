/*
 * Tests the post details screen against the site's data: opening a post from the main list, its
 * page, picture and related posts, links inside the post, the favourites star, and sharing.
 * openPost taps a row, follows the started PostDetailsActivity, and waits in loaded until the page
 * HTML has reached the WebView and the favourite item is visible. Each test starts from openMain,
 * so the list holds the first group's posts.
 */
package es.zenravia.cocinacasera.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.zenravia.cocinacasera.AppTest;
import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.common.data.CocinaCaseraSharedPreferences;
import es.zenravia.cocinacasera.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PostDetailsJobsTest extends AppTest {

    /**
     * Titles of the category 1 posts that the related-post check accepts; the post being shown is
     * not among them.
     */
    private static final Set<String> POSTRES = new HashSet<>(Arrays.asList("Galletas de avena", "Brownie de chocolate",
            "Tarta de manzana", "Flan de huevo", "Galletas de chocolate", "Arroz con leche", "Natillas caseras",
            "Tarta de chocolate", "Torrijas"));

    /** Taps the list's post at position and waits until its details have loaded. */
    private static PostDetailsActivity openPost(MainActivity main, int position) throws InterruptedException {
        ((ListView) main.findViewById(R.id.lvPosts)).performItemClick(null, position, position);
        return loaded(follow(main, PostDetailsActivity.class));
    }

    private static PostDetailsActivity loaded(PostDetailsActivity details) throws InterruptedException {
        // Waits for two separate signs of completion: HTML passed to loadDataWithBaseURL, and the
        // favourite menu item made visible.
        waitFor(() -> shadowOf(webView(details)).getLastLoadDataWithBaseURL() != null && favorite(details).isVisible());
        return details;
    }

    private static WebView webView(PostDetailsActivity details) {
        return (WebView) details.findViewById(R.id.webView);
    }

    private static MenuItem favorite(PostDetailsActivity details) {
        return ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav);
    }

    private static String title(PostDetailsActivity details) {
        return ((TextView) details.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void detailsShowThePostAndUpToEightRelatedPostsOfItsFirstCategory() throws Exception {
        MainActivity main = openMain();
        PostDetailsActivity details = openPost(main, 0);
        assertEquals("Tarta de queso al horno", title(details));
        String html = shadowOf(webView(details)).getLastLoadDataWithBaseURL().data;
        // The content is placed into an HTML template: the page starts with its doctype, the body
        // holds the post's text, and no {{content}} marker is left.
        assertTrue(html.startsWith("<!DOCTYPE html>"));
        assertTrue(html.contains("<body>\n<p>Una tarta de queso cremosa"));
        assertFalse(html.contains("{{content}}"));

        ImageView image = (ImageView) details.findViewById(R.id.image);
        waitFor(() -> image.getDrawable() != null);
        // Measured at 640 px wide with free height, the image keeps its aspect ratio; a 1280 by
        // 720 picture would be expected at 640 * 720 / 1280 = 360.
        image.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(640 * image.getDrawable().getIntrinsicHeight() / image.getDrawable().getIntrinsicWidth(),
                image.getMeasuredHeight());

        waitFor(() -> details.relatedPostLayout.getVisibility() == View.VISIBLE);
        Set<String> related = new HashSet<>();
        for (TextView title : details.relatedTitles) {
            related.add(title.getText().toString());
        }
        // Eight distinct titles show that eight different posts were placed, with none repeated.
        assertEquals(8, related.size());
        assertTrue(POSTRES.containsAll(related)); // category 1 of [1,4], without the post itself

        // Clicking the fourth related image starts a details screen by URL: the postUrl extra
        // equals the tag on the fourth title, and the opened page shows that title.
        details.relatedImages.get(3).performClick();
        Intent byUrl = shadowOf(details).peekNextStartedActivity();
        assertEquals(details.relatedTitles.get(3).getTag(), byUrl.getStringExtra("postUrl"));
        PostDetailsActivity opened = loaded(follow(details, PostDetailsActivity.class));
        assertEquals(details.relatedTitles.get(3).getText().toString(), title(opened));

        // An empty related list hides the whole related section.
        details.onRelatedPostLoadFinished(new ArrayList<>());
        assertEquals(View.GONE, details.relatedPostLayout.getVisibility());

        PostDetailsActivity pollo = openPost(main, 1); // four related posts in category 2
        waitFor(() -> pollo.relatedTitles.get(3).getTag() != null);
        pollo.relatedTitles.get(7).performClick(); // an unused slot opens nothing
        assertNull(shadowOf(pollo).peekNextStartedActivity());
    }

    @Test
    public void linksInAPostOpenOutsideSitesTheMainListTagListsAndPosts() throws Exception {
        PostDetailsActivity details = openPost(openMain(), 0);
        WebView webView = webView(details);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A link to another site returns true and becomes an ACTION_VIEW intent for the same
        // address.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example.org/quesos"));
        Intent outside = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.org/quesos", outside.getDataString());

        // The site's root opens MainActivity, which loads a full first page of 15 posts.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://recipes.example/")); // the WebView adds the slash
        MainActivity root = follow(details, MainActivity.class);
        waitFor(() -> titles(root).size() == 15);

        // A post address on the site opens a new details screen for that post.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://recipes.example/galletas-de-avena/"));
        assertEquals("Galletas de avena", title(loaded(follow(details, PostDetailsActivity.class))));

        // The tag address starts MainActivity asynchronously, so the test waits for the started
        // activity; the new list holds the tag's three posts.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://recipes.example/tag/chocolate/"));
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        MainActivity tag = follow(details, MainActivity.class);
        waitFor(() -> titles(tag).equals(Arrays.asList("Brownie de chocolate", "Galletas de chocolate", "Tarta de chocolate")));
        clickMenu(tag, "Últimas recetas"); // the tag's URL is used once
        waitFor(() -> titles(tag).size() == 15);

        // An unknown tag still opens MainActivity, with an empty tagUrl extra, and that list falls
        // back to 15 posts.
        client.shouldOverrideUrlLoading(webView, "https://recipes.example/tag/no-such-tag/");
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("", shadowOf(details).peekNextStartedActivity().getStringExtra("tagUrl"));
        MainActivity unknown = follow(details, MainActivity.class);
        waitFor(() -> titles(unknown).size() == 15);
    }

    @Test
    public void theStarTogglesFavouritesThatFavoritosLists() throws Exception {
        MainActivity main = openMain();
        CocinaCaseraSharedPreferences preferences = new CocinaCaseraSharedPreferences();
        PostDetailsActivity avena = openPost(main, 2);
        // The star's tint shows its state: the text color when the post is not a favourite, the
        // primary color once it is added.
        assertTint(avena, R.color.colorTextColor);
        shadowOf(avena).clickMenuItem(R.id.action_fav);
        assertTint(avena, R.color.colorPrimary);
        PostDetailsActivity queso = openPost(main, 0);
        shadowOf(queso).clickMenuItem(R.id.action_fav);
        // The stored list holds post ids in the order the stars were tapped.
        assertEquals(Arrays.asList(116, 118), preferences.getFavoriteList());

        clickMenu(main, "Favoritos");
        // Favoritos lists queso before avena, even though avena was added first.
        waitFor(() -> titles(main).equals(Arrays.asList("Tarta de queso al horno", "Galletas de avena")));

        shadowOf(queso).clickMenuItem(R.id.action_fav); // removes the id 118, not the item at index 118
        assertEquals(Arrays.asList(116), preferences.getFavoriteList());
        assertTint(queso, R.color.colorTextColor);
        shadowOf(avena).clickMenuItem(R.id.action_fav);
        clickMenu(main, "Favoritos");
        // With both favourites removed, opening Favoritos shows a toast instead of a list.
        assertEquals("No hay favoritos seleccionados", ShadowToast.getTextOfLatestToast());
    }

    private static void assertTint(PostDetailsActivity details, int colorRes) {
        // The expected filter pairs the resolved color with SRC_IN, and the assertion compares it
        // with the icon's current filter.
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(details, colorRes), PorterDuff.Mode.SRC_IN),
                favorite(details).getIcon().getColorFilter());
    }

    @Test
    public void sharingAPostSendsItsTitleAndLink() throws Exception {
        PostDetailsActivity details = openPost(openMain(), 0);
        shadowOf(details).clickMenuItem(R.id.action_share);
        // Sharing goes through a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the title
        // as subject and the post's link as text.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Tarta de queso al horno", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://recipes.example/tarta-de-queso/", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
