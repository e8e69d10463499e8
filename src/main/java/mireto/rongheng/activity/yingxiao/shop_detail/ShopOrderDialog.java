/*
 * Builds a bottom-anchored dialog where the user picks a commodity model and a quantity, then
 * confirms an order. setShopDialogData fills the views from a ShopDetailEntity commodity and uses
 * isShiWu to choose one of two modes: a tag list of models with a quantity row, or a single fixed
 * entry with those controls hidden. The plus and minus taps only notify the OnShopEnterListener,
 * and the shown quantity changes only through setShopDialogNum. currentIndex holds the selected
 * model and is shared by setShopDialogData, onTagClick, setShopDialogNum and the confirm handler,
 * so setShopDialogData has to run before those read model data.
 */
package mireto.rongheng.activity.yingxiao.shop_detail;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.address.MyShopXingAdaper;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopDetailEntity;
import mireto.rongheng.activity.yingxiao.shop_detail.entity.ShopDialogAdapterEntity;
import mireto.rongheng.adapter.ChooseGoodAdapter;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;
import mireto.rongheng.view.MyRecyclerView;

public class ShopOrderDialog implements View.OnClickListener, TagFlowLayout.OnTagClickListener {

    private Context mContext;

    private Dialog dialog;

    private ShopDetailEntity.EntityBean.CommodityBean entity;

    private View mRootView;
    private ImageView mCloseImg, mGoodImg;
    private TextView mTvMoney, mTvNumber, mTvChooseColor, mTvChooseType;
    private MyRecyclerView mColorTypeRecyclerview;
    private TagFlowLayout mXinghaoTypeFlow;
    private TextView mImgJian, mGoodBuyNumber, mImgAdd, mTvConfirm, mTvXinghaoType;
    private RelativeLayout mRlNum;

    private ChooseGoodAdapter mAdapterColor;
    private MyShopXingAdaper mAdapterXing;

    private OnShopEnterListener shopEnterListener;

    /**
     * Index into the model adapter of the selected tag. It starts at 0 to match the first tag,
     * which setShopDialogData preselects, and confirm and setShopDialogNum read model data through
     * it.
     */
    private int currentIndex = 0;
    /**
     * False only when the commodity class is "1". It selects between the model-and-quantity mode
     * and the single-entry mode.
     */
    private boolean isShiWu = true;

    public ShopOrderDialog(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        // The dialog and all views are created once here; setShopDialogData only refills them.
        dialog = new Dialog(mContext, R.style.LocatonDialogStyle);

        mRootView = dialog.getLayoutInflater().inflate(R.layout.pop_choose_good_type, null);

        mCloseImg = (ImageView) mRootView.findViewById(R.id.close_img);
        mGoodImg = (ImageView) mRootView.findViewById(R.id.good_img);
        mTvMoney = (TextView) mRootView.findViewById(R.id.tv_money);
        mTvNumber = (TextView) mRootView.findViewById(R.id.tv_number);
        mTvChooseColor = (TextView) mRootView.findViewById(R.id.tv_choose_color);
        mTvChooseType = (TextView) mRootView.findViewById(R.id.tv_choose_type);
        mColorTypeRecyclerview = (MyRecyclerView) mRootView.findViewById(R.id.color_type_recyclerview);
        mXinghaoTypeFlow = (TagFlowLayout) mRootView.findViewById(R.id.xinghao_type_recyclerview);
        mImgJian = (TextView) mRootView.findViewById(R.id.img_jian);
        mGoodBuyNumber = (TextView) mRootView.findViewById(R.id.good_buy_number);
        mImgAdd = (TextView) mRootView.findViewById(R.id.img_add);
        mTvConfirm = (TextView) mRootView.findViewById(R.id.tv_confirm);
        mTvXinghaoType = (TextView) mRootView.findViewById(R.id.tv_xinghao_type);
        mRlNum = (RelativeLayout) mRootView.findViewById(R.id.rl_num);

        // Horizontal list that setShopDialogData fills with exactly one entry.
        LinearLayoutManager layoutManagerColor = new LinearLayoutManager(mContext);
        layoutManagerColor.setOrientation(LinearLayoutManager.HORIZONTAL);
        mColorTypeRecyclerview.setLayoutManager(layoutManagerColor);
        mAdapterColor = new ChooseGoodAdapter(new ArrayList<ShopDialogAdapterEntity>());
        mColorTypeRecyclerview.setAdapter(mAdapterColor);


        mImgJian.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
        mXinghaoTypeFlow.setOnTagClickListener(this);

        // Must run after inflation, because setLayoutParams installs mRootView as the dialog
        // content.
        setLayoutParams();
    }

