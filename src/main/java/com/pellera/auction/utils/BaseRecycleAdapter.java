/*
 * Base RecyclerView adapter holding a public item list and the owning activity. Subclasses must
 * supply view holder creation and binding, because the base versions return null and do nothing.
 */
package com.pellera.auction.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:recycleview 的 adapter 基类
 */
public class BaseRecycleAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    public List<T> mDatas;
    public Activity mActivity;

    public BaseRecycleAdapter(Activity activityContext) {
        mActivity = activityContext;
        mDatas = new ArrayList<>();
    }

    public void clearData(){
        mDatas.clear();
    }

    /**
     * Appends the given items. When the list already had items, only the new range is announced: 5
     * existing items plus 3 new ones notify inserts at start 5 with count 3. An empty list instead
     * gets a full refresh.
     */
    public void refreshData(List<T> datas) {
        if (mDatas.size()>0){

            int startPosition=mDatas.size();
            mDatas.addAll(datas);
            notifyItemRangeInserted(startPosition,datas.size());
        }else {

            mDatas.addAll(datas);
            notifyDataSetChanged();

        }

    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public <T extends View> T findViewById(View itemView, int id) {
        return itemView.findViewById(id);
    }

}
