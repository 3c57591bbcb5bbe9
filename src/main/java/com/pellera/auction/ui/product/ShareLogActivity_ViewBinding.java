/*
 * Connects ShareLogActivity's annotated fields and its back-button handler to views in the layout.
 * The constructor looks up each view by id, casts it to the field's type and stores it in the
 * activity. The back button gets a debounced listener that forwards to onViewClicked. unbind
 * reverses all of this exactly once.
 */
package com.pellera.auction.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;
import com.pellera.auction.widget.TwRefreshLayout;

public class ShareLogActivity_ViewBinding implements Unbinder {
  private ShareLogActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View mTitleBackView;

  @UiThread
  public ShareLogActivity_ViewBinding(ShareLogActivity target) {
    // When no source view is given, all lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareLogActivity_ViewBinding(final ShareLogActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout; the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    mTitleBackView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // quick taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mShareLogListView = Utils.findRequiredViewAsType(source, R.id.share_log_list_view, "field 'mShareLogListView'", ListView.class);
    target.mShareRefresh = Utils.findRequiredViewAsType(source, R.id.share_refresh, "field 'mShareRefresh'", TwRefreshLayout.class);
    target.mBaseDataEmptyView = Utils.findRequiredViewAsType(source, R.id.base_data_empty_view, "field 'mBaseDataEmptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLogActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleText = null;
    target.mTitleBar = null;
    target.mShareLogListView = null;
    target.mShareRefresh = null;
    target.mBaseDataEmptyView = null;

    // Detaching the listener releases the reference it holds to the activity.
    mTitleBackView.setOnClickListener(null);
    mTitleBackView = null;
  }
}
