/*
 * Screen callbacks the presenter calls: showing the menu, opening a listing or screen, messaging
 * and sharing.
 */
package es.zenravia.cocinacasera.main;

import java.util.HashMap;
import java.util.List;

public interface MainView {
    void onLoadMenuFinished(List listDataHeader, HashMap listDataChild);

    void onStaticMenuClickListener(Class clazz);

    void showMessage(String message);

    void shareApp();

    void onMenuClickListener(String url);
}
