/*
 * Opens a payment page named in the intent extras and titles it with the channel name, or shows a
 * repair layout instead when the pay_error extra is true. A loading dialog is shown while the page
 * loads. When progress reaches 100 a flag is set, and the next onResume destroys the WebView and
 * finishes the screen. onDestroy releases the WebView if it is still held.
 */
package com.pellera.auction.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.widget.dialog.AlertDialog;

public class PayActivity extends BaseImmersiveActivity {
    @BindView(R.id.pay_webview)
    WebView mPayWebview;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.repair_layout)
    LinearLayout mRepairLayout;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    //Other
    private String pay_url;
    private String mPayChannelName;
    private AlertDialog mProgressDialog;
    /**
     * Set in onProgressChanged once the page reports 100 and read in onResume. It is never reset,
     * so after one full load any later resume closes the screen.
     */
    private boolean mIsAlreadyFinishLoadUrl=false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the resume right after creation the load has only just begun, so the flag is still
        // false and the screen stays open.
        if (mIsAlreadyFinishLoadUrl && mPayWebview!=null){
            mPayWebview.removeAllViews();
            mPayWebview.destroy();
            // Nulling the field makes the null check in onDestroy skip a second destroy of the
            // same view.
            mPayWebview = null;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen closes other than through onResume.
        if (mPayWebview != null) {
            mPayWebview.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initView() {
        //初始化进度条
        mProgressDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_loading_layout)
                .formCenter(false)
                .customWidth(300)
                .create();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras nothing is loaded and the title stays empty. A missing pay_url extra
            // makes pay_url null for loadUrl.
            pay_url = extras.getString("pay_url");
            mPayChannelName = extras.getString("pay_channel_name");
            // getBoolean returns false when the key is absent, so a missing flag takes the load
            // path.
            boolean isPayError=extras.getBoolean("pay_error");
            mTitleText.setText(mPayChannelName);
            if (isPayError){
                mPayWebview.setVisibility(View.GONE);
                mRepairLayout.setVisibility(View.VISIBLE);
            }else {
                loadUrl();
            }
        }
    }

    //加载支付链接
    private void loadUrl() {
        WebSettings webSettings = mPayWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置WebView是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);

        // 启用内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        //设置WebView是否支持缩放
        webSettings.setSupportZoom(true);

        // The anonymous class's initializer block runs when the client is constructed, so the
        // loading dialog appears before loadUrl is called. Making it cancelable lets the user
        // dismiss it by hand.
        mPayWebview.setWebChromeClient(new WebChromeClient() {
            {
                //加载进度条
                if (mProgressDialog != null) {
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.show();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a progress of exactly 100 ends the wait. The isShowing check skips
                // dismissing a dialog the user already cancelled.
                if (newProgress == 100) {
                    if (mProgressDialog != null&&mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    mIsAlreadyFinishLoadUrl=true;
                }
            }
        });

        mPayWebview.loadUrl(pay_url);
    }

}
