/*
 * Builds a lazily loaded page that inflates fr_income_detail and binds its RecyclerView and
 * TwRefreshLayout. It marks itself prepared once the views exist, but no adapter is attached and
 * loadData sends no request, so the list stays empty.
 */
package com.pellera.auction.ui.mine.frag;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.pellera.auction.R;
import com.pellera.auction.base.BaseLazyFragment;
import com.pellera.auction.widget.TwRefreshLayout;

public class IncomeDetailFragment extends BaseLazyFragment{
    private RecyclerView rcv_income_detail;
    private TwRefreshLayout trl_refresh;

    public static IncomeDetailFragment getInstance(){
        return new IncomeDetailFragment();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fr_income_detail);
        initView();
        // Set only after setContentView and initView, so the flag never reads true while the two
        // view fields are still unassigned.
        isPrepared=true;
    }

    private void initView() {
        rcv_income_detail= (RecyclerView) findViewById(R.id.rcv_income_detail);
        trl_refresh= (TwRefreshLayout) findViewById(R.id.trl_refresh);
    }

    @Override
    protected void loadData() {
        if(!isPrepared||isVisble){
            return;
        }
    }
}
