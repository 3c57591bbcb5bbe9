/*
 * Sends one feedback submission. feedBack reads the saved login record through the Context given
 * at construction, adds the phone and text from the view, and passes the map to FeedBackModel. The
 * model's callback hands the result or the failure message back to the view. Nothing is sent when
 * no login record is stored.
 */
package com.pellera.auction.ui.mine.presenter;

import android.content.Context;

import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.mine.model.FeedBackModel;
import com.pellera.auction.ui.mine.view.FeedBackView;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackPresenter implements BasePresenter {
    private FeedBackView feedBackView;
    private FeedBackModel model;
    /**
     * Kept for the presenter's lifetime and used only to open preferences in feedBack.
     */
    private Context context;

    public FeedBackPresenter(Context context, FeedBackView feedBackView) {
        this.feedBackView = feedBackView;
        model = new FeedBackModel();
        this.context = context;
    }

    public void feedBack() {
        LoginBean loginBean = (LoginBean)SPUtils.getInstance(context).getObjectPreferences("login");
        if(loginBean!=null) {
            LoginBean.DataBean loginBeanData = loginBean.getData();
            String token = loginBeanData.getToken();
            int uid = loginBeanData.getUid();

            Map<String, String> params = new HashMap<>();
            params.put("token", token);//用户token
            params.put("uid", uid + "");//用户id
            params.put("mobile", feedBackView.getPhoneNum());//手机号
            // Phone and content are sent as the view returns them; this method does not check for
            // empty input.
            params.put("content", feedBackView.getContent());//反馈内容

            model.feedBack(params, new IRequestData<CodeBean>() {
                @Override
                public void requestDataSuccess(CodeBean data) {
                    feedBackView.feedBackCommitSuccess(data);
                }

                @Override
                public void requestDataFail(String message) {
                    // The server's failure message is passed on unchanged for the view to show.
                    feedBackView.feedBackCommitFail(message);
                }

                @Override
                public void requestServerDataError() {

                }
            });
        }
    }

    @Override
    public void detachView() {
        feedBackView = null;
    }
}
