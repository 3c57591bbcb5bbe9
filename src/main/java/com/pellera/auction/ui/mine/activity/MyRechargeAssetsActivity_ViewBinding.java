/*
 * Fills MyRechargeAssetsActivity's title bar, three counter text views, tab layout and view pager
 * from its layout, and wires only the back icon to a click handler. unbind() reverses this once:
 * it empties every field and detaches the one listener, and any later call throws. The root view
 * must already hold the content layout, because each required lookup throws rather than leaving a
 * field null.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;
import com.pellera.auction.widget.smart.SmartTabLayout;

/**
 * Binds the views of MyRechargeAssetsActivity and routes clicks on title_back to its
 * onViewClicked(View).
 */
public class MyRechargeAssetsActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), and the check at the top of unbind() relies on this to reject a second
     * call.
     */
    private MyRechargeAssetsActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View titleBackView;

    @UiThread
    public MyRechargeAssetsActivity_ViewBinding(MyRechargeAssetsActivity target) {
        // Passes the decor view, so the activity must have called setContentView before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRechargeAssetsActivity_ViewBinding(final MyRechargeAssetsActivity target, View source) {
        this.target = target;

        View view;
        // The title_back view is found once as a plain View and then cast, because both the field
        // and the listener need it.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        // Each view is checked against the class given, and a view of another type fails with an
        // exception naming the field.
        target.mPaiBiNum = Utils.findRequiredViewAsType(source, R.id.pai_bi_num, "field 'mPaiBiNum'", TextView.class);
        target.mGiveBiNum = Utils.findRequiredViewAsType(source, R.id.give_bi_num, "field 'mGiveBiNum'", TextView.class);
        target.mShopBiNum = Utils.findRequiredViewAsType(source, R.id.shop_bi_num, "field 'mShopBiNum'", TextView.class);
        target.mStlAssets = Utils.findRequiredViewAsType(source, R.id.stl_assets, "field 'mStlAssets'", SmartTabLayout.class);
        target.mVpAssets = Utils.findRequiredViewAsType(source, R.id.vp_assets, "field 'mVpAssets'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRechargeAssetsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mPaiBiNum = null;
        target.mGiveBiNum = null;
        target.mShopBiNum = null;
        target.mStlAssets = null;
        target.mVpAssets = null;

        // Removing the listener stops the back view from referencing the activity captured by the
        // anonymous class.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
