/*
 * Shows a two-pane category screen: a left list of classes and a right list of goods for the
 * selected class, both loaded through CategoryPresenter and returned via the CategoryView
 * callbacks. Each time the fragment starts, loadData requests the classes and posts handler
 * message 0, which reloads the first right page and reposts itself every second until message 1
 * cancels it. Picking a class changes class_id and restarts that cycle, while load-more pages
 * onward from mIdNext, the id of the last goods item received, and then cancels the cycle so
 * appended pages stay. Once onDetach nulls mActivity, the callbacks skip their work.
 */
package com.pellera.auction.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellera.auction.R;
import com.pellera.auction.base.Constants;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.base.LazyFragment;
import com.pellera.auction.bean.CategoryLeftBean;
import com.pellera.auction.bean.CategoryRightBean;
import com.pellera.auction.ui.category.adapter.CategoryLeftAdapter;
import com.pellera.auction.ui.category.adapter.CategoryRightAdapter;
import com.pellera.auction.ui.category.presenter.CategoryPresenter;
import com.pellera.auction.ui.category.view.CategoryView;
import com.pellera.auction.ui.product.ProductActivity;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.NetworkUtil;
import com.pellera.auction.utils.ScreenUtil;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.widget.DividerItemRcvDecoration;
import com.pellera.auction.widget.FullyLinearLayoutManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*分类*/
public class CategoryFragment extends LazyFragment implements CategoryView {

    private TwinklingRefreshLayout refresh;
    private RecyclerView rvSort, rcl_right;
    private CategoryLeftAdapter leftDapter;
    private CategoryRightAdapter rightAdapter;
    private List<CategoryLeftBean.DataBean> leftDatas;
    private List<CategoryRightBean.DataBean> rightDatas;
    private CategoryPresenter presenter;
    /**
     * Index of the checked class in the left list; kept across left reloads so
     * getCategoryLeftSuccess can re-check the same row.
     */
    private int leftPosition = 0;
    /**
     * Id of the selected class sent with every right-list request; stays 0 until a left item is
     * clicked.
     */
    private int class_id = 0;
    private Activity mActivity;
    private AnalyseUtil mAnalyseUtil;
    private Fragment mFragment;
    /**
     * Paging cursor: 0 asks for the first page, otherwise it holds the id of the last goods item
     * appended by rightDatas.
     */
    private int mIdNext;
    /**
     * Number of goods asked for in each right-list request.
     */
    private int PAGE_SIZE = 6;
    /**
     * Drives the one-second reload loop; message 0 reloads and reschedules, message 1 cancels.
     */
    private CategoryHandler mCategoryHandler;
    LinearLayoutManager rcl_rightLmg;

    /**
     * Removes any pending reload before posting a new one, so repeated triggers never stack into
     * several loops; resetting mIdNext to 0 makes the result replace the list instead of appending
     * to it.
     */
    public void categoryUpdate(){
        mCategoryHandler.removeMessages(0);
        mIdNext = 0;
        presenter.categoryRightList(getActivity(), class_id, mIdNext,PAGE_SIZE);
        // Reschedules itself, so the first page is refetched every 1000 ms until categoryCancel
        // runs.
        mCategoryHandler.sendEmptyMessageDelayed(0,1000);
    }

