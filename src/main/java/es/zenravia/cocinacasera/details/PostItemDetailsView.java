/*
 * Callbacks the presenter uses to hand back the loaded post, its related posts, a tag's post-list
 * URL and the favorite state to the screen.
 */
package es.zenravia.cocinacasera.details;

import es.zenravia.cocinacasera.post.PostItem;

import java.util.List;

public interface PostItemDetailsView {
    void onContentLoadFinished(PostItem content);

    void onTagUrlLoadFinished(String tagUrl);

    void onRelatedPostLoadFinished(List<PostItem> relatedPosts);

    void updateEditModeActionItem(Boolean isFavorite);
}
