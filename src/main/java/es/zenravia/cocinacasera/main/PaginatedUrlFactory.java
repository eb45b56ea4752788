package es.zenravia.cocinacasera.main;

public class PaginatedUrlFactory {
    public static PaginatedUrl create(String url) {

        // Any URL containing "/search/" is a search; everything else is a post list.
        return url.contains("/search/") ? new SearchPaginatedUrl(url) : new PostPaginatedUrl(url);
    }
}
