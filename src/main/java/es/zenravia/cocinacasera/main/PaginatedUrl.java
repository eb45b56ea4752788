/*
 * Holds a listing URL and its page number, which each subclass extracts, and builds other pages'
 * URLs by appending a number to the subclass's base URL; e.g. page 3 gives page 4 as next and page
 * 2 as previous.
 */
package es.zenravia.cocinacasera.main;

public abstract class PaginatedUrl {

    String url;
    Integer pageNumber;

    public PaginatedUrl(String url) {
        this.url = url;
        pageNumber = extractPageNumber();
    }

    public abstract Boolean isPaginated();

    public Boolean isFirstPage() {
        return pageNumber == 1;
    }

    public String getNextPageUrl() {
        return getBaseUrl() + String.valueOf(pageNumber + 1);
    }

    public String getPreviousPageUrl() {
        return getBaseUrl() + String.valueOf(pageNumber - 1);
    }

    protected abstract int extractPageNumber();

    public String getUrlForPage(int page) {
        return getBaseUrl() + String.valueOf(page);
    }

    public abstract String getBaseUrl();

    public Integer getPageNumber() {
        return pageNumber;
    }
}
