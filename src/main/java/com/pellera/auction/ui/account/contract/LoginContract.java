/*
 * Pairs the login presenter, which logs in given an Activity, with the view it reports to: the
 * view supplies the entered email and password and receives success, failure or third-party login
 * results.
 */
package com.pellera.auction.ui.account.contract;

import android.app.Activity;

import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.bean.LoginBean;

public class LoginContract {
    public interface Presenter extends BasePresenter {
        void login(Activity activity);
    }

    public interface View {
        String getUserEmail();

        String getUserPassWord();

        void loginSuccess(LoginBean loginBean);

        void loginFail(String msg);

        void thirdLoginSuccess(LoginBean loginBean);

    }
}
