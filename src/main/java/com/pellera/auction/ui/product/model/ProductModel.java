/*
 * Wraps the product page's server calls, each a single OkGo form POST whose reply is parsed into a
 * bean and routed to the caller's callback. Every method except dealOnePush routes replies the
 * same way: a null parse or network error goes to onError, code 1 to onSuccess, 104 to
 * onTokenExpire and anything else to onError, and then a login_flag of 0 clears the login state.
 * goodsBidding also handles code 105 and takes an IProductCallBack. The class keeps no fields, so
 * calls are independent and nothing here orders their replies. ShareLogModel reuses
 * requestShareLog with goods_id and id both 0.
 */
package com.pellera.auction.ui.product.model;

import com.pellera.auction.bean.BidRuleBean;
import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.bean.DealOneBean;
import com.pellera.auction.bean.DynamicBean;
import com.pellera.auction.bean.FixedDataBean;
import com.pellera.auction.bean.ShareLogBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.product.widget.listener.IProductCallBack;
import com.pellera.auction.net.Urls;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.utils.ClearLoginStateUtils;
import com.pellera.auction.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Product page requests. id is always the auction round (bid_id).
 */
public class ProductModel {

    //商品详情固定部分
    public void requestFixedData(int goods_id, int id, String token, int uid, final IRequestCallBack<FixedDataBean> callBack) {
        // goods_id and id are always sent, even when 0, as their decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id + "");
        params.put("id", id + "");
        params.put("token", token + "");
        params.put("uid", uid + "");
        // Takes the same inputs as requestDynamicData; the two calls differ only in endpoint and
        // the bean type parsed from the reply.
        OkGo.<String>post(Urls.PRODUCT_DETAIL_FIXED_DATA)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null from the parser means no FixedDataBean could be built; onError
                        // fires and login_flag is never examined.
                        FixedDataBean fixedDataBean = GsonUtil.getInstanceByJson(s, FixedDataBean.class);
                        if (fixedDataBean == null) {
                            callBack.onError();
                            return;
                        }
                        // Only code 1 delivers the bean; a reply with code 2, for instance,
                        // reaches onError even though it parsed.
                        if (fixedDataBean.getCode() == 1) {
                            callBack.onSuccess(fixedDataBean);
                        } else if (fixedDataBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        // This check follows the callback for every code, so a successful reply
                        // with login_flag 0 still delivers its data before the stored login is
                        // cleared.
                        if (fixedDataBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs StringCallback's own handling first; the caller only
                        // learns that the request failed, since the exception is not passed on.
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }

    //商品详情动态部分
    public void requestDynamicData(int goods_id, int id, String token, int uid, final IRequestCallBack<DynamicBean> callBack) {
        // Same keys and values as requestFixedData; only the endpoint and reply bean differ.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", goods_id + "");
        params.put("id", id + "");
        params.put("token", token + "");
        params.put("uid", uid + "");
        // Each reply produces one of onSuccess, onTokenExpire or onError on this callback,
        // possibly followed by a login reset.
        OkGo.<String>post(Urls.PRODUCT_DETAIL_DYNAMIC_DATA)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DynamicBean dynamicBean = GsonUtil.getInstanceByJson(s, DynamicBean.class);
                        if (dynamicBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (dynamicBean.getCode() == 1) {
                            callBack.onSuccess(dynamicBean);
                        } else if (dynamicBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (dynamicBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }

    //竞拍规则
    public void requestBidRule(String token, int uid, int goods_id, int id, final IRequestCallBack<BidRuleBean> callBack) {
        // The parameter order differs from the two detail calls (token and uid come first), but
        // the same four keys reach the server.
        Map<String, String> params = new HashMap<>();
        params.put("token", token + "");
        params.put("uid", uid + "");
        params.put("goods_id", goods_id + "");
        params.put("id", id + "");
        OkGo.<String>post(Urls.PRODUCT_DETAIL_BID_RULE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        BidRuleBean bidRuleBean = GsonUtil.getInstanceByJson(s, BidRuleBean.class);
                        // Because of the early return, a reply that fails to parse never clears
                        // login state.
                        if (bidRuleBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (bidRuleBean.getCode() == 1) {
                            callBack.onSuccess(bidRuleBean);
                        } else if (bidRuleBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (bidRuleBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }

    //晒单
    public void requestShareLog(String token, int uid, int goods_id, int id, int id_next, int num, final IRequestCallBack<ShareLogBean> callBack) {
        // Besides goods and round, id_next and num are sent as given; ShareLogModel calls this
        // with goods_id and id of 0.
        Map<String, String> params = new HashMap<>();
        params.put("token", token + "");
        params.put("uid", uid + "");
        params.put("goods_id", goods_id + "");
        params.put("id", id + "");
        // id_next and num are not checked, so a zero or negative num is sent to the server
        // unchanged.
        params.put("id_next", id_next + "");
        params.put("num", num + "");
        OkGo.<String>post(Urls.PRODUCT_DETAIL_SHARE_LOG)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is parsed the same way whether it is for one goods or, through
                        // ShareLogModel, for goods_id 0.
                        ShareLogBean shareLogBean = GsonUtil.getInstanceByJson(s, ShareLogBean.class);
                        if (shareLogBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (shareLogBean.getCode() == 1) {
                            callBack.onSuccess(shareLogBean);
                        } else if (shareLogBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (shareLogBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }

    //成交记录
    public void requestDealLog(String token, int uid, int goods_id, int id, int id_next, int num, final IRequestCallBack<DealLogBean> callBack) {
        // Takes the same six inputs as requestShareLog and builds an identical form; only the
        // endpoint and the DealLogBean reply type differ.
        Map<String, String> params = new HashMap<>();
        params.put("token", token + "");
        params.put("uid", uid + "");
        params.put("goods_id", goods_id + "");
        params.put("id", id + "");
        params.put("id_next", id_next + "");
        params.put("num", num + "");
        // The caller sees a DealLogBean only when the code is 1.
        OkGo.<String>post(Urls.PRODUCT_DETAIL_DEAL_LOG)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        DealLogBean dealLogBean = GsonUtil.getInstanceByJson(s, DealLogBean.class);
                        if (dealLogBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (dealLogBean.getCode() == 1) {
                            callBack.onSuccess(dealLogBean);
                        } else if (dealLogBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (dealLogBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }

    /**
     * 收藏/取消收藏: type 1 cancels a collection, 0 collects.
     */
    public void OperatorGoodsCollection(String token, int uid, int goods_id, int type, final IRequestCallBack callBack) {
        // The callback is a raw IRequestCallBack, so onSuccess receives the parsed CodeBean with
        // no generic type check.
        Map<String, String> params = new HashMap<>();
        params.put("token", token + "");
        params.put("uid", uid + "");
        params.put("goods_id", goods_id + "");
        // type is sent unchecked; only 1 and 0 are described above, and any other int goes to the
        // server as its decimal text.
        params.put("type", type + "");
        OkGo.<String>post(Urls.GOODS_COLLECTION)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The reply is parsed as a plain CodeBean, and that bean is what onSuccess
                        // receives.
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if (codeBean == null) {
                            callBack.onError();
                            return;
                        }
                        if (codeBean.getCode() == 1) {
                            callBack.onSuccess(codeBean);
                        } else if (codeBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                        if (codeBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        callBack.onError();
                    }
                });
    }

    /**
     * 出价: time is the number of bids placed at once.
     */
    public void goodsBidding(String token, int uid, int id, int goods_id, int time, final IProductCallBack callBack) {
        // Sends round id, goods_id and time; time 5, for example, is sent as "5" with no check
        // that it is positive.
        Map<String, String> params = new HashMap<>();
        params.put("token", token + "");
        params.put("uid", uid + "");
        params.put("id", id + "");
        params.put("goods_id", goods_id + "");
        params.put("time", time + "");
        OkGo.<String>post(Urls.GOODS_BIDING)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CodeBean codeBean = GsonUtil.getInstanceByJson(s, CodeBean.class);
                        if (codeBean == null) {
                            callBack.onError();
                            return;
                        }
                        // Codes are tested in order 1, 104, 105; code 105 with login_flag 1 calls
                        // only onBidCoinLack, while 105 with login_flag 0 also clears the login
                        // state afterwards.
                        if (codeBean.getCode() == 1) {
                            callBack.onSuccess(codeBean);
                        } else if (codeBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else if (codeBean.getCode() == 105) {
                            // Code 105: not enough bid coins for this bid.
                            callBack.onBidCoinLack();
                        } else {
                            callBack.onError();
                        }
                        // The login check follows every branch, the coin-shortage one included.
                        if (codeBean.getLogin_flag() == 0) {
                            ClearLoginStateUtils.clearLoginState();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A transport failure reports onError, never onBidCoinLack, so a coin
                        // shortage is signalled only when the server answers 105.
                        callBack.onError();
                    }
                });
    }

    //推送成交消息
    public void dealOnePush(final IRequestCallBack<DealOneBean> callBack) {
        // Sent with no parameters, like HomeModel.dealOne.
        OkGo.<String>post(Urls.DEAL_ONE_PUSH)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parsed as DealOneBean; code 1 delivers it, 104 reports an expired token,
                        // and anything else, a null parse included, reports an error.
                        DealOneBean dealOneBean = GsonUtil.getInstanceByJson(s, DealOneBean.class);
                        if (dealOneBean == null) {
                            callBack.onError();
                            return;
                        }
                        // Unlike the other methods, the reply's login_flag is not read here, so
                        // this call never clears the stored login state.
                        if (dealOneBean.getCode() == 1) {
                            callBack.onSuccess(dealOneBean);
                        } else if (dealOneBean.getCode() == 104) {
                            callBack.onTokenExpire();
                        } else {
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures end in onError just as for the calls with parameters.
                        callBack.onError();
                    }
                });
    }
}
