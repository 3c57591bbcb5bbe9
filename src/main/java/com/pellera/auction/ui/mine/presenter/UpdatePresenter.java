/*
 * Asks the server whether a newer app version exists and passes the UpdateBean to the view. The
 * request is built from the device id in SPUtils, the manifest version code, and a token read from
 * SharePreferenceUtil, not from the "login" record the other presenters use.
 */
package com.pellera.auction.ui.mine.presenter;

import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.ui.mine.model.UpdateModel;
import com.pellera.auction.ui.mine.view.IUpdateView;
import com.pellera.auction.update.UpdateBean;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;

import java.util.HashMap;

public class UpdatePresenter {

    private IUpdateView mIUpdateView;
    private UpdateModel mUpdateModel;

    public UpdatePresenter(IUpdateView iUpdateView){
        mIUpdateView=iUpdateView;
        mUpdateModel=new UpdateModel();
    }

    public void checkUpdate(){
        HashMap<String, String> params = new HashMap<>();
        // The device id is read as a String and sent under the "idfa" key.
        String device_id = (String) SPUtils.getInstance(TenAuctionApp.getInstance()).getValue("device_id", String.class);
        // The numeric version code is sent as a string, e.g. 35 becomes "35".
        String code = ManifestUtil.getVersionCode(TenAuctionApp.getInstance())+"";
        // The token comes from a separate preference key "token", so it can differ from the one in
        // the stored login.
        String token = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
        params.put("os","2");
        params.put("app_version",code);
        params.put("idfa",device_id);
        params.put("token",token);
        mUpdateModel.checkUpdate(params, new UpdateModel.CheckUpdateCallBack() {
            @Override
            public void onUpdate(UpdateBean updateBean) {
                mIUpdateView.onCheckUpdate(updateBean);
            }

            @Override
            public void onError() {

            }
        });
    }
}
