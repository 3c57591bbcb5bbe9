/*
 * Lets a phone-binding screen supply the phone, verification code and password, and receive the
 * results for the code request, the bind and the phone change.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.net.CodeBean;

public interface BindPhoneView {

    String getPhone();

    String getVcode();

    String getPwd();

    void getVCodeSuccess(CodeBean bean);

    void getVCodeFail(String msg);

    void bindPhoneSuccess(CodeBean bean);

    void bindPhoneFail(String msg);

    void modifyPhoneSuccess(CodeBean bean);

}
