package com.pellera.auction.ui.product.model;

import com.pellera.auction.bean.ShareLogBean;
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
 * 晒单 list of all goods.
 */
public class ShareLogModel {

    public void requestShareLog(String token, int uid, int id_next, int num, final IRequestCallBack<ShareLogBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token + "");
        params.put("uid", uid + "");
        params.put("id_next", id_next + "");
        params.put("num", num + "");
        OkGo.<String>post(Urls.PRODUCT_DETAIL_SHARE_LOG)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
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
}
