/*
 * Binds goods entries to item_sort_right rows through BaseQuickAdapter's convert callback, showing
 * name, price, a goods-type badge and an image loaded with Glide. The row's price view remembers
 * the goods id it last showed in its tag, so a later bind of the same goods with a changed price
 * flashes a background overlay. clearData and addData change the list this adapter was built with.
 * The Fragment supplies the badge resources and scopes the Glide load.
 */
package com.pellera.auction.ui.category.adapter;

import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellera.auction.R;
import com.pellera.auction.bean.CategoryRightBean;

import java.util.List;

/**
 * 二级适配器
 */

public class CategoryRightAdapter extends BaseQuickAdapter<CategoryRightBean.DataBean, BaseViewHolder> {
    private List<CategoryRightBean.DataBean> datas;
    private Fragment mFragment;

    /**
     * The fragment is used both for getResources in the badge switch and as the Glide lifecycle
     * owner.
     */
    public CategoryRightAdapter(@NonNull Fragment fragment, @NonNull List<CategoryRightBean.DataBean> data) {
        super(R.layout.item_sort_right, data);
        this.mFragment = fragment;
        datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryRightBean.DataBean item) {
        String goods_name = item.getGoods_name();
        String latest_price = item.getLatest_price();
        String src = item.getSrc();
        int goods_type = item.getGoods_type();
        ImageView rightIv = helper.getView(R.id.iv_right_shop);
        ImageView iv_num_state = helper.getView(R.id.iv_num_state);
        TextView tvPrice = helper.getView(R.id.tv_price_color);
        TextView tvBg = helper.getView(R.id.tv_bg);
        // The price text left from this row's previous bind of the same goods is treated as the
        // old price, and a different new price triggers the flash. A row not yet bound, or bound
        // to other goods, gives empty text, so it does not flash.
        String prePrice = Integer.valueOf(item.getId()).equals(tvPrice.getTag()) ? tvPrice.getText().toString().trim() : "";
        if(!TextUtils.isEmpty(prePrice) && !TextUtils.equals(prePrice,latest_price)){
            tvBg.setVisibility(View.VISIBLE);
            // The overlay fades in to 30% opacity and back out to zero over one second, so it ends
            // invisible although it stays VISIBLE.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tvBg, "alpha", 0, 0.3f, 0);
            animator.setDuration(1000);
            animator.start();
        }

        // Type 0 hides the badge, and 1 and 2 show one of two drawables; any other value leaves
        // the badge as this row's previous bind set it.
        switch (goods_type) {
            case 0:
                iv_num_state.setVisibility(View.GONE);
                break;
            case 1:
                iv_num_state.setVisibility(View.VISIBLE);
                iv_num_state.setBackground(mFragment.getResources().getDrawable(R.drawable.icon_classification_shiyuan));
                break;
            case 2:
                iv_num_state.setVisibility(View.VISIBLE);
                iv_num_state.setBackground(mFragment.getResources().getDrawable(R.drawable.icon_classification_baiyuan));
                break;
        }
        // tv_bg gets the same price text, so the flashing overlay shows the new value.
        helper.setText(R.id.tv_name, goods_name)
                .setText(R.id.tv_bg,latest_price);
        tvPrice.setText(latest_price);
        // The id tag is written after the price text so the next bind can pair this text with
        // these goods, e.g. id 7 at "120" followed by id 7 at "125" flashes.
        tvPrice.setTag(item.getId());
        if (mFragment != null) {
            // Glide tied to the fragment stops the load with the fragment's lifecycle; pic_holder
            // is shown both while loading and on failure.
            Glide.with(mFragment)
                    .load(src)
                    .placeholder(R.drawable.pic_holder)//图片加载出来前，显示的图片
                    .error(R.drawable.pic_holder) //图片加载失败后，显示的图片
                    .centerCrop()
                    .dontAnimate()
                    .into(rightIv);
        }
    }

    /**
     * Only empties the list, with no notify call, so the caller must refresh the adapter, for
     * example through addData, before rows are redrawn.
     */
    public void clearData() {
        datas.clear();
    }


    /**
     * Appends to the list and redraws every row; rows showing the same goods whose price changed
     * will flash.
     */
    public void addData(List<CategoryRightBean.DataBean> dataBeans) {
        datas.addAll(dataBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }
}
