/*
 * Looks up the twelve views of OrderConfirmActivity's layout into its fields and keeps the three
 * clickable ones, so that unbind can later clear the fields and strip their listeners. Binding
 * needs the content view in place, and unbind may run only once.
 */
package com.pellera.auction.ui.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of OrderConfirmActivity and routes clicks on title_back, order_address_btn and
 * order_submit_btn to its onViewClicked(View).
 */
public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views and the clicks; null after unbind.
     */
    private OrderConfirmActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View titleBackView;
    private View orderAddressBtnView;
    /**
     * Kept together with the other two; its listener is the one that leads to order submission.
     */
    private View orderSubmitBtnView;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so each one can be cast into a field and also given a
        // listener.
        View view;
        // findRequiredView throws if the id is absent; the quoted text names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and throws, naming mTitleBack, if it
        // is not.
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        // The debouncing listener drops rapid repeat clicks before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it; the listener keeps the
                // activity reachable until unbind removes it.
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and type-checked in one step.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.order_address_btn, "field 'mAddressBtn' and method 'onViewClicked'");
        // The address row is typed as a LinearLayout, so any other class in the layout makes this
        // throw.
        target.mAddressBtn = Utils.castView(view, R.id.order_address_btn, "field 'mAddressBtn'", LinearLayout.class);
        orderAddressBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mReceiverTv = Utils.findRequiredViewAsType(source, R.id.order_receiver, "field 'mReceiverTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'mAddressTv'", TextView.class);
        target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.order_goods_img, "field 'mGoodsImg'", ImageView.class);
        target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.order_goods_name, "field 'mGoodsName'", TextView.class);
        target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.order_goods_price, "field 'mGoodsPrice'", TextView.class);
        target.mOrderDesc = Utils.findRequiredViewAsType(source, R.id.order_desc, "field 'mOrderDesc'", TextView.class);
        target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.order_pay_price, "field 'mPayPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.order_submit_btn, "field 'mSubmitBtn' and method 'onViewClicked'");
        // The submit button is bound as a TextView, so setEnabled on mSubmitBtn in the activity
        // acts on this view.
        target.mSubmitBtn = Utils.castView(view, R.id.order_submit_btn, "field 'mSubmitBtn'", TextView.class);
        orderSubmitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method, which tells the clicks apart by view
                // id.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local because the field is cleared on the next lines, before the views are
        // nulled.
        OrderConfirmActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled first; the views stored in this binding still carry their
        // listeners until the block below removes them.
        target.mTitleBack = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mAddressBtn = null;
        target.mReceiverTv = null;
        target.mAddressTv = null;
        target.mGoodsImg = null;
        target.mGoodsName = null;
        target.mGoodsPrice = null;
        target.mOrderDesc = null;
        target.mPayPrice = null;
        target.mSubmitBtn = null;

        // Listeners are removed so the detached views no longer call back into the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        orderAddressBtnView.setOnClickListener(null);
        orderAddressBtnView = null;
        orderSubmitBtnView.setOnClickListener(null);
        orderSubmitBtnView = null;
    }
}
