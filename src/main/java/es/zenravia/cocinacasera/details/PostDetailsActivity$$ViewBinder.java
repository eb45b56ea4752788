/*
 * Connects PostDetailsActivity's fields and its click handler to the views in its layout. bind
 * looks up each id in source through the finder, casts it to the field's type and stores it on
 * target, and unbind nulls those same fields. Each of the sixteen related-post title and image
 * views gets a listener that passes the tapped view to openNewPost. The same views are then looked
 * up again and gathered into two lists, ordered by slot. Every lookup is required, so bind can
 * only run once the layout holding all these ids is in place.
 */
package es.zenravia.cocinacasera.details;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import es.zenravia.cocinacasera.R;

/**
 * Generic over T so that a subclass of PostDetailsActivity can use the same binding. It writes the
 * activity's package-private fields directly, which only works from the same package.
 */
public class PostDetailsActivity$$ViewBinder<T extends es.zenravia.cocinacasera.details.PostDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup, so it only ever holds the most recent view.
    View view;
    // findRequiredView fails with an error that names the quoted description if the id is not in
    // the layout. castView then casts the view to the target field's declared type.
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'textView'");
    target.textView = finder.castView(view, R.id.txtTitle, "field 'textView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.relatedPostLayout, "field 'relatedPostLayout'");
    // The field is a plain View, so no cast is needed here.
    target.relatedPostLayout = view;
    // All sixteen listeners call the same method. openNewPost tells the slots apart by the URL tag
    // on the view it receives, not by the view's id.
    view = finder.findRequiredView(source, R.id.txtRelatedPost1Title, "method 'openNewPost'");
    // A debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a fast double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRelatedPost2Title, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRelatedPost3Title, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRelatedPost4Title, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRelatedPost5Title, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRelatedPost6Title, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRelatedPost7Title, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtRelatedPost8Title, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRelatedPost1Image, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRelatedPost2Image, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRelatedPost3Image, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRelatedPost4Image, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRelatedPost5Image, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRelatedPost6Image, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRelatedPost7Image, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRelatedPost8Image, "method 'openNewPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewPost(p0);
      }
    });
    // List order is slot order: index i holds title slot i+1. The activity pairs each index with
    // the same index in relatedImages, so the two lists must stay in the same order. These lookups
    // return the same view instances that were given click listeners above.
    target.relatedTitles = ButterKnife.Finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.txtRelatedPost1Title, "field 'relatedTitles'"),
      finder.<TextView>findRequiredView(source, R.id.txtRelatedPost2Title, "field 'relatedTitles'"),
      finder.<TextView>findRequiredView(source, R.id.txtRelatedPost3Title, "field 'relatedTitles'"),
      finder.<TextView>findRequiredView(source, R.id.txtRelatedPost4Title, "field 'relatedTitles'"),
      finder.<TextView>findRequiredView(source, R.id.txtRelatedPost5Title, "field 'relatedTitles'"),
      finder.<TextView>findRequiredView(source, R.id.txtRelatedPost6Title, "field 'relatedTitles'"),
      finder.<TextView>findRequiredView(source, R.id.txtRelatedPost7Title, "field 'relatedTitles'"),
      finder.<TextView>findRequiredView(source, R.id.txtRelatedPost8Title, "field 'relatedTitles'")
    );
    // Image slots use the same order as relatedTitles, so the title at index i and the image at
    // index i show the same related post.
    target.relatedImages = ButterKnife.Finder.listOf(
      finder.<ImageView>findRequiredView(source, R.id.ivRelatedPost1Image, "field 'relatedImages'"),
      finder.<ImageView>findRequiredView(source, R.id.ivRelatedPost2Image, "field 'relatedImages'"),
      finder.<ImageView>findRequiredView(source, R.id.ivRelatedPost3Image, "field 'relatedImages'"),
      finder.<ImageView>findRequiredView(source, R.id.ivRelatedPost4Image, "field 'relatedImages'"),
      finder.<ImageView>findRequiredView(source, R.id.ivRelatedPost5Image, "field 'relatedImages'"),
      finder.<ImageView>findRequiredView(source, R.id.ivRelatedPost6Image, "field 'relatedImages'"),
      finder.<ImageView>findRequiredView(source, R.id.ivRelatedPost7Image, "field 'relatedImages'"),
      finder.<ImageView>findRequiredView(source, R.id.ivRelatedPost8Image, "field 'relatedImages'")
    );
  }

  /**
   * Clears the six fields set by bind, so the activity no longer holds these views. The click
   * listeners stay attached to the views, and any activity code that reads these fields after this
   * call gets null.
   */
  @Override
  public void unbind(T target) {
    target.textView = null;
    target.webView = null;
    target.image = null;
    target.relatedPostLayout = null;
    target.relatedTitles = null;
    target.relatedImages = null;
  }
}
