/*
 * Shows a help page in a WebView. The page address comes from the start config cached by SPUtils
 * under "start_config", or, when nothing is cached, from a CONFIG_START request made with OkGo
 * whose parsed reply supplies help_url. setBaseContentView overrides the base class hook to
 * inflate the layout, bind views and start loading. onDestroy detaches and destroys the WebView.
 */
package com.pellera.auction.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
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
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyNewHandActivity extends BaseImmersiveActivity {

    @BindView(R.id.wv_vip)
    WebView wvVip;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;

    /**
     * Adds nothing to the base class. Setup lives in setBaseContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_my_new_hand);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleText.setText("新手帮助");
        // A cached config is used without checking its code field. The network request is made
        // only when nothing is cached.
        StartConfigBean configBean = (StartConfigBean) SPUtils.getInstance(MyNewHandActivity.this).getObjectPreferences("start_config");
        if (configBean!=null){
            StartConfigBean.DataBean data = configBean.getData();
            String help_url = data.getHelp_url();
            loadUrl(help_url);
        }else{
            reloadConfig();
        }
    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        finish();
    }

    //webview设置支持JavaScript，是否支持缩放等view的属性
    private void loadUrl(String connectionUrl) {
        // The settings are applied before loadUrl, so they already hold for the first page loaded.
        WebSettings webSettings = wvVip.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        wvVip.setWebChromeClient(new WebChromeClient());
        wvVip.loadUrl(connectionUrl);
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the WebView is removed from its parent before destroy() and the
        // field is cleared. Any exception from these steps is only printed.
        try {
            super.onDestroy();
            if (wvVip != null) {
                ViewParent parent = wvVip.getParent();
                if (parent != null) ((ViewGroup) parent).removeView(wvVip);
                wvVip.removeAllViews();
                wvVip.destroy();
                wvVip = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadConfig(){
        Map<String,String> params = new HashMap<String,String>();
        // The current version name and the "2" os value are sent as form parameters. Only
        // onSuccess is overridden in the callback.
        params.put("app_version", ManifestUtil.getVersionName(this));
        params.put("os","2");
        PostRequest postRequest = OkGo.post(Urls.CONFIG_START).params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // Parsing and reading the data sit inside the try. A throw here, for example
                    // when getData() is null, shows the same service_error toast as a bad code.
                    StartConfigBean startConfigBean = GsonUtil.getInstanceByJson(s, StartConfigBean.class);
                    // The page loads only when the response parses and its code is 1. Otherwise
                    // the WebView stays blank and a message says so.
                    if (startConfigBean!=null&&startConfigBean.getCode()==1){
                        StartConfigBean.DataBean data = startConfigBean.getData();
                        String help_url = data.getHelp_url();
                        loadUrl(help_url);
                    }else {
                        ToastUtil.shortShow(getString(R.string.service_error));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.shortShow(getString(R.string.service_error));
                }
            }
        });
    }
}
