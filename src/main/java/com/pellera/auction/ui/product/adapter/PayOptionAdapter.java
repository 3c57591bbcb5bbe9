/*
 * Shows recharge amounts in a RecyclerView, each row giving an amount, an image loaded from the
 * bean's src and a selected state taken from the bean. Taps are passed by position to an
 * ItemClickCallBack, which setCallBack must install before any row is tapped, because the click
 * handler calls it without a null check. Selection lives in the beans themselves: getData returns
 * the adapter's own list, so a caller can change isSelected flags there and notify the adapter to
 * redraw the rows.
 */
package com.pellera.auction.ui.product.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.bean.ReChargeInBean;

import java.util.ArrayList;
import java.util.List;

public class PayOptionAdapter extends RecyclerView.Adapter<PayOptionAdapter.PayOptionViewHolder> {

    /**
     * View type constants; a layout is inflated and the holder looks up its views only for
     * TYPE_NORMAL.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_EDIT = 2;

    private List<ReChargeInBean.DataBean.NewMoneyListBean> mList;
    private Activity mActivity;
    private ItemClickCallBack mCallBack;

    public void setCallBack(ItemClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface ItemClickCallBack {
        void onNormalItemSelect(int position);
    }

    public PayOptionAdapter(Activity activity) {
        this.mActivity = activity;
        mList = new ArrayList<>();
    }

    public void setData(List<ReChargeInBean.DataBean.NewMoneyListBean> list) {
        // A null or empty list is ignored, so the previous options stay on screen; a non-empty one
        // replaces them.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public List<ReChargeInBean.DataBean.NewMoneyListBean> getData() {
        return mList;
    }

    @Override
    public PayOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_NORMAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_option_normal_item, parent, false);
                break;
            case TYPE_EDIT:
                break;
        }
        return new PayOptionViewHolder(view, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last entry maps to TYPE_EDIT; every position inside the
        // list, for example 0 to 3 with four entries, is TYPE_NORMAL.
        return position == mList.size() ? TYPE_EDIT : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(PayOptionViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_NORMAL:
                ReChargeInBean.DataBean.NewMoneyListBean newMoneyListBean = mList.get(position);
                // Concatenating with an empty string turns the amount into a String, so the text
                // overload of setText is called.
                holder.normalTv.setText("" + newMoneyListBean.getMoney());
                holder.normalTv.setSelected(newMoneyListBean.isSelected());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallBack.onNormalItemSelect(position);
                    }
                });
                // The image is loaded only when an Activity was supplied to the constructor.
                if (mActivity != null) {
                    Glide.with(mActivity).load(newMoneyListBean.getSrc()).into(holder.giveSrc);
                }
                break;
            case TYPE_EDIT:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PayOptionViewHolder extends RecyclerView.ViewHolder {
        private TextView normalTv;
        private ImageView giveSrc;

        public PayOptionViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_NORMAL:
                    normalTv = (TextView) itemView.findViewById(R.id.normal_tv);
                    giveSrc = (ImageView) itemView.findViewById(R.id.give_src);
                    break;
                case TYPE_EDIT:
                    break;
            }
        }
    }



}
