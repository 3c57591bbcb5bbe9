/*
 * Loads one page of the user's auctions and submits order signing. myAution reads the stored
 * login, builds a paging request from its int arguments, and passes the result or the error text
 * to the view. orderSign forwards a map the caller built, and it shows failures as a toast instead
 * of through the view.
 */
package com.pellera.auction.ui.mine.presenter;

import android.app.Activity;

import com.pellera.auction.R;
import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.bean.MyAutionBean;
import com.pellera.auction.ui.mine.model.MyAutionModle;
import com.pellera.auction.ui.mine.view.MyAutionView;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MyAutionPresenter implements BasePresenter {
    private MyAutionView view;
    private MyAutionModle modle;

    public MyAutionPresenter(MyAutionView  view) {
        this.view = view;
        this.modle = new MyAutionModle();
    }


    /**
     * The three ints go out as decimal strings, e.g. (0, 20, 1) sends id_next "0", num "20" and
     * type "1".
     */
    public void myAution(Activity activity,int id_next,int pageSize,int autionType) {
        LoginBean loginBean = (LoginBean)SPUtils.getInstance(activity).getObjectPreferences("login");
        // Without a stored login no request is made and the view gets no callback.
        if(loginBean!=null) {
            LoginBean.DataBean loginBeanData = loginBean.getData();
            String token = loginBeanData.getToken();
            int uid = loginBeanData.getUid();

            Map<String, String> params = new HashMap<>();
            params.put("token", token);//用户token
            params.put("uid", uid + "");//用户Id
            params.put("id_next", id_next + "");
            params.put("num", pageSize + "");//每页条数
            params.put("type", autionType + "");//拍卖状态
            modle.myAution(params, new IRequestData<MyAutionBean>() {
                @Override
                public void requestDataSuccess(MyAutionBean data) {
                    view.autionSuccess(data);
                }

                @Override
                public void requestDataFail(String message) {
                    view.autionFail(message);
                }

                @Override
                public void requestServerDataError() {
                    // Server errors reuse the failure path with the service_error string, read
                    // from the Activity passed in.
                    view.autionFail(activity.getString(R.string.service_error));
                }
            });

        }

    }

    public void orderSign(Map<String, String> params) {
        // The raw IRequestData leaves the result untyped; data is ignored and the view receives a
        // success call with no argument.
        modle.orderSign(params, new IRequestData() {
            @Override
            public void requestDataSuccess(Object data) {
                view.orderSignSuccess();
            }

            @Override
            public void requestDataFail(String message) {
                // Failure text goes straight to a short toast, so the view is not told.
                ToastUtil.shortShow(message);
            }

            @Override
            public void requestServerDataError() {

            }
        });

    }

    @Override
    public void detachView() {
        view=null;
    }
}
