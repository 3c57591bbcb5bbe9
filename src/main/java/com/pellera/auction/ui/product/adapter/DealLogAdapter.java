/*
 * Lists past deals, each row showing an avatar, nickname, date, price and save rate, and opens
 * ProductActivity for that deal when the row is tapped. Data arrives in batches through
 * updateData, which appends to what is already shown, while clearData empties the list; getView
 * binds rows through a holder stored in the view tag. The Context passed to the constructor is
 * used both for Glide image loads and for starting the product screen.
 */
package com.pellera.auction.ui.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.bean.DealLogBean;
import com.pellera.auction.ui.product.ProductActivity;
import com.pellera.auction.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DealLogAdapter extends BaseAdapter {
    /**
     * Grows with each updateData call and only clearData removes entries, so reloading from
     * scratch without clearData first shows the earlier rows twice.
     */
    private List<DealLogBean.DataBean> mDataBeanList = new ArrayList<>();
    private Context context;

    public DealLogAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<DealLogBean.DataBean> dataBeanList) {
        // Null batches are ignored; two batches of 10 entries yield 20 rows.
        if (dataBeanList != null) {
            mDataBeanList.addAll(dataBeanList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list and redraws it.
     */
    public void clearData() {
        mDataBeanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealLogViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DealLogViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_deal_item, null);
            viewHolder.dealAvatar = (CircleImageView) convertView.findViewById(R.id.deal_avatar);
            viewHolder.dealNickName = (TextView) convertView.findViewById(R.id.deal_nick_name);
            viewHolder.dealPrice = (TextView) convertView.findViewById(R.id.deal_price);
            viewHolder.dealSaveRate = (TextView) convertView.findViewById(R.id.deal_save_rate);
            viewHolder.dealDate = (TextView) convertView.findViewById(R.id.deal_date);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DealLogViewHolder) convertView.getTag();
        }

        if (mDataBeanList.size() > 0) {
            final DealLogBean.DataBean dataBean = mDataBeanList.get(position);
            Glide.with(context).load(dataBean.getAvatar()).into(viewHolder.dealAvatar);
            viewHolder.dealNickName.setText(dataBean.getNickname());
            viewHolder.dealDate.setText(dataBean.getDate());
            viewHolder.dealPrice.setText(dataBean.getPrice());
            viewHolder.dealSaveRate.setText(dataBean.getSave_rate());
            // A new listener is set on each bind so that a recycled row opens the deal it
            // currently shows, not the one it was first created for; the click handler captures
            // the final dataBean.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductActivity.class);
                    // ProductActivity receives the deal's id as "bid_id" and its goods id as
                    // "goods_id".
                    intent.putExtra("bid_id", dataBean.getId());
                    intent.putExtra("goods_id", dataBean.getGoods_id());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    class DealLogViewHolder {
        public LinearLayout itemLayout;
        public CircleImageView dealAvatar;
        public TextView dealNickName;
        public TextView dealPrice;
        public TextView dealSaveRate;
        public TextView dealDate;
    }


}
