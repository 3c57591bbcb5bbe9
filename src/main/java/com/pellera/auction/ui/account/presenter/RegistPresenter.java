/*
 * Drives the registration screen. It validates input, asks RegistModel for a verification code or
 * a new account, and after a successful registration signs in with stored credentials. Results go
 * to RegistView while it is attached. detachView clears the view, and the callbacks check for null
 * because replies can arrive after that. Server errors are shown as a toast instead of going
 * through the view.
 */
package com.pellera.auction.ui.account.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.account.model.RegistModel;
import com.pellera.auction.ui.account.view.RegistView;
import com.pellera.auction.utils.MD5Util;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class RegistPresenter implements BasePresenter {
    private RegistView view;
    private RegistModel model;

    public RegistPresenter(RegistView view) {
        this.view = view;
        model = new RegistModel();
    }

    /**
     * Reads view directly while building the request, so it must be called before detachView; only
     * the callbacks are guarded.
     */
    public void getRegistCode(Activity activity,String registCode) {
        Map<String, String> params = new HashMap<>();
        // ek and ev are built as in LoginPresenter.getRegistCode: seconds since the epoch, and an
        // MD5 of fixed text around the email and that number.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        params.put("email", view.getEmail());
        params.put("ek", currentTimeMillis + "");
        params.put("ev", MD5Util.getMD5String("EV_SALT_PREFIX" + view.getEmail() + "EV_SALT_MIDDLE" + currentTimeMillis + "EV_SALT_SUFFIX"));
        params.put("type", registCode);
        model.getCode(params, new IRequestData<CodeBean>() {
            @Override
            public void requestDataSuccess(CodeBean data) {
                if (view != null) view.registSuccess(data.getMessage());
            }

            @Override
            public void requestDataFail(String errorMessage) {
                if (view != null) view.registFail(errorMessage);
            }

            @Override
            public void requestServerDataError() {
                ToastUtil.shortShow(activity.getResources().getString(R.string.service_error));
            }
        });
    }

    /**
     * The checks run in order and stop at the first problem, each showing one toast: empty email,
     * empty verification code, empty password, then a password under 6 characters. For example,
     * "abc12" has length 5, so it is rejected and nothing is sent.
     */
    public void getRegist(Activity activity) {

        if (TextUtils.isEmpty(view.getEmail())) {
            Toast.makeText(activity, activity.getResources().getString(R.string.please_input_phone), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(view.getVcode())) {
            Toast.makeText(activity, activity.getResources().getString(R.string.please_input_invite_code), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(view.getPwd())) {
            Toast.makeText(activity, activity.getResources().getString(R.string.please_input_password), Toast.LENGTH_SHORT).show();
        } else if (view.getPwd().length() < 6) {
            ToastUtil.shortShow(activity.getResources().getString(R.string.password_lenth));
        } else {

            Map<String, String> params = new HashMap<>();
            params.put("email", view.getEmail());
            params.put("pwd", view.getPwd());
            params.put("vcode", view.getVcode());
            // os is fixed to "2", and invitation_code is sent just as the view returns it.
            params.put("os", "2");
            //这是imeId
            params.put("idfa", ManifestUtil.getImeiId(activity));
            params.put("invitation_code", view.getInvitationCode());
            model.requstRegist(params, new IRequestData<CodeBean>() {
                @Override
                public void requestDataSuccess(CodeBean data) {
                    if (view != null) {
                        view.registSuccess(data.getMessage());
                        // Sign-in starts only after the view has been told of success, and only
                        // while the view is still attached.
                        login(activity);
                    }
                }

                @Override
                public void requestDataFail(String errorMessage) {
                    if (view != null) view.registFail(errorMessage);
                }

                @Override
                public void requestServerDataError() {
                    ToastUtil.shortShow(activity.getResources().getString(R.string.service_error));
                }
            });

        }
    }
    /**
     * Signs in with the email and password that LoginPresenter.login saved in SPUtils, not with
     * the values just registered; if getValue returns null for either, no request is made.
     */
    public void login(Activity activity){
        String email = (String) SPUtils.getInstance(activity).getValue("email", String.class);
        String password = (String) SPUtils.getInstance(activity).getValue("password", String.class);
        if (password != null && email != null) {
            Map<String, String> params = new HashMap<>();
                /*
                AuctionApp推送sdk
                 */
            String registrationId = JPushInterface.getRegistrationID(TenAuctionApp.getInstance());
            params.put("push_id", registrationId);
            params.put("email", email);
            params.put("pwd", password);
            params.put("os", "2");
            params.put("app_version", ManifestUtil.getVersionName(activity) + "");
            params.put("idfa", ManifestUtil.getImeiId(activity));

            // RegistModel.login handles the reply itself: it saves the login data, posts
            // LOGIN_SUCCESS and finishes the activity. No callback reaches this presenter.
            model.login(activity,params);

        }
    }

    @Override
    public void detachView() {
        // After this, pending callbacks skip the view, but server-error toasts still show through
        // ToastUtil.
        view = null;
    }
}
