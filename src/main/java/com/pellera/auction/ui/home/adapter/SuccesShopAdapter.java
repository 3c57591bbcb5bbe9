/*
 * Shows finished deals in a RecyclerView, one card per item with goods name, price, winner
 * nickname, image and a type badge. Tapping a card opens ProductActivity for that deal.
 * onCreateViewHolder inflates a card whose holder caches its views, and onBindViewHolder fills
 * them and attaches the click listener. The list passed in is kept and changed in place by
 * clearData and addData. Although the constructor accepts null, the list must be non-null and
 * modifiable before the RecyclerView asks for its count.
 */
package com.pellera.auction.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellera.auction.R;
import com.pellera.auction.base.Constants;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.pellera.auction.ui.product.ProductActivity;

import java.util.List;

public class SuccesShopAdapter extends RecyclerView.Adapter<SuccesShopAdapter.SuccessShopViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its size, so a null here throws as soon as
     * the count is requested.
     */
    private List<HomeUnderSaleBean.LastDataBean> datas;
    private Context context;

    public SuccesShopAdapter(Context context, @Nullable List<HomeUnderSaleBean.LastDataBean> data) {
        datas = data;
        this.context = context;
    }

    @Override
    public SuccessShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_success_shop, parent, false);
        SuccessShopViewHolder holder = new SuccessShopViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SuccessShopViewHolder holder, int position) {

        // final, so the click listener below reads the item bound at this moment.
        final HomeUnderSaleBean.LastDataBean dataBean = datas.get(position);
        final String shopName = dataBean.getGoods_name();
        final String shopPrice = dataBean.getPrice();
        String userName = dataBean.getNickname();
        String src = dataBean.getSrc();
        int goods_type = dataBean.getGoods_type();
        holder.tv_shop_name.setText(shopName);
        holder.tv_shop_price.setText(shopPrice);
        holder.tv_user_name.setText(userName);
        // Caches both source and resized images on disk, with no placeholder or error drawable
        // given.
        Glide.with(context).load(src).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_shop);
        // Same type-to-badge choice as the grid, using the classification drawables. Other values
        // leave the badge as the reused holder had it.
        switch (goods_type){
            case 0:
                holder.iv_num_state.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv_num_state.setVisibility(View.VISIBLE);
                holder.iv_num_state.setBackground(context.getResources().getDrawable(R.drawable.icon_classification_shiyuan));
                break;
            case 2:
                holder.iv_num_state.setVisibility(View.VISIBLE);
                holder.iv_num_state.setBackground(context.getResources().getDrawable(R.drawable.icon_classification_baiyuan));
                break;
            default:
                break;
        }

        // A new listener replaces the old one on every bind, so a recycled card opens the goods it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // which_to_goods is always HOME_DEAL_TO_GOODS here. bid_id comes from getId and goods_id from
                // getGoods_id.
                Intent intent = new Intent(context, ProductActivity.class);
                int goods_id = dataBean.getGoods_id();
                int id = dataBean.getId();
                intent.putExtra("which_to_goods",Constants.HOME_DEAL_TO_GOODS);
                intent.putExtra("bid_id",id);
                intent.putExtra("goods_id",goods_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the superclass value, so every item shares one view type and onCreateViewHolder
        // never looks at viewType.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Only empties the list and notifies nothing. The view learns of it when addData takes its
     * empty-list branch and calls notifyDataSetChanged.
     */
    public void clearData() {
        datas.clear();
    }

    public void addData(List<HomeUnderSaleBean.LastDataBean> dataBean) {
        // With items already present, only the new range is announced: 5 items plus 3 new ones
        // inserts positions 5 to 7. From an empty list the whole list is redrawn, which also
        // covers a preceding clearData.
        if (datas.size() > 0) {
            int startPosition = datas.size();
            datas.addAll(dataBean);
            notifyItemRangeInserted(startPosition, dataBean.size());
        } else {
            datas.addAll(dataBean);
            notifyDataSetChanged();
        }
    }


    public class SuccessShopViewHolder extends RecyclerView.ViewHolder {


        private ImageView iv_shop;
        private ImageView iv_state;
        private ImageView iv_num_state;
        private TextView tv_shop_name;
        private TextView tv_shop_price;
        private TextView tv_user_name;

        /**
         * Looks up each child once per card, so binds need no findViewById.
         */
        public SuccessShopViewHolder(View itemView) {
            super(itemView);
            iv_shop = (ImageView) itemView.findViewById(R.id.iv_shop);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            iv_num_state = (ImageView) itemView.findViewById(R.id.iv_num_state);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_shop_price = (TextView) itemView.findViewById(R.id.tv_shop_price);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
        }
    }
}
