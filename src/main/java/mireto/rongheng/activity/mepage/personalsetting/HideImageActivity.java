/*
 * Shows and edits a user's profile: nickname, account name, email, phone, ID number, avatar and
 * two ID-card images. initData fills the views from one of two intent extras. A row click either
 * opens an input dialog whose confirm submits at once through personalModify, or opens a bottom
 * popup to pick camera or gallery. A picked image goes onActivityResult → setPicToView (decode and
 * re-save as JPEG) → showHeadImage → showImage, which displays it, compresses it with Luban and
 * hands it to the presenter. The imageSlot and IMAGE_FILE_NAME fields are set before the picker
 * starts and read when its result returns, so they must not change in between.
 */
package mireto.rongheng.activity.mepage.personalsetting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.modifypwd.ModifyPwdActivity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.entity.UserAcountEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.CompressionUtils;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.PictureUtils;
import mireto.rongheng.utils.PopupWindowUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.BaseDialog;
import mireto.rongheng.view.InputEditDialog;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * MVP view for the profile screen. The base class supplies mPresenter, which receives edits and
 * images, and the presenter calls back through toast, hideSoftInput, updateInfoSuccess and
 * updateInfoError.
 */
public class HideImageActivity extends MVPBaseActivity<HideImageContract.View, HideImagePresenter> implements HideImageContract.View, View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private InputMethodManager inputMethodManager;
    private static final String TAG = "HideImageActivity.class";
    /**
     * The profile being edited. It is non-null after initData on both launch paths. Its email,
     * mobile and userName decide which rows are still editable and which values personalModify
     * reads from the views.
     */
    private UserAcountEntity.EntityBean.UserBean entity;
    /**
     * Set only when the activity is started with the hideImage1 extra. It is read only by initData
     * and showData1.
     */
    private LoginEntity.EntityBean.UserBean registeredUser;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.rl_hide_usre)
    RelativeLayout rlHideUsre;
    @BindView(R.id.tv_user_naem)
    TextView tvUserNaem;
    @BindView(R.id.rl_hide_name)
    RelativeLayout rlHideName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_hide_email)
    RelativeLayout rlHideEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_hide_phone)
    RelativeLayout rlHidePhone;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ic_card_left)
    ImageView ic_card_left;
    @BindView(R.id.ic_card_right)
    ImageView ic_card_right;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_email)
    TextView etEmail;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.tv_person_id)
    TextView tv_person_id;
    @BindView(R.id.rl_person_id)
    RelativeLayout rl_person_id;
    private Uri uritempFile;
    private PopupWindow popupWindow;
    private final int PHOTOGRAPH = 1;
    private final int PICTURE = 2;
    private final int DISPLAYPHOTOS = 3;
    private String IMAGE_FILE_NAME;
    private String IMAGE_PATH;
    private CompressionUtils compressionUtils;
    private File file;
    private Bitmap getimage;
    private Bitmap circleImage;
    /**
     * Which image the next picker result belongs to: 1 is the avatar (ivHideImage), 2 is
     * ic_card_left and 3 is ic_card_right. It is set in onViewClicked before the popup opens and
     * read when onActivityResult runs.
     */
    private int imageSlot;
    /**
     * These three hold the last values collected by personalModify. A field whose entity value is
     * already set is never read from its view, so it stays at its initial "" and is sent that way.
     */
    private String sTvEmail = "";
    private String sTvPhone = "";
    private String sTvName = "";
    private File file1 = null;
    private File cameraFile;
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hide_image;
    }


    @Override
    protected void initData() {
        mPresenter.first();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");
        tvRight.setText("保存");
        entity = (UserAcountEntity.EntityBean.UserBean) getIntent().getSerializableExtra("hideImage");
        registeredUser = (LoginEntity.EntityBean.UserBean) getIntent().getSerializableExtra("hideImage1");
        // The me tab and the sign-in centre pass hideImage, shown by showData; registration passes
        // hideImage1, shown by showData1. The click handlers, personalModify and the update
        // callbacks read only entity, so registration's account fields are copied into it.
        if (entity != null) {
            showData();
        } else {
            showData1();
            entity = new UserAcountEntity.EntityBean.UserBean();
            entity.setUserName(registeredUser.getUserName());
            entity.setEmail(registeredUser.getEmail());
            entity.setMobile(registeredUser.getMobile());
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Fills the views from the registration extra. Unlike showData, it appends relative image
     * paths straight to the host string, takes the company from getCompany().getName() and leaves
     * the ID number view untouched.
     */
    private void showData1() {

        if (!TextUtils.isEmpty(registeredUser.getPicImg())) {
            Log.i("TAG", "头像链接==" + "https://www.app-host.example" + registeredUser.getPicImg());
            Glide.with(this).load("https://www.app-host.example" + registeredUser.getPicImg()).into(ivHideImage);
        }
        if (!TextUtils.isEmpty(registeredUser.getIdCardJustUrl())) {
            Glide.with(this).load("https://www.app-host.example" + registeredUser.getIdCardJustUrl()).into(ic_card_left);
        }
        if (!TextUtils.isEmpty(registeredUser.getIdCardBackUrl())) {
            Glide.with(this).load("https://www.app-host.example" + registeredUser.getIdCardBackUrl()).into(ic_card_right);
        }
        // The display name is set even when empty. The account, email and phone views are only
        // made visible and filled when their value is non-empty.
        tvUser.setText(registeredUser.getDisplayName());
        if (!TextUtils.isEmpty(registeredUser.getUserName())) {
            tvUserNaem.setVisibility(View.VISIBLE);
            tvUserNaem.setText(registeredUser.getUserName());
        }
        if (!TextUtils.isEmpty(registeredUser.getEmail())) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(registeredUser.getEmail());
        }
        if (!TextUtils.isEmpty(registeredUser.getMobile())) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(registeredUser.getMobile());
        }
        if (!TextUtils.isEmpty(registeredUser.getCompany().getName())) {
            tvWork.setText(registeredUser.getCompany().getName());
        }
    }

    /**
     * Fills the views from the hideImage extra. The image URL prefix comes from Constants.server,
     * and the server's relative paths are appended to it.
     */
    private void showData() {
        if (!TextUtils.isEmpty(entity.getPicImg())) {
            Log.i("TAG", "头像链接==" + "https://www.app-host.example" + entity.getPicImg());
            Glide.with(this).load(Constants.server("https://www.app-host.example") + entity.getPicImg()).into(ivHideImage);
        }
        if (!TextUtils.isEmpty(entity.getIdCardJustUrl())) {
            Glide.with(this).load(Constants.server("https://www.app-host.example") + entity.getIdCardJustUrl()).into(ic_card_left);
        }
        if (!TextUtils.isEmpty(entity.getIdCardBackUrl())) {
            Glide.with(this).load(Constants.server("https://www.app-host.example") + entity.getIdCardBackUrl()).into(ic_card_right);
        }
        tvUser.setText(entity.getDisplayName());
        if (!TextUtils.isEmpty(entity.getUserName())) {
            tvUserNaem.setVisibility(View.VISIBLE);
            tvUserNaem.setText(entity.getUserName());
        }
        if (!TextUtils.isEmpty(entity.getEmail())) {
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(entity.getEmail());
        }
        if (!TextUtils.isEmpty(entity.getMobile())) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(entity.getMobile());
        }
        if (!TextUtils.isEmpty(entity.getCompanyName())) {
            tvWork.setText(entity.getCompanyName());
        }
        if (!TextUtils.isEmpty(entity.getIdCardNo())) {
            tv_person_id.setText(entity.getIdCardNo());
        }
    }

    public int getImageSlot() {
        return imageSlot;
    }

    public void setImageSlot(int imageSlot) {
        this.imageSlot = imageSlot;
    }

    @OnClick({R.id.rl_hide_image, R.id.rl_hide_usre, R.id.rl_hide_name,
            R.id.rl_hide_email, R.id.rl_hide_phone, R.id.rl_hide_pwd, R.id.iv_back, R.id.tv_right
            , R.id.ic_card_left, R.id.ic_card_right, R.id.rl_person_id
    })
    public void onViewClicked(View view) {
        // The Intent is only used by the password row, which opens ModifyPwdActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_hide_image:
                Utils.hideSoftInput(this);
                // The slot must be stored before the popup opens, because the picker result
                // arrives later in onActivityResult with no other hint of which view it targets.
                setImageSlot(1);
                popupWindow();
                break;
            case R.id.ic_card_left:
                Utils.hideSoftInput(this);
                setImageSlot(2);
                popupWindow();
                break;
            case R.id.ic_card_right:
                Utils.hideSoftInput(this);
                setImageSlot(3);
                popupWindow();
                break;
            case R.id.rl_hide_usre:
                showDialog("昵称", tvUser, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.rl_hide_name:
                if (TextUtils.isEmpty(entity.getUserName())) {
                    showDialog("账户", tvUserNaem, InputType.TYPE_CLASS_TEXT);
                } else {
                    ToastUtil.showShort("账户不可进行更改");
                }
                break;
            case R.id.rl_hide_email:
                if (TextUtils.isEmpty(entity.getEmail())) {
                    showDialog("邮箱", tvEmail, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                } else {
                    ToastUtil.showShort("邮箱不可进行更改");
                }

                break;
            case R.id.rl_hide_phone:
                if (TextUtils.isEmpty(entity.getMobile())) {
                    showDialog("手机号", tvPhone, InputType.TYPE_CLASS_PHONE);
                } else {
                    ToastUtil.showShort("手机号不可进行更改");
                }
                break;
            case R.id.rl_person_id:
                showDialog("身份证号码", tv_person_id, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.rl_hide_pwd:
                intent.setClass(HideImageActivity.this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:

                // Result code 1001 is returned to the launching screen instead of RESULT_OK, so
                // the caller can tell the user left through the back icon.
                setResult(1001);
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.tv_right:
                // The save button submits whatever the views currently show, including edits
                // already sent by the dialogs.
                personalModify();
                break;
        }
    }

    /**
     * Opens an input dialog labelled with type and hinted "请输入" + type. On confirm, the first
     * entered string replaces the target view's text and personalModify runs straight away. Each
     * confirmed edit is therefore submitted without pressing save.
     */
    private void showDialog(String type, TextView view, int inputType) {
        new InputEditDialog(this)
                .setTextType(inputType)
                .setText(R.id.dialog_input_edit_tv, type)
                .setTextHint(R.id.dialog_input_edit_et, "请输入" + type)
                .setEnterListener(new BaseDialog.OnDialogEnterListener() {
                    @Override
                    public void onEnterListener(String... strings) {
                        view.setText(strings[0]);
                        personalModify();
                    }
                })
                .show();
    }

    /**
     * Builds a new focusable full-width popup on every call and stores it in popupWindow, which
     * onClick and onRequestPermissionsResult later dismiss. PopupWindowUtils applies the shared
     * popup setup before it is shown at the bottom.
     */
    private void popupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(HideImageActivity.this, popupWindow, true);

        popupInItView(view);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

    }

    /**
     * All three popup buttons use this activity as their listener, which is why the class
     * implements View.OnClickListener.
     */
    private void popupInItView(View view) {
        TextView tv_pat = (TextView) view.findViewById(R.id.tv_pat);
        TextView tv_pictures = (TextView) view.findViewById(R.id.tv_pictures);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_pat.setOnClickListener(this);
        tv_pictures.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * Handles the popup buttons. The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE, and the
     * gallery needs only WRITE_EXTERNAL_STORAGE. If a permission is missing, the popup stays open
     * and the request goes out with code 300 (camera) or 200 (gallery). onRequestPermissionsResult
     * then finishes the same steps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_pat:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                } else {
                    popupWindow.dismiss();
                    imageCapture();
                }
                break;
            case R.id.tv_pictures:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            200);
                } else {
                    popupWindow.dismiss();
                    // A fresh name is taken from the current time in milliseconds; for example,
                    // 1234567890123 gives 1234567890123.png. setPicToView writes the local copy
                    // under this name.
                    IMAGE_FILE_NAME = System.currentTimeMillis() + ".png";
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");

                    // resolveActivity returns null when no installed app handles ACTION_PICK for
                    // images. In that case a toast says no image viewer was found, and no activity
                    // is started.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_GET);
                    } else {
                        Utils.setToast("未找到图片查看器");
                    }
                }
                break;
        }
    }

    /**
     * These are the request codes that onActivityResult switches on: 0 for a gallery pick, 1 for a
     * camera shot and 2 for a crop result read from crop.jpg.
     */
    protected final int REQUEST_IMAGE_GET = 0;
    protected final int REQUEST_IMAGE_CAPTURE = 1;
    protected final int REQUEST_SMALL_IMAGE_CUTTING = 2;

    /**
     * Starts the camera with EXTRA_OUTPUT pointing at images/IMAGE_FILE_NAME. The full photo is
     * written to that file rather than returned in the result intent. That is why onActivityResult
     * rebuilds the path from IMAGE_FILE_NAME.
     */
    protected void imageCapture() {
        Intent intent;
        Uri photoUri;
        IMAGE_FILE_NAME = System.currentTimeMillis() + ".png";
        File file = new File(PictureUtils.getMyPetRootDirectory() + "/images", IMAGE_FILE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(HideImageActivity.this,
                    "mireto.rongheng.fileprovider", file);//通过FileProvider创建一个content类型的Uri（android 7.0需要这样的方法跨程序共享文件）
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //下面这句指定调用相机拍照后的照片存储的路径
            photoUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        Log.e(TAG, "before take photo" + photoUri.toString());
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * 获取图片之后
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (getImageSlot() == 1) {
                switch (requestCode) {
                    case REQUEST_IMAGE_GET:
                        Uri uri = data.getData();
                        setPicToView(uri, getImageSlot());
                        break;
                    case REQUEST_IMAGE_CAPTURE:
                        // The camera result intent is not read here. The path depends on
                        // IMAGE_FILE_NAME still holding the name set by imageCapture.
                        File file = new File(PictureUtils.getMyPetRootDirectory() + "/images", IMAGE_FILE_NAME);
                        Uri photoUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(HideImageActivity.this,
                                    "mireto.rongheng.fileProvider", file);//通过FileProvider创建一个content类型的Uri（android 7.0需要这样的方法跨程序共享文件）
                            Log.e(TAG, "picURI=" + photoUri.toString());
                        } else {
                            photoUri = Uri.fromFile(file);
                        }
                        setPicToView(photoUri, getImageSlot());
                        break;
                    case REQUEST_SMALL_IMAGE_CUTTING:
                        Log.e(TAG, "before show");
                        File file1 = new File(PictureUtils.getMyPetRootDirectory() + "/images", "crop.jpg");
                        Uri cropImageUri = Uri.fromFile(file1);
                        setPicToView(cropImageUri, getImageSlot());
                        break;
                }
            }
            if (getImageSlot() == 2) {
                switch (requestCode) {
                    case REQUEST_IMAGE_GET:
                        Uri uri = data.getData();
                        setPicToView(uri, getImageSlot());
                        break;
                    case REQUEST_IMAGE_CAPTURE:
                        File file = new File(PictureUtils.getMyPetRootDirectory() + "/images", IMAGE_FILE_NAME);
                        Uri photoUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(HideImageActivity.this,
                                    "mireto.rongheng.fileProvider", file);//通过FileProvider创建一个content类型的Uri（android 7.0需要这样的方法跨程序共享文件）
                            Log.e(TAG, "picURI=" + photoUri.toString());
                        } else {
                            photoUri = Uri.fromFile(file);
                        }
                        setPicToView(photoUri, getImageSlot());
                        break;
                    case REQUEST_SMALL_IMAGE_CUTTING:
                        Log.e(TAG, "before show");
                        File file1 = new File(PictureUtils.getMyPetRootDirectory() + "/images", "crop.jpg");
                        Uri cropImageUri = Uri.fromFile(file1);
                        setPicToView(cropImageUri, getImageSlot());
                        break;
                }
            }
            if (getImageSlot() == 3) {
                switch (requestCode) {
                    case REQUEST_IMAGE_GET:
                        Uri uri = data.getData();
                        setPicToView(uri, getImageSlot());
                        break;
                    case REQUEST_IMAGE_CAPTURE:
                        File file = new File(PictureUtils.getMyPetRootDirectory() + "/images", IMAGE_FILE_NAME);
                        Uri photoUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(HideImageActivity.this,
                                    "mireto.rongheng.fileProvider", file);//通过FileProvider创建一个content类型的Uri（android 7.0需要这样的方法跨程序共享文件）
                            Log.e(TAG, "picURI=" + photoUri.toString());
                        } else {
                            photoUri = Uri.fromFile(file);
                        }
                        setPicToView(photoUri, getImageSlot());
                        break;
                    case REQUEST_SMALL_IMAGE_CUTTING:
                        Log.e(TAG, "before show");
                        File file1 = new File(PictureUtils.getMyPetRootDirectory() + "/images", "crop.jpg");
                        Uri cropImageUri = Uri.fromFile(file1);
                        setPicToView(cropImageUri, getImageSlot());
                        break;
                }
            }
        } else {
            Log.e(TAG, "result = " + resultCode + ",request = " + requestCode);
        }
    }

    /**
     * 保存图片数据
     *
     * @param picUri
     */
    public void setPicToView(Uri picUri, int imageSlot) {

        if (picUri != null) {
            Bitmap bitmap = null;
            InputStream inputStream = null;
            try {
                // decodeStream gives null for data it cannot decode. compress then throws inside
                // the try below; the exception is printed and nothing is shown or sent.
                inputStream = getContentResolver().openInputStream(picUri);
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The local copy is written only while external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(PictureUtils.getMyPetRootDirectory(), "images");
                if (!dir.exists()) {
                    boolean isCreateSuccess;
                    // The result of mkdirs is only logged. If the directory is missing, opening
                    // the FileOutputStream fails, the exception is printed and the method returns.
                    isCreateSuccess = dir.mkdirs();
                    if (!isCreateSuccess) {
                        Log.d(TAG, "in setPicToView->文件夹创建失败");
                    } else {
                        Log.d(TAG, "in setPicToView->文件夹创建成功");
                    }
                }
                File file = new File(PictureUtils.getMyPetRootDirectory() + "/images", IMAGE_FILE_NAME);
                IMAGE_PATH = file.getPath();
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    //质量压缩 100最好
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    // The stream is closed here and again in finally. Closing a FileOutputStream
                    // that is already closed has no effect, so the second close only matters when
                    // compress or flush threw.
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips showHeadImage, so a failed write neither shows nor
                    // uploads the image.
                    return;
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Runs when the copy was written or storage is not mounted; showImage then receives the path.
            showHeadImage(IMAGE_PATH, imageSlot);
        }
    }

    /**
     * Every branch calls showImage with the same arguments. The storage and file-existence checks
     * only choose which message is logged.
     */
    private void showHeadImage(String path, int imageSlot) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果sd卡中存在头像这返回真
            File file = new File(path);
            if (file.exists()) {
                showImage(path, imageSlot);
            } else {
                Log.e(TAG, "no file");
                showImage(path, imageSlot);
            }
        } else {
            Log.e(TAG, "no SD card");
            showImage(path, imageSlot);
        }
    }

    /**
     * For the given slot, the local path is shown at once in that slot's view with Glide. Luban
     * then compresses it into the images directory, with 500 as its ignoreBy size in KB and
     * IMAGE_FILE_NAME as the output name. The slot number is also the upload kind passed to the
     * presenter.
     */
    private void showImage(String url, int imageSlot) {
        if (imageSlot == 1) {
            Glide.with(this).load(url).into(ivHideImage);


            Luban.with(this).load(url).ignoreBy(500).setTargetDir(PictureUtils.getMyPetRootDirectory() + "/images")
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The size is logged in whole KB by integer division; for example,
                            // 153600 bytes logs 150KB.
                            Log.e(TAG, "图片的大小为：" + (file.length() / 1024) + "KB");
                            // Upload starts only after compression succeeds. onError is empty, so
                            // a failed compression uploads nothing and shows no message.
                            mPresenter.uploadHideImage(file, 1);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {

                    return IMAGE_FILE_NAME;
                }
            }).launch();


        }
        // Same steps as slot 1, shown in ic_card_left and uploaded with kind 2.
        if (imageSlot == 2) {
            Glide.with(this).load(url).into(ic_card_left);


            Luban.with(this).load(url).ignoreBy(500).setTargetDir(PictureUtils.getMyPetRootDirectory() + "/images")
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e(TAG, "图片的大小为：" + (file.length() / 1024) + "KB");
                            mPresenter.uploadHideImage(file, 2);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {

                    return IMAGE_FILE_NAME;
                }
            }).launch();


        }
        // Same steps as slot 1, shown in ic_card_right and uploaded with kind 3.
        if (imageSlot == 3) {

            Glide.with(this).load(url).into(ic_card_right);


            Luban.with(this).load(url).ignoreBy(500).setTargetDir(PictureUtils.getMyPetRootDirectory() + "/images")
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e(TAG, "图片的大小为：" + (file.length() / 1024) + "KB");
                            mPresenter.uploadHideImage(file, 3);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {

                    return IMAGE_FILE_NAME;
                }
            }).launch();


        }
    }

    /**
     * Scales bitmap to w by h pixels, with separate x and y factors. For example, 200x100 scaled
     * to 100x100 uses factors 0.5 and 1.0, so the aspect ratio is not kept. Filtering is on, and
     * the result is wrapped in a BitmapDrawable built without a Resources argument.
     */
    public static Drawable resizeImage(Bitmap bitmap, int w, int h) {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);
        return new BitmapDrawable(resizedBitmap);
    }

    /**
     * Collects the form into request parameters and passes them to the presenter. Nickname and ID
     * number always come from their views. Email, mobile and account are read from the views only
     * while entity's value is empty, otherwise their last collected value is sent. Token, token
     * time and user id come from Constants.
     */
    private void personalModify() {

        String sTvUser = tvUser.getText().toString();
        if (TextUtils.isEmpty(entity.getEmail())) {
            sTvEmail = tvEmail.getText().toString().trim();
        }
        if (TextUtils.isEmpty(entity.getMobile())) {
            sTvPhone = tvPhone.getText().toString().trim();
        }
        if (TextUtils.isEmpty(entity.getUserName())) {
            sTvName = tvUserNaem.getText().toString().trim();
        }
        String icCardCode = tv_person_id.getText().toString().trim();


        Log.i("TAG", "HideImageActivity=提交修改跟人信息=" + "personalModify: " + "https://www.app-host.example" + "/webapp/updateUser?userId=" + Constants.ID
                + "&showName=" + sTvUser + "&userName=" + sTvName + "&email=" + sTvEmail + "&mobile=" + sTvPhone);

        Map<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("userId", String.valueOf(Constants.ID));
        params.put("showName", sTvUser);
        params.put("userName", sTvName);
        params.put("email", sTvEmail);
        params.put("mobile", sTvPhone);
        params.put("idCardNo",icCardCode);
        // The outcome arrives later through updateInfoSuccess or updateInfoError.
        mPresenter.personalModify(params);

    }

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        Log.e("toast: ", message);
    }

    @Override
    public void hideSoftInput() {
        Utils.hideSoftInput(this);
    }

    @Override
    public void updateInfoSuccess() {

        if (!TextUtils.isEmpty(tvPhone.getText().toString().trim())) {
            entity.setMobile(tvPhone.getText().toString().trim());
        }

        if (!TextUtils.isEmpty(tvEmail.getText().toString().trim())) {
            entity.setEmail(tvEmail.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tvUserNaem.getText().toString().trim())) {
            entity.setUserName(tvUserNaem.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(tv_person_id.getText().toString().trim()))
        {
            entity.setIdCardNo(tv_person_id.getText().toString().trim());
        }
    }

    @Override
    public void updateInfoError() {
        tvPhone.setText(entity.getMobile());
        tvEmail.setText(entity.getEmail());
        tvUserNaem.setText(entity.getUserName());
        tv_person_id.setText(entity.getIdCardNo());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (circleImage != null) {
            circleImage.recycle();
        }
        if (getimage != null) {
            getimage.recycle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    popupWindow.dismiss();
                    IMAGE_FILE_NAME = System.currentTimeMillis() + ".png";
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_IMAGE_GET);
                    } else {
                        Utils.setToast("未找到图片查看器");
                    }
                } else {
                    popupWindow.dismiss();
                }
                break;
            case 300:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    popupWindow.dismiss();
                    imageCapture();
                } else {
                    popupWindow.dismiss();
                }
                break;
        }
    }
}
