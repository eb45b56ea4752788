/*
 * Turns one WordPress post JSON object into a PostItem. parseJson requires id, link and the
 * rendered title, excerpt and content, and throws JSONException if any is missing. The attachment
 * link, featured image and categories are optional: each falls back to an empty string after the
 * error is logged.
 */
package es.zenravia.cocinacasera.common.utils;

import android.text.TextUtils;

import es.zenravia.cocinacasera.post.PostItem;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Clase para sacar diferentes elementos presentes en la respuesta Json del servidor
 */
public class PostItemJsonParser {

    private static final String TAG = "PostItemJsonParser";

    public static PostItem parseJson(JSONObject aPostObject) throws JSONException {
        // Parseamos el JSON en una receta.
        String lIdPost = aPostObject.getString("id");
        // For example, id 123 gives BASE_API_URL + "/posts/123?&_embed".
        String lDetailsUrl = String.format(Constants.URL_POSTS_DETAILS, lIdPost);
        String lTitle = getElementDetails(aPostObject, "title");
        String lExcerpt = getElementDetails(aPostObject, "excerpt");
        String lContent = getElementDetails(aPostObject, "content");
        String lLink = aPostObject.getString("link");
        String lAttachment = getAttachmentUrl(aPostObject);
        String lImgUrl = getImageUrl(aPostObject);

        String lCategories = getCategories(aPostObject);


        return new PostItem(lIdPost, lDetailsUrl, lCategories, lTitle, lContent, lLink, lExcerpt, lAttachment, lImgUrl);
    }

    private static String getCategories(JSONObject aPostObject) {
        String lCategories = "";

        try{
            // Categories come back as the JSON array's text form, for example "[3,7]", not as
            // parsed ids.
            lCategories = aPostObject.getString("categories");
        }catch (Throwable e){
            Timber.e(e);
        }
        return lCategories;
    }

    private static String getImageUrl(JSONObject aPostObject) throws JSONException {
        String lImgUrl = "";
        try {

            // The first source is the first embedded featured media item, which is present only
            // when the request used _embed.
            lImgUrl = aPostObject.getJSONObject("_embedded").getJSONArray("wp:featuredmedia").getJSONObject(0).getString("source_url");
        } catch (JSONException e) {
            Timber.e(e);
        }
        try {
            // Falls back to a top-level featured_image field; if both lookups fail, the URL stays
            // empty.
            if (TextUtils.isEmpty(lImgUrl))
                lImgUrl = aPostObject.getString("featured_image");
        } catch (JSONException e) {
            Timber.e(e);
        }
        return lImgUrl;
    }

    private static String getAttachmentUrl(JSONObject aPostObject) throws JSONException {
        String lAttachment = "";
        try {
            // Takes the href of the first wp:attachment link; catching Exception means a
            // non-object entry (ClassCastException) also yields an empty string.
            lAttachment = ((JSONObject) aPostObject.getJSONObject("_links").getJSONArray("wp:attachment").get(0)).getString("href");
        } catch (Exception e) {
            Timber.e(e);
        }
        return lAttachment;
    }

    private static String getElementDetails(JSONObject aPostObject, String element) throws JSONException {
        // Each of these fields is an object whose rendered member holds the HTML, so a plain
        // string value here throws.
        return aPostObject.getJSONObject(element).getString("rendered");
    }



}
