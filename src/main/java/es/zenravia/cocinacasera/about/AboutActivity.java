/*
 * Shows the about screen. It sets up the toolbar with an up arrow, tints it and the status bar
 * through ToolbarCustomizer, then fills the version label from the build's version name.
 */
package es.zenravia.cocinacasera.about;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import es.zenravia.cocinacasera.BuildConfig;
import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.common.utils.ToolbarCustomizer;

/**
 * Acerca de: el nombre y la versión de la app.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the bar only after setSupportActionBar has run on the line
        // above, so these two calls must keep this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ToolbarCustomizer.tintNavigationIcon(toolbar);
        ToolbarCustomizer.changeStatusBarColor(this);

        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }
}
