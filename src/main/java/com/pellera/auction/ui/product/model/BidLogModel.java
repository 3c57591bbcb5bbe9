/*
 * Fetches one page of a product's bid history with OkGo and reports the parsed BidLogBean to the
 * callback: code 1 goes to onSuccess and 104 to onTokenExpire, while a null parse, any other code
 * or a transport failure goes to onError. Unlike the address and recharge models, it never looks
 * at login_flag.
 */
package com.pellera.auction.ui.product.model;

import com.pellera.auction.bean.BidLogBean;
import com.pellera.auction.net.Urls;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Bid history of one auction round. Sent without token or uid.
 */
public class BidLogModel {

    /**
     * id is the round (bid_id); id_next is the bid_log_id of the last row shown, 0 for the first page.
     */
    public void requestBidLog(int goods_id, int id, int id_next, int num, final IRequestCallBack<BidLogBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id + "");
        params.put("id", id + "");
        params.put("id_next", id_next + "");
        // All four ints travel as decimal strings; for example, id_next 0 becomes "0" for the
        // first page.
        params.put("num", num + "");
        OkGo.<String>post(Urls.PRODUCT_DETAIL_BID_LOG)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parsing and code routing run in OkGo's callback, after requestBidLog has
                        // already returned.
                        BidLogBean bidLogBean = GsonUtil.getInstanceByJson(s, BidLogBean.class);
                        if (bidLogBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (bidLogBean.getCode() == 1) {
                            callBack.onSuccess(bidLogBean);
                        } else if (bidLogBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // super.onError runs first, then the caller learns of the failure with no
                        // detail about it.
                        callBack.onError();
                    }
                });
    }
}
