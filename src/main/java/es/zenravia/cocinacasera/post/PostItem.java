/*
 * Holds one recipe's fields as strings set by the constructor; only the content can be replaced
 * afterwards. Being Serializable lets it travel in an Intent extra, as PostsFragment does when it
 * opens the details screen. excerpt and attachment are stored but have no getter here.
 */
package es.zenravia.cocinacasera.post;

import java.io.Serializable;

/**
 * Una receta tal como la devuelve el servidor. Passed between screens as the "PostItem" extra.
 */
public class PostItem implements Serializable {

    private String id;
    private String url;
    private String categories;
    private String title;
    private String content;
    private String link;
    private String excerpt;
    private String attachment;
    private String imageUrl;

    public PostItem(String id, String url, String categories, String title, String content, String link,
                    String excerpt, String attachment, String imageUrl) {
        this.id = id;
        this.url = url;
        this.categories = categories;
        this.title = title;
        this.content = content;
        this.link = link;
        this.excerpt = excerpt;
        this.attachment = attachment;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getCategories() {
        return categories;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * content is the one field that can be written after construction; the others keep the values
     * the constructor set.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
