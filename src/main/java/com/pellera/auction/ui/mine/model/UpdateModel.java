package com.pellera.auction.ui.mine.model;

import com.pellera.auction.net.Urls;
import com.pellera.auction.update.UpdateBean;
import com.pellera.auction.utils.GsonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Update check for the settings screen; the same request as MainModel.checkUpdate.
 */
public class UpdateModel {

    /**
     * 检查升级，params 包含：平台 os、应用版本号、token、idfa
     */
    public void checkUpdate(HashMap<String, String> params, final CheckUpdateCallBack listener) {
        OkGo.<String>post(Urls.VERSION_UPDATE)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        UpdateBean updateBean = GsonUtil.getInstanceByJson(s, UpdateBean.class);
                        // A code 1 reply with null data calls neither method.
                        if (updateBean != null && updateBean.getCode() == 1) {
                            if (updateBean.getData() != null) {
                                listener.onUpdate(updateBean);
                            }
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        listener.onError();
                    }
                });
    }

    public interface CheckUpdateCallBack {
        void onUpdate(UpdateBean updateBean);

        void onError();
    }
}
