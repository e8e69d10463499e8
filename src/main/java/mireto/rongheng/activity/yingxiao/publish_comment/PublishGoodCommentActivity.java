/*
 * Screen for writing a text review of an exchanged item, with up to six attached photos.
 * Publishing runs in three steps: the presenter compresses the selected images and returns the
 * files through getZipImage. It then uploads them and returns the server JSON through
 * upLoadingImage. Finally this screen extracts the URL array and asks the presenter to post the
 * comment with the order ID and the text. The images list is shared with the adapter and the
 * picker results, and it is updated in place. The publish button is enabled only while the editor
 * reports a non-zero character count. The screen closes when the server accepts the comment.
 */
package mireto.rongheng.activity.yingxiao.publish_comment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.clazz.adapter.PublishImageAdapter;
import mireto.rongheng.entity.ExChangeRecordEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.GlideUtils.GlideImageLoader;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.AnFQNumEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishGoodCommentActivity extends MVPBaseActivity<PublishGoodCommentContract.View, PublishGoodCommentPresenter> implements PublishGoodCommentContract.View, PublishImageAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.publish_editext)
    AnFQNumEditText publishEditext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.publish_btn)
    RoundTextView publishBtn;



    /**
     * The current photo selection. This one list instance is given to the adapter and refilled in
     * place from the picker and preview results.
     */
    private ArrayList<ImageItem> images;
    private PublishImageAdapter adapter;
    /**
     * The maximum number of photos. The adapter's grid and the picker's selection limit both use
     * it.
     */
    private int photosNumber = 6;
    /**
     * The position the adapter reports for the add slot; onItemClick uses it to tell the add slot
     * apart from a photo.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * The two request codes let onActivityResult tell a grid-picker result from a preview result.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    private ExChangeRecordEntity.EntityBean.RecordBean recordBean;
    /**
     * The trimmed review text, saved when publish is tapped. It is read later, when the image
     * upload response arrives.
     */
    private String contend;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_comments;
    }

    @Override
    protected void initData() {
        images = new ArrayList<>();
        // The order record comes from the "recordPublishGoodComment" extra. Its order ID is sent
        // with the comment.
        recordBean = (ExChangeRecordEntity.EntityBean.RecordBean) getIntent().getSerializableExtra("recordPublishGoodComment");
        // The button starts disabled and grey, and stays so until the count listener reports at
        // least one character.
        publishBtn.setClickable(false);
        publishBtn.setBackground(getResources().getDrawable(R.drawable.gray_round_button_99));
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("发表评价");
        // The editor is limited to 140 characters. Its count listener switches the button between
        // the enabled and disabled styles.
        publishEditext.setEtHint("请输入你对宝贝的评价").setLength(140).setType("Percentage").setEtMinHeight(10).show()
                .setInputCountListener(new AnFQNumEditText.InputCountListener() {
            @Override
            public void InputCount(long num) {
                // Any positive count enables the button. Deleting back to zero disables it again
                // and restores the grey background.
                if (num > 0) {
                    publishBtn.setClickable(true);
                    publishBtn.setBackground(getResources().getDrawable(R.drawable.yellow_jianbian_button_round));
                } else {
                    publishBtn.setClickable(false);
                    publishBtn.setBackground(getResources().getDrawable(R.drawable.gray_round_button_99));

                }
            }
        });

        // The selected photos are shown three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        adapter = new PublishImageAdapter(this, images, photosNumber);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The picker is a shared instance, so these settings are applied each time this screen
        // starts.
        initImagePicker();
    }

    /**
     * 图片选择器ImagePicker设置
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                  //是否按矩形区域保存
        imagePicker.setSelectLimit(photosNumber);              //选中数量限制

        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                      //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                    //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                        //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                        //保存文件的高度。单位像素
    }

    @OnClick({R.id.iv_back, R.id.publish_btn})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
               finish();
                break;
            case R.id.publish_btn:
                // Text that is blank after trimming is ignored, so no compression or upload
                // starts.
                String s = publishEditext.getText().toString().trim();
                if("".equals(s) || s==null){
                    return;
                }
                // The text is saved before compression starts because the final comment request is
                // made later, in upLoadingImage.
                contend = s;
                mPresenter.getZipImage(images);
                break;
        }
    }

    private void openGrally() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The current selection goes to the grid so it opens with those images already chosen.
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, images);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results (items code) and preview results (back code) with data are handled. The preview
        // returns the remaining images, which replace the selection.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                // The grid returns the whole new selection. The list is cleared and refilled
                // instead of appended to, so photos that were deselected are dropped.
                ArrayList<ImageItem> select_roc = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    images.clear();
                    images.addAll(select_roc);
                    adapter.setImages(images);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null) {
            if (requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the images left after any deletions. They replace the
                // selection the same way.
                ArrayList<ImageItem> preview = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null && preview != null) {
                    images.clear();
                    images.addAll(preview);
                    adapter.setImages(images);
                }
            }
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * The upload response is parsed for its "url" array. The array is sent back as a JSON string
     * in the comment's images parameter.
     */
    @Override
    public void upLoadingImage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray urlList = jsonObject.getJSONArray("url");
            // Without saved text there is nothing to publish, so the upload result is dropped.
            if (contend == null) {
                return;
            }
            mPresenter.getPublishGoodCommentData(recordBean.getOrderId() + "", contend, urlList.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called when compression finishes. It passes the compressed files straight to the upload
     * step.
     */
    @Override
    public void getZipImage(List<File> files) {
        mPresenter.getUpLoadingImage(files);
    }

    @Override
    public void shwoDialog() {
        DialogUtil.showLoadingDialog(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.cancelLoadingDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        // IMAGE_ITEM_ADD is the add slot and opens the picker. Any other position previews the
        // selected images.
        if (position != IMAGE_ITEM_ADD) {
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // The preview gets the adapter's current images and the tapped index, so it opens on
            // that photo.
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        } else {
            // The keyboard is hidden before the full-screen picker opens.
            Utils.hideSoftInput(this);
            openGrally();
        }
    }
}
