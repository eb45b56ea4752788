/*
 * Menu logic for the main screen: building the menu and routing group URLs.
 */
package es.zenravia.cocinacasera.main;

public interface MainPresenter {
    void initMenu();
    void onGroupClick(String tagUrl);
}
