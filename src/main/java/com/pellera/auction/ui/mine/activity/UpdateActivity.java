/*
 * Shows the installed version name and asks UpdatePresenter for the latest version. Once
 * onCheckUpdate delivers the result, it fills the newest-version label and makes the update button
 * either report that the app is current or start an APK download. It also times the screen for
 * analytics. Recording starts in onStart and stops in onStop under UPDATE_VERSION, and EventBus
 * background and foreground events pause and resume that record. setBaseContentView creates the
 * AnalyseUtil and registers with EventBus; onDestroy unregisters.
 */
package com.pellera.auction.ui.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.ui.mine.presenter.UpdatePresenter;
import com.pellera.auction.ui.mine.view.IUpdateView;
import com.pellera.auction.update.DownLoadApk;
import com.pellera.auction.update.UpdateBean;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateActivity extends BaseImmersiveActivity implements IUpdateView {
    @BindView(R.id.update_btn)
    TextView mUpdateBtn;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.current_version)
    TextView mCurrentVersion;
    @BindView(R.id.newest_version)
    TextView mNewestVersion;
	private AnalyseUtil mAnalyseUtil;

	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_update);
        // Binding must follow setContentView because the @BindView lookups search the layout just
        // set, and initView relies on those fields.
        ButterKnife.bind(this);
	    mAnalyseUtil = new AnalyseUtil();
	    EventBus.getDefault().register(this);
        initView();

    }


    private void initView() {
        mCurrentVersion.setText("当前版本:V-" + ManifestUtil.getVersionName(this));
        final UpdatePresenter updatePresenter = new UpdatePresenter(this);
        updatePresenter.checkUpdate();

    }

    /**
     * Only title_back has a case. A click on update_btn lands here and does nothing until
     * onCheckUpdate replaces that button's listener with its own.
     */
    @OnClick({R.id.title_back, R.id.update_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.title_back:
                finish();

                break;
        }
    }


    @Override
    public void onCheckUpdate(UpdateBean updateBean) {

        // Any exception while reading the response, such as a null data block, is printed and
        // leaves the newest-version label and the button unchanged.
        try {
            UpdateBean.DataBean dataBean = updateBean.getData();
            final String newestVersionName= dataBean.getVersion_name();
            final String currentVersionName = ManifestUtil.getVersionName(UpdateActivity.this);
            final int upgrade_flag = dataBean.getUpgrade_flag();
            final String downLoadUrl = dataBean.getUrl();
            // Flag 0 means no upgrade, so the label repeats the installed version instead of the
            // server's name. For example, flag 0 with installed 1.2 shows V-1.2 whatever the
            // server sent.
            mNewestVersion.setText("最新版本:V-" + (upgrade_flag == 0 ? currentVersionName : newestVersionName));
            // The listener captures this response's flag and URL. A click therefore acts on the
            // last check that completed.
            mUpdateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (upgrade_flag == 0) {
                        ToastUtil.shortShow("已经是最新版本");
                    } else {
                        ToastUtil.shortShow("已经开始下载");
                        DownLoadApk.download(UpdateActivity.this, downLoadUrl, "10秒拍拍最新版本", "10秒拍拍");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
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
		mAnalyseUtil.stopRecord(AnalyseConst.UPDATE_VERSION);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBackOrForeCallback(EventObj eventObj) {
		// An event that arrives while the analytics helper is still null is ignored.
		if (mAnalyseUtil != null) {
			// Only these two tags matter; any other tag is ignored.
			if(eventObj.getTag().equals("on_back_ground")) {
				mAnalyseUtil.onBackGround(AnalyseConst.UPDATE_VERSION);
			} else if(eventObj.getTag().equals("on_fore_ground")){
				mAnalyseUtil.onForeGround();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
