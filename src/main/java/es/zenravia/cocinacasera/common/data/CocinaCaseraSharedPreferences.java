package es.zenravia.cocinacasera.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.zenravia.cocinacasera.CocinaCaseraApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Guarda la lista de favoritos y la preferencia de notificaciones.
 */
public class CocinaCaseraSharedPreferences {
    private static final String TAG = "SharedPreferences";

    /**
     * This key holds the favorites JSON. Changing its value would lose the favorites already
     * saved.
     */
    public static final String KEY_FAVORITES_DATA = "key_favorites_data";
    public static final String KEY_PUSH_ENABLED = "key_push_enabled";
    private static final String NAME = "favorites_shared_preferences";

    private SharedPreferences mPrefs;

    public CocinaCaseraSharedPreferences() {
        // Requires CocinaCaseraApplication.onCreate to have run first; until then mAppContext is
        // null.
        mPrefs = CocinaCaseraApplication.mAppContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Guarda la lista de favoritos
     *
     * @param listFavorites IDs de los favoritos
     */
    public void setFavorites(List<Integer> listFavorites) {
        SharedPreferences.Editor editor = mPrefs.edit();
        Gson gson = new Gson();
        // Stored as a JSON array, e.g. [12, 40] is saved as "[12,40]".
        String json = gson.toJson(listFavorites);
        editor.putString(KEY_FAVORITES_DATA, json);
        // commit writes synchronously, so the value is saved before this method returns.
        editor.commit();
    }

    /**
     * Obtiene la lista de favoritos desde las preferencias
     *
     * @return the IDs list
     */
    public List<Integer> getFavoriteList() {
        String json = mPrefs.getString(KEY_FAVORITES_DATA, null);
        Type listType = new TypeToken<ArrayList<Integer>>() {
        }.getType();

        List<Integer> listFavorites = new Gson().fromJson(json, listType);

        // Gson gives null when no list was ever saved, so callers always get a list, empty in that
        // case.
        if (listFavorites == null) listFavorites = new ArrayList<>();

        return listFavorites;
    }

    /**
     * Guarda las preferencias de notificaciones
     *
     * @param pushEnabled notificaciones habilitadas
     */
    public void setPushEnabled(Boolean pushEnabled) {
        SharedPreferences.Editor editor = mPrefs.edit();
        // pushEnabled must not be null; unboxing null throws NullPointerException.
        editor.putBoolean(KEY_PUSH_ENABLED, pushEnabled);
        editor.commit();
    }

    /**
     * Retrieves the push notifications enabled
     *
     * @return notificaciones activadas
     */
    public Boolean getPushEnabled() {
        return mPrefs.getBoolean(KEY_PUSH_ENABLED, false);
    }
}
