/*
 * Feeds a RecyclerView with the user's auction entries, followed by one footer row. Positions 0 to
 * size-1 bind MyAutionBean.DataBean items. ifState picks the texts, badge drawable, dimming and
 * visibilities from each item's status, and setTVColor colors part of the returned-coins or
 * payment-deadline line. Glide loads the product image. The last position always maps to the
 * footer, so the count is the data size plus one. clearData and addData change the constructor's
 * list in place and then refresh every row.
 */
package com.pellera.auction.ui.mine.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.bean.MyAutionBean;

import java.util.List;

public class AutionTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list object the caller passed in, with no copy made, so clearData and
     * addData also change the caller's list.
     */
    private List<MyAutionBean.DataBean> datas;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    public AutionTypeAdapter(Context context, @NonNull List<MyAutionBean.DataBean> list) {
        datas = list;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than ITEM_TYPE_CONTENT gets the footer layout. Inflating with
        // attachToRoot false lets RecyclerView add the row itself while the parent still supplies
        // layout params.
        if (viewType == ITEM_TYPE_CONTENT) {
            holder = new AutionAllViewHolder(layoutInflater.inflate(R.layout.item_aution_all, parent, false));
        } else {
            holder = new FooterViewHolder(layoutInflater.inflate(R.layout.footer_view, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the branch. Because the footer is last,
        // position indexes datas directly for content rows.
        if (holder instanceof AutionAllViewHolder) {
            MyAutionBean.DataBean item = datas.get(position);
            int status = item.getStatus();
            TextView tvTimeState = ((AutionAllViewHolder) holder).tvTimeState;
            TextView tvTakePartIn = ((AutionAllViewHolder) holder).tvTakePartIn;
            ImageView ivShop = ((AutionAllViewHolder) holder).ivShop;
            ImageView iv_state = ((AutionAllViewHolder) holder).iv_state;
            TextView tvCurrentNumber = ((AutionAllViewHolder) holder).tvCurrentNumber;
            View cutline = ((AutionAllViewHolder) holder).cutline;
            TextView tvRetturn = ((AutionAllViewHolder) holder).tvRetturn;
            TextView tvShopName = ((AutionAllViewHolder) holder).tvShopName;
            TextView tvMarketPrice = ((AutionAllViewHolder) holder).tvMarketPrice;
            TextView tvCurrentPrice = ((AutionAllViewHolder) holder).tvCurrentPrice;
            //竞拍的商品名称
            String goods_name = item.getGoods_name();
            //当前用户出价的次数


            int my_bid_num = item.getMy_bid_num();
            //最后的竞拍人，可能是本人，也可能是他人
            String latest_nickname = item.getLatest_nickname();
            //返回购物币
            int back_shop_coin = item.getBack_shop_coin();
            //当前商品的市场价
            String goods_price = item.getGoods_price();
            //当前的竞价
            String latest_price = item.getLatest_price();
            //商品成交价
            String deal_price = item.getDeal_price();
            // An empty or null latest price shows as 0, giving "当前价格:0". Only status 0 displays
            // this value.
            if (TextUtils.isEmpty(latest_price)) {
                latest_price = "0";
            }
            //最后出价的时间（差价购买时的成交时间）
            String latest_time = item.getLatest_time();
            //付款的最后时间
            String dead_time = item.getDead_time();
            //商品展示的图片链接地址
            String src = item.getSrc();
            Resources resources = context.getResources();
            // Holders are reused across positions, so ifState sets the row's visibilities and
            // alpha again on every bind.
            ifState(item, status, back_shop_coin, tvTimeState, tvTakePartIn, ivShop, iv_state, tvCurrentNumber, cutline, tvRetturn, tvShopName, tvMarketPrice, tvCurrentPrice, goods_name, my_bid_num, latest_nickname, goods_price, latest_price, deal_price, latest_time, dead_time, resources);

            // Placeholder and error use the same drawable, so the row shows it while loading and
            // after a failed load. centerCrop fills the image view, and dontAnimate shows the
            // result without a transition.
            Glide.with(context).load(src)
                    .placeholder(R.drawable.holder)
                    .error(R.drawable.holder)
                    .centerCrop()
                    .dontAnimate()
                    .into(ivShop);
        } else if (holder instanceof FooterViewHolder) {
            //加载底部布局所需要做的相应的事情
            TextView tv_footer = ((FooterViewHolder) holder).tv_footer;
            // The footer text is set from R.string.footer on every bind.
            tv_footer.setText(context.getResources().getString(R.string.footer));
        }
    }

    /**
     * Fills one row from its status: 0 still bidding, 1 returned shopping coins, 2 waiting for
     * price-difference payment, 3 waiting for delivery sign-off, 4 signed, 5 order shown. Each bind
     * first restores the running row's visibilities; for any other status the rest is kept as before.
     */
    private void ifState(MyAutionBean.DataBean item, int status, int back_shop_coin, TextView tvTimeState, TextView tvTakePartIn, ImageView ivShop, ImageView iv_state, TextView tvCurrentNumber, View cutline, TextView tvRetturn, TextView tvShopName, TextView tvMarketPrice, TextView tvCurrentPrice, String goods_name, int my_bid_num, String latest_nickname, String goods_price, String latest_price, String deal_price, String latest_time, String dead_time, Resources resources) {
        Drawable imageDrawable;
        // These four lines put back the layout that status 0 expects: bid count and action text
        // visible, cutline and return line gone. Later branches change only what differs, for
        // example status 1 shows cutline and tvRetturn again.
        tvCurrentNumber.setVisibility(View.VISIBLE);
        cutline.setVisibility(View.GONE);
        tvRetturn.setVisibility(View.GONE);
        tvTakePartIn.setVisibility(View.VISIBLE);
        if (status == 0) {
            tvShopName.setText(goods_name);
            tvMarketPrice.setText("市场价:" + goods_price);
            tvCurrentPrice.setText("当前价格:" + latest_price);
            tvCurrentNumber.setText("我出价：" + my_bid_num + "次");
            tvTimeState.setText(context.getText(R.string.take_aution_ing));
            tvTimeState.setTextColor(context.getResources().getColor(R.color.first_theme_color));
            tvTakePartIn.setText(context.getText(R.string.continue_aution_ing));
            // Full opacity and a hidden badge undo the dimmed look that a recycled row from a
            // finished auction may still carry.
            ivShop.setAlpha(1.0f);
            iv_state.setVisibility(View.GONE);
        } else if (1 == status) {
            //还购
            iv_state.setVisibility(View.VISIBLE);
            // Statuses 1 to 5 all dim the product image to half opacity behind a status badge.
            ivShop.setAlpha(0.5F);
            cutline.setVisibility(View.VISIBLE);
            tvRetturn.setVisibility(View.VISIBLE);
            String returntv = "已返回" + back_shop_coin + "购物币";
            // With back_shop_coin 12 the text is "已返回12购物币". The span runs from just after '回'
            // (index 3) up to '购' (index 5), so only "12" turns red.
            setTVColor(returntv, '回', '购', Color.RED, tvRetturn);
            tvShopName.setText(goods_name);
            tvMarketPrice.setText("市场价:" + goods_price);
            tvCurrentPrice.setText("成交价:" + deal_price);
            tvTimeState.setText(latest_time);
            tvCurrentNumber.setText("成交人：" + latest_nickname);
            tvTakePartIn.setText(context.getText(R.string.aution_differences_buy));
            // The badge is set as the view's background rather than its image content, and each
            // status picks its own drawable.
            imageDrawable = resources.getDrawable(R.drawable.icon_yichengjiao);
            iv_state.setBackgroundDrawable(imageDrawable);

        } else if (2 == status) {
            //差价购买
            tvCurrentNumber.setVisibility(View.GONE);
            iv_state.setVisibility(View.VISIBLE);
            cutline.setVisibility(View.VISIBLE);
            tvRetturn.setVisibility(View.VISIBLE);
            // Whatever dead_time holds sits between '在' and the first '前', so that part turns red.
            // A dead_time that itself contains '前' would end the span early.
            String deadTimeStr = "请" + "在" + dead_time + "前付款";
            setTVColor(deadTimeStr, '在', '前', Color.RED, tvRetturn);

            ivShop.setAlpha(0.5F);
            tvShopName.setText(goods_name);
            tvMarketPrice.setText("市场价:" + goods_price);
            tvCurrentPrice.setText("成交价:" + deal_price);
            tvTimeState.setText(latest_time);
            tvTakePartIn.setText(context.getText(R.string.aution_payment_buy));
            imageDrawable = resources.getDrawable(R.drawable.icon_yipaizhong);
            iv_state.setBackgroundDrawable(imageDrawable);
        } else if (3 == status) {
            tvCurrentNumber.setVisibility(View.INVISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            ivShop.setAlpha(0.5F);
            tvShopName.setText(goods_name);
            tvMarketPrice.setText("市场价:" + goods_price);
            tvCurrentPrice.setText("成交价:" + deal_price);
            tvTimeState.setText(item.getLatest_time());
            tvTakePartIn.setText(context.getText(R.string.wait_for_sign));
            imageDrawable = resources.getDrawable(R.drawable.icon_yigoumai);
            iv_state.setBackgroundDrawable(imageDrawable);
        } else if (4 == status) {
            //签收
            iv_state.setVisibility(View.VISIBLE);
            ivShop.setAlpha(0.5F);
            tvShopName.setText(goods_name);
            tvMarketPrice.setText("市场价:" + goods_price);
            tvCurrentPrice.setText("成交价:" + deal_price);
            tvTimeState.setText(item.getLatest_time());
            tvTakePartIn.setText(context.getText(R.string.wait_sun_list));
            tvCurrentNumber.setVisibility(View.INVISIBLE);
            imageDrawable = resources.getDrawable(R.drawable.icon_yiqianshou);
            iv_state.setBackgroundDrawable(imageDrawable);
        } else if (5 == status) {
            //晒单
            tvCurrentNumber.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            cutline.setVisibility(View.GONE);
            tvRetturn.setVisibility(View.GONE);
            // Status 5 is the only state with no action text, so tvTakePartIn is removed. The
            // other visibility calls here repeat the reset at the top.
            tvTakePartIn.setVisibility(View.GONE);
            ivShop.setAlpha(0.5F);
            tvShopName.setText(goods_name);
            tvMarketPrice.setText("市场价:" + goods_price);
            tvCurrentPrice.setText("成交价:" + deal_price);
            tvTimeState.setText(latest_time);
            tvCurrentNumber.setText("成交人：" + latest_nickname);
            imageDrawable = resources.getDrawable(R.drawable.icon_yishaidan);
            iv_state.setBackgroundDrawable(imageDrawable);
        }
    }

    /**
     * 改变文字显示颜色的方法
     * @param str 字符串
     */
    private void setTVColor(String str, char startCahrt, char endChar, int color, TextView tv) {
        // begin is just past the first startChar and end is at the first endChar, so the colored
        // range excludes both characters. Both must appear in str, with startChar first, or
        // setSpan gets an invalid range.
        int begin = str.indexOf(startCahrt) + 1;
        int end = str.indexOf(endChar);
        SpannableStringBuilder styled = new SpannableStringBuilder(str);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking the color.
        styled.setSpan(new ForegroundColorSpan(color), begin, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(styled);
    }


    /**
     * This also empties the caller's list, leaving only the footer row.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * New items go after the existing ones, so the footer moves to the new end.
     * notifyDataSetChanged rebinds every visible row, not just the inserted range.
     */
    public void addData(List<MyAutionBean.DataBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty list still yields one row.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the footer sits right after the last data item
        if (position == datas.size()) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }


    /**
     * Each child view is found once per inflated row, so later binds reuse the stored references.
     */
    class AutionAllViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTimeState;
        private TextView tvTakePartIn;
        private ImageView ivShop;
        private ImageView iv_state;
        private TextView tvCurrentNumber;
        private View cutline;
        private TextView tvRetturn;
        private TextView tvShopName;
        private TextView tvMarketPrice;
        private TextView tvCurrentPrice;

        public AutionAllViewHolder(View itemView) {
            super(itemView);
            tvTimeState = (TextView) itemView.findViewById(R.id.tv_time_state);
            tvTakePartIn = (TextView) itemView.findViewById(R.id.tv_take_part_in);
            tvCurrentNumber = (TextView) itemView.findViewById(R.id.tv_current_number);
            tvRetturn = (TextView) itemView.findViewById(R.id.tv_return);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMarketPrice = (TextView) itemView.findViewById(R.id.tv_market_price);
            tvCurrentPrice = (TextView) itemView.findViewById(R.id.tv_current_price);
            ivShop = (ImageView) itemView.findViewById(R.id.iv_right_shop);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            cutline = itemView.findViewById(R.id.cutline);
        }
    }

    /**
     * The footer holder keeps only its text view, and onBindViewHolder refills it on every bind.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tv_footer = (TextView) itemView.findViewById(R.id.tv_footer);
        }
    }
}
