/*
 * Contract a screen implements so code handling invite codes and password resets can read its
 * email, code and password inputs and report each result.
 */
package com.pellera.auction.ui.account.view;

import com.pellera.auction.net.CodeBean;

public interface ForgetView {
    void inviteCodeSuccess(CodeBean bean);

    void inviteCodeFail(String msg);
    void forgetPwdSuccess(CodeBean bean);

    void forgetPwdFail(String msg);

    String getUserEmail();

    String getInviteCode();

    String getPwd();


}
