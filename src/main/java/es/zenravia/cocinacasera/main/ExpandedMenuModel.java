package es.zenravia.cocinacasera.main;

/**
 * Una entrada del menú lateral, leída de res/raw/menu o fija. A parent of 0 marks a top-level
 * group; any other parent is the id of the group that holds it.
 */
public class ExpandedMenuModel {

    private int id;
    private int parent;
    private String name;
    private String url;
    private int iconRes;

    public ExpandedMenuModel(int id, int parent, String name, String url, int iconRes) {
        this.id = id;
        this.parent = parent;
        this.name = name;
        this.url = url;
        this.iconRes = iconRes;
    }

    public int getId() {
        return id;
    }

    public int getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isParent() {
        return parent == 0;
    }
}
