/*
 * Settings screen with one switch for push notifications. The toolbar is set up as on the about
 * screen, the switch starts from the stored push setting, and each change is written straight back
 * through CocinaCaseraSharedPreferences.
 */
package es.zenravia.cocinacasera.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.common.data.CocinaCaseraSharedPreferences;
import es.zenravia.cocinacasera.common.utils.ToolbarCustomizer;

/**
 * Ajustes: activa o desactiva las notificaciones push.
 */
public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private CocinaCaseraSharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ToolbarCustomizer.tintNavigationIcon(toolbar);
        ToolbarCustomizer.changeStatusBarColor(this);

        preferences = new CocinaCaseraSharedPreferences();
        SwitchCompat swPush = (SwitchCompat) findViewById(R.id.swPush);
        // The stored state is applied before the listener is attached, so restoring it does not
        // trigger a write back.
        swPush.setChecked(preferences.getPushEnabled());
        swPush.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        preferences.setPushEnabled(isChecked);
    }
}
