/*
 * Shows the user agreement page in a WebView. The URL comes from the "agreement_url" intent extra;
 * when that extra is empty, it is fetched from the start-config endpoint and loaded once the reply
 * arrives. If the intent carries no extras at all, neither path runs and the WebView stays blank.
 * onDestroy detaches and destroys the WebView.
 */
package com.pellera.auction.ui.account.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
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
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.StatusBarCompat;
import com.pellera.auction.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AgreementActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.wv_vip)
    WebView wvVip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, otherwise Android throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_agreement);

        // Binding has to follow setContentView and precede initView, which writes to the bound
        // titleTv.
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        initView();
        initIntent();

    }

    private void initView() {
        titleTv.setText(getText(R.string.user_agreement_head));
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without any extras nothing is loaded.
        if (bundle != null) {
            String agreement_url = bundle.getString("agreement_url");
            if(!StringUtils.isEmpty(agreement_url)){
                loadUrl(agreement_url);
            }else{
                reloadAgreementUrl();
            }
        }
    }

    /**
     * Settings are reapplied on every call: JavaScript on, single-column layout and zoom with
     * built-in controls.
     */
    private void loadUrl(String connectionUrl) {
        WebSettings webSettings = wvVip.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(true); // 设置能够显示缩放控制器
        webSettings.setSupportZoom(true);
        wvVip.setWebChromeClient(new WebChromeClient());
        wvVip.loadUrl(connectionUrl);
    }


    public void reloadAgreementUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("app_version", ManifestUtil.getVersionName(this));// 当前平台版本号
        params.put("os", "2");// 手机系统--1:IOS;2:Android
        // Posts the app version and OS to Urls.CONFIG_START. Only a reply whose code is 1 leads to
        // a page load.
        OkGo.post(Urls.CONFIG_START)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            StartConfigBean startConfigBean =
                                    GsonUtil.getInstanceByJson(s, StartConfigBean.class);
                            // A null parse result or any other code leaves the page blank. An
                            // exception, including one from a missing data block, is printed and
                            // does the same.
                            if (startConfigBean != null && startConfigBean.getCode() == 1 ) {
                                StartConfigBean.DataBean data = startConfigBean.getData();
                                loadUrl(data.getAgreement_url());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before destroy(), as Android expects for a
        // WebView. The field is then nulled so the null check skips the teardown if it runs again.
        try {
            super.onDestroy();
            if (wvVip != null) {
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

}
