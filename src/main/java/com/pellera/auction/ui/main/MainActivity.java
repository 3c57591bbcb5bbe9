/*
 * Hosts the app's main screen: a ViewPager of four pages (home, category, latest deals, mine)
 * driven by a footer of radio buttons, with a title bar, a notice button, and dialogs for register
 * guidance, activities, updates and daily sharing. setBaseContentView finds the views, registers
 * with EventBus, creates a MainPresenter and then asks it for the update check, start config,
 * notice count, system status and user box. The presenter answers through the MainView callbacks,
 * which update views, store values through SPUtils or show dialogs. mCurSel holds the selected
 * page and is written by footer clicks and page swipes, and read by the title-bar double tap. A
 * server maintenance status can hide the pager and footer and show a maintenance panel instead.
 */
package com.pellera.auction.ui.main;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BaseFragmentPagerAdapter;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.bean.DailyShareBean;
import com.pellera.auction.bean.DayShareSucc;
import com.pellera.auction.bean.NoticePointBean;
import com.pellera.auction.bean.StartConfigBean;
import com.pellera.auction.bean.UserBoxBean;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.category.CategoryFragment;
import com.pellera.auction.ui.home.HomeFragment;
import com.pellera.auction.ui.home.activity.HomeWebViewActivity;
import com.pellera.auction.ui.lastestdeal.LastDealFragment;
import com.pellera.auction.ui.main.presenter.MainPresenter;
import com.pellera.auction.ui.main.view.MainView;
import com.pellera.auction.ui.mine.MineFragment;
import com.pellera.auction.ui.notice.NoticeActivity;
import com.pellera.auction.update.DownLoadApk;
import com.pellera.auction.update.UpdateBean;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.DoubleClickListener;
import com.pellera.auction.utils.ManifestUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.basepopu.ScalePopup;
import com.pellera.auction.widget.bottom.BottomDialog;
import com.pellera.auction.widget.dialog.AlertDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseImmersiveActivity implements MainView {
    /**
     * One button per footer child; a button's index equals its tag and the pager position it
     * selects.
     */
    private RadioButton[] mButtons;
    private int mCurSel;
    /**
     * Footer child count, set in initfooter; setCurPoint uses it as the upper bound for valid
     * indexes.
     */
    private int mViewCount;
    private LinearLayout linearlayout_footer;
    private FrameLayout mNoticeBtn;
    private ImageView mNoticeIcon;
    private ObjectAnimator mNoticeAnimator;
    private ImageView mNoticeCover;
    private MainPresenter mMainPresenter;
    private RelativeLayout mTitleBar;
    private AlertDialog mRegisterGuideDialog;
    private AlertDialog mActivityDialog;
    private ViewPager viewpager;
    private TextView title_tv;
    private TextView tv_content;
    private RelativeLayout rl_bottom;
    private LinearLayout ll_system;
    /**
     * Guards the type-1 maintenance popup so it shows once; a type-2 reply that allows login sets
     * it back to true.
     */
    private boolean isShowSytstem = true;
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 makes the first
     * press always show the toast.
     */
    private long firstTime = 0;
    private AlertDialog mUpdateDialog;
    private ImageView mUpdateCloseBtn;
    private TextView mNewVersionTv;
    private TextView mPublishVersionDateTv;
    private TextView mUpdateInfoTv;
    private TextView mUpdateVersionBtn;
    private BottomDialog mShareDialog;
    /**
     * Filled by onGetDailyShareInfo; while null, share() asks the presenter again instead of
     * sharing.
     */
    private DailyShareBean mDailyShareBean;
    private UMShareListener mShareListener;

    private LastDealFragment mLastDealFragment;
    private MineFragment mMineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the unread count and the daily share info on every return to the screen; this
        // relies on setBaseContentView having already created mMainPresenter.
        mMainPresenter.getNoticePointNum();
        mMainPresenter.dailyShare();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_main);
        mNoticeBtn=(FrameLayout) findViewById(R.id.notice_btn);
        mNoticeIcon=(ImageView) findViewById(R.id.notice_icon);
        mNoticeCover=(ImageView) findViewById(R.id.notice_cover);
        mTitleBar=(RelativeLayout) findViewById(R.id.main_title_bar);
        // Paired with the unregister in onDestroy; onEvent is delivered on the main thread.
        EventBus.getDefault().register(this);
        // The presenter must exist before initfooter runs, because selecting the start page can
        // fire onPageSelected, which calls the presenter.
        mMainPresenter=new MainPresenter(this);
        // Must run before initfooter, which uses title_tv and the pager that are looked up here.
        initHeaderTabView();
        initfooter();
        initRegisterGuide();
        initDialog();
        initClickListener();
        // Each request answers later through one of the MainView callbacks below.
        mMainPresenter.checkUpdate();
        mMainPresenter.getConfigStart(this);
        mMainPresenter.getNoticePointNum();
        mMainPresenter.getSystemService();
        mMainPresenter.userBoxUp();
    }

    private void initRegisterGuide() {
        mRegisterGuideDialog=new AlertDialog.Builder(this)
                .setContentView(R.layout.register_give_coin_dialog)
                .setDimAmount(0.5f)
                .setCancelable(true)
                .formCenter(false)
                .customWidth(300)
                .create();
        mRegisterGuideDialog.setOnclickListener(R.id.register_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoginActivity();
                mRegisterGuideDialog.dismiss();
            }
        });
        mRegisterGuideDialog.findViewById(R.id.bid_shot_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRegisterGuideDialog.dismiss();
            }
        });
        // The guide is shown at once, but only to a user who is not logged in.
        if(!SPUtils.getInstance(this).isLogin()){
            mRegisterGuideDialog.show();
        }
    }

    private void initClickListener() {
        // One AnalyseUtil is shared by every notice click made on this screen.
        final AnalyseUtil analyseUtil=new AnalyseUtil();
        mNoticeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noticeClick(analyseUtil);
            }
        });
        // A double tap on the title bar scrolls the latest-deal list to the top only while page 2
        // is selected; single taps do nothing.
        DoubleClickListener.registerDoubleClickListener(mTitleBar, new DoubleClickListener.OnDoubleClickListener() {
            @Override
            public void OnSingleClick(View v) {

            }

            @Override
            public void OnDoubleClick(View v) {
                if(mCurSel==2&&mLastDealFragment!=null){
                    mLastDealFragment.scrollToTop();
                }
            }
        });


    }

    private void initDialog() {
        mActivityDialog =new AlertDialog.Builder(this)
                .setContentView(R.layout.activity_dialog)
                .setDimAmount(0.5f)
                .setCancelable(true)
                .formCenter(false)
                .customWidth(300)
                .create();
        mActivityDialog.setOnclickListener(R.id.first_bid_close_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityDialog.dismiss();
            }
        });

        // Holds the activity weakly so share callbacks arriving late do not keep it alive.
        mShareListener = new CustomShareListener(this);
        createDialog();
    }

    private void noticeClick(AnalyseUtil analyseUtil) {
        boolean isLogin=SPUtils.getInstance(this).isLogin();
        // The NOTIFY event is recorded before the login check, so a click is counted whether or
        // not the user is logged in.
        analyseUtil.insertData(AnalyseConst.NOTIFY,0,getCtime(),0);
        if(!isLogin){//未登录跳转至登陆页面
            startLoginActivity();
        }else{//已经登录，跳转至消息通知页面
            Intent intent=new Intent(this, NoticeActivity.class);
            startActivity(intent);
        }
    }

    private long getCtime() {
        // Seconds since the epoch, with the fraction dropped; for example 1700000000999 ms gives
        // 1700000000.
        return System.currentTimeMillis()/1000;
    }


    public void startLoginActivity() {
        Intent intent=new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventObj eventObj){
        // The literal is compared against the tag, so a null tag matches no branch and the event
        // is ignored.
        if("select_home".equals(eventObj.getTag())){
            setCurrentItem(0);
        }else if("system_msg".equals(eventObj.getTag())){
            mMainPresenter.getSystemService();
        }else if("LOGIN_SUCCESS".equals(eventObj.getTag())){
            if(mMainPresenter!=null){
                mMainPresenter.userBoxUp();
            }
        }else if("show_share_dialog".equals(eventObj.getTag())){
            showShareDialog();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // All steps share one try block, so an exception in any step skips the steps after it
            // and is only printed.
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            mRegisterGuideDialog.dismiss();
            mActivityDialog.dismiss();
            mUpdateDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化头部Tab栏
     */
    public void initHeaderTabView() {
        // The order of adding sets the page indexes: 0 home, 1 category, 2 latest deal, 3 mine;
        // the checks for 2 (scroll to top) and 3 (login gate) depend on it.
        List<Fragment> fragmentList = new ArrayList<>();
        HomeFragment homeFragment = HomeFragment.getInstance();
        mLastDealFragment = LastDealFragment.getInstance();
        CategoryFragment categoryFragment = CategoryFragment.getInstance();
        mMineFragment = MineFragment.getInstance();
        fragmentList.add(homeFragment);
        fragmentList.add(categoryFragment);
        fragmentList.add(mLastDealFragment);
        fragmentList.add(mMineFragment);

        viewpager = (ViewPager) findViewById(R.id.home_viewpager);
        title_tv=(TextView)findViewById(R.id.title_tv);
        tv_content=(TextView)findViewById(R.id.tv_content);
        rl_bottom=(RelativeLayout)findViewById(R.id.rl_bottom);

        // The limit of 5 is above the page count of four, so every page stays alive once it has
        // been created.
        viewpager.setOffscreenPageLimit(5);
        FragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        // 监听页面滑动
        viewpager.addOnPageChangeListener(new ViewPageChangeListener());

        // Built once and made non-cancelable; onCheckUpdate fills its texts and decides whether
        // the close button shows.
        mUpdateDialog=new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_update_layout)
                .formCenter(false)
                .customWidth(280)
                .create();
        mUpdateDialog.setCancelable(false);
        mUpdateCloseBtn = (ImageView) mUpdateDialog.getView(R.id.update_close_btn);
        mNewVersionTv = (TextView) mUpdateDialog.getView(R.id.new_version_text);
        mPublishVersionDateTv = (TextView) mUpdateDialog.getView(R.id.publish_version_date);
        mUpdateInfoTv = (TextView) mUpdateDialog.getView(R.id.update_info);
        mUpdateVersionBtn = (TextView) mUpdateDialog.getView(R.id.update_version_btn);
        mUpdateCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUpdateDialog!=null&&mUpdateDialog.isShowing()){
                    mUpdateDialog.dismiss();
                }
            }
        });
    }


    /**
     * 底部Tab栏的初始化
     */
    private void initfooter() {
        linearlayout_footer = (LinearLayout) findViewById(R.id.main_linearlayout_footer);
        ll_system=(LinearLayout) findViewById(R.id.ll_system);
        // Each footer child must be a RelativeLayout whose first child is a RadioButton, or the
        // casts below fail.
        mViewCount = linearlayout_footer.getChildCount();
        mButtons = new RadioButton[mViewCount];
        for (int i = 0; i < mViewCount; i++) {
            RelativeLayout layout = (RelativeLayout) linearlayout_footer.getChildAt(i);
            mButtons[i] = (RadioButton) layout.getChildAt(0);
            mButtons[i].setChecked(false);
            // The tag stores the index, and the click handlers read it back as the pager position.
            mButtons[i].setTag(i);
            DoubleClickListener.registerDoubleClickListener(mButtons[i], new DoubleClickListener.OnDoubleClickListener() {
                @Override
                public void OnSingleClick(View v) {
                    int pos = (int)v.getTag();
                    mCurSel=pos;
                    // The mine page, position 3, is only switched to for a logged-in user;
                    // otherwise the login screen opens.
                    if (pos == 3) {
                        if (!SPUtils.getInstance(MainActivity.this).isLogin()) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        } else {
                            setCurrentItem(pos);
                        }
                    } else {
                        setCurrentItem(pos);
                    }
                }

                @Override
                public void OnDoubleClick(View v) {
                    int pos = (int)v.getTag();
                    // A double click switches straight to the tapped page.
                    setCurrentItem(pos);
                }
            });
        }
        Bundle bundle = getIntent().getExtras();
        mCurSel = 0;
            if (bundle != null) {
                // The start page may come from the "current_pos" extra, and is 0 when there are no
                // extras or the key is absent.
                mCurSel = bundle.getInt("current_pos", 0);
            }
            mButtons[mCurSel].setSelected(true);
            mButtons[mCurSel].performClick();
            title_tv.setText("首页");

    }


    private void setCurrentItem(int pos) {
        // The pager calls onPageSelected when the page actually changes, and that sets the title
        // and refreshes the notice and system status.
        viewpager.setCurrentItem(pos);
        setCurPoint(pos);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkCurrentPos();
    }

    private void checkCurrentPos() {
        if (SPUtils.getInstance(this).isLogin()) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setCurPoint(int index) {
        // Indexes outside 0..mViewCount-1 are ignored; otherwise exactly one button ends up
        // selected, e.g. index 2 of four selects button 2 and clears buttons 0, 1 and 3.
        if (index < 0 || index > mViewCount - 1) {
            return;
        }
        for (int i = 0; i < mButtons.length; i++) {
            mButtons[i].setSelected(index==i);
        }
    }


    @Override
    public void configStartSuccess(StartConfigBean startConfigBean) {
        // Stored under the key "start_config" so other code can read the config later.
        SPUtils.getInstance(this).setObjectPreferences("start_config", startConfigBean);
    }

    @Override
    public void configStartFail(String msg) {
        ToastUtil.shortShow(msg);
    }

    @Override
    public void noticePointSuccess(NoticePointBean noticePointBean) {
        try {
            // A zero unread count shows the cover and stops the blink, a positive count shows the
            // icon and blinks it, and a negative count leaves the views as they are; a missing
            // data object throws, and the exception is caught and printed.
            NoticePointBean.DataBean dataBean=noticePointBean.getData();
            // The icon blinks by fading alpha 1 to 0 to 1 over 1000 ms, repeating without end.
            // One animator for the screen, so a later zero count cancels the blink that is running.
            if (mNoticeAnimator == null) mNoticeAnimator = ObjectAnimator.ofFloat(mNoticeIcon, "alpha", 1f, 0f, 1f);
            final ObjectAnimator animator = mNoticeAnimator;
           if(dataBean.getUnread_num()==0){//没有未读消息
               mNoticeCover.setVisibility(View.VISIBLE);
               mNoticeIcon.setVisibility(View.GONE);
               animator.cancel();
           }else if(dataBean.getUnread_num()>0){//有未读消息
               mNoticeCover.setVisibility(View.GONE);
               mNoticeIcon.setVisibility(View.VISIBLE);
               animator.setDuration(1000);
               animator.setRepeatCount(ObjectAnimator.INFINITE);
               animator.start();
           }
            NoticePointBean.MaintainInfoBean maintain=noticePointBean.getMaintain_info();
            int type=maintain.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void noticePointFail(String msg) {
        ToastUtil.shortShow(msg);
    }

    @Override
    public void onCheckUpdate(UpdateBean updateBean) {
        try {
            // Any missing field throws, the exception is caught below, and the dialog is not
            // shown.
            UpdateBean.DataBean data=updateBean.getData();
            final String version_name=data.getVersion_name();
            int app_version=data.getApp_version();
            int local_version_code= ManifestUtil.getVersionCode(TenAuctionApp.getInstance());
            String content=data.getContent();
            String date=data.getDate();
            final String type=data.getType();
            // Type "1" hides the close button, so the non-cancelable dialog cannot be left without
            // updating; any other type keeps it closable.
            mUpdateCloseBtn.setVisibility(type.equals("1")?View.GONE:View.VISIBLE);
           final String updateAPkUrl=data.getUrl();
            mNewVersionTv.setText("最新版本:" + version_name);
            mPublishVersionDateTv.setText("发布时间：" + date);
            mUpdateInfoTv.setText(content);
            // The listener is replaced on each reply, so it always captures the latest URL and
            // type.
            mUpdateVersionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mUpdateDialog!=null&&mUpdateDialog.isShowing()){
                        // Only type "0" closes the dialog when the update is tapped; for other
                        // types it stays open while the download runs.
                        if("0".equals(type)){
                            mUpdateDialog.dismiss();
                        }
                    }
                    DownLoadApk.download(MainActivity.this, updateAPkUrl,"10秒拍拍最新版本", "10秒拍拍");
                }
            });
            if(mUpdateDialog!=null){
                // Shown only when the server's version code is greater than the installed one,
                // e.g. 12 against 11 shows it, while 11 against 11 does not.
                if(app_version>local_version_code){
                    mUpdateDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void systemService(StartConfigBean startConfigBean) {
        try {
            StartConfigBean.MaintainInfoBean maintain= startConfigBean.getMaintain_info();
            int type=maintain.getType();
            String content=maintain.getContent();
            int idfa_pass=maintain.getIdfa_pass();
            // Type and idfa_pass are saved before branching, so other screens can read the latest
            // status even if a branch throws.
            SPUtils.getInstance(this).putValue("system_type",type);
            SPUtils.getInstance(this).putValue("system_idfa",idfa_pass);
            // Type 0 shows the normal content, type 1 shows it with a one-time popup, type 2
            // depends on idfa_pass, and any other type changes no views.
            if(type==0){//正常处理
                systemCanLogin();
            }else if(type==1){//都维护
                // onPageSelected asks for the system status on every page change, so without this
                // guard the popup would come back on each swipe.
                if(isShowSytstem){
                    isShowSytstem=false;
                    systemCanLogin();
                    title_tv.setText(getText(R.string.system_servicing));
                    ScalePopup scalePopup = new ScalePopup(this,content);
                    scalePopup.setBackPressEnable(false);
                    scalePopup.showPopupWindow();
                }
            }else if(type==2){
                getIdfa_Pass(content,idfa_pass);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onUserBoxUpSucc(UserBoxBean userBoxBean) {
        if(userBoxBean!=null){
            try {
                // The dialog is offered only when has_act is 1 and is_join is 0, that is, an
                // activity exists and the user has not joined it.
                int has_act=userBoxBean.getData().getHas_act();
                int is_join=userBoxBean.getData().getIs_join();
                String src=userBoxBean.getData().getSrc();
                // The URL is decoded as UTF-8 before use, so for example "%2Fbox%3Fid%3D5" becomes
                // "/box?id=5".
                final String decodeUrl=URLDecoder.decode(userBoxBean.getData().getUrl(),"utf-8");
                if(has_act==1&&is_join==0){//有活动，未参加则显示
                    if(mActivityDialog!=null){
                        final ImageView userBoxBg=(ImageView) mActivityDialog.getView(R.id.user_box_bg);
                        final TextView joinBtn=(TextView) mActivityDialog.getView(R.id.join_activity);
                        // The dialog is shown only after the image loads, with the join button
                        // made visible; a failed load shows nothing.
                        SimpleTarget<GlideDrawable> simpleTarget =new SimpleTarget<GlideDrawable>() {

                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                userBoxBg.setImageDrawable(resource);
                                joinBtn.setVisibility(View.VISIBLE);
                                MainActivity.this.mActivityDialog.show();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                            }
                        };
                        Glide.with(this)
                                .load(src)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .crossFade()
                                .into(simpleTarget);
                        // The click opens the decoded URL captured from this reply.
                        joinBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gotoWebView(decodeUrl);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Closes the activity dialog before opening the web page, passing the URL in the
     * "home_webview" extra.
     */
    private void gotoWebView(String url) {
        if(mActivityDialog!=null){
            mActivityDialog.dismiss();
        }
        Intent intent=new Intent(this, HomeWebViewActivity.class);
        intent.putExtra("home_webview",url);
        startActivity(intent);
    }

    private void getIdfa_Pass(String content,int idfa_pass) {
        // An idfa_pass of 0 blocks login and shows the maintenance panel; any other value shows
        // the normal content and re-arms the type-1 popup.
        if(idfa_pass==0){//不让用户登录
            isShowSytstem=false;
            getSystemServiceTo2(content);
        }else{//可以登录
            isShowSytstem=true;
            systemCanLogin();
        }
    }

    /**
     * Shows the pager and footer and hides the maintenance panel, the reverse of
     * getSystemServiceTo2.
     */
    private void systemCanLogin() {
        viewpager.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.VISIBLE);
        ll_system.setVisibility(View.GONE);
    }

    /**
     * Hides the pager and footer and puts the server's text into the maintenance panel, with the
     * maintenance title.
     */
    private void getSystemServiceTo2(String content) {
        viewpager.setVisibility(View.GONE);
        rl_bottom.setVisibility(View.GONE);
        ll_system.setVisibility(View.VISIBLE);
        tv_content.setText(content);
        title_tv.setText(getText(R.string.system_servicing));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        long secondTime = System.currentTimeMillis();
        switch (keyCode) {
            //按下的是BACK时，两秒内再按一次才退出
            case KeyEvent.KEYCODE_BACK:
                // For example, a press at 10000 ms shows the toast and stores 10000; a press at
                // 11500 gives 1500, under 2000, and finishes, while a press at 12500 gives 2500
                // and shows the toast again.
                if (secondTime - firstTime < 2000) {
                    finish();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.app_login_out),
                            Toast.LENGTH_SHORT).show();
                    firstTime = System.currentTimeMillis();
                }
                // Returning true for BACK keeps the default back handling from also running.
                flag=true;
                break;
            default:
                flag=super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onGetDailyShareInfo(DailyShareBean dailyShareBean) {
        // A null reply is ignored, so any earlier share info is kept.
        if(dailyShareBean!=null){
            mDailyShareBean=dailyShareBean;
        }
    }
    private void createDialog() {
        // The share dialog is built once; its buttons are wired each time the dialog binds its
        // view.
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.share_dialog_layout)
                .setDimAmount(0.5f)
                .setTag("BottomDialog");
        mShareDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View view) {
                setViewClick(view);
            }
        });
    }

    private void setViewClick(View view){
        // The three buttons share to WeChat, WeChat Moments and QQ.
        view.findViewById(R.id.weixin_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        view.findViewById(R.id.friends_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        view.findViewById(R.id.qq_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
            }
        });
    }

    public void share(SHARE_MEDIA shareMedia){
        try {
            // Without share info, this tap only asks the presenter again; the user has to tap
            // again once onGetDailyShareInfo has stored the reply.
            if(mDailyShareBean!=null){
                UMWeb web = new UMWeb(mDailyShareBean.getData().getUrl());
                web.setTitle(mDailyShareBean.getData().getTitle());
                web.setDescription(mDailyShareBean.getData().getContent());
                web.setThumb(new UMImage(this, mDailyShareBean.getData().getIcon()));

                new ShareAction(this).withMedia(web)
                        .setPlatform(shareMedia)//传入平台
                        .setCallback(mShareListener)//回调监听器
                        .share();
                // The dialog closes once the share is started, not when the share finishes.
                if(mShareDialog!=null){
                    mShareDialog.dismiss();
                }
            }else{
                mMainPresenter.dailyShare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShareDialog(){
        if(mShareDialog!=null){
            mShareDialog.show();
        }
    }


    public void bidShotShareSucc() {
        // Reports a finished share to the server through the presenter.
        mMainPresenter.dailyShareSucc();
    }

    @Override
    public void onDayShareSucc(DayShareSucc dayShareSucc) {
        if(dayShareSucc!=null){
            // Shows the server's message; a reply whose data is null throws here.
            ToastUtil.shortShow(dayShareSucc.getData().getInfo());
            if(mMineFragment!=null){
                mMineFragment.loadData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI, which the share SDK needs in order to finish platform
        // flows and fire the share callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the footer, mCurSel and the title in step with the pager when the user swipes, and
     * refreshes the notice count and system status on each page change.
     */
    public class ViewPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int pos) {
            // 底部radiobutton状态改变
            MainActivity.this.mCurSel=pos;
            setCurPoint(pos);
            mMainPresenter.getNoticePointNum();
            mMainPresenter.getSystemService();
            switch (pos) {
                case 0:
                    title_tv.setText("首页");
                    break;
                case 1:
                    title_tv.setText("分类");
                    break;
                case 2:
                    title_tv.setText("最新成交");
                    break;
                case 3:
                    title_tv.setText("我的");
                    // Swiping onto the mine page while logged out opens the login screen, but the
                    // pager still stays on page 3.
                    if (!SPUtils.getInstance(MainActivity.this).isLogin()) {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    } else {
                        // The pager is already on page 3, so this only re-marks the footer button.
                        setCurrentItem(3);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Static, with a WeakReference, so share callbacks do not hold the activity; every callback
     * checks get() before using it.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<MainActivity> mActivity;

        private CustomShareListener(MainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A successful share is reported through the presenter, whose reply in onDayShareSucc
            // reloads the mine page; a screen already gone reports nothing.
            MainActivity activity = mActivity.get();
            if (activity != null) activity.bidShotShareSucc();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast names the platform whose share failed.
            if (mActivity.get() != null) Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The toast names the platform whose share was cancelled.
            if (mActivity.get() != null) Toast.makeText(mActivity.get(),platform + " 分享取消了",Toast.LENGTH_SHORT).show();
        }
    }
}
