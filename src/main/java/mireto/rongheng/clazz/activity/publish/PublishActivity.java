/*
 * Compose screen for a new post: up to 300 characters of text and a grid of up to 9 images, or 6
 * when the type extra is 14. Images come from the ImagePicker grid, reached directly or through a
 * camera/album popup, and can be reviewed or removed in its preview screen. Every result replaces
 * the whole images list shared with the adapter. Publishing hands text and images to the presenter
 * and shows a loading dialog. The presenter then calls toast to report a message, or onNext, which
 * broadcasts a refresh event and closes the screen.
 */
package mireto.rongheng.clazz.activity.publish;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.roundview.RoundTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.clazz.adapter.PublishImageAdapter;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.GlideUtils.GlideImageLoader;
import mireto.rongheng.utils.PopupWindowUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.AnFQNumEditText;

import org.greenrobot.eventbus.EventBus;

public class PublishActivity extends
        MVPBaseActivity<PublishContract.View, PublishPresenter> implements
        PublishContract.View,
        PublishImageAdapter.OnRecyclerViewItemClickListener,
        View.OnClickListener {

    /**
     * initData may lower this before initImagePicker and initWidget read it, so that order must be
     * kept.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Given to the adapter and passed again through setImages after each picker result.
     */
    private ArrayList<ImageItem> images = null;              //当前选择的所有图片
    /**
     * Holds the list returned by the last picker or preview result before it is copied into
     * images.
     */
    private ArrayList<ImageItem> imageArray = null;
    private PublishImageAdapter adapter;
    /**
     * onItemClick treats this position as the add tile rather than an image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes send each result into the right branch of onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;


    /*----------公共控件-------------*/
    @BindView(R.id.afet_publish)
    AnFQNumEditText afetPublish;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rv_publish_img)
    RecyclerView rvPublishImg;
    @BindView(R.id.tv_publish_cancel)
    TextView tvPublishCancel;
    @BindView(R.id.publish_title_course)
    RelativeLayout publishTitleCourse;
    @BindView(R.id.publish_title_shop)
    RelativeLayout publishTitleShop;
    @BindView(R.id.publish_shop_hint)
    TextView publishShopHint;
    @BindView(R.id.publish_shop_btn)
    RoundTextView publishShopBtn;

    /*----------传递-------------*/
    private int classId;
    private int type;

    /*----------逻辑控制-------------*/
    private PopupWindow popupWindow;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initData() {
        mPresenter.Frist();
        classId = getIntent().getIntExtra("classId", 0);

        // Type defaults to 2 when the caller sends none, and it is forwarded unchanged to the
        // presenter on publish.
        type = getIntent().getIntExtra("type", 2);

        // Type 14 shows the shop title, hint and button and limits images to 6. Every other type
        // shows the course title and keeps the limit at 9.
        if (type == 14) {
            maxImgCount = 6;
            publishTitleShop.setVisibility(View.VISIBLE);
            publishShopHint.setVisibility(View.VISIBLE);
            publishShopBtn.setVisibility(View.VISIBLE);
        } else {
            publishTitleCourse.setVisibility(View.VISIBLE);
        }

        // The editor limits input to 300 characters. Its count listener only restyles the publish
        // button: it looks active when count is above 0 and grey at 0. The button stays clickable
        // either way.
        afetPublish.setEtHint("请输入发表内容....").setLength(300).setType("Singular")
                .setEtMinHeight(10).show().setInputCountListener(new AnFQNumEditText.InputCountListener() {
            @Override
            public void InputCount(long count) {
                if (count > 0) {
                    tvPublish.setTextColor(getResources().getColor(R.color.White));
                    tvPublish.setBackgroundResource(R.drawable.bg_btn_ff7200);
                } else {
                    tvPublish.setTextColor(getResources().getColor(R.color.color_a5));
                    tvPublish.setBackgroundResource(R.drawable.bg_btn_f4f5f9);
                }
            }
        });

        initImagePicker();
        initWidget();
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // The limit is 6 or 9, depending on the type read in initData.
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    private void initWidget() {
        images = new ArrayList<>();
        adapter = new PublishImageAdapter(this, images, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Three columns, so a full set of 9 images fills three rows.
        rvPublishImg.setLayoutManager(new GridLayoutManager(this, 3));
        rvPublishImg.setHasFixedSize(true);
        rvPublishImg.setAdapter(adapter);
    }

    @OnClick({R.id.tv_publish_cancel, R.id.tv_publish, R.id.iv_back, R.id.publish_shop_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_publish_cancel:
                finish();
                break;
            case R.id.tv_publish:
            case R.id.publish_shop_btn:
                // With images, the untrimmed text and the images go to uploadHideImage. Without
                // images, the trimmed text and "" for the image argument go to changeHideImg.
                // Either way the loading dialog stays up until the presenter calls toast or
                // onNext.
                if (images.size() > 0) {
                    mPresenter.uploadHideImage(images, afetPublish.getText(),classId,type);
                } else {
                    mPresenter.changeHideImg(classId, afetPublish.getText().trim(), type, "");
                }
                showDialog();

                break;
        }
    }

    //返回图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches replace images wholesale. A pick returns the full selection under
        // EXTRA_RESULT_ITEMS, and a preview returns the list left after any deletions under
        // EXTRA_IMAGE_ITEMS. A missing intent, a missing list or an unmatched request code leaves
        // the grid unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
        /*   添加图片返回  */
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                imageArray = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (imageArray != null) {
                    images.clear();
                    images.addAll(imageArray);
                    adapter.setImages(images);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
        /*    预览图片返回   */
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                imageArray = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (imageArray != null) {
                    images.clear();
                    images.addAll(imageArray);
                    adapter.setImages(images);
                }
            }
        }
    }

    //图片点击事件
    @Override
    public void onItemClick(View view, int position) {
        // Tapping an image opens the preview at that index with the adapter's current list, and
        // EXTRA_FROM_ITEMS is set. The result comes back through the REQUEST_CODE_PREVIEW branch.
        if (position != IMAGE_ITEM_ADD) {
            //跳转预览界面
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        } else {
            // The keyboard is hidden before leaving for the picker or opening the popup.
            Utils.hideSoftInput(this);

            // Type 14 goes straight to the album grid with the current images. Other types first
            // get the camera/album popup.
            if (type == 14) {
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                intent1.putExtra("IMAGES", images);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
            } else {
                popupWindow();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pat://拍照
                // Each option dismisses the popup built by popupWindow(), which is also where
                // these listeners are attached.
                popupWindow.dismiss();

                Intent intent = new Intent(this, ImageGridActivity.class);
                // Both choices open ImageGridActivity, and "TAKE" set to true is the only
                // difference from the album path.
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            case R.id.tv_pictures://从相册选择
                popupWindow.dismiss();
                Intent intent1 = new Intent(this, ImageGridActivity.class);
                intent1.putExtra("IMAGES", images);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                break;

            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * A new popup is built on every call and stored in the field, so onClick dismisses the one
     * currently shown.
     */
    private void popupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin, null);
        // The last argument makes the popup focusable.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(this, popupWindow, true);
        popupInItView(view);

        //取得根目录视图
        View rootview = LayoutInflater.from(PublishActivity.this).inflate(R.layout.activity_hide_image, null);
        // A root layout freshly inflated here is used as the anchor for placing the popup at the
        // bottom.
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);

    }

    private void popupInItView(View view) {
        TextView tv_pat = (TextView) view.findViewById(R.id.tv_pat);//拍照
        TextView tv_pictures = (TextView) view.findViewById(R.id.tv_pictures);//相册
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_pat.setOnClickListener(this);
        tv_pictures.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void toast(String str) {
        // Closes the loading dialog started by onViewClicked before showing the presenter's
        // message; the screen stays open.
        dismissDialog();
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(String str) {
        dismissDialog();
        Toast.makeText(this, "发表：" + str, Toast.LENGTH_SHORT).show();
        // Posts the "refresh_class_group" event so subscribers can reload, then closes the compose
        // screen.
        EventBus.getDefault().post(new MessageEvent("refresh_class_group", ""));
        finish();
    }


/*-----------------等待系统----------------*/

    public void showDialog() {
        DialogUtil.showLoadingDialog(this);
    }

    public void dismissDialog() {
        DialogUtil.cancelLoadingDialog();
    }

}
