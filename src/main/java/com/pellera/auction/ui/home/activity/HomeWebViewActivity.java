/*
 * Shows a web page whose URL arrives in the "home_webview" extra, with JavaScript enabled and a
 * bridge object exposed to the page under the name "blin". The on-screen back icon and the
 * hardware back key both step back through the web history before closing the activity. When the
 * page calls CallAndroid, the activity opens MyRechargeActivity and marks the page for one reload
 * when the user comes back.
 */
package com.pellera.auction.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellera.auction.R;
import com.pellera.auction.ui.mine.activity.MyRechargeActivity;
import com.pellera.auction.utils.StatusBarCompat;

public class HomeWebViewActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_vip)
    WebView mWebView;
    /**
     * Set on the UI thread by CallAndroid and consumed once in onResume.
     */
    private boolean mIsNeedReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the window feature has to happen before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home_web_view);
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        ButterKnife.bind(this);
        initBundle();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    private void initBundle() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras nothing is loaded and the web view stays blank.
        if (null != bundle) {
            String url = bundle.getString("home_webview");
            loadUrl(url);
        }
    }

    private void loadUrl(String connectionUrl) {
        //配置并使用WebView
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Only methods marked @JavascriptInterface are reachable from the page, so the page can
        // call blin.CallAndroid(...) and nothing else.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "blin");
        mWebView.loadUrl(connectionUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a single return triggers a single reload.
        if (mIsNeedReload) {
            mIsNeedReload = false;
            mWebView.reload();
        }
    }

    public class JavaScriptObject {
        @JavascriptInterface
        public  void CallAndroid(String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIsNeedReload = true;
                    Intent intent = new Intent(HomeWebViewActivity.this,MyRechargeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key while history exists; otherwise the default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The web view is removed from its parent before destroy() and the field is cleared
            // afterwards, so nothing in the layout still holds it.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

}
