/*
 * Binds a LoginActivity's title bar, tab strip and pager from its layout into the activity's
 * fields. The back button is the only view given a click handler. The ViewPager and SmartTabLayout
 * are only looked up here; nothing in this class links them. unbind() nulls every bound field,
 * removes the one listener, and throws if called again.
 */
package com.pellera.auction.ui.account.login;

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
 * Binds the views of LoginActivity and routes clicks on title_back to its onViewClicked(View).
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View titleBackView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so onViewClicked can check its id even though
                // only one view is wired.
                target.onViewClicked(p0);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        // This throws IllegalStateException if stl_login is some other widget type, such as a
        // plain tab layout, and not a SmartTabLayout.
        target.mStlLogin = Utils.findRequiredViewAsType(source, R.id.stl_login, "field 'mStlLogin'", SmartTabLayout.class);
        target.mVpLogin = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'mVpLogin'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // The first unbind() leaves target null, so a repeated call throws here instead of failing
        // on the cleared titleBackView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mStlLogin = null;
        target.mVpLogin = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
