/*
 * Runs the main screen: a drawer with an expandable menu, a search box, a frame showing a
 * PostsFragment for a URL, and a previous/next bar for paged listings. onCreate binds views,
 * prepares the drawer, menu and search, and keeps an optional TAG_URL extra. It then asks
 * MainPresenterImpl to build the menu, and the presenter calls back onLoadMenuFinished. Group
 * clicks go through the presenter, which routes each URL to onMenuClickListener, a static screen
 * or sharing. onMenuClickListener hides the bar; showBeforeAfterButton shows it again and stores
 * page URLs as the buttons' tags, which goTo follows.
 */
package es.zenravia.cocinacasera.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zenravia.cocinacasera.BuildConfig;
import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.common.utils.CheckIfUrlHaveResult;
import es.zenravia.cocinacasera.common.utils.Constants;
import es.zenravia.cocinacasera.common.utils.ToolbarCustomizer;
import es.zenravia.cocinacasera.post.PostsFragment;
import es.zenravia.cocinacasera.settings.AppPusher;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity implements MainView, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, TextView.OnEditorActionListener {
    private final String TAG = "MainActivity";
    ExpandableListAdapter mMenuAdapter;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.navigationmenu)
    ExpandableListView expandableList;
    @Bind(R.id.searchText)
    EditText searchText;
    @Bind(R.id.rlBeforeAfter)
    RelativeLayout rlBeforeAfter;
    @Bind(R.id.tvBefore)
    TextView tvBefore;
    @Bind(R.id.tvAfter)
    TextView tvAfter;
    MainPresenter mainPresenter;
    /**
     * URL passed in the launch intent; it is used once for the first group click instead of that
     * group's URL, then reset to empty.
     */
    String tagUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupDrawerLayout();
        setupMenu();
        ToolbarCustomizer.tintNavigationIcon(toolbar);
        // Extras may be absent; then tagUrl stays empty and group 1's own URL is loaded.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            tagUrl = extras.getString(Constants.TAG_URL);
        mainPresenter = new MainPresenterImpl(this);
        // Must run after the views are bound, because it calls back into onLoadMenuFinished, which
        // uses expandableList.
        mainPresenter.initMenu();
        setupSearch();
        AppPusher.app_launched(this);
    }

    private void setupSearch() {
        // Single-line input with IME_ACTION_SEARCH makes the keyboard show a search key, whose
        // press reaches onEditorAction.
        searchText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchText.setSingleLine(true);
        searchText.setLines(1);
        searchText.setHorizontallyScrolling(false);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener(this);
    }

    private void setupMenu() {
        expandableList.setOnChildClickListener(this);
        expandableList.setOnGroupClickListener(this);
        ViewTreeObserver vto = expandableList.getViewTreeObserver();
        // The indicator is moved into the last 80 pixels on the right after each layout, once the
        // measured width is known; e.g. a width of 600 gives bounds 520 to 600.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                expandableList.setIndicatorBounds(expandableList.getMeasuredWidth() - 80, expandableList.getMeasuredWidth());
            }

        });
        ToolbarCustomizer.changeStatusBarColor(this);
    }

    @OnClick({R.id.ivFacebook, R.id.ivTwitter, R.id.ivInstagram, R.id.ivYoutube,R.id.ivGoogleplus,R.id.ivPinterest})
    public void openSocialMedia(View socialView) {
        String url = "";
        // The tag set on each icon in the layout selects the URL; a tag not matched below leaves
        // url empty, and an error message is shown instead.
        String tag = socialView.getTag().toString();
        if (tag.equals("facebook")) {
            url = "https://www.facebook.com/examplekitchen/";
        } else if (tag.equals("twitter")) {
            url = "https://twitter.com/examplekitchen";
        } else if (tag.equals("instagram")) {
            url = "https://www.instagram.com/examplekitchen/";
        } else if (tag.equals("youtube")) {
            url = "https://www.youtube.com/c/examplekitchen";
        } else if (tag.equals("googleplus")) {
            url = "https://plus.google.com/+examplekitchen";
        } else if (tag.equals("pinterest")) {
            url = "https://es.pinterest.com/examplekitchen/";
        }
        if (TextUtils.isEmpty(url)) {
            showMessage(getString(R.string.error_open_url));
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
    }

    @Override
    public void onLoadMenuFinished(List listDataHeader, HashMap listDataChild) {
        mMenuAdapter = new ExpandableListAdapter(this, listDataHeader,
                listDataChild, expandableList);
        expandableList.setAdapter(mMenuAdapter);
        // Loads the first content as if group 1 were clicked; MainPresenterImpl always appends
        // four fixed headers, so index 1 exists. No list view is involved, so nothing expands.
        onGroupClick(null, null, 1, 0);
    }

    private void setupDrawerLayout() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's navigation icon to the drawer; syncState draws the icon
        // for the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.searchIcon)
    public void search(View view) {
        String query = searchText.getText().toString();
        if (!TextUtils.isEmpty(query)) {
            // The query is encoded as one path segment with spaces as '+', e.g. "tarta de queso"
            // gives ".../search/tarta+de+queso/1". The "/search/" segment makes PaginatedUrlFactory
            // treat the result as a search URL. An empty query does nothing.
            query = Uri.encode(query).replace("%20", "+");
            String queryUrl = String.format("https://recipes.example/wp-json/wp/v2/search/%s/%s", query, 1);
            onMenuClickListener(queryUrl);
            hideKeyboard();
        }
    }

    public void hideKeyboard(){
        // If no view has focus, getCurrentFocus returns null; the exception is caught and logged,
        // so the search itself still goes ahead.
        try {
            //Hide Keyboard
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Timber.e(e,"hideKeyboard: ");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating a menu leaves the toolbar with no options items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Child rows load their URL directly, without the presenter, so the special URLs handled
        // in MainPresenterImpl.onGroupClick take effect only on group rows.
        ExpandedMenuModel child = (ExpandedMenuModel) mMenuAdapter.getChild(groupPosition, childPosition);
        onMenuClickListener(child.getUrl());
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ExpandedMenuModel group = (ExpandedMenuModel) mMenuAdapter.getGroup(groupPosition);
        // The intent's URL takes precedence once; clearing it makes later group clicks use their
        // own URL.
        if (!TextUtils.isEmpty(tagUrl)) {
            mainPresenter.onGroupClick(tagUrl);
            tagUrl = "";
        } else {
            mainPresenter.onGroupClick(group.getUrl());
        }
        // Returning false lets the list expand or collapse the group on a real click.
        return false;
    }

    public void expandCollapseGroup(int groupPosition) {
        if (expandableList.isGroupExpanded(groupPosition)) {
            expandableList.collapseGroup(groupPosition);
        } else {
            expandableList.expandGroup(groupPosition);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // search ignores its view argument, so null is passed; returning true marks the search
            // key as handled.
            search(null);
            result = true;
        }
        return result;
    }

    /**
     * Sets the previous/next bar for the listing at url. A URL that is not paginated hides the bar
     * with INVISIBLE, which keeps its space. On page 1 only next can be enabled, and only if page
     * 2 has results. On a later page, previous points at the page before, and next is enabled once
     * the following page proves to have results; e.g. on page 3, previous gets page 2 and page 4
     * is checked.
     */
    public void showBeforeAfterButton(String url) {
        Timber.d("call showBeforeAfterButton with url= [%s]", url);
        PaginatedUrl paginatedUrl = PaginatedUrlFactory.create(url);
        if (!paginatedUrl.isPaginated()) {
            rlBeforeAfter.setVisibility(View.INVISIBLE);
        } else {
            rlBeforeAfter.setVisibility(View.VISIBLE);
            if (paginatedUrl.isFirstPage()) {
                setInitialPosition(paginatedUrl);
            } else {
                try {
                    checkNextAvailable(paginatedUrl.getNextPageUrl());
                    selectBeforeAfterButton(tvBefore,true,paginatedUrl.getPreviousPageUrl());
                } catch (Exception e) {
                    // An error in either step is only logged; the bar stays visible.
                    Timber.e(e, "Error: ");
                }

            }
        }
    }

    private void setInitialPosition(PaginatedUrl paginatedUrl) {
        // Page 1 has no previous page, so previous is disabled, and next depends on whether page 2
        // has results.
        checkNextAvailable(paginatedUrl.getUrlForPage(2));
        selectBeforeAfterButton(tvBefore,false,"");
    }

    private void checkNextAvailable(final String url) {
        Timber.d("checkNextAvailable %s", url);
        // CheckIfUrlHaveResult reports back through the listener; until then tvAfter keeps its
        // current state.
        new CheckIfUrlHaveResult(new CheckIfUrlHaveResult.OnLoadDataListener() {
            @Override
            public void onLoadFinished(boolean result) {
                selectBeforeAfterButton(tvAfter, result, url);
            }
        }).execute(url);
    }

    @Override
    public void onStaticMenuClickListener(Class clazz) {
        // Opens the settings or about screen chosen by the presenter.
        Intent other = new Intent(this, clazz);
        startActivity(other);

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareApp() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "La mejor app de recetas de cocina");
            // The shared text is Constants.GOOGLE_HTTPS_URL formatted with this build's
            // application id.
            final String appLink = String.format(Constants.GOOGLE_HTTPS_URL, BuildConfig.APPLICATION_ID);
            share.putExtra(Intent.EXTRA_TEXT, appLink);
            startActivity(Intent.createChooser(share, getString(R.string.share_app)));
        } catch (Exception e) {
            Timber.e(e, "shareTextUrl: ");
        }
    }

    @Override
    public void onMenuClickListener(String url) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment actionFragment = PostsFragment.newInstance(url);
        if (actionFragment != null) {
            ft.replace(R.id.flNews, actionFragment);
            ft.commit();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        rlBeforeAfter.setVisibility(View.GONE);
    }

    /**
     * A disabled button is made unclickable, coloured colorDot and given an empty tag; an enabled
     * one gets url as its tag, which goTo reads.
     */
    private void selectBeforeAfterButton(TextView button, boolean result, String url) {
        button.setClickable(result);
        button.setTextColor(ContextCompat.getColor(this, result ? R.color.colorTextColor : R.color
                .colorDot));
        button.setTag(result ? url : "");
    }

    @OnClick({R.id.tvBefore, R.id.tvAfter})
    public void goTo(View view) {
        // The tag is the URL stored by selectBeforeAfterButton; an empty tag means the button is
        // disabled, and the click is ignored.
        String url = (String) view.getTag();
        if (!TextUtils.isEmpty(url)) {
            onMenuClickListener(url);
        }
    }
}
