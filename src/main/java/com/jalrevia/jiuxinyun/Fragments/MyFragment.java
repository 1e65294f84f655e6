/*
 * Shows the signed-in user's profile page and lets the user replace the avatar. The page has the
 * name, the user code, the stored avatar and two fixed three-column grids of status tiles.
 * initView inflates and wires the views, and LoadData fills them from the application user bean
 * and preferences, so LoadData must run after initView. Tapping the portrait opens a
 * ChoosePicDialog whose buttons start a camera or album activity. onActivityResult then compresses
 * the chosen image with Luban, uploads it on a background thread, and on the UI thread shows and
 * stores the returned URL. tempFile, choosePicDialog and userTwoBean are shared across these
 * steps.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.jalrevia.jiuxinyun.Activity.SettingActivity;
import com.jalrevia.jiuxinyun.Adapters.MyContentTopAdapter;
import com.jalrevia.jiuxinyun.Beans.MyContentTopBean;
import com.jalrevia.jiuxinyun.Beans.UpLoadHeadImgBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.GlideUtil;
import com.jalrevia.jiuxinyun.Utils.OkUtils;
import com.jalrevia.jiuxinyun.Utils.SPutils;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.ChoosePicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView mSetting;
    /**
     * Both shows the avatar and, through onClick, opens the picture dialog.
     */
    private RoundedImageView mPortraitLoadImg;
    /**
     * Taken from MyApplication on the first LoadData and kept, so later loads and every upload use
     * that same bean, including its id.
     */
    private UserTwoBean userTwoBean;
    private TextView mUserNameText;
    private TextView mUserPhoneText;
    private RecyclerView mMyContentList;
    private RecyclerView mMyReservationList;
    /**
     * Holds the dialog from the latest portrait tap; every result path, success or failure,
     * dismisses it when non-null.
     */
    private ChoosePicDialog choosePicDialog;
    /**
     * Reused across LoadData calls and cleared before each refill, so repeated loads do not pile
     * up duplicate tiles.
     */
    private List<MyContentTopBean.TopContentBean> mTopContentBean = new ArrayList<>();
    private List<MyContentTopBean.TopContentBean> mReservationBean = new ArrayList<>();
    private List<String> mTitleTextList;
    private List<String> mReservationTextList;
    private List<Integer> mTitleImgList;
    private List<Integer> mReservationImgList;

    /**
     * Request codes sent with startActivityForResult in onClick and matched again in
     * onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int GALLERY_REQUEST_CODE = 2;
    /**
     * onClick and onActivityResult both build the camera file from this name in external storage,
     * so they point at the same file without passing it between them.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    private File tempFile;
    private String picturePath;
    private Bitmap bitmap;
    private static final int RESULT_OPEN_IMAGE = 2;
    private String fileName = "photo";

    @Override
    public View initView() {
        // Inflated without a parent; the caller attaches the returned view.
        view = View.inflate(mActivity, R.layout.fragment_my, null);
        mMyContentList = view.findViewById(R.id.rv_my_contentList);
        mSetting = view.findViewById(R.id.tv_setting);
        mPortraitLoadImg = view.findViewById(R.id.iv_portrait);
        mUserNameText = view.findViewById(R.id.tv_userName);
        mUserPhoneText = view.findViewById(R.id.tv_userPhone);
        mMyReservationList = view.findViewById(R.id.rv_myReservationList);
        // Both views route to the single onClick switch below.
        mSetting.setOnClickListener(this);
        mPortraitLoadImg.setOnClickListener(this);
        //允许以 file:// Uri 调用相机
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        return view;
    }

    @Override
    public void LoadData() {
        super.LoadData();
        // Only the first load reads the application bean; later loads keep the cached one.
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }
        // This value is written by a successful upload, so a new avatar survives restarts; when it
        // is empty the portrait keeps its layout default.
        String mAvatar = SPutils.queryUserHeadImage(mActivity);
        if (!TextUtils.isEmpty(mAvatar)) {
            GlideUtil.loadCircleImage(mActivity, mAvatar, mPortraitLoadImg);
        }
        // getUserName and getUserCode must not return null, since trim is called on them directly.
        mUserNameText.setText(userTwoBean.getUserName().trim());
        mUserPhoneText.setText(userTwoBean.getUserCode().trim());
        mTitleTextList = new ArrayList<>();
        mReservationTextList = new ArrayList<>();
        mTitleImgList = new ArrayList<>();
        mReservationImgList = new ArrayList<>();
        Log.i("userTwoBeanad", userTwoBean.getType());
        // Four reservation labels are paired by index with the four icons added below; adding a
        // label without an icon at the same index makes get(i) in the second loop throw.
        mReservationTextList.add("进行中");
        mReservationTextList.add("已完成");
        mReservationTextList.add("爽约");
        mReservationTextList.add("已撤销");
        mReservationImgList.add(R.mipmap.img_inspect_untreated);
        mReservationImgList.add(R.mipmap.img_finishs);
        mReservationImgList.add(R.mipmap.img_inspect_agreement);
        mReservationImgList.add(R.mipmap.img_inspect_withdraw);
        // Three labels for the top grid, paired by index with the three icons that follow.
        mTitleTextList.add("已完成");
        mTitleTextList.add("已取消");
        mTitleTextList.add("已拒绝");
        mTitleImgList.add(R.mipmap.img_finishs);
        mTitleImgList.add(R.mipmap.img_my_cancel);
        mTitleImgList.add(R.mipmap.img_my_refuse);
        mTopContentBean.clear();
        mReservationBean.clear();
        // Builds one tile per label, e.g. i = 1 pairs the second label with img_my_cancel.
        for (int i = 0; i < mTitleTextList.size(); i++) {
            MyContentTopBean.TopContentBean topContentBean = new MyContentTopBean.TopContentBean();
            topContentBean.setHomeContentText(mTitleTextList.get(i));
            topContentBean.setImg(mTitleImgList.get(i));
            mTopContentBean.add(topContentBean);
        }
        for (int i = 0; i < mReservationTextList.size(); i++) {
            MyContentTopBean.TopContentBean topContentBean1 = new MyContentTopBean.TopContentBean();
            topContentBean1.setHomeContentText(mReservationTextList.get(i));
            topContentBean1.setImg(mReservationImgList.get(i));
            mReservationBean.add(topContentBean1);
        }
        // Three spans put the three top tiles on one row; the four reservation tiles below wrap to
        // two rows, three and one. Vertical scrolling is turned off so the grid does not scroll on
        // its own.
        mMyContentList.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止上下滑动
                return false;
            }
        });
        // A new adapter is set on each load, so the grids always show the freshly rebuilt lists.
        mMyContentList.setAdapter(new MyContentTopAdapter(getActivity(), mTopContentBean));
        mMyReservationList.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止上下滑动
                return false;
            }
        });
        mMyReservationList.setAdapter(new MyContentTopAdapter(getActivity(), mReservationBean));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera and album checks are separate ifs, but the request codes differ, so at most
        // one of them runs.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // 判断存储卡是否可用，存储照片文件
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Rebuilt rather than taken from the result Intent, because with EXTRA_OUTPUT set
                // the camera writes to the file instead of returning data. A cancelled capture
                // (no RESULT_OK) is ignored, so no earlier photo is uploaded.
                tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                Log.e("相机", tempFile + "");
                // Luban leaves files under 100 KB as they are and compresses larger ones;
                // onSuccess gets the file to upload in either case.
                Luban.with(mActivity)
                        .load(tempFile)
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(final File files) {
                                //上传图片到服务器获取图片的网络路径
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The response is read from OkUtils right after this call,
                                        // so this relies on senfOkhttpRequest having stored the
                                        // result before it returns.
                                        OkUtils.senfOkhttpRequest("https://upload.example/wsApi/sys/user/uploadHeadImage", files, "" + userTwoBean.getId(), files.getName());
                                        // Views, toasts and the dialog must be touched on the UI
                                        // thread, so the outcome is handled there.
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                UpLoadHeadImgBean upLoadHeadImgBean = OkUtils.getUpLoadHeadImgBean();
                                                if (upLoadHeadImgBean != null) {
                                                    // Status "1" is taken as success; any other status
                                                    // shows the server's message and keeps the old
                                                    // avatar.
                                                    if (upLoadHeadImgBean.getStatus().equals("1")) {
                                                        //上传成功
                                                        String url = upLoadHeadImgBean.getResultMap().getUrl();
                                                        // With an empty URL the avatar and the stored value
                                                        // stay as they were, but the dialog is still
                                                        // dismissed and the message shown.
                                                        if (!TextUtils.isEmpty(url)) {
                                                            GlideUtil.loadCircleImage(mActivity, url, mPortraitLoadImg);
                                                            SPutils.saveUserHeadImage(mActivity, url);
                                                        }
                                                        if (choosePicDialog != null) {
                                                            choosePicDialog.dismiss();
                                                        }
                                                        ToastUtil.showToast(mActivity, upLoadHeadImgBean.getMessage());
                                                    } else {
                                                        //上传失败
                                                        ToastUtil.showToast(mActivity, upLoadHeadImgBean.getMessage());
                                                        if (choosePicDialog != null) {
                                                            choosePicDialog.dismiss();
                                                        }
                                                    }
                                                } else {
                                                    // With no parsed response the dialog is closed and
                                                    // no message is shown.
                                                    if (choosePicDialog != null) {
                                                        choosePicDialog.dismiss();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed compression uploads nothing and leaves the current
                                // avatar in place.
                                ToastUtil.showToast(mActivity, "图片压缩失败，请重试");
                                if (choosePicDialog != null) {
                                    choosePicDialog.dismiss();
                                }
                            }
                        }).launch();
            }
        }
        // The null check on data guards data.getData(), since the album result carries the chosen
        // picture's Uri.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && null != data) {
            //用户选择了图片，通过MediaStore获得照片路径
            Uri selectedImageUri = data.getData();
            // Asks only for the DATA column, which holds the file-system path of the picked image.
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = mActivity.getContentResolver().query(selectedImageUri, filePathColumns,
                    null, null, null);
            // The path comes from the DATA column of the first row. The cursor is closed once the
            // path is read, and compression and upload go on asynchronously after that. No row or no
            // path (e.g. a cloud picture) ends here with a message.
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            picturePath = c.moveToFirst() ? c.getString(columnIndex) : null;
            if (picturePath == null) {
                c.close();
                ToastUtil.showToast(mActivity, "图片上传失败，请重试");
                if (choosePicDialog != null) {
                    choosePicDialog.dismiss();
                }
                return;
            }
            // The last path segment, e.g. "a.jpg" for "/sdcard/DCIM/a.jpg", is logged next to the
            // full path.
            fileName = getBitmapName(picturePath);
            Log.i("imgPath", picturePath);
            Log.i("imgName", fileName);
            final File files = new File(picturePath);
            // Same compress, upload and UI-thread handling as the camera branch, applied to the
            // album file.
            Luban.with(mActivity)
                    .load(files)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final File files) {
                            //上传图片到服务器获取图片的网络路径
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    OkUtils.senfOkhttpRequest("https://upload.example/wsApi/sys/user/uploadHeadImage", files, "" + userTwoBean.getId(), files.getName());
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            UpLoadHeadImgBean upLoadHeadImgBean = OkUtils.getUpLoadHeadImgBean();
                                            if (upLoadHeadImgBean != null) {
                                                if (upLoadHeadImgBean.getStatus().equals("1")) {
                                                    //上传成功
                                                    String url = upLoadHeadImgBean.getResultMap().getUrl();
                                                    if (!TextUtils.isEmpty(url)) {
                                                        GlideUtil.loadCircleImage(mActivity, url, mPortraitLoadImg);
                                                        SPutils.saveUserHeadImage(mActivity, url);
                                                    }
                                                    if (choosePicDialog != null) {
                                                        choosePicDialog.dismiss();
                                                    }
                                                    ToastUtil.showToast(mActivity, upLoadHeadImgBean.getMessage());
                                                } else {
                                                    //上传失败
                                                    ToastUtil.showToast(mActivity, upLoadHeadImgBean.getMessage());
                                                    if (choosePicDialog != null) {
                                                        choosePicDialog.dismiss();
                                                    }
                                                }
                                            } else {
                                                if (choosePicDialog != null) {
                                                    choosePicDialog.dismiss();
                                                }
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast(mActivity, "图片压缩失败，请重试");
                            if (choosePicDialog != null) {
                                choosePicDialog.dismiss();
                            }
                        }
                    }).launch();
            c.close();
        }
    }

    /**
     * Splits on "/" and returns the last piece: "/sdcard/DCIM/a.jpg" gives "a.jpg", a path without
     * "/" comes back whole, and "/a/b/" gives "b" because split drops trailing empty strings.
     */
    public String getBitmapName(String path) {
        String[] strings = path.split("/");
        return strings[strings.length - 1];
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids other than these two fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_setting:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.iv_portrait:
                // A new dialog is built on every tap and replaces the field, so the result
                // handlers dismiss the latest one.
                choosePicDialog = DialogUtil.createChoosePicDialog(mActivity);
                choosePicDialog.mySetCameraOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //相机
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断存储卡是否可用，存储照片文件
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // The camera writes to this file through EXTRA_OUTPUT, and
                            // onActivityResult rebuilds the same path to read it.
                            tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            //开启照相
                            startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                        }
                    }
                });
                choosePicDialog.mySetAlbumOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picks from the external image store; the chosen item's Uri comes back in
                        // the result intent's data.
                        Intent i = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The dialog stays open while the picker runs and is dismissed when the
                        // result is handled; if the user cancels, nothing dismisses it.
                        startActivityForResult(i, GALLERY_REQUEST_CODE);
                    }
                });
                break;
        }
    }
}
