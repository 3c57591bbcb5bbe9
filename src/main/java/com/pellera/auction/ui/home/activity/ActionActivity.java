/*
 * Shows a paged list of action entries in a pull-to-refresh recycler, requesting pages of 5 from
 * ActionPresenter and receiving them through the ActionView callbacks. Paging is cursor based:
 * mIdNext is 0 for a first page, which clears the list, and afterwards holds the id of the last
 * item received, while has_next from each response decides whether load-more sends a request.
 * Tapping an entry opens the login screen when logged out, or otherwise opens HomeWebViewActivity
 * with the entry's decoded URL. A maintenance notice of type 1 in any response opens a popup with
 * back press disabled.
 */
package com.pellera.auction.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.bean.ActionBean;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.home.adapter.ActionAdapter;
import com.pellera.auction.ui.home.presenter.ActionPresenter;
import com.pellera.auction.ui.home.view.ActionView;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.ScreenUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.basepopu.ScalePopup;
import com.pellera.auction.widget.DividerItemRcvDecoration;
import com.pellera.auction.widget.TwRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ActionActivity extends BaseImmersiveActivity implements ActionView {

    @BindView(R.id.rcl_action)
    RecyclerView rclAction;
    @BindView(R.id.trl_refresh)
    TwRefreshLayout trlRefresh;
    @BindView(R.id.base_data_empty_view)
    LinearLayout mBaseDataEmptyView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Flag copied from the last response; 0 means no further page, so onLoadMore sends nothing. It
     * starts at 0, so load-more before the first response also sends nothing.
     */
    private int has_next = 0;
    /**
     * Cursor passed to the presenter: 0 asks for the first page, and actionIdNext sets it to the
     * id of the last item received.
     */
    private int mIdNext;
    private List<ActionBean.DataBean> datas;
    private ActionAdapter actionAdapter;
    private ActionPresenter presenter;

    @Override
    public void setBaseContentView() {
        // Binding must come before initBundle, which writes titleTv, and initView must come before
        // initListener, which attaches a listener to the adapter that initView creates.
        setContentView(R.layout.activity_action);
        ButterKnife.bind(this);
        initBundle();
        initView();
        initListener();
    }

    protected void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The title comes from the "action_adapter" extra; with no extras the layout's own
            // title text stays.
            String titleName = bundle.getString("action_adapter");
            titleTv.setText(titleName);
        }
    }

    protected void initView() {
        // The adapter receives this same list instance, so clearing or adding through the adapter
        // changes it too.
        datas = new ArrayList<>();
        presenter = new ActionPresenter(this);
        actionAdapter = new ActionAdapter(datas);
        rclAction.setLayoutManager(new LinearLayoutManager(this));
        rclAction.setHasFixedSize(true);
        rclAction.setAdapter(actionAdapter);
        // Rows are separated by a 10dp gap, converted to pixels, drawn in the background color.
        DividerItemRcvDecoration divider = new DividerItemRcvDecoration(ActionActivity.this, 0, ScreenUtil.dip2px(ActionActivity.this, 10), getResources().getColor(R.color.back_ground_color));
        rclAction.addItemDecoration(divider);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, for example back from the login screen, resets the cursor and
        // reloads the first page, which replaces the whole list.
        mIdNext = 0;
        presenter.action(this, mIdNext, 5);
    }

    protected void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        trlRefresh.setOnRefreshListener(new RefreshListenerAdapter()
        {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down refresh works like onResume: it resets the cursor so the response
                // clears and refills the list.
                mIdNext = 0;
                presenter.action(ActionActivity.this, mIdNext, 5);
                // The spinner is stopped right after the request is sent, not when the response
                // arrives.
                refreshLayout.finishRefreshing();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more reuses the cursor left by the last page; if has_next is 0 the call
                // only stops the spinner.
                if (has_next != 0) {
                    presenter.action(ActionActivity.this, mIdNext, 5);
                }
                refreshLayout.finishLoadmore();
            }
        });

        actionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening an entry requires a login; a logged-out user is sent to LoginActivity,
                // and onResume reloads the list on return.
                boolean login = SPUtils.getInstance(ActionActivity.this).isLogin();
                if (!login) {
                    startActivity(new Intent(ActionActivity.this, LoginActivity.class));
                } else {
                    ActionBean.DataBean dataBean = (ActionBean.DataBean) adapter.getItem(position);
                    String url = dataBean.getUrl();
                    // The single-argument decode uses the platform default charset to turn the
                    // stored URL into the address the web view loads.
                    String decodedUrl = URLDecoder.decode(url);
                    dataBean.getType();
                    // The decoded URL travels under the "home_webview" extra, the key
                    // HomeWebViewActivity reads.
                    Intent intent = new Intent(ActionActivity.this, HomeWebViewActivity.class);
                    intent.putExtra("home_webview", decodedUrl);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void actionListSuccess(ActionBean actionBean, int id_next) {
        // has_next is stored before paging so the next onLoadMore sees the new value.
        has_next = actionBean.getHas_next();
        List<ActionBean.DataBean> data = actionBean.getData();
        boolean isShowEmpty = data == null || data.size() == 0;
        // Only a first-page response (id_next 0) switches between the list and the empty view; an
        // empty later page leaves both as they are.
        if (id_next == 0) {
            trlRefresh.setVisibility(isShowEmpty ? View.GONE : View.VISIBLE);
            mBaseDataEmptyView.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
        }
        // On the last page a footer is inflated against the recycler's parent without attaching
        // it, then set on the adapter; both branches then append the data the same way.
        if (has_next == 0) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.footer_view, (ViewGroup) rclAction.getParent(), false);
            actionAdapter.setFooterView(inflate);
            actionIdNext(data);
        } else {
           actionIdNext(data);
        }

        // A maintenance notice is checked on every successful response, so each page whose notice
        // has type 1 opens its own popup.
        ActionBean.MaintainInfoBean maintainInfoBean = actionBean.getMaintainInfoBean();
        if (null !=maintainInfoBean) {
            int type = maintainInfoBean.getType();
            if (type == 1) {
                ScalePopup scalePopup = new ScalePopup(this, maintainInfoBean.getContent());
                scalePopup.setBackPressEnable(false);
                scalePopup.showPopupWindow();
            }
        }

    }

    private void actionIdNext(List<ActionBean.DataBean> data) {
        // The field, not the id_next argument, decides clearing, and it runs before the null
        // check, so a first page with null data still empties the list.
        if (mIdNext == 0) {
            actionAdapter.clearData();
        }
        if (data == null) {
            return;
        }
        actionAdapter.addData(data);
        // Only the last item sets the cursor. For example, ids 12, 9, 7 leave mIdNext at 7 for the
        // next load-more, while an empty page leaves the cursor unchanged.
        for (int i = 0; i < data.size(); i++) {
            ActionBean.DataBean dataBean = data.get(i);
            if (i == data.size() - 1) {
                mIdNext = dataBean.getId();
            }
        }
    }

    /**
     * A failure only shows the message; the cursor and has_next are unchanged, so the next
     * load-more repeats the same request.
     */
    @Override
    public void actionFail(String msg) {
        ToastUtil.shortShow(msg);
    }

}
