/*
 * Wraps the main screen's server calls. Each call posts a caller-built parameter map with OkGo and
 * parses the JSON body into a bean through GsonUtil, and a code of 1 marks success in every call.
 * Results reach the caller through IRequestData, IRequestCallBack or the nested
 * CheckUpdateCallBack, depending on the call. Only getConfigStart, noticePoint and checkUpdate
 * report non-success replies; the share and box calls pass on success replies alone. The methods
 * share no state.
 */
package com.pellera.auction.ui.main.model;

import com.pellera.auction.base.IRequestData;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.DailyShareBean;
import com.pellera.auction.bean.DayShareSucc;
import com.pellera.auction.bean.NoticePointBean;
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.bean.UserBoxBean;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.update.UpdateBean;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.TokenHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MainModel {

    //获取字典配置信息
    public void getConfigStart(Map<String, String> params, final IRequestData<StartConfigBean> iRequestData) {
        OkGo.<String>post(Urls.CONFIG_START)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        StartConfigBean startConfigBean = GsonUtil.getInstanceByJson(s, StartConfigBean.class);
                        // When parsing yields null, no IRequestData method is called and the
                        // login_flag check is skipped.
                        if (startConfigBean != null) {
                            if (startConfigBean.getCode() == 1) {
                                iRequestData.requestDataSuccess(startConfigBean);
                            } else if (startConfigBean.getCode() == 104) {
                                // On code 104 the token-expiry helper runs first, and the caller
                                // still receives requestDataFail with the server's message.
                                TokenHelper.tokenEpire();
                                iRequestData.requestDataFail(startConfigBean.getMessage());
                            } else {
                                iRequestData.requestDataFail(startConfigBean.getMessage());
                            }
                            // This check runs after the success or failure callback, whatever the
                            // code, so a reply with login_flag 0 clears the stored login even when
                            // its code is 1.
                            if (startConfigBean.getLogin_flag() == 0) {
                                ClearLoginStateUtils.clearLoginState();
                            }
                        }

                    }
                });
    }


    //请求公告(消息)红点接口
    public void noticePoint(Map<String, String> params, final IRequestData<NoticePointBean> iRequestData) {
        OkGo.<String>post(Urls.NOTICE_REMIND)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        NoticePointBean noticePointBean = GsonUtil.getInstanceByJson(s, NoticePointBean.class);
                        if (noticePointBean != null) {
                            if (noticePointBean.getCode() == 1) {
                                iRequestData.requestDataSuccess(noticePointBean);
                            } else {
                                iRequestData.requestDataFail(noticePointBean.getMessage());
                            }
                            // As in getConfigStart, login_flag 0 clears the login state regardless
                            // of the code; here, however, code 104 gets no special handling and
                            // goes to requestDataFail like any other failure.
                            if (noticePointBean.getLogin_flag() == 0) {
                                ClearLoginStateUtils.clearLoginState();
                            }

                        }

                    }
                });
    }

    /**
     * 检查升级，params 包含：平台 os、应用版本号、token、idfa
     *
     * @param params 请求参数
     */
    public void checkUpdate(HashMap<String, String> params,final CheckUpdateCallBack listener){
        OkGo.<String>post(Urls.VERSION_UPDATE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            UpdateBean updateBean = GsonUtil.getInstanceByJson(s, UpdateBean.class);
                            // The null test comes first, so getCode() is never called on a null
                            // bean. A code-1 reply whose data is null calls neither listener
                            // method.
                            if(updateBean!=null&&updateBean.getCode()==1){
                                if (updateBean.getData()!=null){
                                    //有更新
                                    listener.onUpdate(updateBean);
                                }
                            }else {
                                listener.onError();
                            }
                        }catch (Exception e){
                            // An exception from parsing or from the listener is only printed, and
                            // no listener method follows it.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Transport failures reach the listener through the same onError as a null
                        // parse or a non-1 code.
                        listener.onError();
                    }
                });
    }

    //竞拍页面  分享成功后通知接口
    public void bidShotShareSucc(Map<String, String> params, final IRequestCallBack<DayShareSucc> callBack) {
        // Posts to the same DAILY_SHARE_SUCCESS endpoint as dailyShareSucc; the two calls differ
        // only in the parameters their callers supply.
        OkGo.<String>post(Urls.DAILY_SHARE_SUCCESS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DayShareSucc dayShareSucc = GsonUtil.getInstanceByJson(s, DayShareSucc.class);
                        if (dayShareSucc != null) {
                            // Only code 1 reaches the caller. Other codes, null parses and network
                            // errors invoke nothing on callBack.
                            if (dayShareSucc.getCode() == 1) {
                                callBack.onSuccess(dayShareSucc);

                            }
                        }
                    }
                });
    }


    //拆盲盒
    public void userBoxUp(Map<String, String> params, final IRequestCallBack<UserBoxBean> callBack) {
        OkGo.<String>post(Urls.USER_BOX_UP)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UserBoxBean userBoxBean = GsonUtil.getInstanceByJson(s, UserBoxBean.class);
                        if (userBoxBean != null) {
                            if (userBoxBean.getCode() == 1) {
                                callBack.onSuccess(userBoxBean);

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // This override only defers to the base class, so callBack is not told of
                        // the failure.
                        super.onError(call, response, e);
                    }
                });
    }

    //获取每日分享信息
    public void dailyShare(Map<String, String> params, final IRequestCallBack<DailyShareBean> callBack) {
        OkGo.<String>post(Urls.DAILY_SHARE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DailyShareBean dailyShareBean = GsonUtil.getInstanceByJson(s, DailyShareBean.class);
                        // A DailyShareBean reaches the caller only when it parses and its code is
                        // 1; otherwise callBack receives nothing.
                        if (dailyShareBean != null) {
                            if (dailyShareBean.getCode() == 1) {
                                callBack.onSuccess(dailyShareBean);

                            }
                        }
                    }
                });
    }

    //每日分享  分享成功后通知接口
    public void dailyShareSucc(Map<String, String> params, final IRequestCallBack<DayShareSucc> callBack) {
        OkGo.<String>post(Urls.DAILY_SHARE_SUCCESS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DayShareSucc dayShareSucc = GsonUtil.getInstanceByJson(s, DayShareSucc.class);
                        if (dayShareSucc != null) {
                            // Handled like bidShotShareSucc: a parsed DayShareSucc with code 1 is
                            // passed on, and nothing else is reported.
                            if (dayShareSucc.getCode() == 1) {
                                callBack.onSuccess(dayShareSucc);

                            }
                        }
                    }
                });
    }

    /**
     * Callback for checkUpdate. onUpdate receives a code-1 reply that carries data, while onError
     * covers any other code, a null parse or a transport failure.
     */
    public interface CheckUpdateCallBack{
        void onUpdate(UpdateBean updateBean);

        void onError();
    }
}
