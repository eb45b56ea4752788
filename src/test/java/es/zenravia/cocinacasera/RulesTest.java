/*
 * Checks the rules behind the app's background jobs, under the shared setup so the site answers
 * requests. Paging is tested through PaginatedUrlFactory, which picks a post-list or a search URL
 * type. The next-page check runs CheckIfUrlHaveResult on three URLs and collects the answers. The
 * parser gets hand-built JSON, and the details presenter runs with a view that records what it
 * receives.
 */
package es.zenravia.cocinacasera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.zenravia.cocinacasera.common.utils.CheckIfUrlHaveResult;
import es.zenravia.cocinacasera.common.utils.PostItemJsonParser;
import es.zenravia.cocinacasera.details.PostItemDetailsPresenterImpl;
import es.zenravia.cocinacasera.details.PostItemDetailsView;
import es.zenravia.cocinacasera.main.PaginatedUrl;
import es.zenravia.cocinacasera.main.PaginatedUrlFactory;
import es.zenravia.cocinacasera.main.PostPaginatedUrl;
import es.zenravia.cocinacasera.main.SearchPaginatedUrl;
import es.zenravia.cocinacasera.post.PostItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** The rules the jobs rest on: paging, the next-page check, parsing and related-post selection. */
public class RulesTest extends AppTest {

    private static final String API = "https://recipes.example/wp-json/wp/v2";

    @Test
    public void postListUrlsPageByTheirPageParameter() {
        PaginatedUrl first = PaginatedUrlFactory.create(API + "/posts?categories=1&limit=0&_embed&per_page=15");
        assertTrue(first instanceof PostPaginatedUrl);
        // A list URL without a page parameter counts as paginated and as page one, so its next
        // page appends page=2 at the end.
        assertTrue(first.isPaginated() && first.isFirstPage());
        assertEquals(API + "/posts?categories=1&limit=0&_embed&per_page=15&page=2", first.getNextPageUrl());

        PaginatedUrl third = PaginatedUrlFactory.create(API + "/posts?tags=10&limit=0&per_page=15&_embed&page=3");
        // page=3 yields page=2 back and page=4 forward, with the rest of the query unchanged.
        assertEquals(Integer.valueOf(3), third.getPageNumber());
        assertFalse(third.isFirstPage());
        assertEquals(API + "/posts?tags=10&limit=0&per_page=15&_embed&page=2", third.getPreviousPageUrl());
        assertEquals(API + "/posts?tags=10&limit=0&per_page=15&_embed&page=4", third.getNextPageUrl());

        // A URL with include is not paginated even with page=1. A URL without page, and one with a
        // non-numeric page, both report 0.
        assertFalse(PaginatedUrlFactory.create(API + "/posts?include=1&page=1").isPaginated());
        assertEquals(Integer.valueOf(0), PaginatedUrlFactory.create(API + "/posts?categories=6").getPageNumber());
        assertEquals(Integer.valueOf(0), new PostPaginatedUrl(API + "/posts?per_page=15&page=x").getPageNumber());
    }

    @Test
    public void searchUrlsPageByTheirLastPathSegment() {
        // Search URLs keep the page in the last path segment: 2 gives 1 and 3 there, and an empty
        // last segment reads as page 0.
        PaginatedUrl search = PaginatedUrlFactory.create(API + "/search/tarta+de+queso/2");
        assertTrue(search instanceof SearchPaginatedUrl);
        assertTrue(search.isPaginated());
        assertEquals(Integer.valueOf(2), search.getPageNumber());
        assertEquals(API + "/search/tarta+de+queso/1", search.getPreviousPageUrl());
        assertEquals(API + "/search/tarta+de+queso/3", search.getNextPageUrl());
        assertEquals(Integer.valueOf(0), new SearchPaginatedUrl(API + "/search/tarta/").getPageNumber());
    }

    @Test
    public void aUrlHasResultsOnlyWhenItAnswersMoreThanAnEmptyList() throws Exception {
        Map<String, Boolean> answers = new HashMap<>();
        String[] urls = {API + "/posts?per_page=15&page=1", API + "/posts?per_page=15&page=3", API + "/posts/999"};
        for (String url : urls) {
            // waitFor drives the main looper until all three answers are recorded; keying them by
            // URL makes the checks independent of the order they arrive in.
            new CheckIfUrlHaveResult(result -> answers.put(url, result)).execute(url);
        }
        waitFor(() -> answers.size() == urls.length);
        // Page 1 has posts while page 3 answers an empty list, so only the first counts as having
        // results.
        assertTrue(answers.get(urls[0]));
        assertFalse(answers.get(urls[1]));
        assertFalse(answers.get(urls[2])); // a failed request
    }

    @Test
    public void parserNeedsIdLinkAndTextsAndFallsBackForTheRest() throws Exception {
        String texts = "\"title\":{\"rendered\":\"T\"},\"excerpt\":{\"rendered\":\"E\"},\"content\":{\"rendered\":\"C\"}";
        // With only id, link and the three rendered texts, the URL is built from the id, and a
        // missing image and missing categories both become empty strings.
        PostItem bare = PostItemJsonParser.parseJson(new JSONObject("{\"id\":7,\"link\":\"L\"," + texts + "}"));
        assertEquals("7", bare.getId());
        assertEquals("https://recipes-site.example/wp-json/wp/v2/posts/7?&_embed", bare.getUrl());
        assertEquals("", bare.getImageUrl());
        assertEquals("", bare.getCategories());

        PostItem featured = PostItemJsonParser.parseJson(new JSONObject("{\"id\":7,\"link\":\"L\"," + texts
                + ",\"featured_image\":\"F\",\"categories\":[4,7]}"));
        // featured_image is used as is, and categories keep the JSON array's text form, brackets
        // included.
        assertEquals("F", featured.getImageUrl());
        assertEquals("[4,7]", featured.getCategories());

        // The three cases drop link, id, and excerpt with content; each must fail with
        // JSONException.
        for (String missing : new String[]{"{\"id\":7," + texts + "}", "{\"link\":\"L\"," + texts + "}",
                "{\"id\":7,\"link\":\"L\",\"title\":{\"rendered\":\"T\"}}"}) {
            try {
                PostItemJsonParser.parseJson(new JSONObject(missing));
                fail(missing);
            } catch (JSONException expected) {
                // a required field is missing
            }
        }
    }

    @Test
    public void relatedPostsUpToEightPassAsTheyCome() {
        List<List<PostItem>> shown = new ArrayList<>();
        PostItemDetailsPresenterImpl presenter = new PostItemDetailsPresenterImpl(new PostItemDetailsView() {
            public void onContentLoadFinished(PostItem content) { }
            public void onTagUrlLoadFinished(String s) { }
            public void onRelatedPostLoadFinished(List<PostItem> relatedPosts) { shown.add(relatedPosts); }
            public void updateEditModeActionItem(Boolean isFavorite) { }
        });
        List<PostItem> eight = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            eight.add(new PostItem(String.valueOf(i), "", "", "", "", "", "", "", ""));
        }
        presenter.onLoadFinished(eight);
        // Eight related posts reach the view as the very same list object, not as a copy or a
        // trimmed list.
        assertSame(eight, shown.get(0)); // more than eight: see the details job's test
    }
}
