/*
 * Shows the customer service page in a WebView. The page address comes from the start-config
 * object cached in preferences, or, when nothing is cached, from a POST to the config endpoint
 * whose reply is parsed and loaded. Time on the screen is recorded through AnalyseUtil: recording
 * starts in onStart and stops in onStop, and EventBus background and foreground events pause and
 * resume it. The EventBus registration made in setBaseContentView is undone in onDestroy, which
 * also detaches and destroys the WebView.
 */
package com.pellera.auction.ui.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.net.Urls;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyServiceActivity extends BaseImmersiveActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.wv_vip)
    WebView wvVip;

    private Context context;
    private AnalyseUtil mAnalyseUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are bound before initView reads titleTv. The context field is set before initView
     * reads preferences through it, and mAnalyseUtil is created here so it exists before onStart
     * calls startRecord.
     */
    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_my_service);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mAnalyseUtil = new AnalyseUtil();
        context = this;
        initView();
    }

    private void initView() {
        titleTv.setText(getText(R.string.customer_service_center));

        // A cached "start_config" object supplies the service URL without a network call. Only a
        // missing object falls through to reloadConfig.
        StartConfigBean configBean = (StartConfigBean) SPUtils.getInstance(context).getObjectPreferences("start_config");
        if (configBean != null)
        {
            StartConfigBean.DataBean data = configBean.getData();
            String service_url = data.getService_url();

            loadUrl(service_url);

        } else {
            // With no cached config, the page stays blank until reloadConfig's reply arrives and
            // calls loadUrl.
            reloadConfig();
        }
    }

    //加载服务地址
    private void loadUrl(String connectionUrl) {
        // Shared by the cached path and the network callback. It enables JavaScript and zoom, then
        // installs a plain WebChromeClient before the load starts.
        WebSettings webSettings = wvVip.getSettings();
        // 设置js可用
        webSettings.setJavaScriptEnabled(true);
        // 启用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //设置WebView是否支持缩放
        webSettings.setSupportZoom(true);

        wvVip.setWebChromeClient(new WebChromeClient());

        wvVip.loadUrl(connectionUrl);
    }

    //前后台回调事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (null != mAnalyseUtil) {
            // Both tags are checked separately, and any other tag is ignored. Going to the
            // background closes the current record under the CUSTOM_SERVICE key.
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.CUSTOM_SERVICE);
            }
            if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the record begun in onStart under this screen's key, so each visible period is
        // logged once.
        mAnalyseUtil.stopRecord(AnalyseConst.CUSTOM_SERVICE);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops event delivery to a dead activity. The WebView is removed from its
        // parent before destroy(), and the field is nulled. Any exception during teardown is only
        // printed.
        try {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            if (null != wvVip) {
                ViewParent parent = wvVip.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(wvVip);
                }
                wvVip.removeAllViews();
                wvVip.destroy();
                wvVip = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }


    public void reloadConfig() {

        // Sends the app's manifest version name and a fixed os value as form parameters.
        Map<String, String> params = new HashMap<>();
        //获取当前版本号
        params.put("app_version", ManifestUtil.getVersionName(this));
        params.put("os", "2");
        //请求配置表
        PostRequest stringPostRequest = OkGo.post(Urls.CONFIG_START)
                .params(params);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    StartConfigBean startConfigBean = GsonUtil.getInstanceByJson(s, StartConfigBean.class);

                    // Only a parsed reply with code 1 loads the URL. Any other code, a null parse
                    // or an exception leaves the page blank, and the reply is not cached here.
                    if (startConfigBean != null && startConfigBean.getCode() == 1) {
                        StartConfigBean.DataBean data = startConfigBean.getData();
                        String service_url = data.getService_url();

                        loadUrl(service_url);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
