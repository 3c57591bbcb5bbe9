/*
 * Lets the user pick images from the device gallery, or take a photo, and returns them to the
 * caller, up to the ImagePicker select limit. The grid shows a camera tile at position 0 and
 * gallery image p - 1 at position p. mSelectedImages holds the picks and is shared by click
 * handling, the adapter's checkboxes and the count on the done button. A photo taken with the
 * camera is added to the picks and everything is returned at once. The pending photo's path is
 * saved in the instance state, so the result can still be found if the activity is recreated while
 * the camera is open.
 */
package com.pellera.auction.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.bean.ImageItem;
import com.pellera.auction.imagepicker.ImagePicker;
import com.pellera.auction.imagepicker.util.ProviderUtil;
import com.pellera.auction.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片: a grid of the device's images, with a camera tile first. Returns result code 1004 with
 * "extra_result_items" (ArrayList of ImageItem), at most ImagePicker's select limit. With the
 * boolean extra "TAKE" it opens the camera at once and returns the one photo taken.
 */
public class ImageGridActivity extends BaseImmersiveActivity implements AdapterView.OnItemClickListener {

    /**
     * Callers must match this code, not RESULT_OK, to read the picks; leaving through the back
     * button sets no result.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    /**
     * Ties onActivityResult to the camera launch; results with any other request code are ignored.
     */
    private static final int REQUEST_CODE_TAKE = 1001;
    private static final String STATE_TAKE_FILE = "take_image_file";

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.right_btn)
    TextView mRightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.image_grid_view)
    GridView mImageGridView;

    /**
     * Gallery images, newest first, filled once by loadImages; stays empty in camera-only mode.
     */
    private ArrayList<ImageItem> mImages = new ArrayList<>();
    /**
     * Picks in click order, returned as is; contains and remove compare items through ImageItem's
     * equals.
     */
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    private ImageGridAdapter mAdapter;
    /**
     * Copied once from ImagePicker, so a later change to the shared limit does not affect an open
     * grid.
     */
    private int mSelectLimit;
    private boolean mIsTake;
    /**
     * Where the camera writes the photo being taken.
     */
    private File mTakeImageFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation only the pending photo file is restored so onActivityResult can find it;
        // the camera is not launched again.
        if (savedInstanceState != null) {
            String takePath = savedInstanceState.getString(STATE_TAKE_FILE);
            if (takePath != null) {
                mTakeImageFile = new File(takePath);
            }
        } else if (mIsTake) {
            takePicture();
        }
    }

    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_image_grid);
        ButterKnife.bind(this);
        // Read before initView, because initView uses it to skip the gallery query.
        mIsTake = getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false);
        mSelectLimit = ImagePicker.getInstance().getSelectLimit();
        initView();
    }

    private void initView() {
        mTitleText.setText(getText(R.string.image_grid_title));
        mAdapter = new ImageGridAdapter();
        mImageGridView.setAdapter(mAdapter);
        mImageGridView.setOnItemClickListener(this);
        // Shows the counter before any pick is made, so the button starts at zero.
        updateRightBtn();
        // The camera-only mode shows no grid, so the media query is skipped.
        if (!mIsTake) {
            loadImages();
        }
    }

    //读取相册图片，最新的在前
    private void loadImages() {
        // Only the file path column is read; it becomes each ImageItem's path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // ContentResolver.query can return null; the grid then shows only the camera tile.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            // Rows without a path are skipped, so mImages can hold fewer items than the cursor has
            // rows.
            if (path != null) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = path;
                mImages.add(imageItem);
            }
        }
        cursor.close();
        // The query runs synchronously inside initView, so the grid is refreshed once, after the
        // whole list is filled.
        mAdapter.notifyDataSetChanged();
    }

    private void updateRightBtn() {
        // The format takes two numbers, the current pick count and the limit; with 2 picks and a
        // limit of 9 it receives (2, 9).
        mRightBtn.setText(getResources().getString(R.string.image_grid_done, mSelectedImages.size(), mSelectLimit));
    }

    @OnClick({R.id.title_back, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Finishes without calling setResult, so the caller receives no picks.
                finish();
                break;
            case R.id.right_btn:
                // Ignored while nothing is picked, so this button never returns an empty list.
                if (mSelectedImages.size() > 0) {
                    returnResult();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 is the camera tile; position p shows image p - 1.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            // The camera is refused at the limit because a taken photo is added to the picks when
            // it returns.
            if (mSelectedImages.size() >= mSelectLimit) {
                ToastUtil.shortShow(getResources().getString(R.string.image_grid_limit, mSelectLimit));
            } else {
                takePicture();
            }
            return;
        }
        // Shifts for the camera tile: tapping position 3 toggles mImages index 2.
        ImageItem imageItem = mImages.get(position - 1);
        // Unpicking is always allowed, even at the limit; only new picks are refused.
        if (mSelectedImages.contains(imageItem)) {
            mSelectedImages.remove(imageItem);
        } else if (mSelectedImages.size() >= mSelectLimit) {
            ToastUtil.shortShow(getResources().getString(R.string.image_grid_limit, mSelectLimit));
            // Returns before refreshing because nothing has changed.
            return;
        } else {
            mSelectedImages.add(imageItem);
        }
        updateRightBtn();
        // Redraws every tile so each checkbox matches mSelectedImages.
        mAdapter.notifyDataSetChanged();
    }

    //拍照，图片存到 app 的外部图片目录，经 FileProvider 交给相机
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // App-specific pictures directory; it is null when external storage is unavailable, a case
        // handled just below.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Stops early when no camera app handles the intent or there is no directory; in
        // camera-only mode the activity then closes, since there is no grid to fall back on.
        if (intent.resolveActivity(getPackageManager()) == null || dir == null) {
            ToastUtil.shortShow(getResources().getString(R.string.image_grid_no_camera));
            if (mIsTake) {
                finish();
            }
            return;
        }
        // Named IMG_<current millis>.jpg, so each shot gets its own file; the field keeps it for
        // onActivityResult.
        mTakeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app receives a content URI instead of a file path; the authority comes from
        // ProviderUtil and must match a FileProvider declared for the app.
        Uri uri = FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), mTakeImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app permission to write the photo to that URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_TAKE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE) {
            return;
        }
        // The exists check covers a camera that reports success without writing the file; the
        // photo joins any earlier picks and everything is returned at once.
        if (resultCode == Activity.RESULT_OK && mTakeImageFile != null && mTakeImageFile.exists()) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = mTakeImageFile.getAbsolutePath();
            mSelectedImages.add(imageItem);
            returnResult();
        } else if (mIsTake) {
            // Camera cancelled in camera-only mode: nothing to return.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the pending photo's path, and only while one is set.
        if (mTakeImageFile != null) {
            outState.putString(STATE_TAKE_FILE, mTakeImageFile.getAbsolutePath());
        }
    }

    private void returnResult() {
        Intent intent = new Intent();
        // Java serializes the ArrayList extra, so ImageItem must stay serializable.
        intent.putExtra(EXTRA_RESULT_ITEMS, mSelectedImages);
        // Sets the result code 1004 before finish, which is the point at which it is delivered to
        // the caller.
        setResult(RESULT_CODE_ITEMS, intent);
        finish();
    }

    //图片网格的适配器
    class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Adds one cell for the camera tile, so an empty gallery still shows a single tile.
            return mImages.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the camera tile, so callers of getItem must handle null.
            return position == 0 ? null : mImages.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are recycled, so each branch below resets visibility, check state and image to
            // keep stale content out of reused cells.
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.item_image_grid, parent, false);
                holder = new ViewHolder();
                holder.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
                holder.tvCamera = (TextView) convertView.findViewById(R.id.tv_camera);
                holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == 0) {
                holder.tvCamera.setVisibility(View.VISIBLE);
                holder.cbCheck.setVisibility(View.GONE);
                // Cancels any pending Glide load into this recycled view, so an old thumbnail
                // cannot land on the camera tile.
                Glide.clear(holder.ivThumb);
                holder.ivThumb.setImageDrawable(null);
            } else {
                ImageItem imageItem = mImages.get(position - 1);
                holder.tvCamera.setVisibility(View.GONE);
                holder.cbCheck.setVisibility(View.VISIBLE);
                // Check state is recomputed from mSelectedImages on every bind, with a linear scan
                // per cell.
                holder.cbCheck.setChecked(mSelectedImages.contains(imageItem));
                // Loads from the file path and uses centerCrop so the thumbnail fills the view.
                Glide.with(ImageGridActivity.this).load(new File(imageItem.path)).centerCrop().into(holder.ivThumb);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView ivThumb;
            TextView tvCamera;
            CheckBox cbCheck;
        }
    }
}
