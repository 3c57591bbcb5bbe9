/*
 * Callbacks for the account screen: logout success or failure, home data and token expiry.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.bean.UserHomeBean;
import com.pellera.auction.net.CodeBean;

public interface MineView {
    void loginOutSuccess(CodeBean bean);
    void loginOutFail();

    void onUserHomeResult(UserHomeBean bean);

    void onTokenExpire();
}
