/*
 * Connects MainActivity's annotated fields and click handlers to views in its layout. bind looks
 * up each id in the source, casts the view to the field's type, and installs listeners that call
 * goTo, openSocialMedia or search on the activity. unbind clears the six view fields. Both
 * previous/next texts share goTo and the six social icons share openSocialMedia, so those handlers
 * tell the buttons apart by the view they receive.
 */
package es.zenravia.cocinacasera.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import es.zenravia.cocinacasera.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is absent from the layout, the finder reports an error
   * naming the field or method given in the description string, so an id must change here and in
   * the layout together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.navigationmenu, "field 'expandableList'");
    target.expandableList = finder.castView(view, R.id.navigationmenu, "field 'expandableList'");
    view = finder.findRequiredView(source, R.id.searchText, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.searchText, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.rlBeforeAfter, "field 'rlBeforeAfter'");
    target.rlBeforeAfter = finder.castView(view, R.id.rlBeforeAfter, "field 'rlBeforeAfter'");
    view = finder.findRequiredView(source, R.id.tvBefore, "field 'tvBefore' and method 'goTo'");
    target.tvBefore = finder.castView(view, R.id.tvBefore, "field 'tvBefore'");
    // The debouncing listener drops further clicks on any such listener until the main thread has
    // finished with the current one, so a quick double tap does not load the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goTo(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvAfter, "field 'tvAfter' and method 'goTo'");
    target.tvAfter = finder.castView(view, R.id.tvAfter, "field 'tvAfter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goTo(p0);
      }
    });
    // The icons get no field; only their click is bound, and openSocialMedia picks the URL from
    // the clicked view's tag.
    view = finder.findRequiredView(source, R.id.ivFacebook, "method 'openSocialMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSocialMedia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivTwitter, "method 'openSocialMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSocialMedia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivInstagram, "method 'openSocialMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSocialMedia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivYoutube, "method 'openSocialMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSocialMedia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivGoogleplus, "method 'openSocialMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSocialMedia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPinterest, "method 'openSocialMedia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openSocialMedia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searchIcon, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.expandableList = null;
    target.searchText = null;
    target.rlBeforeAfter = null;
    target.tvBefore = null;
    target.tvAfter = null;
  }
}
