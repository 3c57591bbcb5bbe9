/*
 * Shows one notice that was passed in as intent extras and reports it as read through
 * NoticePresenter. The fields are read in onCreate, and noticeRead is sent with the notice id on
 * every resume. The title, time and text are filled only when noticeReadSuccess arrives. On
 * failure a toast is shown and the views keep their layout defaults.
 */
package com.pellera.auction.ui.notice;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellera.auction.R;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.notice.presenter.NoticePresenter;
import com.pellera.auction.ui.notice.view.NoticeReadView;
import com.pellera.auction.utils.StatusBarCompat;
import com.pellera.auction.utils.ToastUtil;

public class NoticeReadActivity extends AppCompatActivity implements NoticeReadView {

    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    private int id;
    private int type;
    private String date;
    private String content;
    private Context context;
    private NoticePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notice_read);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        context = this;
        presenter = new NoticePresenter(this);
        initBundle();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Types 0, 1 and 2 each pick one of three title strings; any other type leaves the title
        // as the layout set it.
        switch (type) {
            case 0:
                tvTitle.setText(getText(R.string.notice_system));
                break;
            case 1:
                tvTitle.setText(getText(R.string.notice_rechage));
                break;
            case 2:
                tvTitle.setText(getText(R.string.notice_send_goods));
                break;
        }
        tvTime.setText(date);
        tvNotice.setText(content);
    }

    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        // The keys match the ones NoticeActivity puts in. Without extras the fields stay 0 and
        // null, so noticeRead is sent with id 0 and the time and text views are set to null.
        if (extras != null) {
            id = extras.getInt("notice_id");
            type = extras.getInt("notice_type");
            date = extras.getString("notice_date");
            content = extras.getString("notice_content");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so the read request repeats whenever the screen returns to the
        // foreground, and a success refills the views each time.
        presenter.noticeRead(context, id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void noticeReadSuccess(CodeBean codeBean) {
        initView();
    }

    @Override
    public void noticeReadFail(String msg) {
        ToastUtil.shortShow(msg);
    }
}
