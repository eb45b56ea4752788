/*
 * Does the network and storage work behind the details screen. loadDetails and findTagURLByTagName
 * each start an AsyncTask that fetches JSON over HTTP on a background thread and returns the
 * result to the view on the main thread. A loaded post then starts a related-posts query, whose
 * results arrive through onLoadFinished. Favorites are a list of post ids kept in
 * CocinaCaseraSharedPreferences, read fresh on every check and every toggle. Failures are logged,
 * and the view sees them as a null post or an empty tag URL.
 */
package es.zenravia.cocinacasera.details;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import es.zenravia.cocinacasera.CocinaCaseraApplication;
import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.common.data.CocinaCaseraSharedPreferences;
import es.zenravia.cocinacasera.common.utils.PostItemJsonParser;
import es.zenravia.cocinacasera.post.AsyncListViewLoader;
import es.zenravia.cocinacasera.post.PostItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class PostItemDetailsPresenterImpl implements PostItemDetailsPresenter, AsyncListViewLoader.OnLoadDataListener {

    private static final String TAG = "DetailsPresenter";
    private PostItemDetailsView postItemDetailsView;
    /**
     * Holds the favorite post ids. Nothing is cached here: each call reads the stored list again.
     */
    private CocinaCaseraSharedPreferences preferences;

    public PostItemDetailsPresenterImpl(PostItemDetailsView postItemDetailsView) {
        this.postItemDetailsView = postItemDetailsView;
        preferences = new CocinaCaseraSharedPreferences();
    }

    @Override public void loadDetails(String path) {
        // A new task is created for each call, because an AsyncTask instance can only be executed
        // once.
        new AsyncDetailsLoader().execute(path);
    }

    @Override public void findTagURLByTagName(String tag) {
        new AsyncTagUrlRetriever().execute(tag);
    }

    @Override public void initFavoritePost(Integer idPost) {
        List<Integer> favoriteList = preferences.getFavoriteList();
        boolean isFavoritePost = favoriteList.contains(idPost);
        postItemDetailsView.updateEditModeActionItem(isFavoritePost);
    }

    /**
     * Toggles the id and saves the result. With a stored list of [3, 7], id 7 is removed, [3] is
     * saved and the view is told false. idPost is an Integer, so remove(Object) is chosen and
     * removes by value, not by index.
     */
    @Override public void changeFavorite(Integer idPost) {
        // first of all get last Favorites
        List<Integer> favoriteList = preferences.getFavoriteList();
        boolean isFavoritePost = favoriteList.contains(idPost);
        // if the post is contained, it means I want to delete it. If not, I want to add an favorite
        if (isFavoritePost) {
            favoriteList.remove(idPost);
        } else {
            favoriteList.add(idPost);
        }
        // now set the new list
        preferences.setFavorites(favoriteList);
        // and update the favorite icon
        postItemDetailsView.updateEditModeActionItem(!isFavoritePost);
    }

    @Override public void onLoadFinished(List<PostItem> result) {
        // The activity has eight slots. Up to eight results are shown as received. With more (the
        // query asks for up to 15), the list is shuffled in place and a random eight are passed
        // on.
        if (result.size() <= 8) {
            postItemDetailsView.onRelatedPostLoadFinished(result);
        } else {
            Collections.shuffle(result);
            postItemDetailsView.onRelatedPostLoadFinished(result.subList(0, 8));
        }
    }

    // Loads posts sharing the first category of the given post, excluding the post itself
    private void loadRelatedPost(PostItem post) {
        // A failed details load passes null here, and then no related query is made.
        if (post != null) {
            String categories = post.getCategories();
            // Only the first category is used. For example, "[12,5]" becomes "12,5" and then "12".
            categories = categories.replace("]", "").replace("[", "");
            if (categories.contains(",")){
                categories = categories.split(",")[0];
            }

            String url = String.format("https://recipes.example/wp-json/wp/v2/posts?categories=%s&limit=0&_embed&per_page=15",
                    categories);
            // The post's own id is excluded, so it never shows up among its related posts.
            url = url.concat("&exclude=").concat(post.getId());
            AsyncListViewLoader asyncListViewLoader = new AsyncListViewLoader(this);
            asyncListViewLoader.execute(url);
        }
    }

    /**
     * Resolves a tag slug to a post-list URL by way of the tag's numeric id. If the slug has no
     * match, getJSONObject(0) throws, and so does any other failure; in every such case the empty
     * string is returned.
     */
    private class AsyncTagUrlRetriever extends AsyncTask<String, Void, String> {
        private static final String TAG = "AsyncTagUrlRetriever";

        @Override protected void onPostExecute(String s) {
            super.onPostExecute(s);

            postItemDetailsView.onTagUrlLoadFinished(s);
        }

        @Override protected String doInBackground(String... params) {
            String url = "";
            try {
                String tagName = params[0];
                String urlTag = "https://recipes.example/wp-json/wp/v2/tags?slug="+tagName;
                String jsonString = getStringResult(urlTag);
                JSONArray jsonArray = new JSONArray(jsonString);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String tagId = jsonObject.getString("id");
                url = String.format("https://recipes.example/wp-json/wp/v2/posts?tags=%s&limit=0&per_page=15&_embed&page=1",
                        tagId);

            } catch (Exception e) {
                Timber.e(e, "findTagURLByTagName: ");
            }
            return url;
        }
    }

    private class AsyncDetailsLoader extends AsyncTask<String, Void, PostItem> {
        private static final String TAG = "AsyncDetailsLoader";

        @Override protected void onPostExecute(PostItem result) {
            super.onPostExecute(result);

            // The view receives the result even when it is null. The related query is only started
            // after the view has been told.
            postItemDetailsView.onContentLoadFinished(result);
            loadRelatedPost(result);
        }

        @Override protected PostItem doInBackground(String... params) {
            PostItem result = null;
            try {
                String path = params[0];
                Timber.d("Connecting to: " + path);
                String jsonString = getStringResult(path);

                JSONObject jsonObject;
                // An array response, such as the slug query the activity builds, uses its first
                // element. Any other response is parsed as a single post object.
                if (jsonString.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(jsonString);
                    jsonObject = jsonArray.getJSONObject(0);
                } else {
                    jsonObject = new JSONObject(jsonString);
                }

                result = PostItemJsonParser.parseJson(jsonObject);
                String content = result.getContent();

                // The post HTML is placed inside the raw template before it reaches the WebView.
                result.setContent(getTemplate(content));

            } catch (Exception e) {
                Timber.e(e, "doInBackground: ");
                result = null;
            }
            return result;
        }

        /**
         * Reads the raw template line by line, adding a newline after each line, then replaces
         * every "{{content}}" placeholder with the post HTML. If reading fails, the post HTML is
         * returned unwrapped.
         */
        private String getTemplate(String content) {
            InputStream is = CocinaCaseraApplication.mAppContext.getResources().openRawResource(R.raw.content);
            StringBuilder sb = new StringBuilder();

            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
                content = sb.toString().replace("{{content}}", content);

            } catch (Exception e) {
                Timber.e(e, "getTemplate: ");
            }
            Timber.d("getTemplate: " + content);
            return content;
        }
    }

    /**
     * Sends an Accept: application/json request and reads the whole body as UTF-8. The stream is
     * closed in the finally block even if reading fails. An IOException reaches the calling task,
     * which logs it.
     */
    @NonNull private String getStringResult(String url) throws IOException {
        Timber.d("Connecting to "+url);
        URL urlObject = new URL(url);
        URLConnection connection = urlObject.openConnection();
        connection.addRequestProperty("Accept", "application/json");
        connection.connect();

        InputStream is = connection.getInputStream();

        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } finally {
            is.close();
        }
        Timber.d("Json retrieved: ");
        return sb.toString();
    }

}
