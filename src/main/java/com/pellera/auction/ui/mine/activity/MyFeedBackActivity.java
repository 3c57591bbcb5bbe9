/*
 * Collects a contact phone number and feedback text, checks them, asks for confirmation in a
 * dialog and then calls FeedBackPresenter.feedBack. The presenter is given this activity as its
 * FeedBackView, which exposes getPhoneNum and getContent and receives the result through
 * feedBackCommitSuccess or feedBackCommitFail. Separately, AnalyseUtil records the visit from
 * onStart to onStop, and EventBus background and foreground events are forwarded to the same
 * recorder.
 */
package com.pellera.auction.ui.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.mine.presenter.FeedBackPresenter;
import com.pellera.auction.ui.mine.view.FeedBackView;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.DensityUtil;
import com.pellera.auction.utils.StatusBarCompat;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.Validator;
import com.pellera.auction.widget.FJEditTextCount;
import com.pellera.auction.widget.dialog.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFeedBackActivity extends AppCompatActivity implements FeedBackView{

    private Context context;
    private FeedBackPresenter presenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.fjetc_content)
    FJEditTextCount fjetcContent;

    /**
     * Built once in initView and reused for every submit; its title, text and button listeners are
     * set again on each valid submit click.
     */
    private AlertDialog feedBackDialog;
    private AnalyseUtil mAnalyseUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_feed_back);
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy. The registration is what lets
        // onBackOrForeCallback receive EventObj posts.
        EventBus.getDefault().register(this);
        mAnalyseUtil = new AnalyseUtil();
        // Must be set before initView, because the presenter, the dialog builder, DensityUtil and
        // the toasts all use context.
        context = this;
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAnalyseUtil.stopRecord(AnalyseConst.USER_FEEKBACK);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Registration happens before mAnalyseUtil is assigned in onCreate,
     * so the null check drops events that arrive before then. Tags other than the two below are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj){
        if(mAnalyseUtil!=null){
            if (eventObj.getTag().equals("on_back_ground")){
                mAnalyseUtil.onBackGround(AnalyseConst.USER_FEEKBACK);
            } else if (eventObj.getTag().equals("on_fore_ground")){
                mAnalyseUtil.onForeGround();
            }
        }
    }

    private void initView() {
        presenter = new FeedBackPresenter(context,this);
        tvTitle.setText(getText(R.string.my_feedback));
        tvCommit.setText(getText(R.string.submit));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The minimum height of 105 dp is converted to pixels for the current screen density
        // before show() is called.
        fjetcContent.setEtHint((String) getText(R.string.feedback_hite))
                .setEtMinHeight(DensityUtil.dip2px(context,105)).show();
        feedBackDialog = new AlertDialog.Builder(context).setContentView(R.layout.dialog_confirm_layout)
                .formCenter(false)
                .customWidth(300)
                .create();

        // The check on losing focus only warns and never blocks input. The submit click repeats
        // the same two phone checks.
        editPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    if (TextUtils.isEmpty(getPhoneNum())){
                        ToastUtil.shortShow((String) context.getText(R.string.please_input_phone));
                    } else if (!Validator.isMobile(getPhoneNum())){
                        ToastUtil.shortShow((String) context.getText(R.string.please_input_right_phone));
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in a fixed order: empty phone, malformed phone, empty content. Only the
            // first failure is toasted. For example, a phone of "   " trims to "", so
            // please_input_phone is shown and the content is never checked.
            case R.id.tv_commit:
                if (TextUtils.isEmpty(getPhoneNum())){
                    ToastUtil.shortShow((String) context.getText(R.string.please_input_phone));
                } else if (!Validator.isMobile(getPhoneNum())){
                    ToastUtil.shortShow((String) context.getText(R.string.please_input_right_phone));
                } else if (TextUtils.isEmpty(getContent())){
                    ToastUtil.shortShow((String) context.getText(R.string.feedback_commit_content));
                } else {
                    feedBackDialog.setText(R.id.confirm_title_tv, getText(R.string.feedback_commit_title));
                    feedBackDialog.setText(R.id.confirm_content_tv, getText(R.string.feedback_commit_sure));
                    feedBackDialog.setOnclickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            feedBackDialog.dismiss();
                        }
                    });
                    feedBackDialog.setOnclickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the request starts. The outcome arrives
                            // later through feedBackCommitSuccess or feedBackCommitFail.
                            feedBackDialog.dismiss();
                            presenter.feedBack();
                        }
                    });
                    feedBackDialog.show();
                }
                break;
        }
    }

    @Override
    public String getPhoneNum() {
        // Trimmed, so a phone made only of spaces counts as empty.
        return editPhone.getText().toString().trim();
    }

    @Override
    public String getContent() {
        // Not trimmed, unlike the phone, so content made only of spaces is not empty and passes
        // the submit check.
        return fjetcContent.getText().toString().toString();
    }

    @Override
    public void feedBackCommitSuccess(CodeBean codeBean) {
        ToastUtil.shortShow(context.getResources().getString(R.string.feedback_commit_success));
        // Success closes the screen. The fail path below only toasts, so the user stays here with
        // their input.
        finish();
    }

    @Override
    public void feedBackCommitFail(String msg) {
        Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
    }
}