    public void setShopDialogData(ShopDetailEntity.EntityBean entity) {
        this.entity = entity.getCommodity();
        Log.e("TAG", "图片链接 ->: https://www.shop.example" + entity.getCommodity().getLogo());
        GlidManageUtils.GlideCnterCrop(mContext, entity.getCommodity().getLogo(), mGoodImg);
        List<ShopDialogAdapterEntity> colorData = new ArrayList<>();
        ShopDialogAdapterEntity colorBean = new ShopDialogAdapterEntity();

        // A commodity class of "1" switches to the mode without models; any other value, including
        // an empty one, keeps the model mode.
        if (this.entity.getCommodityClass().equals("1")) {
            isShiWu = false;
        } else {
            isShiWu = true;
        }

        String name = null;
        if (isShiWu) {
            name = this.entity.getSubjectName();
        } else {

            // Commodity types "1", "2" and "3" map to fixed labels. Any other value leaves name
            // null, so the single list entry gets a null name.
            switch (this.entity.getCommodityType()) {
                case "1":
                    name = "课程";
                    break;
                case "2":
                    name = "套餐";
                    break;
                case "3":
                    name = "直播";
                    break;
            }

        }
        colorBean.name = name;
        colorData.add(colorBean);
        mAdapterColor.setNewData(colorData);

        // Builds one tag per model entry and marks only the first with select "1", for example
        // three models give "1", "0", "0". setSelectedList(0) highlights that same tag so it lines
        // up with currentIndex 0.
        if (isShiWu) {
            List<ShopDialogAdapterEntity> xingData = new ArrayList<>();
            for (int i = 0; i < this.entity.getCommodityModelNumbers().size(); i++) {
                ShopDialogAdapterEntity bean = new ShopDialogAdapterEntity();
                ShopDetailEntity.EntityBean.CommodityBean.CommodityModelNumbersBean numbersBean = this.entity.getCommodityModelNumbers().get(i);
                bean.name = numbersBean.getModelName();
                bean.id = numbersBean.getId();
                bean.orderId = numbersBean.getCommodityId();
                bean.statue = numbersBean.getStatus();
                bean.amount = numbersBean.getAmount();
                bean.sellAmount = numbersBean.getSellAmount();
                if (i == 0) {
                    bean.select = "1";
                } else {
                    bean.select = "0";
                }

                xingData.add(bean);
            }
            mAdapterXing = new MyShopXingAdaper(xingData);
            mAdapterXing.setSelectedList(0);
            mXinghaoTypeFlow.setAdapter(mAdapterXing);
        } else {

            // Hides the model tags, their title and the quantity row, because confirm in this mode
            // forces the quantity to 1 or 0 whatever is shown.
            mXinghaoTypeFlow.setVisibility(View.GONE);
            mTvXinghaoType.setVisibility(View.GONE);
            mImgJian.setVisibility(View.GONE);
            mRlNum.setVisibility(View.GONE);
            mImgAdd.setVisibility(View.GONE);
        }


        //请求之后最好设置显示内容---把所有的数据放在这里设置
        mTvMoney.setText(this.entity.getIntegralPrice() + "积分");
        // Non-physical goods have no model list, so no model adapter to read stock from
        String amount = mAdapterXing != null ? mAdapterXing.getItem(currentIndex).sellAmount : null;
        // Empty stock or the literal text "null" becomes "0", so parseInt below gets digits. In
        // the mode without models, amount starts as null and the stock text therefore shows 0.
        if (TextUtils.isEmpty(amount) || "null".equals(amount))
            amount = "0";
        mTvNumber.setText("库存" + amount + "个");
        int sellAmount;
        // The starting quantity comes from the selected model's stock, or from getPageBuycount in
        // the other mode, and any non-zero value is reduced to 1. For example, a stock of 25 shows
        // 1 and a stock of 0 shows 0.
        if (isShiWu) {
            sellAmount = Integer.parseInt(amount);
        } else {
            sellAmount = Integer.parseInt(this.entity.getPageBuycount());
        }
        if (sellAmount != 0)
            sellAmount = 1;
        mGoodBuyNumber.setText("" + sellAmount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_jian:
                if (shopEnterListener != null)
                    shopEnterListener.onShopNum(false);
                break;
            case R.id.img_add:
                if (shopEnterListener != null)
                    shopEnterListener.onShopNum(true);
                break;
            case R.id.tv_confirm:
                // The quantity is read back from the text view, which this class only ever fills
                // with integers.
                int num = Integer.parseInt(mGoodBuyNumber.getText().toString().trim());

                // The mode without models ignores the shown number: a page buy count above 0 gives
                // 1, otherwise 0. For example, a count of 3 gives 1.
                if (!isShiWu) {
                    if (Integer.parseInt(entity.getPageBuycount()) > 0) {
                        num = 1;
                    } else {
                        num = 0;
                    }
                }
                // A quantity below 1 shows a mode-specific toast and returns before the listener
                // is called.
                if (num < 1) {
                    if (isShiWu) {
                        ToastUtil.showShort("购买数量不能为0");
                    } else {
                        ToastUtil.showShort("商品已售空");
                    }
                    return;
                }
                if (shopEnterListener == null)
                    return;
                // The model mode sends the model's commodity id and the model id; the other mode
                // sends the course id and an empty model id. The varargs order is always commodity
                // id, quantity, model id.
                String orderId;
                if (isShiWu) {
                    orderId = mAdapterXing.getItem(currentIndex).orderId;
                } else {
                    orderId = entity.getCourseId();
                }
                String xingId;
                if (isShiWu) {
                    xingId = mAdapterXing.getItem(currentIndex).id;
                } else {
                    xingId = "";
                }
                shopEnterListener.onShopListener(orderId, "" + num, xingId);
                break;
            case R.id.close_img:
                dismiss();
                break;
        }
    }

