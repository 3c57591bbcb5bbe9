/*
 * Posts a deal-log page request built from the caller's token, user id, goods id, paging cursor
 * and page size. OkGo sends it asynchronously, and GsonUtil parses the JSON reply into a
 * DealLogBean. The outcome goes to the supplied IRequestCallBack through its success, token-expiry
 * or error method, chosen by the reply's code.
 */
package com.pellera.auction.ui.lastestdeal.model;

import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.net.Urls;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LastestDealModel {


    /**
     * Each int becomes decimal text by concatenation with an empty string, so 20 becomes "20". The
     * token is concatenated the same way, so a null token is sent as the text "null".
     */
    public void requestDealLog(String token, int uid, int goods_id, int id_next, int num, final IRequestCallBack<DealLogBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id + "");
        params.put("id_next", id_next + "");
        params.put("num", num + "");
        params.put("token", token + "");
        params.put("uid", uid + "");
        // execute() returns at once, and the overrides below run later when the reply or failure
        // arrives.
        OkGo.<String>post(Urls.BIDDING_DEAL_LOGS)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            DealLogBean dealLogBean = GsonUtil.getInstanceByJson(s, DealLogBean.class);
                            // A null parse result goes to onError, the same as any code other than
                            // 1 or 104.
                            if (dealLogBean != null) {
                                // Code 1 means success and code 104 means the token has expired;
                                // any other code is an error.
                                if (dealLogBean.getCode() == 1) {
                                    callBack.onSuccess(dealLogBean);
                                } else if (dealLogBean.getCode() == 104) {
                                    callBack.onTokenExpire();
                                } else {
                                    callBack.onError();
                                }
                            } else {
                                callBack.onError();
                            }
                        } catch (Exception e) {
                            // Anything thrown while parsing or inside the callback is only
                            // printed, and in that case the caller gets no callback.
                            e.printStackTrace();
                        }

                    }

                    // Transport and HTTP failures reach the caller through the same no-argument
                    // onError as an unknown code, so the two look identical to it.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }
}
