/*
 * Interprets search URLs whose last path segment is the page number. They count as paginated when
 * they contain the search tag, and the base URL is everything up to and including the last slash.
 */
package es.zenravia.cocinacasera.main;

import es.zenravia.cocinacasera.common.utils.Constants;

import timber.log.Timber;

public class SearchPaginatedUrl extends PaginatedUrl {
    public SearchPaginatedUrl(String url) {
        super(url);
    }

    @Override
    public Boolean isPaginated() {
        return url.contains(Constants.SEARCH_TAG);
    }

    @Override
    public String getBaseUrl() {
        // For a/b/3 this cuts to a/b, and the return adds the slash back to give a/b/.
        String base = url.substring(0, url.lastIndexOf("/"));
        Timber.d(base);
        return base + "/"; // extract until last / and add it again
    }

    @Override
    protected int extractPageNumber() {
        int pageNumber = 0;
        try {
            // For a/b/3 this parses 3. A trailing slash leaves an empty segment, which fails to
            // parse and yields 0.
            pageNumber = Integer.parseInt(url.substring(url.lastIndexOf("/") + 1));
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        return pageNumber;

    }
}
