/*
 * Builds request parameters for the main screen from the app version, the saved login and device
 * data, and hands them to MainModel. The results are forwarded to MainView. Each callback that
 * reaches the view first checks mainView for null, so once detachView clears it, replies that
 * arrive later are dropped. Login-based calls read the LoginBean saved under "login". userBoxUp,
 * getNoticePointNum and dailyShareSucc send nothing when that login is absent, while dailyShare
 * still sends its request with default values.
 */
package com.pellera.auction.ui.main.presenter;

import android.app.Activity;

import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BasePresenter;
import com.pellera.auction.base.IRequestData;
import com.pellera.auction.bean.DailyShareBean;
import com.pellera.auction.bean.DayShareSucc;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.bean.NoticePointBean;
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.bean.UserBoxBean;
import com.pellera.auction.ui.main.model.MainModel;
import com.pellera.auction.ui.main.view.MainView;
import com.pellera.auction.ui.product.widget.listener.IRequestCallBack;
import com.pellera.auction.update.UpdateBean;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter implements BasePresenter {
    /**
     * Set in the constructor and nulled by detachView. Callbacks read it when the reply arrives,
     * not when the request is made.
     */
    private MainView mainView;
    private MainModel mainModel;

    public MainPresenter(MainView mainView) {
        this.mainView = mainView;
        mainModel = new MainModel();
    }

    /**
     * Sends the version name with os "2" and routes success to configStartSuccess.
     * getSystemService hits the same endpoint without app_version and routes success to
     * systemService.
     */
    public void getConfigStart(Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("app_version", ManifestUtil.getVersionName(activity));
        params.put("os", "2");
        mainModel.getConfigStart(params, new IRequestData<StartConfigBean>() {
            @Override
            public void requestDataSuccess(StartConfigBean data) {
                if (mainView != null) mainView.configStartSuccess(data);
            }

            @Override
            public void requestDataFail(String message) {
                if (mainView != null) mainView.configStartFail(message);
            }

            @Override
            public void requestServerDataError() {

            }
        });
    }

    public void getNoticePointNum() {
        // The stored login object is cast to LoginBean. When none is stored, no request is sent
        // and the view hears nothing.
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(TenAuctionApp.getInstance()).getObjectPreferences("login");
        if (loginBean != null) {
            LoginBean.DataBean data = loginBean.getData();
            String token = data.getToken();
            // uid is sent as decimal text, so 42 becomes "42".
            int uid = data.getUid();
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("uid", uid + "");
            mainModel.noticePoint(params, new IRequestData<NoticePointBean>() {
                @Override
                public void requestDataSuccess(NoticePointBean data) {
                    if (mainView != null) mainView.noticePointSuccess(data);
                }

                @Override
                public void requestDataFail(String message) {
                    if (mainView != null) mainView.noticePointFail(message);
                }

                @Override
                public void requestServerDataError() {

                }
            });
        }
    }

    public void checkUpdate(){

        HashMap<String,String> params = new HashMap<>();
        // Unlike the other calls, this one sends the version code rather than the version name. It
        // also sends the value saved under "device_id" as idfa, and takes the token from
        // SharePreferenceUtil instead of the saved LoginBean.
        String idfa = (String) SPUtils.getInstance(TenAuctionApp.getInstance()).getValue("device_id", String.class);
        String app_version = ManifestUtil.getVersionCode(TenAuctionApp.getInstance())+"";
        String token = SharePreferenceUtil.getString(TenAuctionApp.getInstance(),"token");
        params.put("os","2");
        params.put("app_version",app_version);
        params.put("idfa",idfa);
        params.put("token",token);
        mainModel.checkUpdate(params, new MainModel.CheckUpdateCallBack() {
            @Override
            public void onUpdate(UpdateBean updateBean) {
                if (mainView != null) mainView.onCheckUpdate(updateBean);
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Uses the config endpoint without app_version. A failure still goes to configStartFail, so
     * both config requests share one failure handler in the view.
     */
    public void getSystemService(){
        Map<String, String> params = new HashMap<>();
        params.put("os", "2");
        mainModel.getConfigStart(params, new IRequestData<StartConfigBean>() {
            @Override
            public void requestDataSuccess(StartConfigBean data) {

                if (mainView != null) mainView.systemService(data);
            }

            @Override
            public void requestDataFail(String message) {
                if (mainView != null) mainView.configStartFail(message);
            }

            @Override
            public void requestServerDataError() {

            }
        });
    }

    /**
     * 拆盲盒
     */
    public void userBoxUp() {
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(TenAuctionApp.getInstance()).getObjectPreferences("login");
        if (loginBean != null) {
            Map<String, String> params = new HashMap<>();
            // Token and uid come from the saved login's data, and the uid is sent as decimal text.
            params.put("token", loginBean.getData().getToken());
            params.put("uid", loginBean.getData().getUid() + "");
            mainModel.userBoxUp(params, new IRequestCallBack<UserBoxBean>() {
                @Override
                public void onSuccess(UserBoxBean userBoxBean) {
                    if (mainView != null) mainView.onUserBoxUpSucc(userBoxBean);
                }

                @Override
                public void onError() {

                }

                @Override
                public void onTokenExpire() {

                }
            });
        }
    }
    /**
     * 每日分享获取分享信息
     */
    public void dailyShare() {
        // These defaults let the request go out without a saved login, posting an empty token and
        // uid "0".
        String token = "";
        int uid = 0;
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(TenAuctionApp.getInstance()).getObjectPreferences("login");
        if (loginBean != null) {
            token = loginBean.getData().getToken();
            uid = loginBean.getData().getUid();
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("uid", uid + "");
        mainModel.dailyShare(params, new IRequestCallBack<DailyShareBean>() {
            @Override
            public void onSuccess(DailyShareBean dailyShareBean) {
                if (mainView != null) mainView.onGetDailyShareInfo(dailyShareBean);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTokenExpire() {

            }
        });
    }
    /**
     * 每日分享  分享成功  上传服务器
     */
    public void dailyShareSucc() {
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(TenAuctionApp.getInstance()).getObjectPreferences("login");
        if (loginBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", loginBean.getData().getToken());
            params.put("uid", loginBean.getData().getUid() + "");
            // Besides token and uid, this sends the version name, os "2" and the value of
            // ManifestUtil.getImeiId as idfa.
            params.put("app_version", ManifestUtil.getVersionName(TenAuctionApp.getInstance()));
            params.put("os", "2");
            params.put("idfa", ManifestUtil.getImeiId(TenAuctionApp.getInstance()));
            mainModel.dailyShareSucc(params, new IRequestCallBack<DayShareSucc>() {
                @Override
                public void onSuccess(DayShareSucc dayShareSucc) {
                    if (mainView != null) mainView.onDayShareSucc(dayShareSucc);
                }

                @Override
                public void onError() {

                }

                @Override
                public void onTokenExpire() {

                }
            });
        }
    }

    @Override
    public void detachView() {
        mainView = null;
    }
}
