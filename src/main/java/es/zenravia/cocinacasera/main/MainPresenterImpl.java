/*
 * Builds the drawer menu from a JSON raw resource and routes clicked group URLs for a MainView.
 * initMenu splits the parsed entries into headers and per-header children, appends four fixed
 * headers, and hands both to onLoadMenuFinished. onGroupClick maps the fixed URLs to favorites,
 * settings, sharing or about, and sends any other URL to onMenuClickListener as a listing.
 */
package es.zenravia.cocinacasera.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.zenravia.cocinacasera.CocinaCaseraApplication;
import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.about.AboutActivity;
import es.zenravia.cocinacasera.common.data.CocinaCaseraSharedPreferences;
import es.zenravia.cocinacasera.common.utils.Constants;
import es.zenravia.cocinacasera.settings.SettingsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class MainPresenterImpl implements MainPresenter {

    private MainView mainView;
    private CocinaCaseraSharedPreferences preferences;

    public MainPresenterImpl(MainView mainView) {
        this.mainView = mainView;
        preferences = new CocinaCaseraSharedPreferences();
    }

    @Override
    public void initMenu() {
        List<ExpandedMenuModel> expandedMenuModels = readStaticMenu();

        ArrayList<ExpandedMenuModel> listDataHeader = new ArrayList<>();

        for (ExpandedMenuModel menuModel : expandedMenuModels) {
            // Headers keep the order in which they appear in the JSON.
            if(menuModel.isParent()) {
                listDataHeader.add(menuModel);
            }
        }

        // Creo la lista de hijos de cada elemento padre
        HashMap<ExpandedMenuModel, List<ExpandedMenuModel>> listDataChild = new HashMap<>();

        for (ExpandedMenuModel parentModel: listDataHeader) {
            List<ExpandedMenuModel> childs = new ArrayList<>();
            for (ExpandedMenuModel childModel: expandedMenuModels) {
                // A child belongs to the header whose id equals its parent value. Each header
                // scans the whole list, and an entry whose parent matches no header appears
                // nowhere.
                if (parentModel.getId() == childModel.getParent()) {
                    childs.add(childModel);
                }
            }
            listDataChild.put(parentModel, childs);
        }

        // The fixed entries are added after the children map is built, so they have no children
        // entry; their Constants URLs are what onGroupClick recognises.
        listDataHeader.add(new ExpandedMenuModel(-1, 0, "Favoritos", Constants.URL_FAVORITOS, R.drawable.star));
        listDataHeader.add(new ExpandedMenuModel(-1, 0, "Compartir app", Constants.URL_SHARE_APP, R.drawable.download));
        listDataHeader.add(new ExpandedMenuModel(-1, 0, "Acerca de", Constants.URL_ACERCADE, R.drawable.info));
        listDataHeader.add(new ExpandedMenuModel(-1, 0, "Ajustes", Constants.URL_AJUSTES, R.drawable.settings));

        //llamo al metodo de la vista que pinta el menu
        mainView.onLoadMenuFinished(listDataHeader, listDataChild);
    }

    @Override
    public void onGroupClick(String url) {
        // url must not be null, since a switch on a null String throws NullPointerException.
        switch (url) {
            case Constants.URL_FAVORITOS:
                List<Integer> favorites = preferences.getFavoriteList();
                // With no saved favorites, a message is shown and nothing is loaded.
                if (favorites==null || favorites.isEmpty()) {
                    mainView.showMessage("No hay favoritos seleccionados");
                } else {
                    // Saved post ids are joined with '+' into the include parameter; e.g. [12, 45,
                    // 7] gives include=12+45+7 once the trailing '+' is cut.
                    String favoritesIdPost = "";
                    for (int i=0;i<favorites.size();i++) {
                        favoritesIdPost += String.valueOf(favorites.get(i))+"+";
                    }
                    if(!favoritesIdPost.isEmpty()) {
                        favoritesIdPost = favoritesIdPost.substring(0, favoritesIdPost.length() - 1);//Quitar el ultimo + 
                    }
                    mainView.onMenuClickListener(String.format("https://recipes.example/wp-json/wp/v2/posts?include=%s&limit=0&_embed&per_page=15",favoritesIdPost));
                }
                break;
            case Constants.URL_AJUSTES:
                mainView.onStaticMenuClickListener(SettingsActivity.class);
                break;
            case Constants.URL_SHARE_APP:
                mainView.shareApp();
                break;
            case Constants.URL_ACERCADE:
                mainView.onStaticMenuClickListener(AboutActivity.class);
                break;
           default:
                // Any other URL, including those from the JSON menu, is shown as a post listing.
                mainView.onMenuClickListener(url);
                break;
        }
    }

    /**
     * Parses R.raw.menu with Gson through CocinaCaseraApplication.mAppContext, so that context
     * must already be set; a failure to close the reader is logged, and the parsed list is still
     * returned.
     */
    private List<ExpandedMenuModel> readStaticMenu() {
        //Read menu from raw resources
        InputStream raw = CocinaCaseraApplication.mAppContext.getResources().openRawResource(R.raw.menu);
        Reader rd = new BufferedReader(new InputStreamReader(raw));
        Type listType = new TypeToken<ArrayList<ExpandedMenuModel>>(){}.getType();
        List<ExpandedMenuModel> expandedMenuModels = new Gson().fromJson(rd,listType);
        try {
            rd.close();
        } catch (IOException e) {
            Timber.e(e, "readStaticMenu: ");
        }
        return expandedMenuModels;
    }

}
