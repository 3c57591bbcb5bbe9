/*
 * Binds auction goods into grid rows, reusing each inflated row through a holder kept in its tag
 * so views are looked up once per row. Each bind picks a badge from the goods type and an
 * in-progress or ended look from the status. For in-progress goods, it fades an overlay in and out
 * when the price differs from what the row last showed for the same goods. The price cell's tag
 * remembers that goods id. clearData and addData change the shared list in place and ask the grid
 * to redraw.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellera.auction.R;
import com.pellera.auction.bean.HomeUnderSaleBean;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class HomeGridViewAdapter extends ArrayAdapter<HomeUnderSaleBean.DataBean> {
    /**
     * After the constructor this is the very list handed to the superclass, so clearData and
     * addData change what the adapter counts and what getView reads.
     */
    private ArrayList<HomeUnderSaleBean.DataBean> data = new ArrayList<>();
    private int layoutResourceId;
    /**
     * Must be an Activity: getView casts it to get a LayoutInflater, so any other Context throws
     * ClassCastException on the first inflate.
     */
    private Context context;


    public HomeGridViewAdapter(@NonNull Context context, @LayoutRes int layoutResourceId, @NonNull ArrayList<HomeUnderSaleBean.DataBean> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Nullable
    @Override
    public HomeUnderSaleBean.DataBean getItem(int position) {
        // Reads the shared list directly, so position must lie in 0..size-1 or get throws
        // IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated without attaching
        // to parent and its holder is stored in the tag. A reused row gets its holder back from
        // the tag and skips every findViewById.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.tv_shop_name = (TextView) row.findViewById(R.id.tv_shop_name);
            holder.tv_time = (TextView) row.findViewById(R.id.tv_time);
            holder.tv_shop_price = (TextView) row.findViewById(R.id.tv_shop_price);
            holder.tv_flap_sale = (TextView) row.findViewById(R.id.tv_flap_sale);
            holder.tv_flap_over = (TextView) row.findViewById(R.id.tv_flap_over);
            holder.tv_shop_price_bg = (TextView) row.findViewById(R.id.tv_shop_price_bg);
            holder.iv_shop = (ImageView) row.findViewById(R.id.iv_shop);
            holder.iv_state = (ImageView) row.findViewById(R.id.iv_state);
            holder.iv_num_state = (ImageView) row.findViewById(R.id.iv_num_state);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        HomeUnderSaleBean.DataBean item = data.get(position);
        String sec = item.getSec();
        String src = item.getSrc();
        String goods_name = item.getGoods_name();
        String price = item.getPrice();
        int goods_type = item.getGoods_type();
        int goods_id = item.getGoods_id();

        // Type 0 hides the badge, and types 1 and 2 show one of two badge drawables. Any other
        // value leaves the badge as the reused row had it.
        switch (goods_type){
            case 0:
                holder.iv_num_state.setVisibility(View.GONE);
                break;
            case 1:
                holder.iv_num_state.setVisibility(View.VISIBLE);
                holder.iv_num_state.setBackground(context.getResources().getDrawable(R.drawable.icon_shiyuan));
                break;
            case 2:
                holder.iv_num_state.setVisibility(View.VISIBLE);
                holder.iv_num_state.setBackground(context.getResources().getDrawable(R.drawable.icon_baiyuan));
                break;
                default:
                    break;
        }
        /**
         * 上一次的价格, only when the row showed this goods before
         */
        String tvPrice = Integer.valueOf(goods_id).equals(holder.tv_shop_price.getTag()) ? holder.tv_shop_price.getText().toString().trim() : "";
        // Status 0 shows the in-progress label and hides the ended icon and label. Every other
        // status does the reverse and never plays the price flash.
        int status = item.getStatus();
        switch (status) {
            case 0:
                /**
                 * 进行中的
                 */
                holder.tv_flap_sale.setVisibility(View.VISIBLE);
                holder.iv_state.setVisibility(View.GONE);
                holder.tv_flap_over.setVisibility(View.GONE);
                // tvPrice was read before price is written below, so it holds the price this row
                // showed last for the same goods. If it changes, say from "10.00" to "10.10", the
                // overlay flashes alpha 0 → 0.8 → 0 over 1000 ms. A freshly inflated row, or one
                // that showed other goods, gives empty text, so no flash plays.
                if (!TextUtils.isEmpty(tvPrice) && !TextUtils.equals(price, tvPrice)) {
                    holder.tv_shop_price_bg.setVisibility(View.VISIBLE);
                    // Animates the overlay's alpha through 0, 0.8 and 0. The overlay is made
                    // visible first and ends fully transparent while still VISIBLE.
                    final ObjectAnimator animator = ObjectAnimator.ofFloat(holder.tv_shop_price_bg
                            , "alpha"
                            , 0, 0.8f, 0);
                    animator.setDuration(1000);
                    animator.start();
                }
                break;
            default:
                holder.tv_flap_sale.setVisibility(View.GONE);
                holder.iv_state.setVisibility(View.VISIBLE);
                holder.tv_flap_over.setVisibility(View.VISIBLE);
                break;
        }



        holder.tv_shop_name.setText(goods_name);
        holder.tv_time.setText(sec);
        // The text and tag are written only after the price check above, so the check compares
        // against the previous bind. Writing them earlier would make every price look unchanged.
        holder.tv_shop_price.setText(price);
        // goods_id is autoboxed to Integer, which matches the Integer.valueOf comparison made on
        // this row's next bind.
        holder.tv_shop_price.setTag(goods_id);
        // The overlay carries the same text, so the flash shows the new price.
        holder.tv_shop_price_bg.setText(price);
        // Shows pic_nodata while loading and on failure, and caches both source and resized images
        // on disk.
        Glide.with(context)
                .load(src)
                .error(R.drawable.pic_nodata)
                .placeholder(R.drawable.pic_nodata)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_shop);
        return row;
    }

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
     * Empties the shared list in place and redraws, so the grid has no rows until addData.
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; a null list makes addAll throw NullPointerException.
     */
    public void addData(List<HomeUnderSaleBean.DataBean> dataBean) {
        data.addAll(dataBean);
        notifyDataSetChanged();
    }

}
