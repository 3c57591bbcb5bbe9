/*
 * Feeds a RecyclerView with the chosen images plus a trailing add tile, shown while fewer than
 * maxImgCount images are chosen, and reports taps on images, delete icons and the add tile to one
 * listener. setImages copies the caller's list and works out again whether the add tile shows.
 * bind and onClick both recognise the add tile because its position lies past the last image.
 */
package com.pellera.auction.ui.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单选图：已选图片（可删除）加一个"添加"格，未满maxImgCount时显示添加格（回调位置-1）
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    public interface OnRecyclerViewItemCallBack {
        void onItemCallBack(View view, int position);

        void onItemDeleteCallBack(View view, int position);
    }

    private static final int ITEM_ADD = -1;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int maxImgCount;
    /** 自己的副本，不改调用方的列表 */
    private final List<ImageItem> mData = new ArrayList<>();
    private boolean isAdded;   //是否显示添加格
    private OnRecyclerViewItemCallBack mListener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemCallBack listener) {
        mListener = listener;
    }

    public void setImages(List<ImageItem> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // With maxImgCount 9, three images give isAdded true and 4 items, with the add tile at
        // position 3; nine images give 9 items and no tile.
        isAdded = mData.size() < maxImgCount;
        // Every row is redrawn, since the count can change by the add tile as well as by the
        // images.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size() + (isAdded ? 1 : 0);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.widget_image_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView ivImg;
        private final ImageView ivDelete;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.widget_picker_image);
            ivDelete = (ImageView) itemView.findViewById(R.id.widget_picker_delete);
        }

        void bind(int position) {
            // The holder itself is the listener and is set on each bind; onClick reads the current
            // position, so nothing from this bind is captured.
            ivImg.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            if (position >= mData.size()) {
                // Clearing cancels any image load left from an earlier bind of this recycled
                // holder, so it cannot overwrite the add icon.
                Glide.clear(ivImg);
                ivImg.setImageResource(R.drawable.widget_picker_add);
                ivDelete.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(mData.get(position).path).centerCrop().into(ivImg);
                ivDelete.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }
            // The position is read at click time because rows may have moved since bind;
            // NO_POSITION means the row is mid-update, and the tap is dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            boolean isAddTile = position >= mData.size();
            // The delete icon is hidden on the add tile, but a tap on it there is still reported
            // as an add, with ITEM_ADD.
            if (v.getId() == R.id.widget_picker_delete && !isAddTile) {
                mListener.onItemDeleteCallBack(v, position);
            } else {
                mListener.onItemCallBack(v, isAddTile ? ITEM_ADD : position);
            }
        }
    }
}