    /**
     * Only the pending message 0 is dropped; a request already sent can still deliver its result.
     */
    public void categoryCancel(){
        mCategoryHandler.removeMessages(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for CategoryRightAdapter, which receives the fragment in initView.
        mFragment = this;
    }

    /**
     * The arguments bundle is attached empty; nothing in this class reads it.
     */
    public static CategoryFragment getInstance() {

        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_category);
        mActivity = getActivity();
        mAnalyseUtil = new AnalyseUtil();
        // Registered here and unregistered in onDestroyViewLazy, so events arrive only while the
        // lazy view exists.
        EventBus.getDefault().register(this);
        presenter = new CategoryPresenter(this);
        // Created before initView and initlistener, whose listeners post messages to it.
        mCategoryHandler = new CategoryHandler(this);
        initView();
        initlistener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        // Background and foreground events pause and resume analytics timing for the category tab;
        // any other tag is ignored.
        if (mAnalyseUtil!=null){
            if (eventObj.getTag().equals("on_back_ground")){
                mAnalyseUtil.onBackGround(AnalyseConst.CATEGORY_TAB);
            }else if (eventObj.getTag().equals("on_fore_ground")){
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the activity turns the presenter callbacks, initData and loadData into no-ops
        // after detach.
        mActivity = null;
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }

    private void initlistener() {
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // After a 500 ms delay the pull-to-refresh reloads the classes and, through
                // initData, restarts the reload loop even if load-more had stopped it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        refreshLayout.finishRefreshing();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Requests the page after the current cursor; with a non-zero mIdNext the result
                // is appended rather than replacing the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.categoryRightList(getActivity(), class_id, mIdNext,PAGE_SIZE);
                        refreshLayout.finishLoadmore();
                    }
                }, 500);
            }

            @Override
            public void onFinishLoadMore() {
                super.onFinishLoadMore();
                // Cancels the reload loop once load-more finishes, since its next run would reset
                // mIdNext to 0 and replace the appended pages with the first page.
                mCategoryHandler.sendEmptyMessage(1);
            }
        });
        rcl_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        leftDapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter leftDapter, View view, int position) {
                // Remembered so a later left reload keeps this row checked.
                leftPosition = position;
                CategoryLeftBean.DataBean itemDatabean = (CategoryLeftBean.DataBean) leftDapter.getItem(position);
                CategoryLeftBean.DataBean dataBean;
                // Marks only the clicked item as checked; clicking position 2 of four items leaves
                // items 0, 1 and 3 unchecked.
                for (int i = 0; i < leftDapter.getData().size(); i++) {
                    dataBean = (CategoryLeftBean.DataBean) leftDapter.getData().get(i);
                    dataBean.setChecked(position == i);
                }
                class_id = itemDatabean.getId();
                // Message 0 reloads the right list for the new class at once and restarts the
                // one-second loop.
                mCategoryHandler.sendEmptyMessage(0);
                leftDapter.notifyDataSetChanged();
            }
        });

        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter rightAdapter, View view, int position) {

                CategoryRightBean.DataBean itemDatabean = (CategoryRightBean.DataBean) rightAdapter.getItem(position);
                int goods_id = itemDatabean.getId();
                int latest_id = itemDatabean.getLatest_id();
                // The item's latest_id travels under the extra key bid_id, and which_to_goods
                // marks the category screen as the origin.
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("bid_id", latest_id);
                intent.putExtra("which_to_goods", Constants.CATEGORY_TO_GOODS);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Loads the classes and starts the right-list loop for the current class_id; does nothing
        // once detached.
        if (mActivity!=null){
            presenter.categoryLeftList(getActivity());
            mCategoryHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 懒加载
     * 用于实现Fragment数据的懒加载
     *
     */
    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Starts analytics timing that onFragmentStopLazy closes for the category tab.
        mAnalyseUtil.startRecord();
        loadData();
    }

    /**
     * 用于实现当前Fragment被完全覆盖的时候进行数据释放操作
     */
    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        // Stops the reload loop while the fragment is covered; the next start goes through
        // loadData and restarts it.
        mCategoryHandler.sendEmptyMessage(1);
        mAnalyseUtil.stopRecord(AnalyseConst.CATEGORY_TAB);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        leftDatas = new ArrayList<>();
        rightDatas = new ArrayList<>();
        refresh = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        rvSort = (RecyclerView) findViewById(R.id.rv_sort);
        rcl_right = (RecyclerView) findViewById(R.id.rcl_right);
        // The left list uses FullyLinearLayoutManager with nested scrolling off, while the right
        // list keeps a plain LinearLayoutManager.
        rvSort.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        rvSort.setNestedScrollingEnabled(false);
        // Left rows are separated by a 0.5 dp line in the divider colour, converted to pixels for
        // the screen density.
        DividerItemRcvDecoration decorationLeft = new DividerItemRcvDecoration(getActivity(),
                0,
                ScreenUtil.dip2px(getActivity(), 0.5f),
                getActivity().getResources().getColor(R.color.divide_line_color));
        rvSort.addItemDecoration(decorationLeft);
        leftDapter = new CategoryLeftAdapter(leftDatas);
        rvSort.setAdapter(leftDapter);
        rcl_rightLmg = new LinearLayoutManager(getActivity());
        rcl_right.setLayoutManager(rcl_rightLmg);
        // Right items are separated by a 5 dp gap.
        DividerItemRcvDecoration decoration = new DividerItemRcvDecoration(getActivity(),
                0,
                ScreenUtil.dip2px(getActivity(), 5f),
                Color.parseColor("#f2f2f2"));
        rcl_right.addItemDecoration(decoration);
        rightAdapter = new CategoryRightAdapter(mFragment, rightDatas);
        rcl_right.setAdapter(rightAdapter);
        rcl_right.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void getCategoryRightSuccess(CategoryRightBean rightData, int id_next) {
        // has_nest 0 with no items shows the empty layout; both branches then merge the items the
        // same way.
        if (mActivity!=null){
            List<CategoryRightBean.DataBean> data = rightData.getData();
            int has_nest = rightData.getHas_nest();
            if (has_nest == 0) {
                if (data.size() == 0) {
                    rightAdapter.setEmptyView(R.layout.layout_empty, (ViewGroup) rcl_right.getParent());
                }
                rightDatas(id_next, data);
            } else {
                rightDatas(id_next, data);
            }
        }
    }

    private void rightDatas(int id_next, List<CategoryRightBean.DataBean> data) {
        // A first-page result (id_next 0) replaces the list; any other cursor appends to it.
        if (id_next == 0) {
            rightAdapter.clearData();
        }
        rightAdapter.addData(data);
        // Only the last item's id becomes the next cursor: ids 12, 9, 7 leave mIdNext at 7, and an
        // empty page leaves mIdNext unchanged.
        for (int i = 0; i < data.size(); i++) {
            CategoryRightBean.DataBean dataBean = data.get(i);
            if (i == data.size() - 1) {
                mIdNext = dataBean.getId();
            }
        }
    }

    @Override
    public void getCategoryRightFail(String msg) {
        // The error toast is shown only while attached.
        if (mActivity!=null){
            ToastUtil.shortShow(msg);
        }
    }

    /**
     * 获取fragment分类左侧成功的回调
     *
     * @param datas
     */
    @Override
    public void getCategoryLeftSuccess(CategoryLeftBean datas) {
        if (mActivity!=null){
            List<CategoryLeftBean.DataBean> data = datas.getData();
            leftDapter.setNewData(data);
            // A list shorter than the picked position leaves no class checked.
            if (leftPosition < data.size()) {
                CategoryLeftBean.DataBean dataBean = data.get(leftPosition);
                dataBean.setChecked(true);
            }
        }
    }

    @Override
    public void getCategoryLeftFail(String msg) {
        ToastUtil.shortShow(msg);
    }

    protected void loadData() {
        if (mActivity!=null){
            refresh.startRefresh();
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                initData();
            } else {
                // Offline, no request is made and the right list shows the empty layout instead.
                rightAdapter.setEmptyView(R.layout.layout_empty, (ViewGroup) rcl_right.getParent());
            }
        }
    }

    /**
     * Holds the fragment only weakly, so queued messages do not keep a discarded fragment
     * reachable; messages handled after it is collected do nothing.
     */
    private static class CategoryHandler extends Handler{
        private WeakReference<CategoryFragment> mWeakReference;

        public CategoryHandler(CategoryFragment categoryFragment){
            mWeakReference = new WeakReference<>(categoryFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CategoryFragment categoryFragment = mWeakReference.get();
            if (categoryFragment!=null){
                // Message 0 runs a reload cycle and message 1 cancels the pending one; other codes
                // are ignored.
                switch (msg.what){
                    case 0:
                        categoryFragment.categoryUpdate();
                        break;
                    case 1:
                        categoryFragment.categoryCancel();
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
