/*
 * Binds the title bar, its back and right-hand buttons, and a nickname text field of an
 * EditNickNameActivity, storing each in the activity. Both buttons call the same
 * onViewClicked(View), so the activity tells them apart by the clicked view's id. unbind()
 * reverses every assignment and must be called only once.
 */
package com.pellera.auction.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellera.auction.R;

/**
 * Binds the views of EditNickNameActivity and routes clicks on title_back and right_btn to its
 * onViewClicked(View).
 */
public class EditNickNameActivity_ViewBinding implements Unbinder {
    private EditNickNameActivity target;
    /**
     * The clickable views, kept so unbind() can detach their listeners.
     */
    private View titleBackView;
    private View rightBtnView;

    @UiThread
    public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
        this.target = target;

        View view;
        // Lookups run in this order. A missing id stops the constructor, and the fields bound
        // before it remain set.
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
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'mRightBtn' and method 'onViewClicked'");
        target.mRightBtn = Utils.castView(view, R.id.right_btn, "field 'mRightBtn'", TextView.class);
        rightBtnView = view;
        // Debounce state is shared by every DebouncingOnClickListener, so a tap on right_btn in
        // the same frame as a tap on title_back is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        // The EditText is bound with no listener; it is only handed to the activity.
        target.mNickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'mNickNameEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditNickNameActivity target = this.target;
        // target was nulled by the first call, so a second unbind() stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTitleText = null;
        target.mRightBtn = null;
        target.mTitleBar = null;
        target.mNickNameEt = null;

        // Listeners are removed before the stored views are dropped, because once the fields are
        // null they could not be reached.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
