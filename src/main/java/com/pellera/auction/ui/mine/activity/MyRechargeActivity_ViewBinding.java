/*
 * Fills MyRechargeActivity's view fields from its layout and hooks the back icon and recharge
 * button to the activity, then undoes both in unbind(). The constructor must run once the
 * activity's content view is in place, since every lookup searches the given root. unbind() may
 * run only once after that, because it relies on the kept views being set.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of MyRechargeActivity and routes clicks on title_back and recharge_btn to its
 * onViewClicked(View).
 */
public class MyRechargeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first thing in unbind(), so a null value marks bindings already released and a
     * second unbind() throws.
     */
    private MyRechargeActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View titleBackView;
    private View rechargeBtnView;

    @UiThread
    public MyRechargeActivity_ViewBinding(MyRechargeActivity target) {
        // Uses the window's decor view as the search root, which holds the whole layout only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRechargeActivity_ViewBinding(final MyRechargeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id fails here with an IllegalStateException carrying this description, before
        // any field is set.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        // The debouncing listeners share one static guard, so a click on either view blocks both
        // until the main looper runs the post that re-enables it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        target.mRechargeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_recycler_view, "field 'mRechargeRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.recharge_btn, "field 'mRechargeBtn' and method 'onViewClicked'");
        target.mRechargeBtn = Utils.castView(view, R.id.recharge_btn, "field 'mRechargeBtn'", TextView.class);
        rechargeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRechargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mRechargeRecyclerView = null;
        target.mRechargeBtn = null;

        // Dropping the listeners releases the anonymous classes, which hold the activity through
        // the captured target.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        rechargeBtnView.setOnClickListener(null);
        rechargeBtnView = null;
    }
}
