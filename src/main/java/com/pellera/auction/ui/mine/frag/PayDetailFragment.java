/*
 * Inflates fr_pay_detail, binds its list and refresh views and marks the page prepared before
 * calling loadData. initAdapter is empty and loadData sends no request, so the list never gets an
 * adapter or rows.
 */
package com.pellera.auction.ui.mine.frag;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseLazyFragment;
import com.pellera.auction.widget.TwRefreshLayout;

public class PayDetailFragment extends BaseLazyFragment{
    private RecyclerView rcv_pay_detail;
    private TwRefreshLayout trl_refresh;

    public static PayDetailFragment getInstance(){
        return new PayDetailFragment();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fr_pay_detail);
        // Set before initView and loadData. Unlike in IncomeDetailFragment, the flag is raised
        // here before the views are bound.
        isPrepared=true;
        initView();
        initAdapter();
        loadData();
    }

    private void initAdapter() {

    }

    private void initView() {
        rcv_pay_detail= (RecyclerView) findViewById(R.id.rcv_pay_detail);
        trl_refresh= (TwRefreshLayout) findViewById(R.id.trl_refresh);
    }

    @Override
    protected void loadData() {
        if(!isPrepared||isVisble) {
            return;
        }
    }
}
