/*
 * Contract a registration screen implements to supply email, password, invitation code and Vcode,
 * and receive success or failure messages.
 */
package com.pellera.auction.ui.account.view;

public interface RegistView {

    String getEmail();
    String getPwd();
    String getInvitationCode();
    String getVcode();
    void registSuccess(String msg);
    void registFail(String msg);
}
