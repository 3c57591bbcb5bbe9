/*
 * Shows a paged list of share posts (avatar, nickname, date, comment and an image grid) loaded
 * through ShareLogPresenter, ten rows per request. A pull-to-refresh asks for cursor 0, and a
 * load-more asks for the share_log_id of the last row received. Results come back through
 * onShareLogResult or onError, which close whichever spinner the mIsfresh flag names. Rows are
 * kept in ShareLogAdapter, and each row builds its own ImageGridViewAdapter. Tapping an image
 * opens ViewPhotoActivity at that image, and double-tapping the title bar scrolls the list to the
 * top.
 */
package com.pellera.auction.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.bean.ShareLogBean;
import com.pellera.auction.ui.product.presenter.ShareLogPresenter;
import com.pellera.auction.ui.product.view.IShareLogView;
import com.pellera.auction.utils.DoubleClickListener;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.basepopu.ScalePopup;
import com.pellera.auction.widget.CircleImageView;
import com.pellera.auction.widget.MyGridView;
import com.pellera.auction.widget.TwRefreshLayout;
import com.pellera.auction.widget.round.SquareImageView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShareLogActivity extends BaseImmersiveActivity implements IShareLogView {

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;

    @BindView(R.id.share_refresh)
    TwRefreshLayout mShareRefresh;
    @BindView(R.id.share_log_list_view)
    ListView mShareLogListView;
    @BindView(R.id.base_data_empty_view)
    LinearLayout mBaseDataEmptyView;

    /**
     * Read from shared preferences once in initView and sent with every request.
     */
    private String mToken;
    private int mUid;
    /**
     * True for a refresh and false for a load-more. It is set just before each request and read
     * when the answer arrives, so it always reflects the most recently issued request.
     */
    private boolean mIsfresh;
    /**
     * Load-more cursor: the share_log_id of the last row received. It stays 0 until a non-empty
     * page arrives.
     */
    private int mShareLogIdNext;
    private ShareLogAdapter mShareLogAdapter;

    private ShareLogPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binding must come first, because initView uses the bound views and immediately starts the
     * first refresh, whose answer goes through mPresenter.
     */
    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_share_log);
        ButterKnife.bind(this);
        mPresenter = new ShareLogPresenter(this);
        initView();
    }

    @OnClick(R.id.title_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void initView() {
        mTitleText.setText("晒单");
        mToken = SharePreferenceUtil.getString(this, "token");
        mUid = SharePreferenceUtil.getInt(this, "uid");
        mShareRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mIsfresh = true;
                // A refresh always restarts from cursor 0, and its answer replaces the list.
                mPresenter.requestShareLog(mToken, mUid, 0, 10);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                mIsfresh = false;
                // The page after the last row shown; for example, a last id of 4512 is sent as the
                // cursor.
                mPresenter.requestShareLog(mToken, mUid, mShareLogIdNext, 10);
            }
        });

        mShareLogAdapter = new ShareLogAdapter();
        mShareLogListView.setAdapter(mShareLogAdapter);

        // Single taps on the title bar are ignored; only a double tap acts.
        DoubleClickListener.registerDoubleClickListener(mTitleBar, new DoubleClickListener.OnDoubleClickListener() {
            @Override
            public void OnSingleClick(View v) {

            }

            @Override
            public void OnDoubleClick(View v) {
                mShareLogListView.smoothScrollToPosition(0);
            }
        });

        // Starts a refresh in code, so onRefresh runs as it would on a pull and the first page is
        // requested without user action.
        mShareRefresh.startRefresh();
    }

    @Override
    public void onShareLogResult(ShareLogBean shareLogBean, int id_next) {

        // Any exception while handling the result is printed and the rest of the handling is
        // skipped, including the maintenance popup.
        try {
            //刷新完成
            if (mIsfresh) {
                mShareRefresh.finishRefreshing();
            } else {
                mShareRefresh.finishLoadmore();
            }

            List<ShareLogBean.DataBean> dataBeanList = shareLogBean.getData();

            boolean isShowEmpty = false;

            if (dataBeanList == null || dataBeanList.size() == 0) {
                isShowEmpty = true;
            }

            // id_next of 0 is handled as a first page. An empty first page swaps the refresh
            // layout for the empty view; a non-empty one replaces all rows. For example, 10 rows
            // give a visible list of exactly those 10.
            if (id_next == 0) {

                mShareRefresh.setVisibility(isShowEmpty ? View.GONE : View.VISIBLE);
                mBaseDataEmptyView.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
                if (isShowEmpty) {
                    //没有数据是显示没有数据图
                    return;
                }
                mShareLogAdapter.clearData();
                mShareLogAdapter.updateData(dataBeanList);
            } else {
                // Later pages only append, so an empty later page leaves the current rows
                // untouched.
                if (!isShowEmpty) {
                    mShareLogAdapter.updateData(dataBeanList);
                }
            }

            // Only a later page that comes back empty shows the no-more-data toast; an empty first
            // page shows the empty view instead.
            if (id_next != 0) {
                if (dataBeanList == null || dataBeanList.size() == 0) {
                    ToastUtil.shortShow("没有更多数据了");
                }
            }

            if (!isShowEmpty) {
                // Runs only when the page has rows, so the cursor keeps its last value after an
                // empty page.
                mShareLogIdNext = dataBeanList.get(dataBeanList.size() - 1).getShare_log_id();
            }

            // Reached for every later page and for non-empty first pages; the early return on an
            // empty first page skips this popup.
            ShareLogBean.MaintainInfoBean maintainInfoBean = shareLogBean.getMaintainInfoBean();
            int type = maintainInfoBean.getType();//type=1 弹出提示

            switch (type) {//系统维护提示
                case 1:
                    ScalePopup scalePopup = new ScalePopup(this, maintainInfoBean.getContent());
                    // With back press disabled, the maintenance notice cannot be dismissed with
                    // the back key.
                    scalePopup.setBackPressEnable(false);
                    scalePopup.showPopupWindow();
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError() {

        // A failure ends the spinner and keeps the rows and the refresh layout, so a pull can
        // retry; the empty view shows only when nothing is listed.
        if (mIsfresh) {
            mShareRefresh.finishRefreshing();
        } else {
            mShareRefresh.finishLoadmore();
        }
        // The empty view appears only when no rows were ever loaded or the list was cleared;
        // otherwise the existing rows stay visible.
        if (mShareLogAdapter.getCount() == 0) {
            mBaseDataEmptyView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Holds the rows in arrival order. Pages are appended, so the last element is always the
     * source of the next load-more cursor.
     */
    public class ShareLogAdapter extends BaseAdapter {
        private List<ShareLogBean.DataBean> mDataBeanList = new ArrayList<>();

        public void updateData(List<ShareLogBean.DataBean> dataBeanList) {
            // A null page is ignored and nothing is redrawn.
            if (dataBeanList != null) {
                mDataBeanList.addAll(dataBeanList);
                notifyDataSetChanged();
            }
        }

        /**
         * Does not notify the list; the caller follows it with updateData, which triggers the
         * redraw.
         */
        public void clearData() {
            mDataBeanList.clear();
        }

        @Override
        public int getCount() {
            return mDataBeanList.size();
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

            try {

                ShareLogViewHolder viewHolder;

                // A new row inflates its views once and stores them in a holder tag; recycled rows
                // reuse the holder instead of looking the views up again.
                if (convertView == null) {
                    viewHolder = new ShareLogViewHolder();
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_log_item, null);
                    viewHolder.shareLogNickName = (TextView) convertView.findViewById(R.id.share_log_nick_name);
                    viewHolder.shareLogDate = (TextView) convertView.findViewById(R.id.share_log_date);
                    viewHolder.shareLogComment = (TextView) convertView.findViewById(R.id.share_log_comment);
                    viewHolder.shareLogAvatar = (CircleImageView) convertView.findViewById(R.id.share_log_avatar);
                    viewHolder.imageGridView = (MyGridView) convertView.findViewById(R.id.image_grid_view);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ShareLogViewHolder) convertView.getTag();
                }

                // Guards against a bind request arriving while the list is empty.
                if (mDataBeanList.size() > 0) {
                    ShareLogBean.DataBean dataBean = mDataBeanList.get(position);
                    Glide.with(ShareLogActivity.this).load(dataBean.getAvatar()).error(R.drawable.icon_defaultavatar).into(viewHolder.shareLogAvatar);
                    viewHolder.shareLogComment.setText(dataBean.getComment());
                    viewHolder.shareLogNickName.setText(dataBean.getNickname());
                    viewHolder.shareLogDate.setText(dataBean.getDate());
                    final List<String> imageList = dataBean.getImgs();
                    viewHolder.imageGridView.setVisibility(imageList.size() > 0 ? View.VISIBLE : View.GONE);
                    // A fresh grid adapter and click listener are attached on every bind. This
                    // ensures a recycled row never shows or opens the previous row's images.
                    ImageGridViewAdapter imageGridViewAdapter = new ImageGridViewAdapter();
                    viewHolder.imageGridView.setAdapter(imageGridViewAdapter);
                    imageGridViewAdapter.setData(imageList);

                    viewHolder.imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ShareLogActivity.this, ViewPhotoActivity.class);
                            // The viewer receives the whole image list of this row plus the
                            // starting index, so it can page through that row's images.
                            intent.putStringArrayListExtra("image_list", (ArrayList<String>) imageList);
                            intent.putExtra("photo_cur_index", position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return convertView;
        }

        class ShareLogViewHolder {
            public TextView shareLogNickName;
            public TextView shareLogDate;
            public TextView shareLogComment;
            public CircleImageView shareLogAvatar;
            public MyGridView imageGridView;
        }
    }

    /**
     * Backs one row's image grid. setData replaces the whole list, and each cell is inflated anew
     * without reuse.
     */
    public class ImageGridViewAdapter extends BaseAdapter {
        private List<String> mImageUrlList = new ArrayList<>();

        public void setData(List<String> data) {
            mImageUrlList.clear();
            mImageUrlList.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mImageUrlList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageUrlList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_image_item, null);
            SquareImageView shareImageView = (SquareImageView) convertView.findViewById(R.id.share_image);

            // Skips loading when asked for a position beyond the current list.
            if (mImageUrlList.size() > position) {
                // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk,
                // so scrolling back reloads from cache.
                Glide.with(ShareLogActivity.this).load(mImageUrlList.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(shareImageView);
            }
            return convertView;
        }
    }

}
