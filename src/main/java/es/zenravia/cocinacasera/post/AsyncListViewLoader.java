/*
 * Loads a list of posts in the background. doInBackground downloads the first URL argument as
 * text, parses each element of the JSON array into a PostItem, and onPostExecute hands the list to
 * the listener given at construction. Any failure during download or parsing returns null instead
 * of a partial list.
 */
package es.zenravia.cocinacasera.post;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import es.zenravia.cocinacasera.common.utils.PostItemJsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import timber.log.Timber;

public class AsyncListViewLoader extends AsyncTask<String, Void, List<PostItem>> {
    private static final String TAG = "AsyncListViewLoader";
    OnLoadDataListener mListener;

    public AsyncListViewLoader(OnLoadDataListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPostExecute(List<PostItem> result) {
        super.onPostExecute(result);

        // An exception thrown by the listener is logged and swallowed here, so it does not
        // propagate out of onPostExecute.
        try {
            // Download complete. Let us update UI
            mListener.onLoadFinished(result);
            Timber.d("Updating parsed JSON data into ListView");
        } catch (Exception e) {
            Timber.e(e, "onPostExecute: ");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected List<PostItem> doInBackground(String... params) {
        Timber.d("doInBackground: ");
        List<PostItem> result = new ArrayList<>();
        try {
            // Only the first argument is used. Calling execute with none throws inside the try, so
            // the result is null.
            String url = params[0];
            String json = getStringResult(url);
            // The body must be a top-level JSON array. A JSON object or malformed text throws
            // JSONException, and the result becomes null.
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                PostItem postItem = PostItemJsonParser.parseJson(arr.getJSONObject(i));
                result.add(postItem);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            result = null;
        }
        return result;
    }

    @NonNull
    private String getStringResult(String url) throws IOException {
        Timber.d("Connecting to " + url);
        // Only spaces are percent-encoded; every other character is passed to URL as it is.
        URLConnection conn = new URL(url.replace(" ", "%20")).openConnection();
        conn.addRequestProperty("Accept", "application/json");
        conn.connect();

        InputStream is = conn.getInputStream();
        Timber.d("Json retrieved");

        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline, including the last one, and any CRLF endings come out
                // as plain newlines.
                sb.append(line + "\n");

            }
        } finally {
            // Closing in finally releases the stream even when reading fails.
            is.close();
        }
        return sb.toString();
    }

    public interface OnLoadDataListener {
        void onLoadFinished(List<PostItem> items);
    }
}
