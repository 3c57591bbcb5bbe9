/*
 * Receives notice-list and notice-delete outcomes: the parsed bean on success, or the error text
 * on failure.
 */
package com.pellera.auction.ui.notice.view;

import com.pellera.auction.bean.NoticeListBean;
import com.pellera.auction.net.CodeBean;

public interface NoticeView {
    void noticeSuccess(NoticeListBean noticeListBean);

    void noticeFail(String error);

    void noticeDelSuccess(CodeBean codeBean);

    void noticeDelFail(String error);
}
