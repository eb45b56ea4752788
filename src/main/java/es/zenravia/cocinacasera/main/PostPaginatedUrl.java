/*
 * Interprets post-list URLs. A URL counts as paginated when it carries the per-page-15 parameter.
 * The base URL always ends with the page parameter marker, and the current page is read from the
 * text after that marker.
 */
package es.zenravia.cocinacasera.main;

import es.zenravia.cocinacasera.common.utils.Constants;

import timber.log.Timber;

public class PostPaginatedUrl extends PaginatedUrl {
    public PostPaginatedUrl(String url) {
        super(url);
    }

    @Override
    public Boolean isPaginated() {
        return url.contains(Constants.PARAM_PER_PAGE_15);
    }

    @Override
    public String getBaseUrl() {
        int end = url.indexOf(Constants.PAGE_URL_PARAMS);
        // Without the marker, the marker is appended to the whole URL. With it, everything after
        // the first marker is cut off and the marker is kept, so a URL ending in the marker plus 4
        // yields the same URL ending in the bare marker. end is -1 when the marker is absent, but
        // it is only used in the other branch.
        return (!url.contains(Constants.PAGE_URL_PARAMS)) ? url + Constants.PAGE_URL_PARAMS : url.substring(0, end) + Constants.PAGE_URL_PARAMS;
    }

    @Override
    protected int extractPageNumber() {
        int pageNumber = 0;
        try {
            // A per_page=15 URL with no page parameter counts as page 1, any other URL without one
            // as 0. A non-numeric page value is logged and yields 0.
            if (url.contains(Constants.PARAM_PER_PAGE_15) && !url.contains(Constants.PAGE_URL_PARAMS)) {
                pageNumber = 1;
            } else if (url.contains(Constants.PAGE_URL_PARAMS)) {
                // Everything from the first marker on, with every copy of the marker removed, must
                // be a bare integer. Any text after the number, such as a further parameter,
                // throws NumberFormatException and leaves 0.
                pageNumber = Integer.valueOf(url.substring(url.indexOf(Constants.PAGE_URL_PARAMS)).replace(Constants.PAGE_URL_PARAMS, ""));
            }
        } catch (NumberFormatException e) {
            Timber.e(e);
        }
        return pageNumber;
    }
}
