/*
 * Binds a MyNewHandActivity's web view, back button and title text, and sends back-button clicks
 * to onViewClicked(View). unbind() clears those three fields, removes the listener, and throws
 * IllegalStateException if it runs a second time.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of MyNewHandActivity and routes clicks on title_back to its onViewClicked(View).
 */
public class MyNewHandActivity_ViewBinding implements Unbinder {
    private MyNewHandActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View titleBackView;

    @UiThread
    public MyNewHandActivity_ViewBinding(MyNewHandActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyNewHandActivity_ViewBinding(final MyNewHandActivity target, View source) {
        this.target = target;

        View view;
        // wv_vip is looked up before the title views. If it is missing or not a WebView, binding
        // stops here and none of the activity's fields is set.
        target.wvVip = Utils.findRequiredViewAsType(source, R.id.wv_vip, "field 'wvVip'", WebView.class);
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed even though it is the only one wired, matching the
                // onViewClicked(View) signature.
                target.onViewClicked(p0);
            }
        });
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyNewHandActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvVip = null;
        target.mTitleBack = null;
        target.mTitleText = null;

        // Removing the listener means a tap after unbind() no longer calls onViewClicked on the
        // cleared activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
