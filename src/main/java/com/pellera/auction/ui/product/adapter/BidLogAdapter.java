/*
 * Feeds a list view with bid log rows, each showing a nickname, a description and a price from a
 * DynamicBean bid entry, with the first row marked as selected. updateData copies the caller's
 * entries into the adapter's own list and redraws, and getView reuses recycled row views through a
 * holder kept in the view tag.
 */
package com.pellera.auction.ui.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellera.auction.R;
import com.pellera.auction.bean.DynamicBean;

import java.util.ArrayList;
import java.util.List;

//bid_log_item
public class BidLogAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: updateData copies entries in, so later changes to the caller's list
     * are not seen until the next update.
     */
    private List<DynamicBean.DataBean.BidLogBean> mBidLogBeanList = new ArrayList<>();

    @Override
    public int getCount() {
        return mBidLogBeanList.size();
    }

    public void updateData(List<DynamicBean.DataBean.BidLogBean> bidLogBeanList) {
        // A null argument leaves the current rows in place and triggers no redraw.
        if (bidLogBeanList != null) {
            mBidLogBeanList.clear();
            mBidLogBeanList.addAll(bidLogBeanList);
            notifyDataSetChanged();
        }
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
        BidLogViewHolder bidLogViewHolder;

        if (convertView == null) {
            bidLogViewHolder = new BidLogViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bid_log_item, null);
            bidLogViewHolder.bidNickNameTv = (TextView) convertView.findViewById(R.id.bid_nick_name);
            bidLogViewHolder.bidDescTv = (TextView) convertView.findViewById(R.id.bid_desc);
            bidLogViewHolder.bidPriceTv = (TextView) convertView.findViewById(R.id.bid_price);
            convertView.setTag(bidLogViewHolder);
        } else {
            bidLogViewHolder = (BidLogViewHolder) convertView.getTag();
        }

        if (mBidLogBeanList.size() > 0) {
            // Only the row at position 0 is selected; a recycled view keeps its old selected
            // state, so every bind sets it explicitly on all three fields.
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
