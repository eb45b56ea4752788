/*
 * Work the details screen asks of its presenter. Results come back through PostItemDetailsView.
 */
package es.zenravia.cocinacasera.details;

public interface PostItemDetailsPresenter {
    void loadDetails(String path);

    void findTagURLByTagName(String tagName);

    void initFavoritePost(Integer id);

    void changeFavorite(Integer id);
}
