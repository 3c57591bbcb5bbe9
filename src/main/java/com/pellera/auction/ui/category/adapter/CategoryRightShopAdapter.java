/*
 * Shows goods rows from item_sort_right with a hand-written RecyclerView adapter and view holder
 * instead of BaseQuickAdapter. Each bind sets name and price, loads the image through Glide with
 * the Context, and flashes the tv_bg overlay when the same holder shows the same goods id with a
 * new price. The list passed in is the adapter's backing store: getItemCount reads its size, and
 * clearData and addData change it in place.
 */
package com.pellera.auction.ui.category.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.bean.CategoryRightBean;

import java.util.List;

public class CategoryRightShopAdapter extends RecyclerView.Adapter<CategoryRightShopAdapter.RightViewHolder> {

    private Context context;
    private List<CategoryRightBean.DataBean> datas;

    public CategoryRightShopAdapter(@NonNull Context context, @NonNull List<CategoryRightBean.DataBean> data) {
        this.context = context;
        datas = data;
    }

    @Override
    public RightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort_right, parent,false);
        return new RightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RightViewHolder holder, int position) {
        CategoryRightBean.DataBean dataBean = datas.get(position);
        String goods_name = dataBean.getGoods_name();
        String latest_price = dataBean.getLatest_price();
        String src = dataBean.getSrc();
        // The previous price is read from tv_bg when this holder last showed the same goods. The
        // bind below sets it to the same value as tv_price_color.
        String prePrice = Integer.valueOf(dataBean.getId()).equals(holder.tv_bg.getTag()) ? holder.tv_bg.getText().toString().trim() : "";
        if(!TextUtils.isEmpty(prePrice) && !TextUtils.equals(prePrice,latest_price)){
            holder.tv_bg.setVisibility(View.VISIBLE);
            // This adapter fades the overlay up to 80% opacity, not 30%, then back to zero over
            // one second.
            ObjectAnimator animator = ObjectAnimator.ofFloat(holder.tv_bg, "alpha", 0, 0.8f, 0);
            animator.setDuration(1000);
            animator.start();
        }
        holder.tv_name.setText(goods_name);
        holder.tv_price_color.setText(latest_price);
        holder.tv_bg.setText(latest_price);
        // Tagging tv_bg with the goods id marks its text as the price of these goods, so a reused
        // holder showing other goods compares against nothing and does not flash.
        holder.tv_bg.setTag(dataBean.getId());
        // No placeholder or error image is set, so a failed or slow load leaves the view with
        // whatever Glide shows by default.
        Glide.with(context)
                .load(src)
                .centerCrop()
                .dontAnimate()
                .into(holder.iv_right_shop);
    }

    @Override
    public int getItemCount() {
        // Row count always tracks the backing list directly, so changes made by clearData show
        // only once notify is called.
        return datas.size();
    }


    /**
     * Looks up each row view once when the holder is created, so binds do not search the layout
     * again.
     */
    class RightViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_right_shop;
        private TextView tv_name;
        private TextView tv_price_color;
        private TextView tv_bg;
        private TextView tv_take_part_in;

        public RightViewHolder(View itemView) {
            super(itemView);
            iv_right_shop = (ImageView) itemView.findViewById(R.id.iv_right_shop);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_price_color = (TextView) itemView.findViewById(R.id.tv_price_color);
            tv_bg = (TextView) itemView.findViewById(R.id.tv_bg);
            tv_take_part_in = (TextView) itemView.findViewById(R.id.tv_take_part_in);
        }
    }

    /**
     * Empties the list without notifying, so getItemCount already returns zero while old rows stay
     * on screen until the next notify.
     */
    public void clearData() {
        datas.clear();
    }

    /**
     * The full-data notify rebinds every visible holder, which is what lets unchanged goods with
     * new prices flash.
     */
    public void addData(List<CategoryRightBean.DataBean> dataBeans) {
        datas.addAll(dataBeans);
        notifyDataSetChanged();
    }
}
