/*
 * Shows a paged list of notices in a pull-to-refresh list. Tapping a notice opens it in
 * NoticeReadActivity, and a long press deletes it after a confirm dialog. Each load goes through
 * NoticePresenter with id_next and PAGESIZE, and results come back through noticeSuccess or
 * noticeFail. In those callbacks mIsRefresh decides whether the refresh spinner or the load-more
 * spinner is stopped. id_next is reset to 0 on resume and on pull-down, and is set to the last
 * loaded item's id after each page. index links a long-pressed row to the later delete result.
 */
package com.pellera.auction.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellera.auction.R;
import com.pellera.auction.bean.NoticeListBean;
import com.pellera.auction.net.CodeBean;
import com.pellera.auction.ui.notice.adapter.NoticeAdapter;
import com.pellera.auction.ui.notice.presenter.NoticePresenter;
import com.pellera.auction.ui.notice.view.NoticeView;
import com.pellera.auction.utils.StatusBarCompat;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.basepopu.ScalePopup;
import com.pellera.auction.widget.DividerItemDecoration;
import com.pellera.auction.widget.TwRefreshLayout;
import com.pellera.auction.widget.dialog.AlertDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends AppCompatActivity implements NoticeView {

    @BindView(R.id.rcl_notice)
    RecyclerView rclNotice;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private List<NoticeListBean.DataBean> datas;
    private NoticeAdapter adapter;
    private Context context;

    /**
     * Value passed as the first argument of each load: 0 asks for a fresh first page, which
     * noticeSuccess treats as a signal to clear the list; otherwise it holds the id of the last
     * item received.
     */
    private int id_next;

    private final int PAGESIZE = 10;

    private NoticePresenter presenter;

    private AlertDialog noticeDialog;
    @BindView(R.id.trl_refresh)
    TwRefreshLayout trlRefresh;

    /**
     * True when the pending load is a pull-down refresh and false for load-more; it chooses which
     * spinner noticeSuccess and noticeFail stop.
     */
    private boolean mIsRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, and ButterKnife.bind
        // must come after setContentView so the bound views exist.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this, getResources().getColor(R.color.first_theme_color));
        context = this;
        // initView must run first, because the listeners attach to adapter and call presenter, and
        // both are created there.
        initView();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mIsRefresh = true;
                // Restarting from 0 makes noticeSuccess clear the old rows before it adds the
                // first page.
                id_next = 0;
                presenter.notice(id_next, PAGESIZE);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                mIsRefresh = false;
                // Keeps id_next as it is, so the request continues after the last item already
                // shown.
                presenter.notice(id_next, PAGESIZE);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the row's fields as extras under the keys NoticeReadActivity reads back,
                // so the detail screen has everything it displays without a lookup of its own.
                NoticeListBean.DataBean dataBean = (NoticeListBean.DataBean) adapter.getItem(position);
                int id = dataBean.getId();
                int type = dataBean.getType();
                String date = dataBean.getDate();
                String content = dataBean.getContent();
                Intent intent = new Intent(context, NoticeReadActivity.class);
                intent.putExtra("notice_id", id);
                intent.putExtra("notice_type", type);
                intent.putExtra("notice_date", date);
                intent.putExtra("notice_content", content);
                startActivity(intent);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                NoticeListBean.DataBean dataBean = (NoticeListBean.DataBean) adapter.getItem(position);
                final int id = dataBean.getId();
                // The one dialog is reused for every long press; its texts and both button
                // listeners are set again each time, so confirm deletes the row that was just
                // pressed.
                noticeDialog.setText(R.id.confirm_title_tv, NoticeActivity.this.getText(R.string.notice_del));
                noticeDialog.setText(R.id.confirm_content_tv, NoticeActivity.this.getText(R.string.notice_del_sure));
                noticeDialog.setOnclickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                });
                noticeDialog.setOnclickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                        presenter.delMsg(context, id);
                        // Remembers the row so that noticeDelSuccess can remove it locally without
                        // reloading the list.
                        index = position;
                    }
                });
                noticeDialog.show();
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    private void initView() {
        tvTitle.setText(getText(R.string.notice));
        datas = new ArrayList<>();
        adapter = new NoticeAdapter(this, datas);
        presenter = new NoticePresenter(this);
        rclNotice.setHasFixedSize(true);
        rclNotice.setLayoutManager(new LinearLayoutManager(this));
        rclNotice.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL_LIST));
        rclNotice.setAdapter(adapter);
        // The dialog is built once here, with a custom width of 300, and shown again on each long
        // press.
        noticeDialog = new AlertDialog.Builder(context)
                .setContentView(R.layout.dialog_confirm_layout)
                .formCenter(false)
                .customWidth(300)
                .create();
    }

    @Override
    public void noticeSuccess(NoticeListBean codeBean) {
        if (mIsRefresh) {
            trlRefresh.finishRefreshing();
        } else {
            trlRefresh.finishLoadmore();
        }
        int has_next = codeBean.getHas_next();
        // A has_next of 0 adds the end-of-list footer.
        if (has_next == 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.footer_view, (ViewGroup) rclNotice.getParent(), false);
            adapter.setFooterView(view);
        }
        List<NoticeListBean.DataBean> data = codeBean.getData();
        // An empty page installs the empty-state layout.
        if (data.size() == 0) {
            adapter.setEmptyView(R.layout.layout_empty, (ViewGroup) rclNotice.getParent());
        }
        // id_next still holds the value from the request here, so 0 means this result is a first
        // page; it replaces the current rows instead of being appended.
        if (id_next == 0) {
            adapter.clearData();
        }
        adapter.addData(data);
        // Only the last item's id is kept. For a page with ids 50 down to 41, id_next becomes 41
        // for the next load-more. An empty page leaves id_next unchanged.
        for (int i = 0; i < data.size(); i++) {
            NoticeListBean.DataBean dataBean = data.get(i);
            if (i == data.size() - 1) {
                id_next = dataBean.getId();
            }
        }

        NoticeListBean.MaintainInfoBean maintain_info = codeBean.getMaintain_info();
        // A maintenance type of 1 shows a popup with the maintenance content, and back-press
        // dismissal is disabled on it.
        if (maintain_info.getType() == 1){
            ScalePopup scalePopup = new ScalePopup(this, maintain_info.getContent());
            scalePopup.setBackPressEnable(false);
            scalePopup.showPopupWindow();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen returns to the foreground, including
        // when it comes back from NoticeReadActivity.
        id_next = 0;
        presenter.notice(id_next, PAGESIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void noticeFail(String msg) {
        if (mIsRefresh) {
            trlRefresh.finishRefreshing();
        } else {
            trlRefresh.finishLoadmore();
        }
        ToastUtil.shortShow(msg);
    }

    private int index;

    @Override
    public void noticeDelSuccess(CodeBean codeBean) {
        List<NoticeListBean.DataBean> data = adapter.getData();
        // Removes the stored position from the adapter's own list, then redraws all rows.
        data.remove(index);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noticeDelFail(String msg) {
        ToastUtil.shortShow(msg);
    }


}
