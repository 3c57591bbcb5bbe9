/*
 * Shows one order's goods (image, name, deal price, save rate) from intent extras and lets the
 * user write a memo and attach up to maxImgCount photos, taken by camera or picked from the album
 * once camera and storage permissions are granted. Submitting sends the memo straight to the
 * presenter when no photo is chosen; otherwise it asks the presenter for an upload sign per photo,
 * and onSignResult uploads each file with the COS client. mSubmitParams, mCosImageUrls and
 * mSelImageList are shared across these asynchronous callbacks, and the form goes out once every
 * photo's URL is in. Both onSubmitSuccess and onError close the screen.
 */
package com.pellera.auction.ui.product;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pellera.auction.R;
import com.pellera.auction.app.TenAuctionApp;
import com.pellera.auction.base.BaseImmersiveActivity;
import com.pellera.auction.bean.ImageItem;
import com.pellera.auction.bean.PictureSignBean;
import com.pellera.auction.imagepicker.ImagePicker;
import com.pellera.auction.imagepicker.ui.ImageGridActivity;
import com.pellera.auction.ui.product.adapter.ImagePickerAdapter;
import com.pellera.auction.ui.product.presenter.SubmitSharePresenter;
import com.pellera.auction.ui.product.view.ISubmitShareView;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.StringUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.widget.SelectDialog;
import com.pellera.auction.widget.dialog.AlertDialog;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class SubmitShareOrderActivity extends BaseImmersiveActivity implements ISubmitShareView, EasyPermissions.PermissionCallbacks, ImagePickerAdapter.OnRecyclerViewItemCallBack {

    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.right_btn)
    TextView mRightBtn;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.goods_img)
    ImageView mGoodsImg;
    @BindView(R.id.goods_name)
    TextView mGoodsName;
    @BindView(R.id.deal_price)
    TextView mDealPrice;
    @BindView(R.id.save_rate)
    TextView mSaveRate;
    @BindView(R.id.share_detail)
    EditText mShareDetail;
    @BindView(R.id.photo_recycler_view)
    RecyclerView mPhotoRecyclerView;
    /**
     * Shown when the camera or storage permission is refused; its confirm button opens a system
     * settings page where the user can grant it.
     */
    private AlertDialog mPermissionDialog;
    private SubmitSharePresenter mPresenter;
    private int mOrder_id;
    private int mUid;
    private String mToken;

    /**
     * Holds the most recent picker result; only onActivityResult reads it.
     */
    ArrayList<ImageItem> images = null;
    private COSClient mCosclient;
    /**
     * Caps how many photos mSelImageList may hold; the adapter gets the same cap, while the
     * picker's own limit is set to 3 separately in initView.
     */
    private int maxImgCount = 3;               //允许选择图片最大数

    public static final int REQUEST_CODE_SELECT = 100;

    /**
     * Position value the adapter reports for the add tile; onItemCallBack opens the camera/album
     * chooser only for this value.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for the permission request, matched in onRequestPermissionsResult to resume the
     * chosen pick.
     */
    private static final int RC_CAMARA_EXTERNAL_PERM = 234;
    /**
     * Collects the URL of each finished upload; the form is sent when its size equals
     * mSelImageList's size.
     */
    private ArrayList<String> mCosImageUrls = new ArrayList<>();
    /**
     * Built in submitInfo and extended with the img keys in the upload callback, so it must exist
     * before any upload can finish.
     */
    private Map<String, String> mSubmitParams;
    private ProgressDialog mProgressDialog;
    private SelectDialog mSelectDialog;
    /**
     * Remembers which chooser option (0 camera, 1 album) was tapped when permissions had to be
     * requested first, so pickImage can carry it out afterwards.
     */
    private int mSelectDialogItemClickPosition;
    private AlertDialog mConfirmDialog;
    private ArrayList<ImageItem> mSelImageList;
    private ImagePickerAdapter mImagePickerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views must be bound before initBundle, because it writes the extras straight into the bound
     * views.
     */
    @Override
    public void setBaseContentView() {
        setContentView(R.layout.activity_share_order);
        ButterKnife.bind(this);
        initBundle();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, initView never runs, so the presenter, adapter, COS client and dialogs
        // stay null.
        if (bundle != null) {
            String goods_name = bundle.getString("goods_name");
            String goods_image = bundle.getString("goods_image");
            String save_rate = bundle.getString("save_rate");
            String deal_price = bundle.getString("deal_price");
            mOrder_id = bundle.getInt("order_id");
            mUid = SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid");
            mToken = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
            Glide.with(this).load(goods_image).into(mGoodsImg);
            mGoodsName.setText(goods_name);
            mSaveRate.setText(save_rate);
            mDealPrice.setText(deal_price);
            initView();
        }

    }

    private void initView() {
        mPresenter = new SubmitSharePresenter(this);
        mTitleText.setText("晒单评价");
        mRightBtn.setText("提交");
        mSelImageList = new ArrayList<>();
        // The adapter is given the same list instance that submitInfo and the delete handler later
        // read and change.
        mImagePickerAdapter = new ImagePickerAdapter(this, mSelImageList, maxImgCount);
        mImagePickerAdapter.setOnItemClickListener(this);
        // Photos are laid out four to a row.
        mPhotoRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotoRecyclerView.setHasFixedSize(true);
        mPhotoRecyclerView.setAdapter(mImagePickerAdapter);
        mUid = SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid");
        mToken = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(3);    //选中数量限制
        initCosConfig();
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        mSelectDialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Both permissions must be held for either option; if one is missing,
                        // nothing opens until the permission result arrives.
                        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(SubmitShareOrderActivity.this, perms)) {
                            //已经打开权限
                            switch (position) {
                                case 0: // 直接调用相机
                                    Intent intent = new Intent(SubmitShareOrderActivity.this, ImageGridActivity.class);
                                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                    mSelectDialog.dismiss();
                                    break;
                                case 1:
                                    Intent intent1 = new Intent(SubmitShareOrderActivity.this, ImageGridActivity.class);
                                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                    mSelectDialog.dismiss();
                                    break;
                            }
                        } else {
                            //没有打开相机权限、申请权限
                            mSelectDialogItemClickPosition = position;
                            // The result comes back in onRequestPermissionsResult with
                            // RC_CAMARA_EXTERNAL_PERM, which calls pickImage on success.
                            EasyPermissions.requestPermissions(SubmitShareOrderActivity.this, getString(R.string.rationale_camera),
                                    RC_CAMARA_EXTERNAL_PERM, perms);
                        }

                    }
                },
                names);
        mProgressDialog = new ProgressDialog(this);
        mPermissionDialog = new AlertDialog.Builder(this).
                setContentView(R.layout.dialog_confirm_layout).
                setText(R.id.confirm_title_tv, "权限申请").formCenter(false).
                customWidth(300).
                create();
        TextView contentTv = mPermissionDialog.getView(R.id.confirm_content_tv);
        // On one manufacturer's devices the hint gives that system's own menu path, and the
        // confirm button below opens general settings instead of the app details page.
        if (Build.MANUFACTURER.equals("Xiaomi")) {//小米
            contentTv.setText("拍照需要相机权限哦，设置->授权管理->应用权限管理->伴随甜心");
        } else {
            contentTv.setText("拍照需要相机权限哦");
        }
        mPermissionDialog.setOnclickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPermissionDialog.dismiss();
            }
        });

        mPermissionDialog.setOnclickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往权限设置页
                if(Build.MANUFACTURER.equals("Xiaomi")){//小米
                    Intent localIntent = new Intent("android.settings.SETTINGS");
                    startActivity(localIntent);
                }
                else {
                    // Opens this app's details page in system settings, addressed by a package URI
                    // built from its own package name.
                    Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    localIntent.setData(uri);
                    startActivity(localIntent);
                }
                mPermissionDialog.dismiss();

            }
        });
        // One dialog is reused for every delete; onItemDeleteCallBack fills in its texts and
        // listeners each time.
        mConfirmDialog = new AlertDialog.Builder(this).
                setContentView(R.layout.dialog_confirm_layout).
                formCenter(false).
                customWidth(300).
                create();
    }


    @OnClick({R.id.title_back, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_btn:
                submitInfo();
                break;
        }
    }

    /**
     * 提交晒单评价
     */
    private void submitInfo() {
        try {
            // Trimming means a memo of only whitespace counts as empty and is rejected with a
            // toast.
            String memo =  mShareDetail.getText().toString().trim();
            if(StringUtils.isEmpty(memo)){
                ToastUtil.shortShow("留言不能为空哦~");
            }else{

                mProgressDialog.show();
                // The dialog cannot be cancelled and the submit button stops taking clicks, so the
                // form cannot be sent twice; both outcome callbacks then finish the activity.
                mProgressDialog.setCancelable(false);
                mRightBtn.setClickable(false);
                mSubmitParams = new HashMap<>();
                mSubmitParams.put("token", mToken);
                mSubmitParams.put("uid", "" + mUid);
                mSubmitParams.put("memo", memo);
                mSubmitParams.put("order_id", "" + mOrder_id);
                if (mSelImageList.size() == 0) {
                    //没有选图片
                    mPresenter.submitShareLog(mSubmitParams);
                } else {
                    //有选图片
                    for (int i = 0; i < mSelImageList.size(); i++) {
                        ImageItem imageItem = mSelImageList.get(i);
                        // One sign request per photo; onSignResult receives a file path and
                        // uploads that file with the returned sign.
                        mPresenter.requestSign(mToken, mUid, imageItem.path);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSignResult(PictureSignBean pictureSignBean, String filePath) {
        PictureSignBean.DataBean dataBean = pictureSignBean.getData();
        String bucket = dataBean.getBucket();
        // Directory and file path are joined as plain strings, with no separator added.
        String cosPath = (dataBean.getDirectory() + dataBean.getFile_path());
        String srcPath = filePath;
        String sign = dataBean.getSign();
        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(bucket);
        putObjectRequest.setCosPath(cosPath);
        putObjectRequest.setSrcPath(srcPath);
        putObjectRequest.setSign(sign);
        putObjectRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                try {
                    PutObjectResult result = (PutObjectResult) cosResult;
                    if (result != null) {
                        // URLs are appended as uploads finish, so img1 belongs to the first upload
                        // to complete, not necessarily the first photo selected.
                        mCosImageUrls.add(result.source_url);
                        // Example: with 3 photos selected, the third successful upload brings the
                        // list to size 3, so img1, img2 and img3 are put into the params and the
                        // form is sent once.
                        if (mCosImageUrls.size() == mSelImageList.size()) {
                            for (int i = 0; i < mCosImageUrls.size(); i++) {
                                mSubmitParams.put(("img" + (i + 1)), mCosImageUrls.get(i));
                            }
                            mPresenter.submitShareLog(mSubmitParams);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(COSRequest request, COSResult cosResult) {
                // A failed upload adds no URL, so the form is never sent; it ends the submit as an
                // error does.
                Log.w("TEST", "上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg);
                onError("上传出错");
            }

            @Override
            public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
                // Example: 512 of 2048 bytes gives 512 / 2048 × 100 = 25%; the division is done in
                // float, so a zero total raises no exception.
                float progress = (float) currentSize / totalSize * 100f;
                Log.w("TEST", "进度：  " + (int) progress + "%");
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {

                // A cancelled upload only logs; it adds no URL, so the list never reaches the
                // selected count and the form is not sent.
                Log.w("TEST", "进度：  " + cosResult.code);
            }
        });
        mCosclient.putObject(putObjectRequest);
    }

    @Override
    public void onSubmitSuccess() {
        // Acts only while the progress dialog is showing, and submitInfo shows it before any
        // request starts.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                ToastUtil.shortShow("提交成功");
                finish();
            }
        }

    }

    @Override
    public void onError(String error) {
        // An error also closes the screen after its toast, so the user starts again from a new
        // screen.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                ToastUtil.shortShow(error);
                finish();
            }
        }

    }

    private void initCosConfig() {
        String appid = "YOUR_COS_APP_ID";
        Context context = getApplicationContext();
        COSClientConfig config = new COSClientConfig();
        // The client is configured with the SDK's fixed COS_GZ endpoint constant.
        config.setEndPoint(COSEndPoint.COS_GZ);
        mCosclient = new COSClient(context, appid, config,null);
    }

    /**
     * 跳转到拍照界面
     */
    private void pickImage() {
        // Repeats the chooser's two branches for the remembered position; any other value does
        // nothing.
        switch (mSelectDialogItemClickPosition) {
            case 0: // 直接调用相机
                Intent intent = new Intent(SubmitShareOrderActivity.this, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                mSelectDialog.dismiss();
                break;
            case 1:
                Intent intent1 = new Intent(SubmitShareOrderActivity.this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                mSelectDialog.dismiss();
                break;
        }
    }

    /**
     * 显示选择对话框
     */
    private void showDialog() {
        // Skips showing while the activity is finishing or while the chooser is already open.
        if (!isFinishing()) {
            if (mSelectDialog != null && !mSelectDialog.isShowing()) {
                mSelectDialog.show();
            }
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            // Pauses Glide's image loads while the screen is not visible; any exception from these
            // steps is only printed.
            Glide.with(this).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results the picker marks with RESULT_CODE_ITEMS are read; a cancelled pick is
        // ignored.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Example: with 1 photo already selected and 3 returned, min(3, 3 − 1) = 2, so two
                // are added; with 3 selected, the sublist is empty.
                if (images != null) {
                    // Appended rather than replaced, so repeated picks add to earlier ones, up to
                    // maxImgCount in all.
                    mSelImageList.addAll(images.subList(0, Math.min(images.size(), maxImgCount - mSelImageList.size())));
                    mImagePickerAdapter.setImages(mSelImageList);
                }
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the settings dialog, since only then will a new request
        // not prompt the user again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (mPermissionDialog != null) {
                mPermissionDialog.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are checked again here: if they are now granted, the pick the user chose
        // resumes; otherwise the settings dialog is shown.
        if (requestCode == RC_CAMARA_EXTERNAL_PERM) {
            if (!EasyPermissions.hasPermissions(this, permissions)) {
                mPermissionDialog.show();
            } else {
                pickImage();
            }
        }
    }


    @Override
    public void onItemCallBack(View view, int position) {
        // Taps on photo tiles do nothing; only the add tile opens the chooser.
        switch (position) {
            case IMAGE_ITEM_ADD:
                //打开选择
                showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemDeleteCallBack(View view, int position) {
        mConfirmDialog.setText(R.id.confirm_title_tv, "确认删除");
        mConfirmDialog.setText(R.id.confirm_content_tv, "您确认删除这张照片吗");
        mConfirmDialog.setText(R.id.dialog_confirm_btn, "确定");
        mConfirmDialog.setOnclickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmDialog.dismiss();
            }
        });
        // Listeners are replaced on each call, so the confirm button always removes the position
        // from the latest delete request.
        mConfirmDialog.setOnclickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The size check keeps a stale position from throwing when the list has shrunk
                    // since the dialog opened.
                    if (mSelImageList.size() > position) {
                        mSelImageList.remove(position);
                        mImagePickerAdapter.setImages(mSelImageList);
                        mConfirmDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mConfirmDialog.show();
    }
}
