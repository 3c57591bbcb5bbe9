/*
 * ArrayAdapter for goods rows that caches each row's views in a ViewHolder stored on the row's
 * tag. Each bind sets a type badge, status-dependent markers, name, time, price and an image. To
 * flash a price change, it stores goods_id on the price view's tag; when a row is bound again to
 * the same goods with a different price while status is 0, it fades in tv_shop_price_bg, which
 * shows the new price. The adapter's list is the instance passed to super, so clearData and
 * addData change what the base class counts.
 */
package com.pellera.auction.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends ArrayAdapter<HomeUnderSaleBean.DataBean>  {

    private int layoutResourceId;
    private Context context;
    /**
     * The initial empty list is replaced in the constructor by the caller's list, the same
     * instance given to super.
     */
    private ArrayList<HomeUnderSaleBean.DataBean> data = new ArrayList<>();
    public CollectAdapter(@NonNull Context context, @LayoutRes int layoutResourceId, @NonNull ArrayList<HomeUnderSaleBean.DataBean> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Nullable
    @Override
    public HomeUnderSaleBean.DataBean getItem(int position) {
        // Reads the shared list directly; a position out of range throws from ArrayList.get.
        return data.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            // The context must be an Activity, because inflation goes through the activity's
            // inflater.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tv_shop_name = (TextView) row.findViewById(R.id.tv_shop_name);
            holder.tv_time = (TextView) row.findViewById(R.id.tv_time);
            holder.tv_shop_price = (TextView) row.findViewById(R.id.tv_shop_price);
            holder.tv_flap_sale =(TextView) row.findViewById(R.id.tv_flap_sale);
            holder.tv_flap_over = (TextView) row.findViewById(R.id.tv_flap_over);
            holder.tv_shop_price_bg = (TextView) row.findViewById(R.id.tv_shop_price_bg);
            holder.iv_shop = (ImageView) row.findViewById(R.id.iv_shop);
            holder.iv_state = (ImageView) row.findViewById(R.id.iv_state);
            holder.iv_num_state = (ImageView) row.findViewById(R.id.iv_num_state);


            // The holder is kept on the row so recycled rows skip the findViewById calls.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        HomeUnderSaleBean.DataBean dataBean = data.get(position);
        String sec = dataBean.getSec();
        String src = dataBean.getSrc();
        String goods_name = dataBean.getGoods_name();
        String price = dataBean.getPrice();
        int goods_type = dataBean.getGoods_type();
        int goods_id = dataBean.getGoods_id();
        // Type 0 hides the badge and types 1 and 2 show different badges; any other value leaves
        // the badge as the row last had it.
        switch (goods_type) {
            case 0://普通商品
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
        //原价钱: only when the row showed this goods before
        String tvPrice = Integer.valueOf(goods_id).equals(holder.tv_shop_price.getTag()) ? holder.tv_shop_price.getText().toString().trim() : "";
        //0:进行中;1:已结束
        int status = dataBean.getStatus();
        // tvPrice holds the row's previous price only when the price tag equals this goods_id. A
        // row that showed goods 42 at "1.20" and is rebound to 42 at "1.30" flashes; the same row
        // rebound to goods 57 gets "" and does not flash.
        if (status == 0) {
            holder.tv_flap_sale.setVisibility(View.VISIBLE);
            holder.iv_state.setVisibility(View.GONE);
            holder.tv_flap_over.setVisibility(View.GONE);
            // No flash on a row's first bind (empty tvPrice) or when the price is unchanged.
            if (!TextUtils.isEmpty(tvPrice) && !TextUtils.equals(price, tvPrice)) {
                holder.tv_shop_price_bg.setVisibility(View.VISIBLE);
                // Alpha goes 0 to 0.8 and back to 0 over 1000 ms, so the overlay stays VISIBLE but
                // ends fully transparent.
                ObjectAnimator anim = ObjectAnimator.ofFloat(holder.tv_shop_price_bg, "alpha", 0.0f, 0.8f, 0.0f);
                anim.setDuration(1000);
                anim.start();
            }
        } else {
            // Ended goods show the finished markers; the price overlay is not touched here.
            holder.tv_flap_sale.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.tv_flap_over.setVisibility(View.VISIBLE);
        }
        holder.tv_shop_name.setText(goods_name);
        holder.tv_time.setText(sec);
        holder.tv_shop_price.setText(price);
        // The tag is written only after tvPrice was read above, and it is stored as a boxed
        // Integer, so the Integer.equals comparison on the next bind can match.
        holder.tv_shop_price.setTag(goods_id);
        // The overlay carries the new price so the flash displays it.
        holder.tv_shop_price_bg.setText(price);
        // pic_holder shows while the image loads and if it fails.
        Glide.with(context).load(src).error(R.drawable.pic_holder).placeholder(R.drawable.pic_holder).into(holder.iv_shop);
        return row;

    }

    /**
     * Caches a row's child views so rebinding does not search the layout again.
     */
    class ViewHolder {
        private TextView tv_shop_name;
        private TextView tv_time;
        private TextView tv_shop_price;
        private TextView tv_flap_sale;
        private TextView tv_flap_over;
        private TextView tv_shop_price_bg;
        private ImageView iv_shop;
        private ImageView iv_state;
        private ImageView iv_num_state;

    }

    /**
     * Clears the shared list in place; ArrayAdapter's count follows because it is the same
     * instance.
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the page and redraws every row; a null argument throws from addAll.
     */
    public void addData(List<HomeUnderSaleBean.DataBean> dataBean) {
        data.addAll(dataBean);
        notifyDataSetChanged();
    }

}
