/*
 * Supports posting a share in two calls on one SubmitShareModel: requestSign fetches a
 * PictureSignBean for the user, and submitShareLog sends the share as a parameter map. Both
 * failures reach the view's onError with the same fixed message, and each success has its own view
 * method.
 */
package com.pellera.auction.ui.product.presenter;

import com.pellera.auction.bean.PictureSignBean;
import com.pellera.auction.ui.product.model.SubmitShareModel;
import com.pellera.auction.ui.product.view.ISubmitShareView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;

import java.util.Map;

public class SubmitSharePresenter {
    private SubmitShareModel mSubmitShareModel;
    private ISubmitShareView mISubmitShareView;

    public SubmitSharePresenter(ISubmitShareView iSubmitShareView) {
        mISubmitShareView = iSubmitShareView;
        mSubmitShareModel = new SubmitShareModel();
    }

    /**
     * filePath is not sent with the sign request; the callback holds it and returns it beside the
     * signature, so the view knows which file the signature belongs to.
     */
    public void requestSign(String token, int uid, final String filePath) {
        mSubmitShareModel.requestSign(token, uid, new IRequestCallBack<PictureSignBean>() {
            @Override
            public void onSuccess(PictureSignBean pictureSignBean) {
                mISubmitShareView.onSignResult(pictureSignBean, filePath);
            }

            @Override
            public void onError() {
                mISubmitShareView.onError("服务器错误");
            }

            @Override
            public void onTokenExpire() {

            }
        });
    }

    public void submitShareLog(Map<String, String> params) {
        mSubmitShareModel.submitShareLog(params, new IRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                mISubmitShareView.onSubmitSuccess();
            }

            @Override
            public void onError() {
                mISubmitShareView.onError("服务器错误");
            }

            @Override
            public void onTokenExpire() {

            }
        });
    }
}
