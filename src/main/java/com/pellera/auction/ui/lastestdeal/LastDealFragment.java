/*
 * Shows the latest auction deals in a paged list with pull-to-refresh and load-more, and times how
 * long the tab is viewed. The refresh layout's listener asks LastestDealPresenter for a page, and
 * the reply comes back through onLastestDealResult or onError. Two fields link a request to its
 * reply: mIsRefresh records which gesture started it, so the matching indicator is closed, and
 * mId_next keeps the id of the last row shown as the cursor for the next load-more. Analytics
 * recording starts and stops with the lazy start and stop hooks, and EventBus background and
 * foreground events pause and resume it.
 */
package com.pellera.auction.ui.lastestdeal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.Constants;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.base.LazyFragment;
import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.ui.lastestdeal.presenter.LastestDealPresenter;
import com.pellera.auction.ui.lastestdeal.view.ILastDealView;
import com.pellera.auction.ui.product.ProductActivity;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.MyLoadingView;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.TokenHelper;
import com.pellera.auction.widget.TwRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LastDealFragment extends LazyFragment implements ILastDealView {

    private TwRefreshLayout mTwRefreshLayout;
    private ListView mListView;
    private View mEmptyView;
    /**
     * true for a pull-to-refresh and false for a load-more; the listener sets it before each
     * request, and it is read when the reply arrives.
     */
    private boolean mIsRefresh = true;
    /**
     * Cursor for load-more: the id of the last row currently in the adapter, reset by each
     * non-empty first-page reply.
     */
    private int mId_next;
    private LastestDealAdapter mLastestDealAdapter;
    private LastestDealPresenter mPresenter;
    private String mToken;
    private int mUid;
    /**
     * The fragment itself, set in onCreate and passed to Glide so image loads follow this
     * fragment; getView skips the image while it is null.
     */
    private Fragment mInstance;
    private AnalyseUtil mAnalyseUtil;

    public static LastDealFragment getInstance() {
        LastDealFragment lastDealFragment = new LastDealFragment();
        Bundle bundle = new Bundle();
        // The arguments are an empty Bundle; nothing is read from them here.
        lastDealFragment.setArguments(bundle);
        return lastDealFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_lastest_deal);
        mTwRefreshLayout = (TwRefreshLayout) findViewById(R.id.lastest_refresh_layout);
        mListView = (ListView) findViewById(R.id.lastest_deal_list_view);
        mEmptyView = findViewById(R.id.base_data_empty_view);
        // uid and token are read once here and reused for every later refresh and load-more
        // request.
        mUid = SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid");
        mToken = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
        mPresenter = new LastestDealPresenter(this);
        mLastestDealAdapter = new LastestDealAdapter();
        mAnalyseUtil = new AnalyseUtil();

        // Registered here and unregistered in onDestroyViewLazy, so background and foreground
        // events reach onBackOrForeCallback while the view exists.
        EventBus.getDefault().register(this);

        mListView.setAdapter(mLastestDealAdapter);
        mTwRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh passes 0 where load-more passes mId_next; onLastestDealResult treats
                // an id_next of 0 as a first page that replaces the list.
                mIsRefresh = true;
                mPresenter.requestDealLog(mToken, mUid, 0, 0, 10);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                mIsRefresh = false;
                // Continues after the last row shown; for example, with rows ending at id 41, the
                // request carries 41.
                mPresenter.requestDealLog(mToken, mUid, 0, mId_next, 10);
            }
        });
    }


    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Triggers the layout's refresh on every lazy start, so the list is reloaded whenever the
        // tab starts again.
        mTwRefreshLayout.startRefresh();
        // Recording started here is ended in onFragmentStopLazy.
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Uses the same LAST_DEAL_TAB as the background handler below.
        mAnalyseUtil.stopRecord(AnalyseConst.LAST_DEAL_TAB);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (mAnalyseUtil != null) {
            // Only these two tags act; any other EventObj is ignored.
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.LAST_DEAL_TAB);
            } else if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onResumeLazy() {

    }

    @Override
    protected void onPauseLazy() {

    }

    @Override
    protected void onDestroyViewLazy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLastestDealResult(DealLogBean dealLogBean, int id_next) {
        // The whole body is inside try, so any exception while applying the reply is printed and
        // swallowed, leaving the list as far as it got.
        try {
            // The indicator is closed before the data is inspected, so it stops even when the data
            // is null or a later step throws.
            if (mIsRefresh) {
                if (mTwRefreshLayout != null) {
                    mTwRefreshLayout.finishRefreshing();
                }
            } else {
                if (mTwRefreshLayout != null) {
                    mTwRefreshLayout.finishLoadmore();
                }
            }
            List<DealLogBean.DataBean> dataBeanList = dealLogBean.getData();
            if (dataBeanList != null) {
                // An id_next of 0 marks a first page: an empty one shows the empty view in place
                // of the list, and a non-empty one replaces the adapter's rows.
                if (id_next == 0) {
                    if (dataBeanList.size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mTwRefreshLayout.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mTwRefreshLayout.setVisibility(View.VISIBLE);
                        mLastestDealAdapter.clearData();
                        mLastestDealAdapter.updateData(dataBeanList);
                        // The cursor becomes the id of the last row; with rows 50, 49 and 41,
                        // mId_next is 41.
                        mId_next = dataBeanList.get(dataBeanList.size() - 1).getId();
                    }
                } else if (dataBeanList.size() > 0) {
                    // A later page is appended, not replaced, and the default LoadingView footer
                    // is put back.
                    mLastestDealAdapter.updateData(dataBeanList);
                    mId_next = dataBeanList.get(dataBeanList.size() - 1).getId();
                    if (mTwRefreshLayout != null) {
                        mTwRefreshLayout.setBottomView(new LoadingView(getActivity()));
                    }
                } else {
                    // An empty later page swaps the footer to MyLoadingView and leaves the rows
                    // and mId_next as they were.
                    if (mTwRefreshLayout != null) {
                        mTwRefreshLayout.setBottomView(new MyLoadingView(getActivity()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        // Closes the indicator of the gesture that started the request, so a pull can retry.
        if (mIsRefresh) {
            mTwRefreshLayout.finishRefreshing();
        } else {
            mTwRefreshLayout.finishLoadmore();
        }
        ToastUtil.shortShow("服务器出错");
    }

    @Override
    public void onTokenExpire() {
        TokenHelper.tokenEpire();
    }

    /**
     * Smoothly scrolls the list back to its first row; does nothing before the list view exists.
     */
    public void scrollToTop() {
        try {
            if (mListView != null) {
                mListView.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps every row received since the last first-page reply, in arrival order. updateData
     * appends any non-null list and clearData empties a non-empty one, each then notifying the
     * list.
     */
    public class LastestDealAdapter extends BaseAdapter {

        private List<DealLogBean.DataBean> mDataBeanList = new ArrayList<>(); //最终数据源;

        public void updateData(List<DealLogBean.DataBean> dataBeanList) {
            if (dataBeanList != null) {
                mDataBeanList.addAll(dataBeanList);
                notifyDataSetChanged();
            }
        }

        public void clearData() {
            if (mDataBeanList.size() > 0) {
                mDataBeanList.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mDataBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null on an empty list instead of throwing.
            return mDataBeanList.size() == 0 ? null : mDataBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LastestDealViewHolder viewHolder;
            // A new row inflates the layout and caches its views in a holder stored as the tag; a
            // recycled row reuses that holder.
            if (convertView == null) {
                viewHolder = new LastestDealViewHolder();
                // Inflated with a null parent, so layout attributes on the row's root are not
                // resolved against the ListView.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lastest_deal_item, null);
                viewHolder.deal_goods_img = (ImageView) convertView.findViewById(R.id.deal_goods_img);
                viewHolder.deal_cover = (ImageView) convertView.findViewById(R.id.deal_cover);
                viewHolder.deal_goods_name = (TextView) convertView.findViewById(R.id.deal_goods_name);
                viewHolder.deal_nick_name = (TextView) convertView.findViewById(R.id.deal_nick_name);
                viewHolder.deal_price = (TextView) convertView.findViewById(R.id.deal_price);
                viewHolder.deal_date = (TextView) convertView.findViewById(R.id.deal_date);
                viewHolder.deal_save_rate = (TextView) convertView.findViewById(R.id.deal_save_rate);
                viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
                viewHolder.bid_btn = (TextView) convertView.findViewById(R.id.bid_btn);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LastestDealViewHolder) convertView.getTag();
            }

            if (mDataBeanList.size() > 0) {
                final DealLogBean.DataBean dataBean = mDataBeanList.get(position);
                viewHolder.deal_goods_name.setText(dataBean.getGoods_name());
                viewHolder.deal_nick_name.setText(dataBean.getNickname());
                if (mInstance != null) {
                    Glide.with(mInstance)
                            .load(dataBean.getSrc())
                            .centerCrop()
                            .into(viewHolder.deal_goods_img);
                }
                viewHolder.deal_date.setText(dataBean.getDate());
                viewHolder.deal_price.setText(dataBean.getPrice());
                viewHolder.deal_save_rate.setText(dataBean.getSave_rate());

                // Listeners are set on every bind, so a recycled row opens the deal it now shows,
                // not the one it showed before.
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //竞拍成交中的商品
                        Intent intent = new Intent(getActivity(), ProductActivity.class);
                        // The row opens the deal by its own id. The bid button below opens
                        // getLatest_id instead. Both send the same goods_id and which_to_goods LAST_DEAL_TO_GOODS.
                        intent.putExtra("bid_id", dataBean.getId());
                        intent.putExtra("goods_id", dataBean.getGoods_id());
                        intent.putExtra("which_to_goods", Constants.LAST_DEAL_TO_GOODS);
                        startActivity(intent);
                    }
                });

                viewHolder.bid_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //竞拍中的商品
                        Intent intent = new Intent(getActivity(), ProductActivity.class);
                        intent.putExtra("bid_id", dataBean.getLatest_id());
                        intent.putExtra("goods_id", dataBean.getGoods_id());
                        intent.putExtra("which_to_goods", Constants.LAST_DEAL_TO_GOODS);
                        startActivity(intent);
                    }
                });

            }
            return convertView;
        }

        /**
         * Holds the row's child views, found once at inflation so that rebinding skips
         * findViewById.
         */
        class LastestDealViewHolder {
            public ImageView deal_goods_img;
            public ImageView deal_cover;
            public TextView deal_goods_name;
            public TextView deal_nick_name;
            public TextView deal_price;
            public TextView deal_date;
            public TextView deal_save_rate;
            public LinearLayout itemLayout;
            public TextView bid_btn;
        }
    }

}
