/*
 * Lets a feedback screen supply its text and phone number and receive the result of the commit.
 */
package com.pellera.auction.ui.mine.view;

import com.pellera.auction.net.CodeBean;

public interface FeedBackView {

    String getContent();

    String getPhoneNum();

    void feedBackCommitSuccess(CodeBean bean);

    void feedBackCommitFail(String msg);

}
