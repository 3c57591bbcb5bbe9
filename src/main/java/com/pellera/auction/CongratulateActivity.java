/*
 * Shows a win-congratulation dialog over a transparent screen, filled from a JSON string passed in
 * the launching intent's "extras" extra, and lets the user either pay for the order or share a web
 * link. onCreate first builds the share bottom sheet and the congratulation dialog, then
 * initBundle fills both from the JSON, so the dialogs must exist before it runs. A share started
 * from the sheet reports back through CustomShareListener, and a successful result posts the
 * stored order id to the share-success endpoint. Dismissing the congratulation dialog finishes the
 * activity.
 */
package com.pellera.auction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.pellera.auction.base.Constants;
import com.pellera.auction.bean.DayShareSucc;
import com.pellera.auction.net.Urls;
import com.pellera.auction.bean.LoginBean;
import com.pellera.auction.ui.product.OrderConfirmActivity;
import com.pellera.auction.utils.GsonUtil;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.widget.bottom.BottomDialog;
import com.pellera.auction.widget.dialog.AlertDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CongratulateActivity extends AppCompatActivity {

    /**
     * Bottom sheet holding the share targets; its buttons are bound only in initBundle, once the
     * link data is known.
     */
    private BottomDialog mShareDialog;
    /**
     * Non-cancelable dialog; any dismissal of it finishes this activity (see the dismiss listener
     * in initCongratulateDialog).
     */
    private AlertDialog mCongraDialog;
    /**
     * One listener instance serves every share started from this screen.
     */
    private CustomShareListener mShareListener;
    /**
     * Static so other classes can read it without an instance; true from onResume until onStop.
     */
    public static boolean isForeground = false;
    /**
     * Order id from the extras, or 0 when the key is absent because optInt falls back to 0; used
     * both for the pay screen and the share-success report.
     */
    private int mShareOrderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent layout, so only the dialogs show over the previous screen.
        setContentView(R.layout.activity_transparent);
        // Both dialogs are built before initBundle because it attaches text and listeners to them;
        // the null checks there only matter if this order changes.
        initShare();
        initCongratulateDialog();
        initBundle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    private void initBundle() {
        try {
            // A null or malformed extra makes the JSONObject constructor throw; the catch below
            // prints it and no dialog is shown.
            String extras = getIntent().getStringExtra("extras");
            JSONObject extraJson = new JSONObject(extras);
            // optString returns an empty string for a missing key, so absent fields give blank
            // text rather than errors.
            final String url = extraJson.optString("url");
            final String title = extraJson.optString("title");
            final String content = extraJson.optString("content");
            final String icon = extraJson.optString("icon");
            String extra_str = extraJson.optString("extra_str");
            mShareOrderId = extraJson.optInt("order_id");
            if (mShareDialog != null) {
                // The sheet's views exist only once it is shown, so click handlers are bound in
                // bindView, with the link data captured here.
                mShareDialog.setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        setViewClick(view, url, title, content, icon);
                    }
                });
            }
            if (mCongraDialog != null) {
                mCongraDialog.setText(R.id.congra_str, extra_str);
                // Pay opens order confirmation for this order, with goods_id and bid_id sent as 0
                // and from as 2. Dismissing first already triggers the dismiss listener's finish;
                // the explicit finish after startActivity repeats it.
                mCongraDialog.setOnclickListener(R.id.pay_money, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCongraDialog.dismiss();
                        Intent payOrderIntent = new Intent(CongratulateActivity.this, OrderConfirmActivity.class);
                        payOrderIntent.putExtra("from", 2);
                        payOrderIntent.putExtra("order_confirm_type", Constants.PAY_PURCHASE);
                        payOrderIntent.putExtra("goods_id", 0);
                        payOrderIntent.putExtra("order_id", mShareOrderId);
                        payOrderIntent.putExtra("bid_id", 0);
                        startActivity(payOrderIntent);
                        CongratulateActivity.this.finish();
                    }
                });
                // Shown only after its text and pay handler are in place.
                mCongraDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initShare() {
        createShareBottomDialog();
        mShareListener = new CustomShareListener(CongratulateActivity.this);
    }

    private void createShareBottomDialog() {
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.share_dialog_layout)
                .setDimAmount(0.5f)
                .setTag("BottomDialog");
    }

    private void initCongratulateDialog() {
        // Not cancelable, so back presses and outside touches do not close it; it closes through
        // its close and pay buttons.
        mCongraDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.bid_congratulate_dialog)
                .setDimAmount(0.5f)
                .setCancelable(false)
                .formCenter(false)
                .customWidth(300)
                .create();
        mCongraDialog.setOnclickListener(R.id.congratulate_close_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCongraDialog.dismiss();
            }
        });
        // Share leaves this dialog open and shows the bottom sheet over it.
        mCongraDialog.setOnclickListener(R.id.share_to_friend, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareDialog != null) {
                    mShareDialog.show();
                }
            }
        });
        // Closing the dialog by any button also ends this otherwise empty activity.
        mCongraDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Binds the sheet's three buttons, each to a different SHARE_MEDIA target with the same link
     * data.
     */
    private void setViewClick(View view, final String url, final String title, final String content, final String icon) {
        view.findViewById(R.id.weixin_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN, url, title, content, icon);
            }
        });
        view.findViewById(R.id.friends_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE, url, title, content, icon);
            }
        });
        view.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ, url, title, content, icon);
            }
        });
    }

    /**
     * Wraps the link as a UMWeb card with title, description and a thumbnail from the icon URL,
     * then starts the share with mShareListener as callback. The sheet is dismissed right after
     * the share starts; the outcome arrives later through the listener.
     */
    public void share(SHARE_MEDIA platform, String url, String title, String content, String icon) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(this, icon));
        new ShareAction(this).withMedia(web)
                .setPlatform(platform)
                .setCallback(mShareListener)
                .share();
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
    }

    /**
     * Called by the listener after a successful share; reports the order id kept from the extras.
     */
    public void bidShotShareSucc() {
        request(mShareOrderId);
    }

    /**
     * Sends the report only when a login bean is stored; with no saved login nothing is posted. On
     * success the server's info text is shown as a toast, and a null parse result is skipped.
     */
    public void request(final int order_id) {
        LoginBean loginBean = (LoginBean) SPUtils.getInstance(this).getObjectPreferences("login");
        if (loginBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", loginBean.getData().getToken());
            params.put("order_id", "" + order_id);
            params.put("uid", "" + (loginBean.getData().getUid()));
            params.put("app_version", ManifestUtil.getVersionName(this));
            params.put("os", "2");
            params.put("idfa", ManifestUtil.getImeiId(this));
            OkGo.post(Urls.DAILY_SHARE_SUCCESS).params(params).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    DayShareSucc dayShareSucc = GsonUtil.getInstanceByJson(s, DayShareSucc.class);
                    if (dayShareSucc != null) {
                        ToastUtil.shortShow(dayShareSucc.getData().getInfo());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can complete flows it started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static with a weak reference, so a pending share callback does not keep a finished activity
     * in memory; each callback checks the reference before use.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<CongratulateActivity> mActivity;

        private CustomShareListener(CongratulateActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            CongratulateActivity activity = mActivity.get();
            if (activity != null) activity.bidShotShareSucc();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Error and cancel only show a short toast with the platform name; only onResult
            // reports to the server.
            if (mActivity.get() != null) Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (mActivity.get() != null) Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
