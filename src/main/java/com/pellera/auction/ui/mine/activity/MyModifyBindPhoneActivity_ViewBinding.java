/*
 * Binds a MyModifyBindPhoneActivity's back icon, title, top label, code input, countdown label and
 * two action views. Back, code and complete clicks all go to one onViewClicked(View). This screen
 * binds no phone input, unlike MyBindPhoneActivity_ViewBinding. unbind() clears all seven fields
 * and the three listeners, and throws on a second call.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of MyModifyBindPhoneActivity and routes clicks on iv_back, tv_code and
 * tv_complete to its onViewClicked(View).
 */
public class MyModifyBindPhoneActivity_ViewBinding implements Unbinder {
    private MyModifyBindPhoneActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View ivBackView;
    private View tvCodeView;
    private View tvCompleteView;

    @UiThread
    public MyModifyBindPhoneActivity_ViewBinding(MyModifyBindPhoneActivity target) {
        // The decor view is used as the root, so the ids are searched for across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyModifyBindPhoneActivity_ViewBinding(final MyModifyBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // Every required lookup throws IllegalStateException, naming the field, if its id is
        // missing or has the wrong view type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvBindTop = Utils.findRequiredViewAsType(source, R.id.tv_bind_top, "field 'tvBindTop'", TextView.class);
        // tv_code shares the handler with iv_back and tv_complete, so the activity has to branch
        // on p0's id.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        tvCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'etVcode'", EditText.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        // tv_complete is bound last, so a failure here leaves every other field already set on the
        // activity.
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
        target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        tvCompleteView = view;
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
        MyModifyBindPhoneActivity target = this.target;
        // The first call nulls target, so calling unbind() again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvBindTop = null;
        target.tvCode = null;
        target.etVcode = null;
        target.countTv = null;
        target.tvComplete = null;

        // Removing the three listeners stops a later tap from reaching onViewClicked once the
        // fields are null.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
    }
}
