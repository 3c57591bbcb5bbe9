/*
 * Shows the bid history of one goods item in a pull-to-refresh list, asking BidLogPresenter for
 * data and receiving it back through the IBidLogView callbacks onResult and onTokenExpire.
 * setBaseContentView runs the setup in order: layout, analytics recorder, EventBus registration,
 * view binding, reading the goods_id and bid_id extras, then the first request. onStart, onStop
 * and background or foreground events drive AnalyseUtil's time recording under BIDDING_LOG.
 * Pull-down refresh repeats the first request, while load-more never fetches and only shows a
 * toast. onResult fills the inner adapter only for results whose next_id is 0.
 */
package com.pellera.auction.ui.product;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.bean.BidLogBean;
import com.pellera.auction.ui.product.presenter.BidLogPresenter;
import com.pellera.auction.ui.product.view.IBidLogView;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.TokenHelper;
import com.pellera.auction.widget.TwRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BidLogActivity extends BaseImmersiveActivity implements IBidLogView {
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.bid_log_list_view)
    ListView mBidLogListView;
    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyView;
    @BindView(R.id.bid_log_refresh_layout)
    TwRefreshLayout mBidLogRefreshLayout;
    private BidLogPresenter mPresenter;
    private BidLogAdapter mBidLogAdapter;
    /**
     * Both ids come from the intent extras and stay 0 when there are none.
     */
    private int mGoods_id;
    private int mId;
    /**
     * Set to the last row's bid_log_id after a non-empty first page, but every request in this
     * class passes 0 because refresh resets it first.
     */
    private int mId_next = 0;

    private AnalyseUtil mAnalyseUtil;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_bid_log);

        mAnalyseUtil = new AnalyseUtil();
        // Registered here and unregistered in onDestroy, so the background and foreground events
        // reach this activity for its whole lifetime.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which uses mTitleText, mBidLogListView and
        // mBidLogRefreshLayout.
        ButterKnife.bind(this);
        initBundle();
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
        // Pairs with startRecord in onStart so each visible stretch is recorded under BIDDING_LOG.
        mAnalyseUtil.stopRecord(AnalyseConst.BIDDING_LOG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (mAnalyseUtil != null) {
            // Any tag other than these two is ignored.
            if (eventObj.getTag().equals("on_back_ground"))
                mAnalyseUtil.onBackGround(AnalyseConst.BIDDING_LOG);
            else if (eventObj.getTag().equals("on_fore_ground"))
                mAnalyseUtil.onForeGround();
        }
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // finish does not stop this method, so initView still runs and sends a request with both
        // ids at 0.
        if (bundle == null) {
            finish();
        } else {
            mGoods_id = bundle.getInt("goods_id");
            mId = bundle.getInt("bid_id");
        }
    }

    private void initView() {
        mPresenter = new BidLogPresenter(this);

        mTitleText.setText("出价记录");
        mBidLogAdapter = new BidLogAdapter();
        mBidLogListView.setAdapter(mBidLogAdapter);
        mBidLogRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // After a 500 ms delay the first request is repeated; finishRefreshing is called
                // as soon as it is issued, not when the result arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mId_next = 0;
                        mPresenter.requestBidLog(mGoods_id, mId, mId_next, 19);
                        mBidLogRefreshLayout.finishRefreshing();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more never asks the presenter for data; it only shows the toast and closes
                // the footer.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.shortShow("最多展示最近20条数据");
                        mBidLogRefreshLayout.finishLoadmore();
                    }
                }, 500);
            }
        });
        mPresenter.requestBidLog(mGoods_id, mId, mId_next, 19);
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        // Only title_back is bound to this handler, so the switch has one case.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    public void onResult(BidLogBean bidLogBean, int next_id) {
        // A null list from the bean shows the empty view; results with a nonzero next_id are
        // ignored entirely.
        List<BidLogBean.DataBean> data = bidLogBean.getData();
        if (data == null) {
            mBidLogRefreshLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (next_id == 0) {
                // With size 0 both conditionals resolve the same way, hiding the list and showing
                // the empty view; nothing here later makes the list visible again.
                if (data.size() == 0) {
                    mBidLogRefreshLayout.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
                    mEmptyView.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    int size = data.size();
                    // For three rows whose last bid_log_id is 57, mId_next becomes 57 and the
                    // adapter's rows are replaced by these three.
                    mId_next = data.get(size - 1).getBid_log_id();
                    mBidLogAdapter.updateData(data);
                }
            }
        }
    }

    @Override
    public void onTokenExpire() {
        TokenHelper.tokenEpire();
    }

    /**
     * Holds the rows shown in the list; updateData replaces all of them, and getItem and getItemId
     * are not used to look rows up.
     */
    public class BidLogAdapter extends BaseAdapter {
        private List<BidLogBean.DataBean> mBidLogBeanList = new ArrayList<>();

        @Override
        public int getCount() {
            return mBidLogBeanList.size();
        }

        public void updateData(List<BidLogBean.DataBean> bidLogBeanList) {
            // A null list keeps the rows already shown.
            if (bidLogBeanList == null) return;
            mBidLogBeanList.clear();
            mBidLogBeanList.addAll(bidLogBeanList);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BidLogViewHolder bidLogViewHolder = null;
            // Row views are inflated once and reused; the holder kept in the view's tag avoids a
            // findViewById on every bind.
            if (convertView == null) {
                bidLogViewHolder = new BidLogViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_log_item, null);
                bidLogViewHolder.bidNickNameTv = convertView.findViewById(R.id.bid_nick_name);
                bidLogViewHolder.bidDescTv = convertView.findViewById(R.id.bid_desc);
                bidLogViewHolder.bidPriceTv = convertView.findViewById(R.id.bid_price);

                convertView.setTag(bidLogViewHolder);
            } else {
                bidLogViewHolder = (BidLogViewHolder) convertView.getTag();
            }

            if (mBidLogBeanList.size() > 0) {
                // Only the top row gets the selected state, and recycled views are reset to false,
                // so styling tied to it lands on the first row alone.
                bidLogViewHolder.bidNickNameTv.setSelected(position == 0 ? true : false);
                bidLogViewHolder.bidDescTv.setSelected(position == 0 ? true : false);
                bidLogViewHolder.bidPriceTv.setSelected(position == 0 ? true : false);

                bidLogViewHolder.bidNickNameTv.setText(mBidLogBeanList.get(position).getNickname());
                bidLogViewHolder.bidDescTv.setText(mBidLogBeanList.get(position).getDesc());
                bidLogViewHolder.bidPriceTv.setText(mBidLogBeanList.get(position).getPrice());
            }
            return convertView;
        }

        public class BidLogViewHolder {
            private TextView bidNickNameTv;
            private TextView bidDescTv;
            private TextView bidPriceTv;
        }
    }
}
