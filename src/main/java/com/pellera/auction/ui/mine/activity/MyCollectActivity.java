/*
 * Lists the user's collection items in a pull-to-refresh ListView, loading pages of 6 through
 * MyCollectPresenter with a cursor kept in id_next. A refresh resets the cursor to 0 and its
 * result replaces the list; a load-more sends the current cursor and appends, and each page
 * received moves the cursor to the id of its last item. Tapping an item opens ProductActivity with
 * its goods and bid ids. onResume starts a refresh every time the screen comes to the front, so
 * the list reloads after returning from a product page.
 */
package com.pellera.auction.ui.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.Constants;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.pellera.auction.ui.home.adapter.CollectAdapter;
import com.pellera.auction.ui.mine.presenter.MyCollectPresenter;
import com.pellera.auction.ui.mine.view.MyCollectView;
import com.pellera.auction.ui.product.ProductActivity;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.widget.TwRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseImmersiveActivity implements MyCollectView {

    private TwRefreshLayout trl_refresh;
    private ListView mCollectListView;
    private ImageView iv_back;
    private LinearLayout empty_view;
    private TextView title_tv;
    private ArrayList<HomeUnderSaleBean.DataBean> underSaleDatas;
    private CollectAdapter mCollectAdapter;

    /**
     * Paging cursor: 0 marks a first page, otherwise it holds the id of the last item loaded and
     * is sent with the next load-more.
     */
    private int id_next = 0;
    private final int PAGE_SIZE = 6;
    private MyCollectPresenter presenter;


    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_my_collect);
        initView();
        initListener();
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCollectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeUnderSaleBean.DataBean item = mCollectAdapter.getItem(position);
                Intent intent = new Intent(MyCollectActivity.this, ProductActivity.class);
                intent.putExtra("goods_id", item.getGoods_id());
                intent.putExtra("bid_id", item.getBid_id());
                intent.putExtra("which_to_goods", Constants.MY_COLLECT_TO_GOODS);
                startActivity(intent);
            }
        });

        trl_refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Both handlers wait 500 ms before requesting, and the spinner is finished right
                // after the request is issued, not when its result arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 0 makes homeOne clear the adapter before adding the fresh
                        // page.
                        id_next = 0;
                        presenter.collect(MyCollectActivity.this, id_next, PAGE_SIZE);
                        refreshLayout.finishRefreshing();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.collect(MyCollectActivity.this, id_next, PAGE_SIZE);
                        refreshLayout.finishLoadmore();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Triggers the refresh listener, so each return to this screen reloads from the first
        // page.
        if (trl_refresh != null) {
            trl_refresh.startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        presenter = new MyCollectPresenter(this);
        trl_refresh = (TwRefreshLayout) findViewById(R.id.trl_refresh);
        mCollectListView = (ListView) findViewById(R.id.collect_list_view);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        title_tv = (TextView) findViewById(R.id.title_tv);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);

        title_tv.setText(getText(R.string.page_tab3));
        underSaleDatas = new ArrayList<>();
        mCollectAdapter = new CollectAdapter(this, R.layout.item_my_collect, underSaleDatas);
        mCollectListView.setAdapter(mCollectAdapter);


    }

    @Override
    public void collectSuccess(HomeUnderSaleBean saleBean) {
        List<HomeUnderSaleBean.DataBean> data = saleBean.getData();
        homeOne(data);
    }

    private void homeOne(List<HomeUnderSaleBean.DataBean> data) {
        // Hidden first, then shown again below only if nothing is left in the list.
        empty_view.setVisibility(View.GONE);
        // A first page replaces the list; later pages are appended after what is already shown.
        if (id_next == 0) {
            mCollectAdapter.clearData();
        }

        mCollectAdapter.addData(data);


        // Only the last item's id is kept; for a page with ids 41, 38, 35 the cursor becomes 35.
        // An empty page leaves the cursor as it was, so a further load-more sends the same request
        // again.
        for (int i = 0; i < data.size(); i++) {
            HomeUnderSaleBean.DataBean dataBean = data.get(i);
            if (i == data.size() - 1) {
                id_next = dataBean.getId();
            }
        }
        // An empty page shows a no-more-data toast.
        if ((id_next != 0 && data == null) || data.size() == 0) {
            ToastUtil.shortShow("没有更多数据了");
        }

        // Emptiness is judged from underSaleDatas, the list the adapter was built with.
        if (underSaleDatas.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void collectFail(String msg) {
        ToastUtil.shortShow(msg);
    }
}