    /**
     * Steps the shown quantity by one. An increase is capped at the selected model's stock, for
     * example shown 2 with stock 2 becomes 3 and is clamped back to 2. A decrease never goes below
     * 0.
     */
    public void setShopDialogNum(boolean isAdd) {
        int parseInt = Integer.parseInt(mGoodBuyNumber.getText().toString().trim());
        if (isAdd) {
            parseInt++;
            String amount = mAdapterXing.getItem(currentIndex).sellAmount;
            if (TextUtils.isEmpty(amount) || "null".equals(amount))
                amount = "0";
            if (Integer.parseInt(amount) < parseInt) {
                parseInt = Integer.parseInt(amount);
            }
        } else {
            parseInt--;
            if (parseInt < 1) {
                parseInt = 0;
            }
        }
        mGoodBuyNumber.setText("" + parseInt);
    }

    /**
     * The back key cancels the dialog but a touch outside does not. The window sits at the bottom
     * at full width, with its height wrapping the content.
     */
    private void setLayoutParams() {
        dialog.setContentView(mRootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The isShowing check makes repeated show calls harmless; dismiss uses the same guard.
     */
    public void show() {
        if (!dialog.isShowing())
            dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setShopEnterListener(OnShopEnterListener shopEnterListener) {
        this.shopEnterListener = shopEnterListener;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Tapping a different tag moves currentIndex, refreshes the stock text and resets the
        // quantity to 1 or 0 using the same rule as setShopDialogData, then returns true. Tapping
        // the current tag reapplies it through setSelectedList so it stays highlighted, and
        // returns false.
        if (currentIndex != position) {
            currentIndex = position;
            String amount = mAdapterXing.getItem(position).sellAmount;
            if (TextUtils.isEmpty(amount) || "null".equals(amount))
                amount = "0";
            mTvNumber.setText("库存" + amount + "个");
            int sellAmount = Integer.parseInt(amount);
            if (sellAmount != 0)
                sellAmount = 1;
            mGoodBuyNumber.setText("" + sellAmount);
            return true;
        } else {
            mAdapterXing.setSelectedList(position);
            return false;
        }

    }


    /**
     * onShopNum receives true for plus and false for minus. onShopListener receives three strings
     * in this order: commodity id, quantity, model id.
     */
    public interface OnShopEnterListener {
        void onShopNum(boolean isAdd);

        void onShopListener(String... str);
    }
}
