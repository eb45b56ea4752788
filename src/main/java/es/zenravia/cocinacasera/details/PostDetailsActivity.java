/*
 * Shows a single post. The activity is opened either with a POST_URL extra or with a serialized
 * PostItem; with the item, the title and image appear at once, before the full post is fetched
 * from its URL by the presenter. Results come back through the PostItemDetailsView callbacks. The
 * content fills the WebView and sets the favorite state, related posts fill up to eight
 * title/image slots, and a tag lookup opens MainActivity. Links inside the post and taps on
 * related slots each start a new instance of this activity with a post URL. The loaded post and
 * the options menu can become ready in either order, so each path asks for the favorite state.
 */
package es.zenravia.cocinacasera.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import es.zenravia.cocinacasera.R;
import es.zenravia.cocinacasera.common.utils.Constants;
import es.zenravia.cocinacasera.common.utils.ToolbarCustomizer;
import es.zenravia.cocinacasera.main.MainActivity;
import es.zenravia.cocinacasera.post.PostItem;

import java.util.List;

import timber.log.Timber;

public class PostDetailsActivity extends AppCompatActivity implements PostItemDetailsView {

    private static final String TAG = "PostDetailsActivity";
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.image) ImageView image;
    @Bind(R.id.txtTitle) TextView textView;

    private PostItemDetailsPresenter presenter;
    @Bind(R.id.relatedPostLayout) View relatedPostLayout;
    @Bind({
            R.id.ivRelatedPost1Image,R.id.ivRelatedPost2Image,R.id.ivRelatedPost3Image,R.id.ivRelatedPost4Image,
            R.id.ivRelatedPost5Image,R.id.ivRelatedPost6Image,R.id.ivRelatedPost7Image,R.id.ivRelatedPost8Image})
    List<ImageView> relatedImages;
    @Bind({
            R.id.txtRelatedPost1Title,R.id.txtRelatedPost2Title,R.id.txtRelatedPost3Title,R.id.txtRelatedPost4Title,
            R.id.txtRelatedPost5Title,R.id.txtRelatedPost6Title,R.id.txtRelatedPost7Title,R.id.txtRelatedPost8Title}
    )
    List<TextView> relatedTitles;

    /**
     * Stays null until onContentLoadFinished receives a non-null post. The share and favorite
     * actions read it.
     */
    private PostItem postItem;
    /**
     * Stays null until onCreateOptionsMenu runs. updateEditModeActionItem skips its update while
     * this is null.
     */
    private MenuItem itemFavorite;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // Must follow setContentView: binding looks up required views and fails if the layout is
        // not set yet.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        // A POST_URL extra takes priority. The serialized PostItem is only used when that extra is
        // absent, and it lets the header be filled before the network load finishes.
        String postUrl = extras.getString(Constants.POST_URL);

        if (postUrl == null) {
            PostItem postItem = (PostItem) getIntent().getSerializableExtra("PostItem");
            loadTitleAndImage(postItem);
            // The item's own URL is fetched again, so the full content and related posts come from
            // the server.
            postUrl = postItem.getUrl();
        }

        ToolbarCustomizer.tintNavigationIcon(toolbar);
        ToolbarCustomizer.changeStatusBarColor(this);

        // loadDetails returns at once. The post arrives later through onContentLoadFinished on the
        // main thread, followed by the related posts.
        presenter = new PostItemDetailsPresenterImpl(this);
        presenter.loadDetails(postUrl);
    }

    private void loadTitleAndImage(PostItem postItem) {
        String imageUrl = postItem.getImageUrl();
        // With an empty URL the header image keeps what the layout gives it. If loading from a
        // non-empty URL fails, the default post image is shown instead.
        if (!imageUrl.isEmpty()){
            Picasso.with(this)
                    .load(imageUrl)
                    .error(R.drawable.default_post_image)
                    .into(image);
        }
        textView.setText(postItem.getTitle());
    }

    @Override public void onRelatedPostLoadFinished(List<PostItem> relatedPostItems) {
        // With no related posts the whole section is hidden. The loop indexes slot i directly, so
        // it relies on the presenter never passing more than eight items. Slots past the list size
        // keep no tag, and taps on them do nothing.
        relatedPostLayout.setVisibility(relatedPostItems.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < relatedPostItems.size(); i++){
            loadPostItemIntoComponents(relatedPostItems.get(i), relatedTitles.get(i), relatedImages.get(i));
        }
    }

    private void loadPostItemIntoComponents(PostItem postItem, TextView textView, ImageView imageView) {
        // A null entry leaves its slot untouched and without a tag.
        if (postItem != null) {
            textView.setText(postItem.getTitle());
            String imageUrl = postItem.getImageUrl();
            if (!imageUrl.isEmpty()){
                Picasso.with(this)
                        .load(imageUrl)
                        .into(imageView);
            }
            // Both views of the slot carry the post URL, so a tap on either the title or the image
            // opens the same post.
            textView.setTag(postItem.getUrl());
            imageView.setTag(postItem.getUrl());
        }
    }

    @Override public void onContentLoadFinished(PostItem postItem) {
        // A failed load arrives here as null and leaves the screen as it was.
        if (postItem != null) {
            this.postItem = postItem;
            // The menu may not exist yet. In that case the result is dropped, and
            // onCreateOptionsMenu asks again.
            presenter.initFavoritePost(Integer.valueOf(postItem.getId()));
            loadTitleAndImage(postItem);

            webView.setWebViewClient(new MyWebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            // Returning true consumes the long press, so the WebView's own long-press handling
            // does not start. With haptic feedback turned off, the press does not vibrate either.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView.setHapticFeedbackEnabled(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // The content has already been wrapped in the HTML template by the presenter. A null
            // base URL means relative links in it are not resolved against the site.
            webView.loadDataWithBaseURL(null, postItem.getContent(), "text/html", "utf-8", null);
        }
    }

    @OnClick({
            R.id.txtRelatedPost1Title,R.id.txtRelatedPost2Title,R.id.txtRelatedPost3Title,R.id.txtRelatedPost4Title,
            R.id.txtRelatedPost5Title,R.id.txtRelatedPost6Title,R.id.txtRelatedPost7Title,R.id.txtRelatedPost8Title,
            R.id.ivRelatedPost1Image,R.id.ivRelatedPost2Image,R.id.ivRelatedPost3Image,R.id.ivRelatedPost4Image,
            R.id.ivRelatedPost5Image,R.id.ivRelatedPost6Image,R.id.ivRelatedPost7Image,R.id.ivRelatedPost8Image
    })
    public void openNewPost(View view){
        // Reads the tag stored by loadPostItemIntoComponents. An unused slot has none.
        if (view.getTag() != null) openNewPostByUrl(view.getTag().toString());
    }

    /**
     * The URL is passed on as given, including the empty string the presenter returns when the tag
     * lookup fails.
     */
    @Override public void onTagUrlLoadFinished(String tagURLByTagName) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra(Constants.TAG_URL, tagURLByTagName);
        startActivity(intent);
    }

    /**
     * Each call stacks a new instance of this activity on top of the current one.
     */
    private void openNewPostByUrl(String postUrl) {
        Intent intent = new Intent(getApplicationContext(), PostDetailsActivity.class);
        intent.putExtra(Constants.POST_URL, postUrl);
        startActivity(intent);
    }

    /**
     * Routes link taps inside the post. A site link such as prefix + "/lentejas/" becomes the slug
     * "lentejas" and is opened as a slug query on the posts API. Because every "/" is removed, a
     * nested path like "/a/b/" collapses to "ab".
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL is handled here, so the WebView itself never navigates away from the post.
            boolean override = true;
            // Any URL that does not start with the hard-coded site prefix is handed to the system
            // as an ACTION_VIEW intent.
            if (!url.startsWith("https://recipes.example")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {

                String postSlug = url.replace("https://recipes.example", "");

                // The bare site root, with or without a trailing slash, opens the main post list.
                if (TextUtils.isEmpty(postSlug) || postSlug.equals("/")){
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                } else if (postSlug.contains(Constants.TAG_URL_ELEMENT)){
                    // The tag segment and all slashes are removed, leaving just the tag name. The
                    // presenter resolves that name to a post-list URL, which comes back through
                    // onTagUrlLoadFinished.
                    String tag = postSlug.replace(Constants.TAG_URL_ELEMENT, "").replace("/","");
                    presenter.findTagURLByTagName(tag);
                } else if (!postSlug.contains(Constants.TAG_URL_ELEMENT)){
                    String post = postSlug.replace("/", "");
                    post = String.format("https://recipes.example/wp-json/wp/v2/posts?slug=%s&_embed",post);
                    openNewPostByUrl(post);
                }
            }
            return override;
        }
    }

    /**
     * Fills the menu and saves the favorite item for updateEditModeActionItem to use later.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        MenuItem itemShare = menu.findItem(R.id.action_share);
        itemFavorite = menu.findItem(R.id.action_fav);
        ToolbarCustomizer.tintMenuItemIcon(itemShare, R.color.colorPrimary);
        // The content may have loaded before the menu existed: its favorite state shows now.
        if (postItem != null) presenter.initFavoritePost(Integer.valueOf(postItem.getId()));
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            shareTextUrl();
        } else if (item.getItemId() == R.id.action_fav) {
            presenter.changeFavorite(Integer.valueOf(postItem.getId()));
        }
        return super.onOptionsItemSelected(item);
    }

    private void shareTextUrl() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");

            share.putExtra(Intent.EXTRA_SUBJECT, postItem.getTitle());
            share.putExtra(Intent.EXTRA_TEXT, postItem.getLink());

            // Any failure while building or starting the chooser is logged only; the user sees
            // nothing.
            startActivity(Intent.createChooser(share, "Share link!"));
        } catch (Exception e) {
            Timber.e(e, "shareTextUrl: ");
        }
    }

    @Override public void updateEditModeActionItem(Boolean isFavorite) {
        // The item is only made visible once a favorite state is known. Its tint shows the state:
        // primary colour means favorite, text colour means not.
        if (itemFavorite == null) return; // no menu yet: onCreateOptionsMenu asks again
        itemFavorite.setVisible(true);
        ToolbarCustomizer.tintMenuItemIcon(itemFavorite, isFavorite ? R.color.colorPrimary : R.color.colorTextColor);
    }

}
