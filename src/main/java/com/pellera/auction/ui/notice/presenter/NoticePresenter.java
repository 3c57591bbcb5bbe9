/*
 * Builds request parameters for the notice screens from the stored login and relays each model
 * outcome to the attached view. Every request method reads the "login" LoginBean through SPUtils,
 * copies token and uid into a new map with the call-specific fields, and hands it to NoticeModel
 * with an anonymous IRequestData. List and delete results go to the NoticeView field and read
 * results go to the NoticeReadView field. Each constructor sets only one of those fields, so a
 * presenter serves one kind of screen. detachView clears both fields, and after that, replies that
 * arrive later are dropped.
 */
package com.pellera.auction.ui.notice.presenter;

import android.content.Context;

import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.bean.NoticeListBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.notice.model.NoticeModel;
import com.pellera.auction.ui.notice.view.NoticeReadView;
import com.pellera.auction.ui.notice.view.NoticeView;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class NoticePresenter  implements BasePresenter {
    private NoticeView view;
    private NoticeReadView readView;
    /**
     * Created by both constructors, so requests can be sent whichever view was supplied.
     */
    private NoticeModel model;

    public NoticePresenter(NoticeView view) {
        this.view = view;
        model = new NoticeModel();
    }

    public NoticePresenter(NoticeReadView readView) {
        this.readView = readView;
        model = new NoticeModel();
    }

    /**
     * id_next and pageSize are sent as the id_next and num fields. With no stored login, nothing
     * is sent and the view hears nothing back.
     */
    public void notice(int id_next,int pageSize) {
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(TenAuctionApp.getInstance()).getObjectPreferences("login");
        if (loginBean!=null) {
            LoginBean.DataBean data = loginBean.getData();
            String token = data.getToken();
            int uid = data.getUid();
            Map<String,String> params = new HashMap<>();
            params.put("token",token);
            params.put("uid",uid+"");
            params.put("id_next",id_next+"");
            params.put("num",pageSize+"");
            model.notice(params,new IRequestData<NoticeListBean>() {
                @Override
                public void requestDataSuccess(NoticeListBean data) {
                    if (view != null) view.noticeSuccess(data);
                }

                @Override
                public void requestDataFail(String error) {
                    if (view != null) view.noticeFail(error);
                }

                @Override
                public void requestServerDataError() {
                    // Unparsable replies and transport errors both reach the view through
                    // noticeFail as the same service_error text.
                    if (view != null) view.noticeFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            });
        }
    }
    /**
     * Reads the login through the given context instead of the application instance that notice
     * uses. Results only arrive if this presenter was built with a NoticeView.
     */
    public void delMsg(Context context,int id){
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(context).getObjectPreferences("login");
        if (loginBean!=null){
            LoginBean.DataBean data = loginBean.getData();
            String token = data.getToken();
            int uid = data.getUid();
            Map<String,String> params = new HashMap<>();
            params.put("token",token);
            params.put("uid",uid+"");
            params.put("id",id+"");
            model.delMsg(params, new IRequestData<CodeBean>() {
                @Override
                public void requestDataSuccess(CodeBean data) {
                    if (view != null) view.noticeDelSuccess(data);
                }

                @Override
                public void requestDataFail(String error) {
                    if (view != null) view.noticeDelFail(error);
                }

                @Override
                public void requestServerDataError() {
                    if (view != null) view.noticeDelFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            });
        }
    }
    /**
     * Results go to readView, so only a presenter built with a NoticeReadView hears them. A
     * NoticeView presenter still sends the request but drops the reply.
     */
    public void noticeRead(Context context,int id){
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(context).getObjectPreferences("login");
        if (loginBean!=null){
            LoginBean.DataBean data = loginBean.getData();
            String token = data.getToken();
            int uid = data.getUid();
            Map<String,String> params = new HashMap<>();
            params.put("token",token);
            params.put("uid",uid+"");
            params.put("id",id+"");
            model.noticeRead(params, new IRequestData<CodeBean>() {
                @Override
                public void requestDataSuccess(CodeBean data) {
                    if (readView != null) readView.noticeReadSuccess(data);
                }

                @Override
                public void requestDataFail(String error) {
                    if (readView != null) readView.noticeReadFail(error);
                }

                @Override
                public void requestServerDataError() {
                    if (readView != null) readView.noticeReadFail(TenAuctionApp.getInstance().getString(R.string.service_error));
                }
            });
        }
    }

    @Override
    public void detachView() {
        view = null;
        readView = null;
    }
}
