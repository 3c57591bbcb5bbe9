/*
 * Shows a paged list of pay asset records for a type passed as an argument. The view is built,
 * then loadData runs, but only once the page is prepared and visible. It asks PayAssetPresenter
 * for 20 rows after cursor id_next. Replies go through payAssetSuccessful to payAssetData, which
 * clears the list on the first page, appends the rows and moves the cursor to the last row's id.
 * Refresh and load-more send their request after a 500ms delay and close the indicator straight
 * after sending, without waiting for the reply.
 */
package com.pellera.auction.ui.mine.frag;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BaseLazyFragment;
import com.pellera.auction.bean.PayAssetsBean;
import com.pellera.auction.ui.mine.adapter.PayAssetAdapter;
import com.pellera.auction.ui.mine.presenter.PayAssetPresenter;
import com.pellera.auction.ui.mine.view.PayView;
import com.pellera.auction.utils.NetworkUtil;
import com.pellera.auction.utils.ScreenUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.widget.DividerItemRcvDecoration;
import com.pellera.auction.widget.TwRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PayAssetFragment extends BaseLazyFragment implements PayView {
    private RecyclerView rcv_pay_detail;
    private TwRefreshLayout trl_refresh;
    /**
     * The record type from the arguments, passed unchanged to every presenter call.
     */
    private int type;
    private PayAssetAdapter adapter;
    private List<PayAssetsBean.DataBean> datas;
    /**
     * Paging cursor. 0 means first page; otherwise it holds the id of the last row received.
     */
    private int id_next;
    private PayAssetPresenter presenter;

    private static final String ARG_FROM = "arg_from";

    public static PayAssetFragment getInstance(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FROM, from);
        PayAssetFragment fragment = new PayAssetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt(ARG_FROM);
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fr_pay_detail);
        // The flag is set before loadData runs below, so the gate in loadData then depends only on
        // visibility. presenter and datas are created before initView and loadData, which both use
        // them.
        isPrepared = true;
        presenter = new PayAssetPresenter(this);
        datas = new ArrayList<>();
        initView();
        loadData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply still on its way no longer reaches this page; a new view gets a new presenter.
        presenter.detachView();
    }

    private void initListener() {
        trl_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The request is sent 500ms later on the main thread, and the indicator closes
                // right after the call returns, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // A refresh resets the cursor to 0 so payAssetData replaces the rows
                        // instead of adding to them.
                        id_next = 0;
                        presenter.asset(getActivity(), id_next,type, 20);
                        refreshLayout.finishRefreshing();
                    }
                }, 500);

            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Uses the cursor left by the last page; the delay and early close work as
                        // in onRefresh.
                        presenter.asset(getActivity(), id_next,type, 20);
                        refreshLayout.finishLoadmore();
                    }
                }, 500);
            }
        });
    }

    private void initView() {
        rcv_pay_detail = (RecyclerView) findViewById(R.id.rcv_pay_detail);
        trl_refresh = (TwRefreshLayout) findViewById(R.id.trl_refresh);
        adapter = new PayAssetAdapter(datas);
        rcv_pay_detail.setHasFixedSize(true);
        DividerItemRcvDecoration decoration = new DividerItemRcvDecoration(getActivity(), 0
                , ScreenUtil.dip2px(getActivity(), 0.5f), getActivity().getResources().getColor(R.color.divide_line_color));
        rcv_pay_detail.addItemDecoration(decoration);
        rcv_pay_detail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcv_pay_detail.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Does nothing until the view exists and the page is visible. Offline it only shows a
        // toast and leaves the list as it is.
        if (!isPrepared || !isVisble) {
            return;
        } else {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                id_next = 0;
                presenter.asset(getActivity(), id_next, type, 20);
            } else {
                ToastUtil.shortShow(getActivity().getResources().getString(R.string.check_net));
            }
        }
    }

    @Override
    public void payAssetSuccessful(PayAssetsBean payAssetsBean) {
        List<PayAssetsBean.DataBean> data = payAssetsBean.getData();
        int has_next = payAssetsBean.getHas_next();
        // has_next 0 adds the "no more" footer and, for an empty reply, the empty layout. has_next
        // 1 just appends. Any other value drops the reply.
        if (has_next == 0) {//没有更多了
            //设置没有更多
            View footerView = LayoutInflater.from(TenAuctionApp.getInstance()).inflate(R.layout.footer_view, (ViewGroup) rcv_pay_detail.getParent(), false);
            adapter.setFooterView(footerView);
            if (data.size() == 0) {
                adapter.setEmptyView(R.layout.layout_empty, (ViewGroup) rcv_pay_detail.getParent());
            }
            payAssetData(id_next, data);
        } else if (has_next == 1) {
            payAssetData(id_next, data);
        }
    }

    /**
     * The id_next parameter hides the field. It gets the field's value when the reply arrives, and
     * only the this.id_next write inside the loop moves the cursor. Example: rows with ids 12, 9
     * and 5 set the cursor to 5, and an empty page leaves it unchanged.
     */
    private void payAssetData(int id_next, List<PayAssetsBean.DataBean> data) {
        if (id_next == 0) {
            adapter.clearData();
        }
        adapter.addData(data);
        for (int i = 0; i < data.size(); i++) {
            PayAssetsBean.DataBean dataBean = data.get(i);
            if (i == (data.size() - 1)) {
                this.id_next = dataBean.getId();
            }
        }
    }

    @Override
    public void payAssetFail(String msg) {
        // Only the message is shown; the rows and the cursor stay as they were.
        ToastUtil.shortShow(msg);
    }
}
