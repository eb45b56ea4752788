/*
 * Static helpers that color toolbar icons and the status bar from the app's color resources; both
 * icon methods go through tint, which resolves colors with the application context instead of a
 * caller's context.
 */
package es.zenravia.cocinacasera.common.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import es.zenravia.cocinacasera.CocinaCaseraApplication;
import es.zenravia.cocinacasera.R;

/**
 * Pinta la barra de herramientas con los colores de la app.
 */
public class ToolbarCustomizer {

    public static void tintNavigationIcon(Toolbar toolbar) {
        tint(toolbar.getNavigationIcon(), R.color.colorTextColor);
    }

    public static void changeStatusBarColor(Activity activity) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }

    public static void tintMenuItemIcon(MenuItem item, int colorRes) {
        tint(item.getIcon(), colorRes);
    }

    private static void tint(Drawable icon, int colorRes) {
        if (icon != null) {
            // mutate gives this drawable its own state, so the filter does not reach other
            // drawables loaded from the same resource; SRC_IN keeps the icon's shape and replaces
            // its color.
            icon.mutate().setColorFilter(ContextCompat.getColor(CocinaCaseraApplication.mAppContext, colorRes),
                    PorterDuff.Mode.SRC_IN);
        }
    }
}
