/*
 * Relays profile-editing requests to PersonDataModel and reports each result to IPersonDataView.
 * Unlike the other presenters here it reads no login from preferences: the caller passes token and
 * uid to every call. All three requests share the view's onError and onTokenExpire, so those calls
 * alone do not say which request failed. The class has no detach step, and the view reference
 * lives as long as the presenter.
 */
package com.pellera.auction.ui.mine.presenter;

import com.pellera.auction.bean.PictureSignBean;
import com.pellera.auction.ui.mine.model.PersonDataModel;
import com.pellera.auction.ui.mine.view.IPersonDataView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;

public class PersonDataPresenter {

    private IPersonDataView mIPersonDataView;
    private PersonDataModel mPersonDataModel;

    public PersonDataPresenter(IPersonDataView iPersonDataView) {
        mIPersonDataView = iPersonDataView;
        mPersonDataModel=new PersonDataModel();
    }

    //获取签名
    public void requestSign(String token,int uid,final String filePath){
        mPersonDataModel.requestSign(token, uid, new IRequestCallBack<PictureSignBean>() {
            @Override
            public void onSuccess(PictureSignBean pictureSignBean) {
                // filePath is never sent; it is held by the closure and handed back together with
                // the signature.
                mIPersonDataView.onSignResult(pictureSignBean,filePath);
            }

            @Override
            public void onError() {
                mIPersonDataView.onError();
            }

            @Override
            public void onTokenExpire() {
                mIPersonDataView.onTokenExpire();
            }
        });
    }

    //设置头像
    public void setAvatar(String token,int uid,final String avatarUrl){
        mPersonDataModel.setAvartar(token, uid, avatarUrl, new IRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The response string is ignored; the view gets back the URL that was requested.
                mIPersonDataView.onSetAvatarResult(avatarUrl);
            }

            @Override
            public void onError() {
                mIPersonDataView.onError();
            }

            @Override
            public void onTokenExpire() {
                mIPersonDataView.onTokenExpire();
            }
        });
    }

    //设置昵称
    public void setNickName(String token, int uid, final String nickName){
        mPersonDataModel.setNickName(token, uid, nickName, new IRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // As with the avatar, the server's reply is ignored and the nickname that was sent
                // is echoed back.
                mIPersonDataView.onSetNickNameResult(nickName);
            }

            @Override
            public void onError() {
                mIPersonDataView.onError();
            }

            @Override
            public void onTokenExpire() {
                mIPersonDataView.onTokenExpire();
            }
        });
    }

}
