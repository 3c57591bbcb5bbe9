/*
 * Binds rows of the user's auction records. All six item types registered in the constructor
 * inflate the same layout, item_aution_all, so the row's look is decided at bind time rather than
 * at inflation. For each row, convert reads the bean, then ifState sets visibility, texts, dimming
 * and a state badge according to the numeric status. After that a goods_type switch picks a
 * category badge, and Glide loads the product image. setTVColor colours a substring between two
 * marker characters. clearData and addData change the shared list in place and then refresh the
 * whole list.
 */
package com.pellera.auction.ui.mine.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellera.auction.R;
import com.pellera.auction.bean.MyAutionBean;
import com.pellera.auction.ui.mine.frag.MyAutionFragment;

import java.util.List;

/**
 * 拍卖记录
 */
public class MyAutionAdapter extends BaseMultiItemQuickAdapter<MyAutionBean.DataBean, BaseViewHolder> {
    /**
     * Used for string and colour lookups, drawables and as the Glide context, so it must outlive
     * the adapter's binds.
     */
    private Context context;
    /**
     * The same reference passed to super(data), so clearData and addData change the caller's list
     * in place; both need it to be non-null.
     */
    private List<MyAutionBean.DataBean> datas;
    /**
     * Every type maps to the same layout, so registering a type only makes it valid for the
     * multi-type base adapter. The differences between rows come entirely from ifState.
     */
    public MyAutionAdapter(Context context, @Nullable List<MyAutionBean.DataBean> data) {
        super(data);
        this.context = context;
        addItemType(MyAutionFragment.AUCTION_WOZAIPAI, R.layout.item_aution_all);
        addItemType(MyAutionFragment.AUCTION_WOPAIZHONG, R.layout.item_aution_all);
        addItemType(MyAutionFragment.AUCTION_WEIPAIZHONG, R.layout.item_aution_all);
        addItemType(MyAutionFragment.AUCTION_WEIFUKUAN, R.layout.item_aution_all);
        addItemType(MyAutionFragment.AUCTION_DAIQIANSHOU, R.layout.item_aution_all);
        addItemType(MyAutionFragment.AUCTION_DAISHAIDAN, R.layout.item_aution_all);
        datas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAutionBean.DataBean item) {
        // Registered on every bind so the host's child-click listener receives taps on this
        // button. It still fires only while the button is visible, and ifState hides it for
        // statuses 5 and 6.
        helper.addOnClickListener(R.id.tv_take_part_in);//可以继续拍卖的按钮
        // status drives all the branching in ifState. goods_type below only chooses the category
        // badge.
        int status = item.getStatus();
        //中竞拍商品类型 0-各种拍  1-拾元专场  2-百元专场
        int goods_type = item.getGoods_type();
        TextView tv_time_state = helper.getView(R.id.tv_time_state);
        TextView tv_take_part_in = helper.getView(R.id.tv_take_part_in);
        ImageView iv_right_shop = helper.getView(R.id.iv_right_shop);
        ImageView iv_state = helper.getView(R.id.iv_state);
        ImageView iv_num_state = helper.getView(R.id.iv_num_state);
        TextView tv_current_number = helper.getView(R.id.tv_current_number);
        View cutline = helper.getView(R.id.cutline);
        TextView tvRetturn = helper.getView(R.id.tv_return);
        TextView tv_name = helper.getView(R.id.tv_name);

        TextView tv_market_price = helper.getView(R.id.tv_market_price);
        TextView tv_current_price = helper.getView(R.id.tv_current_price);


        String goods_name = item.getGoods_name();//商品名
        int my_bid_num = item.getMy_bid_num();//参与的次数
        String latest_nickname = item.getLatest_nickname();
        int back_shop_coin = item.getBack_shop_coin();//返回物购币
        String goods_price = item.getGoods_price();//市场价
        String latest_price = item.getLatest_price();//当前价格
        String deal_price = item.getDeal_price();//成功价格
        String latest_time = item.getLatest_time();
        String dead_time = item.getDead_time();//截至时间
        String src = item.getSrc();//图片url
        // Passed into ifState for the state-badge drawables.
        Resources resources = context.getResources();
        // ifState runs first and sets the alpha on iv_right_shop. The Glide load below does not
        // reset it, so dimmed rows stay dimmed after the image arrives.
        ifState(item, status, back_shop_coin, tv_time_state, tv_take_part_in, iv_right_shop, iv_state, tv_current_number, cutline, tvRetturn, tv_name, tv_market_price, tv_current_price, goods_name, my_bid_num, latest_nickname, goods_price, latest_price, deal_price, latest_time, dead_time, resources);
        // 0 hides the category badge, and 1 and 2 show different drawables. Any other value
        // matches no case and leaves the badge as it was.
        switch (goods_type) {
            case 0:
                iv_num_state.setVisibility(View.GONE);
                break;
            case 1:
                iv_num_state.setVisibility(View.VISIBLE);
                iv_num_state.setBackground(context.getResources().getDrawable(R.drawable.icon_classification_shiyuan));
                break;
            case 2:
                iv_num_state.setVisibility(View.VISIBLE);
                iv_num_state.setBackground(context.getResources().getDrawable(R.drawable.icon_classification_baiyuan));
                break;
        }
        // The same holder drawable serves as both placeholder and error image. dontAnimate makes
        // the image appear without a transition.
        Glide.with(context)
                .load(src)
                .placeholder(R.drawable.holder)
                .error(R.drawable.holder)
                .centerCrop()
                .dontAnimate()
                .into(iv_right_shop);
    }

