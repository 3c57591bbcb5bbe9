/*
 * Receives the outcome of marking one notice read: the bean on success or the error text on
 * failure.
 */
package com.pellera.auction.ui.notice.view;

import com.pellera.auction.net.CodeBean;

public interface NoticeReadView {
    void noticeReadSuccess(CodeBean codeBean);

    void noticeReadFail(String error);
}
