/*
 * Sends the notice-list, notice-delete and notice-read requests as OkGo form POSTs and turns each
 * reply into one IRequestData callback. Each method posts the given params to its own Urls
 * endpoint, parses the body with GsonUtil into NoticeListBean or CodeBean, and branches on the
 * code field. Code 1 is success, code 104 calls TokenHelper.tokenEpire before reporting the
 * message as a failure, and any other code reports the message as a failure. The class keeps no
 * fields, so one instance can serve any number of calls.
 */
package com.pellera.auction.ui.notice.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.NoticeListBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeModel {

    /**
     * params must carry token, uid, id_next and num, as built by NoticePresenter.notice. A transport
     * error or a body that does not parse ends in requestServerDataError.
     */
    public void notice(Map<String ,String > params, final IRequestData<NoticeListBean> iRequestData){
        // The request is queued and notice returns at once. The outcome only arrives later through
        // iRequestData.
        OkGo.post(Urls.NOTICE_INDEX)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // If getInstanceByJson returns null, the reply is treated as unreadable
                        // and goes to requestServerDataError below, not requestDataFail.
                        NoticeListBean noticeListBean = GsonUtil.getInstanceByJson(s,NoticeListBean.class);
                        if (noticeListBean!=null){
                            if (noticeListBean.getCode()==1){
                                iRequestData.requestDataSuccess(noticeListBean);
                            }else if (noticeListBean.getCode()==104){
                                TokenHelper.tokenEpire();
                                iRequestData.requestDataFail(noticeListBean.getMessage());
                            }else {
                                iRequestData.requestDataFail(noticeListBean.getMessage());
                            }
                        }else {
                            iRequestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs first, then the caller is told. No text from the
                        // response is passed on in this path.
                        super.onError(call, response, e);
                        iRequestData.requestServerDataError();
                    }
                });
    }

    /**
     * Deletes one notice. params carries token, uid and id. The handling is the same as in notice.
     */
    public void delMsg(Map<String ,String > params, final IRequestData<CodeBean> iRequestData){
        OkGo.post(Urls.NOTICE_DEL)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Uses the same three-way branching on code as notice, but the reply is
                        // parsed as CodeBean and passed whole to requestDataSuccess on code 1.
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s,CodeBean.class);
                        if (codeBean!=null){
                            if (codeBean.getCode()==1){
                                iRequestData.requestDataSuccess(codeBean);
                            }else if (codeBean.getCode()==104){
                                TokenHelper.tokenEpire();
                                iRequestData.requestDataFail(codeBean.getMessage());
                            }else {
                                iRequestData.requestDataFail(codeBean.getMessage());
                            }
                        }else {
                            iRequestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        iRequestData.requestServerDataError();
                    }
                });
    }

    /**
     * Marks one notice as read. params carries token, uid and id. The handling is the same as in
     * notice.
     */
    public void noticeRead(Map<String ,String > params, final IRequestData<CodeBean> iRequestData){
        OkGo.post(Urls.NOTICE_READ)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parsed as CodeBean, like delMsg. Only the endpoint differs between the
                        // two methods.
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s,CodeBean.class);
                        if (codeBean!=null){
                            if (codeBean.getCode()==1){
                                iRequestData.requestDataSuccess(codeBean);
                            }else if (codeBean.getCode()==104){
                                TokenHelper.tokenEpire();
                                iRequestData.requestDataFail(codeBean.getMessage());
                            }else {
                                iRequestData.requestDataFail(codeBean.getMessage());
                            }
                        }else {
                            iRequestData.requestServerDataError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        iRequestData.requestServerDataError();
                    }
                });
    }
}
