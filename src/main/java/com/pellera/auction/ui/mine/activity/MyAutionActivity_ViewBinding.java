/*
 * Binds MyAutionActivity's back icon, title, tab strip and pager by id and nulls them in unbind().
 * Only fields are set here. No listeners are attached, so unbind() has nothing to detach.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellera.auction.R;
import com.pellera.auction.widget.smart.SmartTabLayout;

/**
 * Binds the views of MyAutionActivity.
 */
public class MyAutionActivity_ViewBinding implements Unbinder {
    private MyAutionActivity target;

    @UiThread
    public MyAutionActivity_ViewBinding(MyAutionActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAutionActivity_ViewBinding(MyAutionActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another class. Assignments run in
        // order, so an error leaves the earlier fields set.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.stlAution = Utils.findRequiredViewAsType(source, R.id.stl_aution, "field 'stlAution'", SmartTabLayout.class);
        // The pager comes from the id vp, and its field has the same name.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAutionActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the view fields, so a second unbind() fails at the guard above.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.stlAution = null;
        target.vp = null;
    }
}
