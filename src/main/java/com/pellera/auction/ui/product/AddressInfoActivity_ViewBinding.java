/*
 * Looks up the address form's views inside an AddressInfoActivity, stores them in the activity's
 * fields and routes clicks on the back arrow, the address picker row and the save button to the
 * activity's single onViewClicked method. The one-argument constructor searches the window's decor
 * view, so it only works after the activity has set its content view. unbind nulls every field,
 * detaches the three click listeners and may run only once.
 */
package com.pellera.auction.ui.product;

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

public class AddressInfoActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind and used there as the marker that bindings were already cleared.
     */
    private AddressInfoActivity target;

    /**
     * The clickable views are held here as well so unbind can still detach their listeners after
     * the activity's fields are nulled.
     */
    private View titleBackView;
    private View selectAddressBtnView;
    private View saveAddressBtnView;

    @UiThread
    public AddressInfoActivity_ViewBinding(AddressInfoActivity target) {
        // The whole window is the search root, so every id below must be in the layout already set
        // on the activity, or the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressInfoActivity_ViewBinding(final AddressInfoActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the exception message when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = Utils.castView(view, R.id.title_back, "field 'mTitleBack'", ImageView.class);
        titleBackView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views only get a field and no listener.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", EditText.class);
        target.mTellPhone = Utils.findRequiredViewAsType(source, R.id.tell_phone, "field 'mTellPhone'", EditText.class);
        target.mQqNumber = Utils.findRequiredViewAsType(source, R.id.qq_number, "field 'mQqNumber'", EditText.class);
        target.mAddressSelectResult = Utils.findRequiredViewAsType(source, R.id.address_select_result, "field 'mAddressSelectResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_address_btn, "field 'mSelectAddressBtn' and method 'onViewClicked'");
        target.mSelectAddressBtn = Utils.castView(view, R.id.select_address_btn, "field 'mSelectAddressBtn'", RelativeLayout.class);
        selectAddressBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mAddrDetail = Utils.findRequiredViewAsType(source, R.id.addr_detail, "field 'mAddrDetail'", EditText.class);
        target.mMemo = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mMemo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.save_address_btn, "field 'mSaveAddressBtn' and method 'onViewClicked'");
        target.mSaveAddressBtn = Utils.castView(view, R.id.save_address_btn, "field 'mSaveAddressBtn'", TextView.class);
        saveAddressBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AddressInfoActivity target = this.target;
        // A second unbind call fails here instead of touching already nulled state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBack = null;
        target.mTitleText = null;
        target.mTitleBar = null;
        target.mNickName = null;
        target.mTellPhone = null;
        target.mQqNumber = null;
        target.mAddressSelectResult = null;
        target.mSelectAddressBtn = null;
        target.mAddrDetail = null;
        target.mMemo = null;
        target.mSaveAddressBtn = null;

        // Removing the listeners lets the views stop referring to the activity through the
        // anonymous click handlers.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        selectAddressBtnView.setOnClickListener(null);
        selectAddressBtnView = null;
        saveAddressBtnView.setOnClickListener(null);
        saveAddressBtnView = null;
    }
}
