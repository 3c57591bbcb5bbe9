package com.pellera.auction.ui.product.presenter;

import com.pellera.auction.bean.AddressBean;
import com.pellera.auction.ui.product.model.AddressModel;
import com.pellera.auction.ui.product.view.IAddressView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.TokenHelper;

import java.util.Map;

/**
 * Binds an IAddressView to an AddressModel. Each presenter creates its own model, so no model
 * state is shared between screens.
 */
public class AddressPresenter {
    private AddressModel mAddressModel;
    private IAddressView mIAddressView;

    public AddressPresenter(IAddressView iAddressView) {
        mIAddressView = iAddressView;
        mAddressModel = new AddressModel();
    }

    public void requestAddress(String token, int uid) {
        // A successful load reaches the view with the bean as received; a failure is shown as a
        // toast, and an expired token clears the login so saving asks for it again.
        mAddressModel.requestAddress(token, uid, new IRequestCallBack<AddressBean>() {
            @Override
            public void onSuccess(AddressBean addressBean) {
                mIAddressView.onAddressInfoGet(addressBean);
            }

            @Override
            public void onError() {
                ToastUtil.shortShow("服务器出错");
            }

            @Override
            public void onTokenExpire() {
                TokenHelper.tokenEpire();
            }
        });
    }

    public void sumitAddress(Map<String, String> params) {
        // The view learns only that submission succeeded, and a failure is shown as a toast. The
        // server's string reply is not forwarded.
        mAddressModel.submitAddress(params, new IRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                mIAddressView.submitAddressResult();
            }

            @Override
            public void onError() {
                ToastUtil.shortShow("服务器出错");
            }

            @Override
            public void onTokenExpire() {
                TokenHelper.tokenEpire();
            }
        });
    }
}
