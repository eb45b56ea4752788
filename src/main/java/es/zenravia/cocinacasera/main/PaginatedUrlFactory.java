/*
 * URLs containing Constants.SEARCH_TAG become SearchPaginatedUrl; every other URL is treated as a
 * post listing.
 */
package es.zenravia.cocinacasera.main;

import es.zenravia.cocinacasera.common.utils.Constants;

public class PaginatedUrlFactory {
    public static PaginatedUrl create(String url) {

        return url.contains(Constants.SEARCH_TAG) ? new SearchPaginatedUrl(url) : new PostPaginatedUrl(url);
    }
}
