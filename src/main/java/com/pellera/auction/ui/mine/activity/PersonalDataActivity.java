/*
 * Edits the signed-in user's avatar and nickname. For the avatar, a dialog offers camera or album;
 * after a permission check ImageGridActivity returns a picture, the presenter fetches an upload
 * signature, onSignResult uploads the file to COS, and the stored URL is sent back through the
 * presenter before onSetAvatarResult updates the view and preferences. For the nickname,
 * EditNickNameActivity returns a name that the presenter saves, and onSetNickNameResult shows it.
 * uid and token come from preferences and are read again in onResume. Time on screen is recorded
 * through AnalyseUtil.
 */
package com.pellera.auction.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.pellera.auction.base.Constants;
import com.pellera.auction.base.EventObj;
import com.pellera.auction.bean.ImageItem;
import com.pellera.auction.bean.PictureSignBean;
import com.pellera.auction.imagepicker.ImagePicker;
import com.pellera.auction.imagepicker.ui.ImageGridActivity;
import com.pellera.auction.ui.account.login.LoginActivity;
import com.pellera.auction.ui.mine.presenter.PersonDataPresenter;
import com.pellera.auction.ui.mine.view.IPersonDataView;
import com.pellera.auction.utils.AnalyseConst;
import com.pellera.auction.utils.AnalyseUtil;
import com.pellera.auction.utils.FileSizeUtil;
import com.pellera.auction.utils.SPUtils;
import com.pellera.auction.utils.SharePreferenceUtil;
import com.pellera.auction.utils.StringUtils;
import com.pellera.auction.utils.ToastUtil;
import com.pellera.auction.utils.TokenHelper;
import com.pellera.auction.widget.CircleImageView;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonalDataActivity extends BaseImmersiveActivity implements IPersonDataView, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.set_avatar_btn)
    RelativeLayout mSetAvatarBtn;
    @BindView(R.id.set_nick_name_btn)
    RelativeLayout mSetNickNameBtn;
    @BindView(R.id.avatar)
    CircleImageView mAvatarIv;
    @BindView(R.id.arrow_right)
    ImageView mArrowRight;
    @BindView(R.id.nick_name)
    TextView mNickNameTv;
    @BindView(R.id.tv_arrow_right)
    ImageView mTvArrowRight;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_back)
    ImageView mTitleBack;

    //Other
    private static final int RC_CAMARA_EXTERNAL_PERM = 234;
    /**
     * Used for both camera and album launches. It also equals REQUEST_CODE_SET_NICK_NAME, used for
     * the nickname screen, so onActivityResult tells them apart by resultCode (1004 vs 102).
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Applied to the shared ImagePicker in setBaseContentView. Only the first returned image is
     * used in any case.
     */
    private int maxImgCount = 1;               //允许选择图片最大数
    private SelectDialog mSelectDialog;
    /**
     * Records which dialog row was tapped before permissions were requested, so pickImage can
     * carry out that choice once they are granted.
     */
    private int mSelectDialogItemClickPosition;
    private int mUid;
    private String mToken;
    private PersonDataPresenter mPresenter;
    private AlertDialog mProgressDialog;
    private String mNickName;
    private String mAvatarUrl;
    /**
     * Built once in initCosConfig and used by onSignResult for each upload.
     */
    private COSClient mCosclient;
    private AlertDialog mPermissionDialog;
    private AnalyseUtil mAnalyseUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setBaseContentView() {
        // Views are bound and the saved uid, token, avatar and nickname are read before initView
        // uses them. The picker limit is set on the ImagePicker singleton, so any other user of
        // that instance sees the same limit.
        setContentView(R.layout.activity_personaldata);
        ButterKnife.bind(this);
        mAnalyseUtil=new AnalyseUtil();
        EventBus.getDefault().register(this);
        mTitleText.setText("个人资料");
        mUid = SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid");
        mToken = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
        mAvatarUrl = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "avatar");
        mNickName = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "nick_name");
        mPresenter = new PersonDataPresenter(this);
        ImagePicker.getInstance().setSelectLimit(maxImgCount);
        initCosConfig();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mAnalyseUtil.startRecord();
    }

    @Override
    protected void onStop() {
        // Ends the PERSON_DATA record and pauses this activity's Glide requests. Any exception is
        // only printed.
        try {
            super.onStop();
            mAnalyseUtil.stopRecord(AnalyseConst.PERSON_DATA);
            Glide.with(this).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //前后台回调事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackOrForeCallback(EventObj eventObj) {
        if (null != mAnalyseUtil) {
            // Both tags are checked separately, and any other tag is ignored.
            if (eventObj.getTag().equals("on_back_ground")) {
                mAnalyseUtil.onBackGround(AnalyseConst.PERSON_DATA);
            }
            if (eventObj.getTag().equals("on_fore_ground")) {
                mAnalyseUtil.onForeGround();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so a login made in LoginActivity after a click here gives
        // later presenter calls the fresh uid and token.
        mUid = SharePreferenceUtil.getInt(TenAuctionApp.getInstance(), "uid");
        mToken = SharePreferenceUtil.getString(TenAuctionApp.getInstance(), "token");
    }

    @OnClick({R.id.set_avatar_btn, R.id.set_nick_name_btn, R.id.title_back})
    public void onViewClicked(View view) {

        // Every bound click is gated on login, including back. When logged out, back opens
        // LoginActivity instead of finishing.
        if (!SPUtils.getInstance(this).isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            ToastUtil.shortShow("登录过期，请重新登录");
        } else {
            switch (view.getId()) {
                case R.id.set_avatar_btn:
                    showDialog();
                    break;
                case R.id.set_nick_name_btn:
                    Intent intent = new Intent(this, EditNickNameActivity.class);
                    // The reply is told apart in onActivityResult by its resultCode,
                    // RESULT_CODE_SET_NICK_NAME.
                    startActivityForResult(intent, Constants.REQUEST_CODE_SET_NICK_NAME);
                    break;
                case R.id.title_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    private void initCosConfig() {
        //创建COSClient实例，该实例用来操作COS上的资源。
        String appid = "YOUR_COS_APP_ID";
        Context context = getApplicationContext();
        COSClientConfig config = new COSClientConfig();
        // The client targets the COS_GZ endpoint. Each upload is authorized by the per-request
        // sign that onSignResult sets.
        config.setEndPoint(COSEndPoint.COS_GZ);
        mCosclient = new COSClient(context, appid, config, null);
    }

    private void initView() {
        // An empty or null nickname shows a placeholder label. Glide falls back to the default
        // avatar drawable when loading fails.
        mNickNameTv.setText(StringUtils.isEmpty(mNickName) ? "用户昵称" : mNickName);
        Glide.with(this).load(mAvatarUrl).error(R.drawable.icon_defaultavatar)
                .into(mAvatarIv);

        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        mSelectDialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Both camera and storage are required for either row, even the album.
                        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // Already have permission, do the thing
                        if (EasyPermissions.hasPermissions(PersonalDataActivity.this, perms)) {
                            switch (position) {
                                case 0: // 直接调起相机
                                    Intent intent = new Intent(PersonalDataActivity.this, ImageGridActivity.class);
                                    intent.putExtra("TAKE", true); // 是否是直接打开相机
                                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                                    mSelectDialog.dismiss();
                                    break;
                                case 1:
                                    //打开相册
                                    Intent intent1 = new Intent(PersonalDataActivity.this, ImageGridActivity.class);
                                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                    mSelectDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Do not have permissions, request them now
                            mSelectDialogItemClickPosition = position;
                            EasyPermissions.requestPermissions(PersonalDataActivity.this, getString(R.string.rationale_camera),
                                    RC_CAMARA_EXTERNAL_PERM, perms);
                        }
                    }
                }, names);

        mProgressDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_loading_layout)
                .formCenter(false)
                .customWidth(300)
                .create();

        mPermissionDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_confirm_layout)
                .setText(R.id.confirm_title_tv, "权限申请")
                .formCenter(false)
                .customWidth(300)
                .create();

        TextView contentTv = mPermissionDialog.getView(R.id.confirm_content_tv);
        // The device manufacturer string picks the dialog text. For the one value checked, the
        // text names a settings path and confirm opens the general settings screen; on any other
        // device confirm opens this app's details page.
        if (Build.MANUFACTURER.equals("Xiaomi")){       //小米手机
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

                if (Build.MANUFACTURER.equals("Xiaomi")) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);

                } else {
                    //跳转到该应用程序信息详细界面
                    Intent localIntent = new Intent();
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI naming this app lets ACTION_APPLICATION_DETAILS_SETTINGS
                    // open this app's own page.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    localIntent.setData(uri);
                    startActivity(localIntent);
                }
                mPermissionDialog.dismiss();
            }
        });
    }

    private void pickImage() {
        // Repeats the dialog's two branches using the stored position, for use after permissions
        // are granted. Position 0 opens the camera directly, 1 opens the album, and any other
        // value does nothing.
        switch (mSelectDialogItemClickPosition) {
            case 0: // 直接调起相机
                Intent intent = new Intent(PersonalDataActivity.this, ImageGridActivity.class);
                intent.putExtra("TAKE", true); // 是否是直接打开相机
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                mSelectDialog.dismiss();
                break;
            case 1:
                //打开相册
                Intent intent1 = new Intent(PersonalDataActivity.this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                mSelectDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // Skips showing a window on an activity that is finishing, and skips a second show of a
        // dialog already on screen.
        if (!this.isFinishing()) {
            if (mSelectDialog != null && !mSelectDialog.isShowing()) {
                mSelectDialog.show();
            }
        }
    }

    /**
     * Filled by onActivityResult from the picker's result list.
     */
    ArrayList<ImageItem> images = null;         //选中的图片

    @Override
    public void onSignResult(PictureSignBean pictureSignBean, String filePath) {
        PictureSignBean.DataBean dataBean = pictureSignBean.getData();
        String bucket = dataBean.getBucket();
        String directory = dataBean.getDirectory();
        String file_path = dataBean.getFile_path();
        // The pieces are joined with no separator added. For example, directory "avatar/" and
        // file_path "a.jpg" give "avatar/a.jpg", so the server's values must supply any slash.
        String cosPath = directory + file_path;
        String srcPath = filePath;
        String sign = dataBean.getSign();

        //构造上传请求
        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(bucket);                //设置bucketName
        putObjectRequest.setCosPath(cosPath);      //设置cos上的路径
        putObjectRequest.setSrcPath(srcPath);      //设置本地路径
        putObjectRequest.setSign(sign);
        //设置回调
        putObjectRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                PutObjectResult putObjectResult = (PutObjectResult) cosResult;
                if (putObjectResult != null) {
                    String source_url = putObjectResult.source_url;
                    // The URL COS returns is sent to the presenter with the current token and uid.
                    // The progress dialog stays open until onSetAvatarResult or onError closes it.
                    mPresenter.setAvatar(mToken, mUid, source_url);
                }
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                Log.w("TEST", "上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg);
                // After logging the COS code and message, onError closes the progress dialog and
                // shows the service error toast.
                onError();
            }

            @Override
            public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
                // The float cast avoids integer division. For example, 512 of 2048 bytes gives
                // 25.0, logged as 25%. A totalSize of 0 yields NaN or infinity rather than an
                // exception.
                float progress = (float) currentSize / totalSize * 100.0F;
                Log.w("TEST", "进度：  " + (int) progress + "%");
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                Log.w("TEST", "进度：  " + cosResult.code);
            }
        });

        //调取接口
        mCosclient.putObject(putObjectRequest);

    }

    @Override
    public void onError() {
        // Ends the avatar wait, if any, and tells the user the change failed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        ToastUtil.shortShow(getString(R.string.service_error));
    }

    @Override
    public void onSetAvatarResult(String avatar) {
        Glide.with(this).load(avatar).error(R.drawable.icon_defaultavatar)
                .into(mAvatarIv);
        // Saving the URL makes the next setBaseContentView load the new avatar.
        SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "avatar", avatar);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        ToastUtil.shortShow("修改成功");
    }

    @Override
    public void onSetNickNameResult(String nick_name) {
        // Saved so initView shows the new name the next time the screen opens.
        SharePreferenceUtil.putString(TenAuctionApp.getInstance(), "nick_name", nick_name);
        mNickNameTv.setText(nick_name);
        ToastUtil.shortShow("修改成功");
    }

    @Override
    public void onTokenExpire() {
        TokenHelper.tokenEpire();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only when all three hold: the picker's result code, non-null data, and the
        // select request code. The progress dialog shown here covers the whole sign, upload and
        // set-avatar chain.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            if (images != null && images.size() > 0) {
                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }

                ImageItem imageItem = images.get(0);
                String filePath = imageItem.path;

                // The file size is only logged and does not affect the upload.
                double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(filePath, 2);
                Log.i("PersonalData", "fileOrFilesSize: " + fileOrFilesSize);
                // The signature reply arrives in onSignResult along with this same filePath, which
                // becomes the upload source.
                mPresenter.requestSign(mToken, mUid, filePath);
            }
        }
        // This branch checks resultCode alone, so it runs whatever requestCode launched the
        // returning screen.
        if (resultCode == Constants.RESULT_CODE_SET_NICK_NAME) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String nick_name = bundle.getString("nick_name");
                mPresenter.setNickName(mToken, mUid, nick_name);
            }
        }
    }

    /**
     * Grants are acted on in onRequestPermissionsResult, which calls pickImage.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (mPermissionDialog != null) {
                mPermissionDialog.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_CAMARA_EXTERNAL_PERM) {
            // If any requested permission is still missing, the settings dialog is shown. When all
            // are granted, the stored dialog choice is carried out.
            if (!EasyPermissions.hasPermissions(this, permissions)) {
                mPermissionDialog.show();
            } else {
                pickImage();
            }
        }
    }
}
