/*
 * Binds the activity's views to its fields by resource id and routes the back and submit buttons
 * to onViewClicked. The constructor does the lookups, and a missing or wrongly typed view fails
 * there with the field name in the message. unbind reverses it, clearing every field and both
 * click listeners, and it may run only once.
 */
package com.pellera.auction.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

public class SubmitShareOrderActivity_ViewBinding implements Unbinder {
  private SubmitShareOrderActivity target;

  private View titleBackView;
  private View rightBtnView;

  @UiThread
  public SubmitShareOrderActivity_ViewBinding(SubmitShareOrderActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitShareOrderActivity_ViewBinding(final SubmitShareOrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onViewClicked'");
    target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
    target.mDealPrice = Utils.findRequiredViewAsType(source, R.id.deal_price, "field 'mDealPrice'", TextView.class);
    target.mSaveRate = Utils.findRequiredViewAsType(source, R.id.save_rate, "field 'mSaveRate'", TextView.class);
    target.mShareDetail = Utils.findRequiredViewAsType(source, R.id.share_detail, "field 'mShareDetail'", EditText.class);
    target.mPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recycler_view, "field 'mPhotoRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitShareOrderActivity target = this.target;
    // Clearing target first makes a second unbind fail with an exception rather than running on
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleText = null;
    target.mRightBtn = null;
    target.mTitleBar = null;
    target.mGoodsImg = null;
    target.mGoodsName = null;
    target.mDealPrice = null;
    target.mSaveRate = null;
    target.mShareDetail = null;
    target.mPhotoRecyclerView = null;

    // The held views drop their click listeners, so they no longer call back into the unbound
    // activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