    /**
     * Each status branch sets the image alpha and the visibility of the counter, badge, cutline,
     * return line and button. Any status outside 0 to 6 matches no branch and changes none of
     * these views.
     */
    private void ifState(MyAutionBean.DataBean item, int status, int back_shop_coin, TextView tv_time_state, TextView tv_take_part_in, ImageView iv_right_shop, ImageView iv_state, TextView tv_current_number, View cutline, TextView tvRetturn, TextView tv_name, TextView tv_market_price, TextView tv_current_price, String goods_name, int my_bid_num, String latest_nickname, String goods_price, String latest_price, String deal_price, String latest_time, String dead_time, Resources resources) {
        // Only status 0 keeps the image at full opacity and shows latest_price instead of
        // deal_price. The time field shows a fixed string in the theme colour rather than a time,
        // and there is no badge or return line.
        if (status == 0) {//拍卖中
            iv_right_shop.setAlpha(1.0f);
            tv_current_number.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.GONE);
            cutline.setVisibility(View.GONE);
            tvRetturn.setVisibility(View.GONE);
            tv_take_part_in.setVisibility(View.VISIBLE);
            tv_name.setText(goods_name);
            tv_market_price.setText("市场价:" + goods_price);
            tv_current_price.setText("当前价格:" + latest_price);
            tv_current_number.setText("我出价：" + my_bid_num + "次");
            tv_time_state.setText(context.getText(R.string.take_aution_ing));
            tv_time_state.setTextColor(context.getResources().getColor(R.color.first_theme_color));
            tv_take_part_in.setText(context.getText(R.string.continue_aution_ing));
        } else if (1 == status) {//活动结束/秒杀落幕
            iv_right_shop.setAlpha(0.5f);
            tv_current_number.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            cutline.setVisibility(View.VISIBLE);
            tvRetturn.setVisibility(View.VISIBLE);
            tv_take_part_in.setVisibility(View.VISIBLE);
            String returntv = "已返回" + back_shop_coin + "购物币";
            // For back_shop_coin 30 the text is "已返回30购物币": '回' is at index 2 and '购' at index 5,
            // so the span [3, 5) turns "30" red.
            setTVColor(returntv, '回', '购', Color.RED, tvRetturn);
            tv_name.setText(goods_name);
            tv_market_price.setText("市场价:" + goods_price);
            tv_current_price.setText("成交价:" + deal_price);
            tv_time_state.setText(latest_time);
            tv_current_number.setText("成交人：" + latest_nickname);
            tv_take_part_in.setText(context.getText(R.string.aution_differences_buy));
            Drawable imageDrawable = resources.getDrawable(R.drawable.icon_yichengjiao);
            iv_state.setBackgroundDrawable(imageDrawable);
        } else if (2 == status) {//待付款
            iv_right_shop.setAlpha(0.5f);
            tv_current_number.setVisibility(View.GONE);
            iv_state.setVisibility(View.VISIBLE);
            cutline.setVisibility(View.VISIBLE);
            tvRetturn.setVisibility(View.VISIBLE);
            tv_take_part_in.setVisibility(View.VISIBLE);
            String deadTimeStr = "请在" + dead_time + "前付款";
            // '在' sits at index 1, so red starts at index 2 and stops at the first '前'. That marks
            // exactly dead_time when the time text contains no '前'.
            setTVColor(deadTimeStr, '在', '前', Color.RED, tvRetturn);
            tv_name.setText(goods_name);
            tv_market_price.setText("市场价:" + goods_price);
            tv_current_price.setText("成交价:" + deal_price);
            tv_time_state.setText(latest_time);
            tv_take_part_in.setText(context.getText(R.string.aution_payment_buy));
            Drawable imageDrawable = resources.getDrawable(R.drawable.icon_yipaizhong);
            iv_state.setBackgroundDrawable(imageDrawable);
        } else if (3 == status) {
            tv_current_number.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            iv_right_shop.setAlpha(0.5f);
            cutline.setVisibility(View.GONE);
            tvRetturn.setVisibility(View.GONE);
            tv_take_part_in.setVisibility(View.VISIBLE);
            tv_name.setText(goods_name);
            tv_market_price.setText("市场价:" + goods_price);
            tv_current_price.setText("成交价:" + deal_price);
            tv_time_state.setText(latest_time);
            tv_current_number.setText("成交人：" + latest_nickname);
            tv_take_part_in.setText(context.getText(R.string.wait_for_sign));
            Drawable imageDrawable = resources.getDrawable(R.drawable.icon_yichengjiao);
            iv_state.setBackgroundDrawable(imageDrawable);
        } else if (4 == status) {//4待晒单
            iv_state.setVisibility(View.VISIBLE);
            iv_right_shop.setAlpha(0.5f);
            tv_current_number.setVisibility(View.GONE);
            cutline.setVisibility(View.GONE);
            tvRetturn.setVisibility(View.GONE);
            tv_take_part_in.setVisibility(View.VISIBLE);
            tv_name.setText(goods_name);
            tv_market_price.setText("市场价:" + goods_price);
            tv_current_price.setText("成交价:" + deal_price);
            tv_time_state.setText(latest_time);
            tv_take_part_in.setText(context.getText(R.string.wait_sun_list));
            Drawable imageDrawable = resources.getDrawable(R.drawable.icon_yiqianshou);
            iv_state.setBackgroundDrawable(imageDrawable);
        } else if (5 == status) {//5已晒单
            iv_state.setVisibility(View.VISIBLE);
            iv_right_shop.setAlpha(0.5f);
            tv_current_number.setVisibility(View.GONE);
            cutline.setVisibility(View.GONE);
            tvRetturn.setVisibility(View.GONE);
            tv_take_part_in.setVisibility(View.GONE);
            tv_name.setText(goods_name);
            tv_market_price.setText("市场价:" + goods_price);
            tv_current_price.setText("成交价:" + deal_price);
            tv_time_state.setText(latest_time);
            Drawable imageDrawable = resources.getDrawable(R.drawable.icon_yishaidan);
            iv_state.setBackgroundDrawable(imageDrawable);
        } else if (6 == status) {//6靓购超时
            iv_right_shop.setAlpha(0.5f);
            tv_current_number.setVisibility(View.VISIBLE);
            iv_state.setVisibility(View.VISIBLE);
            cutline.setVisibility(View.VISIBLE);
            tvRetturn.setVisibility(View.VISIBLE);
            tv_take_part_in.setVisibility(View.GONE);
            String returntv = "已返回" + back_shop_coin + "购物币";
            setTVColor(returntv, '回', '购', Color.RED, tvRetturn);
            tv_name.setText(goods_name);
            tv_market_price.setText("市场价:" + goods_price);
            tv_current_price.setText("成交价:" + deal_price);
            tv_time_state.setText(latest_time);
            tv_current_number.setText("成交人：" + latest_nickname);
            tv_take_part_in.setText(context.getText(R.string.aution_differences_buy));
            Drawable imageDrawable = resources.getDrawable(R.drawable.icon_yichengjiao);
            iv_state.setBackgroundDrawable(imageDrawable);
        }
    }

    /**
     * 改变字体颜色
     *
     * @param returntv 要显示的文字
     * @param start    开始需改变的字的上一个字
     * @param end      需改变的字的下一个字
     * @param color    改变的字的颜色
     * @param tv       显示文字的TextView
     */
    private void setTVColor(String returntv, char start, char end, int color, TextView tv) {
        // Both indexes are the first occurrence of each character. The coloured range runs from
        // the character after start up to, but not including, end. Both characters must be
        // present, with start before end, for the span range to be valid.
        int startIndex = returntv.indexOf(start);
        int endIndex = returntv.indexOf(end);
        //需要更改字体颜色的话，则根据这两个下标，对textview内容进行更改
        SpannableStringBuilder builder = new SpannableStringBuilder(returntv);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        //ForegroundColorSpan 为文字前景色， BackgroundColorSpan为文字背景色
        builder.setSpan(redSpan, startIndex + 1, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces any earlier text in tv, including spans set on a previous bind.
        tv.setText(builder);
    }


    //更新列表
    public void clearData() {
        // Clears the caller's list itself and then redraws every row.
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the shared list and refreshes everything. runningBeanList must be non-null.
     */
    public void addData(List<MyAutionBean.DataBean> runningBeanList) {
        datas.addAll(runningBeanList);
        notifyDataSetChanged();
    }
}
