/*
 * Holds the server base URL, WordPress REST endpoint templates, in-app route keys and social
 * profile links used across the app; templates containing %s are filled with String.format.
 */
package es.zenravia.cocinacasera.common.utils;

public class Constants {

    public static final String BASE_URL = "https://recipes-site.example";

    /**
     * %s takes the tags filter value; results come in pages of 15 with embedded media, starting at
     * page 1.
     */
    public static final String BASE_TAG_URL = BASE_URL + "/wp-json/wp/v2/posts?tags=%s&limit=0&per_page=15&_embed&page=1";

    /**
     * The slug is concatenated after the equals sign rather than formatted.
     */
    public static final String BASE_SLUG_TAG_URL = BASE_URL + "/wp-json/wp/v2/tags?slug=";

    public static final String PAGE_URL_PARAMS = "&page=";
    public static final String BASE_API_URL = BASE_URL + "/wp-json/wp/v2";
    /**
     * %s takes a post slug; _embed asks WordPress to include linked resources such as featured
     * media.
     */
    public static final String BASE_POST_URL = BASE_API_URL + "/posts?slug=%s&_embed";

    public static final String URL_ACERCADE = "acercade";

    public static final String URL_AJUSTES = "ajustes";

    public static final String URL_FAVORITOS = "favoritos";
    public static final String URL_SHARE_APP = "shareapp";
    public static final String URL_FACEBOOK = "https://www.facebook.com/examplerecipes/";

    public static final String URL_TWITTER = "https://twitter.com/examplerecipes";

    public static final String URL_YOUTUBE = "https://www.youtube.com/c/examplerecipes";

    public static final String URL_PINTEREST = "https://es.pinterest.com/examplerecipes/";

    public static final String URL_INSTAGRAM = "https://www.instagram.com/examplerecipes/";

    public static final String URL_GOOGLE = "https://plus.google.com/+examplerecipes";

    public static final String TAG_URL_ELEMENT = "/tag/";
    public static final String TAG_URL = "tagUrl";


    public static final String POST_URL = "postUrl";

    public static final String SEARCH_TAG = "/search/";

    public static final String URL_POSTS_SEARCH = BASE_API_URL + "/search/%s/%s";
    /**
     * %s takes a post id; PostItemJsonParser builds each item's details URL from it.
     */
    public static final String URL_POSTS_DETAILS = BASE_API_URL + "/posts/%s?&_embed";

    /**
     * %s takes the include filter, limiting results to the listed post ids.
     */
    public static final String FAVORITES_URL = BASE_API_URL + "/posts?include=%s&limit=0&_embed&per_page=15";

    public static final String CATEGORIES_URL = BASE_API_URL + "/posts?categories=%s&limit=0&_embed&per_page=15";
    public static final String PARAM_PER_PAGE_15 = "per_page=15";

    public static final String GOOGLE_HTTPS_URL = "https://play.google.com/store/apps/details?id=%s";

}
