/*
 * Looks up ten views of a MyBindPhoneActivity and assigns them to the activity's fields: phone,
 * code and login-password inputs, a LinearLayout, several labels and three clickable views. The
 * back, complete and code views all feed one onViewClicked(View). unbind() clears all ten fields
 * and three listeners, and a second call throws IllegalStateException.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of MyBindPhoneActivity and routes clicks on iv_back, tv_complete and tv_code to
 * its onViewClicked(View).
 */
public class MyBindPhoneActivity_ViewBinding implements Unbinder {
    private MyBindPhoneActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View ivBackView;
    private View tvCompleteView;
    private View tvCodeView;

    @UiThread
    public MyBindPhoneActivity_ViewBinding(MyBindPhoneActivity target) {
        // The decor view is the default root, so these ids are searched for across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBindPhoneActivity_ViewBinding(final MyBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the field and method, if iv_back
        // is missing; castView throws the same way if it is not an ImageView.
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
        // A failing lookup stops binding at that point. Views listed later, such as etPhone, would
        // then stay unbound.
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
        target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
        tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBindTop = Utils.findRequiredViewAsType(source, R.id.tv_bind_top, "field 'tvBindTop'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // With three views on one handler, onViewClicked must switch on p0's id, for example
        // R.id.tv_code against R.id.tv_complete.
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
        target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
        // This throws IllegalStateException if ll_login_pwd is another layout type, such as a
        // RelativeLayout.
        target.llLoginPwd = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'llLoginPwd'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBindPhoneActivity target = this.target;
        // A repeated unbind() throws here, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvComplete = null;
        target.tvBindTop = null;
        target.etPhone = null;
        target.tvCode = null;
        target.etVcode = null;
        target.countTv = null;
        target.etLoginPwd = null;
        target.llLoginPwd = null;

        // Removing each listener stops a tap after unbind() from calling onViewClicked on an
        // activity whose fields are now null.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
        tvCodeView.setOnClickListener(null);
        tvCodeView = null;
    }
}
