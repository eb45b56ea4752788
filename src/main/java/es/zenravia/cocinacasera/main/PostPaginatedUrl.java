package es.zenravia.cocinacasera.main;

import timber.log.Timber;

/**
 * Paginated post URL where the page is given by an "&page=" query parameter.
 */
public class PostPaginatedUrl extends PaginatedUrl {
    public PostPaginatedUrl(String url) {
        super(url);
    }

    @Override
    public Boolean isPaginated() {
        return url.contains("per_page=15");
    }

    @Override
    public String getBaseUrl() {
        int end = url.indexOf("&page=");
        // Cuts everything from "&page=" on, so any page number can be appended.
        return (!url.contains("&page=")) ? url + "&page=" : url.substring(0, end) + "&page=";
    }

    @Override
    protected int extractPageNumber() {
        int pageNumber = 0;
        try {
            // A per_page=15 URL with no page parameter counts as page 1, any other URL without one
            // as 0. A non-numeric page value is logged and yields 0.
            if (url.contains("per_page=15") && !url.contains("&page=")) {
                pageNumber = 1;
            } else if (url.contains("&page=")) {
                pageNumber = Integer.valueOf(url.substring(url.indexOf("&page=")).replace("&page=", ""));
            }
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        return pageNumber;
    }
}
