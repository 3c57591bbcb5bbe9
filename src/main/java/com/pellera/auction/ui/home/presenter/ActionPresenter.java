/*
 * Fetches one page of the action list for ActionView. It builds a request map from the stored
 * login and the paging values, hands it to ActionModel, and maps the model's three callback
 * outcomes onto the view's success and failure methods.
 */
package com.pellera.auction.ui.home.presenter;

import android.app.Activity;

import com.pellera.auction.R;
import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.ActionBean;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.ui.home.model.ActionModel;
import com.pellera.auction.ui.home.view.ActionView;
import com.pellera.auction.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class ActionPresenter implements BasePresenter {

    private ActionView view;
    private ActionModel model;

    public ActionPresenter(ActionView view) {
        this.view = view;
        model = new ActionModel();
    }

    public void action(Activity context, int id_next,int page) {
        Map<String, String> params = new HashMap<>();
        String token = "";
        int uid = 0;
        // Without a stored login the request still goes out, with the token left empty and uid
        // sent as 0.
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(context).getObjectPreferences("login");
        if (loginBean != null) {
            LoginBean.DataBean dataBean = loginBean.getData();
            token = dataBean.getToken();
            uid = dataBean.getUid();
        }
        params.put("token", token);
        params.put("uid", "" + uid);
        params.put("id_next", ""+id_next);
        // The page argument is sent under the key num, not page.
        params.put("num",""+page);
        model.action(params, new IRequestData<ActionBean>() {
            @Override
            public void requestDataSuccess(ActionBean data) {
                // id_next is handed back unchanged so the view can match the reply to the cursor
                // it asked with.
                view.actionListSuccess(data,id_next);
            }

            @Override
            public void requestDataFail(String message) {
                view.actionFail(message);
            }

            @Override
            public void requestServerDataError() {
                // A server error is reported as a plain failure, using the service_error string
                // from context, so the view has a single failure path.
                view.actionFail(context.getString(R.string.service_error));
            }
        });
    }

    @Override
    public void detachView() {
    }
}
