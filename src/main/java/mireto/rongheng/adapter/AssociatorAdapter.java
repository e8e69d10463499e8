/*
 * Fills a ListView with membership cards in one of two modes picked by state: 0 reads opened
 * memberships and 1 reads not-yet-opened ones, both from the single list given to the constructor.
 * Each row shows an image, title and remarks, plus a default plan taken from the first sale entry.
 * Tapping the spinner area opens a PopupWindow listing every sale plan through the inner
 * CommonBaseAdapter; a pick updates the row text and stores the chosen index on the bean with
 * setPosition. The row button reads that index back to get the sale id and starts
 * MemberBuyActivity for a result through the host AssociatorActivity. The listView, popupWindow,
 * adapter and assID fields are replaced on every spinner tap, so only the latest popup is tracked.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.buynowtwo.MemberBuyActivity;
import mireto.rongheng.activity.mepage.associator.AssociatorActivity;
import mireto.rongheng.entity.MyAssociatorEntity;
import mireto.rongheng.utils.ScreenUtils;

public class AssociatorAdapter extends BaseAdapter {
    /**
     * Both list fields point at the same list object; state decides which typed view of it is
     * read.
     */
    private List<MyAssociatorEntity.EntityBean.OpenedMemberListBean> openedEntity;
    private List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean> noOpenedEntity;
    private Context context;
    /**
     * 0 means opened and 1 means not opened; any other value makes getCount return 0, so no rows
     * are drawn.
     */
    private int state;
    /**
     * The popup shown most recently; a pick in its list dismisses this instance.
     */
    private PopupWindow popupWindow;
    /**
     * The list inside the newest popup. It is assigned in the spinner click just before
     * initListView attaches an adapter to it.
     */
    private ListView listView;
    private int totalCount1;

    /**
     * These flags are adapter-wide, not per row. After the first pick in a mode, later binds stop
     * writing the first plan's days and price into any row of that mode, and the text views keep
     * whatever they last showed.
     */
    private boolean isBooleanOpen = true;
    private boolean isBooleanNoOpen = true;
    private boolean isBooleanOne = true;

    /**
     * Id of the sale entry last picked in a popup. In not-opened mode it is also overwritten by
     * each CommonBaseAdapter bind.
     */
    private int assID;
    /**
     * One Intent is reused for every purchase click; each click sets the target class and puts the
     * same three extras again.
     */
    private Intent intent = new Intent();
    private CommonBaseAdapter adapter;
    /**
     * Passed through unchanged as the "Associator" extra of the purchase intent.
     */
    private String MemberShowInfo;

    /**
     * The casts are unchecked and generic types are erased, so nothing is verified here; a wrong
     * element type would only fail when a getter is called on it.
     */
    public AssociatorAdapter(Context context, List<?> openedEntity, int state, String MemberShowInfo) {
        this.context = context;
        this.openedEntity = (List<MyAssociatorEntity.EntityBean.OpenedMemberListBean>) openedEntity;
        this.noOpenedEntity = (List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean>) openedEntity;
        this.state = state;
        this.MemberShowInfo = MemberShowInfo;
    }

    @Override
    public int getCount() {
        if (state == 0) {
            return openedEntity != null ? openedEntity.size() : 0;
        } else if (state == 1) {
            return noOpenedEntity != null ? noOpenedEntity.size() : 0;
        }
        return 0;
    }

    /**
     * Returns the position boxed as a Long, taken from getItemId, not the bean itself.
     */
    @Override
    public Object getItem(int i) {

        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the recycled row when one is given; otherwise inflates item_opten_ass and stores a
     * new AssHolder in its tag.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        AssHolder assHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_opten_ass, null);
            assHolder = new AssHolder(view);
            view.setTag(assHolder);
        }

        // The holder is read back from the tag on both paths, so fresh and recycled rows are
        // handled the same way.
        assHolder = (AssHolder) view.getTag();

        // The listeners below need an effectively final variable, and assHolder is assigned twice,
        // so a final copy is taken.
        AssHolder finalAssHolder = assHolder;
        if (state == 0) {
            assHolder.llAssSpinner.setVisibility(View.VISIBLE);
            assHolder.llAss.setVisibility(View.VISIBLE);
            assHolder.btImmediately.setText("立即续费");
            // The bean holds a relative image path, which is appended to a fixed site prefix
            // before Glide loads it into the row image.
            String imageUrl = "https://www.rhhcyl.cn" + openedEntity.get(i).getImageUrlExpand();

            Glide.with(context).load(imageUrl).into(finalAssHolder.ivViewAss);

            assHolder.tvTitleAss.setText(openedEntity.get(i).getTitle());
            assHolder.tvPerssionAss.setText(openedEntity.get(i).getRemarks());

            String endTime = openedEntity.get(i).getEndTime();

            assHolder.tvEndtimeAss.setText(endTime);

            // Shows plan 0 as the default. For example, 12 days and price 99 become "12个月" and
            // "￥99元".
            if (openedEntity.get(i).getMemberSaleList() != null && isBooleanOpen == true) {
                int days = openedEntity.get(i).getMemberSaleList().get(0).getDays();

                assHolder.tvYearAss.setText(String.valueOf(days + "个月"));
                assHolder.tvMoneyAss.setText(String.valueOf("￥" + openedEntity.get(i).getMemberSaleList().get(0).getPrice() + "元"));
            }

            // The listener is replaced on every bind, so it always captures the row's current
            // position i and holder.
            assHolder.rlSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = View.inflate(context, R.layout.listview, null);
                    listView = (ListView) view.findViewById(R.id.listView);

                    // listView has to be assigned before this call, because initListView attaches
                    // the adapter and the click handler to it.
                    initListView(i, finalAssHolder.tvMoneyAss, finalAssHolder.tvYearAss, "openedEntity");

                    showPopupWindow(finalAssHolder.rlSpinner, view);


                }
            });

            assHolder.btImmediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a null sale list is caught here; the stored position is used directly
                    // as an index into that list.
                    if (openedEntity.get(i).getMemberSaleList() == null) {
                        Log.e("TAG", "会员支付没数据");
                        return;
                    }

                    // The index stored by the last popup pick for this row, via setPosition in
                    // initListView.
                    int positionxuanzhong = openedEntity.get(i).getPosition();

                    int id = openedEntity.get(i).getMemberSaleList().get(positionxuanzhong).getId();

                    // The cast in the call below requires that context is an AssociatorActivity,
                    // and the result comes back to that activity under request code 0x111.
                    intent.setClass(context, MemberBuyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Associator", MemberShowInfo);
                    bundle.putString("type_pay", "MEMBER");
                    bundle.putString("associaID", String.valueOf(id));
                    intent.putExtras(bundle);
                    ((AssociatorActivity) context).startActivityForResult(intent, 0x111);

                }
            });

        }
        // This check is separate from the one above, but state holds a single value, so at most
        // one branch runs for each bind.
        if (state == 1) {
            // The llAss block is hidden in not-opened mode, while the plan spinner stays visible.
            assHolder.llAss.setVisibility(View.GONE);
            assHolder.llAssSpinner.setVisibility(View.VISIBLE);
            assHolder.btImmediately.setText("开通会员");
            String imageUrl = "https://www.rhhcyl.cn" + noOpenedEntity.get(i).getImageUrlExpand();


            Glide.with(context).load(imageUrl).into(finalAssHolder.ivViewAss);
            assHolder.tvTitleAss.setText(noOpenedEntity.get(i).getTitle());
            assHolder.tvPerssionAss.setText(noOpenedEntity.get(i).getRemarks());

            // Unlike opened mode, an empty sale list is also skipped here, so no text is written
            // for a row without plans.
            if (noOpenedEntity.get(i).getMemberSaleList() != null && noOpenedEntity.get(i).getMemberSaleList().size() > 0 && isBooleanNoOpen == true) {
                Log.e("TAG", "position===" + i + "=getMemberSaleList()==" + noOpenedEntity.get(i).getMemberSaleList().get(0).getDays());
                int days = noOpenedEntity.get(i).getMemberSaleList().get(0).getDays();
                assHolder.tvYearAss.setText(String.valueOf(days + "个月"));
                assHolder.tvMoneyAss.setText(String.valueOf("￥" + noOpenedEntity.get(i).getMemberSaleList().get(0).getPrice() + "元"));
            }

            assHolder.rlSpinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = View.inflate(context, R.layout.listview, null);

                    listView = (ListView) view.findViewById(R.id.listView);


                    initListView(i, finalAssHolder.tvMoneyAss, finalAssHolder.tvYearAss, "noOpenedEntity");

                    showPopupWindow(finalAssHolder.rlSpinner, view);


                }
            });

            // The row position is also stored on the button; the click handler itself uses the
            // captured i.
            assHolder.btImmediately.setTag(i);

            // Holds the position of the row bound most recently in not-opened mode.
            totalCount1 = i;
            assHolder.btImmediately.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Calls size() directly, so this mode expects a non-null sale list by the time
                    // the button is pressed.
                    if (noOpenedEntity.get(i).getMemberSaleList().size() == 0) {
                        Log.e("TAG", "会员支付没数据");
                        return;
                    }

                    int positionxuanzhong = noOpenedEntity.get(i).getPosition();


                    int id = noOpenedEntity.get(i).getMemberSaleList().get(positionxuanzhong).getId();

                    intent.setClass(context, MemberBuyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Associator", MemberShowInfo);
                    bundle.putString("type_pay", "MEMBER");
                    bundle.putString("associaID", String.valueOf(id));
                    intent.putExtras(bundle);
                    ((AssociatorActivity) context).startActivityForResult(intent, 0x111);


                }
            });

        }

        return view;
    }

    /**
     * Opens the plan list as a focusable popup sized to its content. A ColorDrawable made with no
     * argument gives a transparent background.
     */
    private void showPopupWindow(View view, View popWindow) {

        //        1.构造一个PopupWindow，参数依次是加载的View，宽高
        popupWindow = new PopupWindow(popWindow,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

//        2.设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // Also measures the popup content; the measured width read below depends on that measure
        // call.
        int[] windowPos = calculatePopWindowPos(view, popWindow);
        int xOff = 0;// 可以自己调整偏移
        windowPos[0] -= xOff;

        // Subtracting the popup width right-aligns it to the anchor. For example, an anchor at
        // x=600 with width 200 gives 800, and a 300-wide popup is placed at 500, spanning 500 to
        // 800.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, windowPos[0] - popupWindow.getContentView().getMeasuredWidth(), windowPos[1]);

    }

    /**
     * Builds a CommonBaseAdapter over row i's sale list in the mode named by state. It also
     * installs the pick handler, which writes the chosen plan back into the row's text views and
     * its bean.
     */
    private void initListView(final int i, final TextView tvMoneyAss, final TextView tvYearAss, final String state) {

        if (TextUtils.equals(state, "openedEntity")) {
            adapter = new CommonBaseAdapter(context,
                    openedEntity.get(i).getMemberSaleList(), tvMoneyAss, tvYearAss, "openedEntity");


        } else if (TextUtils.equals(state, "noOpenedEntity")) {
            adapter = new CommonBaseAdapter(context
                    , noOpenedEntity.get(i).getMemberSaleList(), tvMoneyAss, tvYearAss, "noOpenedEntity");


        }

        // If state matches neither name, the previous adapter field is reused as it stands.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick shows the plan's days and price, records its id, and stores the index on
                // both the row bean and the sale entry. It then clears the mode's default flag so
                // later binds leave the picked text in place.
                if (TextUtils.equals(state, "openedEntity")) {
                    String Price = String.valueOf(openedEntity.get(i).getMemberSaleList().get(position).getPrice());
                    String Days = String.valueOf(openedEntity.get(i).getMemberSaleList().get(position).getDays());

                    tvYearAss.setText(Days + "个月");
                    tvMoneyAss.setText("￥" + Price + "元");

//                    会员Id

                    assID = openedEntity.get(i).getMemberSaleList().get(position).getId();
//                    position

                    openedEntity.get(i).setPosition(position);
                    openedEntity.get(i).getMemberSaleList().get(position).setPosition(position);
                    isBooleanOpen = false;
                } else if (TextUtils.equals(state, "noOpenedEntity")) {
                    String Price = String.valueOf(noOpenedEntity.get(i).getMemberSaleList().get(position).getPrice());
                    String Days = String.valueOf(noOpenedEntity.get(i).getMemberSaleList().get(position).getDays());
                    //设置数值
                    tvYearAss.setText(Days + "个月");
                    tvMoneyAss.setText("￥" + Price + "元");

                    //存储id
                    assID = noOpenedEntity.get(i).getMemberSaleList().get(position).getId();

                    //存储position
                    noOpenedEntity.get(i).setPosition(position);
                    noOpenedEntity.get(i).getMemberSaleList().get(position).setPosition(position);


                    Log.e("TAG", "这个是选中的=" + assID);

                    isBooleanNoOpen = false;

                }

                // Closes whatever popup the field points to, which is the one opened by the latest
                // spinner tap.
                popupWindow.dismiss();


            }
        });
    }

    /**
     * Lists the sale plans of one membership inside the popup. It works on the same list as the
     * row bean, so indexes match what the pick handler reads.
     */
    private class CommonBaseAdapter extends BaseAdapter {
        private List<MyAssociatorEntity.EntityBean.OpenedMemberListBean.MemberSaleListBean> openedData;
        private List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean.MemberSaleListBean> noOpeneddata;
        private TextView tvMoneyAss, tvYearAss;
        private Context noContext;
        private String state;

        /**
         * Both fields alias one list, as in the outer constructor; state chooses which typed view
         * getCount and getView read.
         */
        public CommonBaseAdapter(Context context, List<?> data, TextView tvMoneyAss, TextView tvYearAss, String state) {
            this.noContext = context;
            this.noOpeneddata = (List<MyAssociatorEntity.EntityBean.NoOpenedMemberListBean.MemberSaleListBean>) data;
            this.openedData = (List<MyAssociatorEntity.EntityBean.OpenedMemberListBean.MemberSaleListBean>) data;
            this.tvMoneyAss = tvMoneyAss;
            this.tvYearAss = tvYearAss;
            this.state = state;

        }

        @Override
        public int getCount() {
            if (TextUtils.equals(state, "openedEntity")) {
                return openedData.size();
            } else if (TextUtils.equals(state, "noOpenedEntity")) {
                return noOpeneddata.size();
            }

            return 0;
        }

        /**
         * The pick handler works only from the position argument, so it never calls these.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Uses the same recycling pattern as the outer adapter, with a ViewHodler kept in the tag
         * of itme_spinner_ass.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodler viewhlder = null;
            if (view == null) {
                viewhlder = new ViewHodler();
                view = View.inflate(noContext, R.layout.itme_spinner_ass, null);
                viewhlder.tv_year_ass = (TextView) view.findViewById(R.id.tv_year_ass);
                viewhlder.rl_spinner = (RelativeLayout) view.findViewById(R.id.rl_spinner);
                viewhlder.iv_money_ass = (TextView) view.findViewById(R.id.tv_money_ass);
                view.setTag(viewhlder);
            }
            viewhlder = (ViewHodler) view.getTag();

            if (TextUtils.equals(state, "openedEntity")) {
                int days = openedData.get(i).getDays();


                viewhlder.tv_year_ass.setText(String.valueOf(days + "个月"));
                viewhlder.iv_money_ass.setText(String.valueOf("￥" + openedData.get(i).getPrice() + "元"));


            } else if (TextUtils.equals(state, "noOpenedEntity")) {

                int days = noOpeneddata.get(i).getDays();

                viewhlder.tv_year_ass.setText(String.valueOf(days + "个月"));
                viewhlder.iv_money_ass.setText(String.valueOf("￥" + noOpeneddata.get(i).getPrice() + "元"));
                // Each bind in this mode overwrites the outer assID, so after the list draws it
                // holds the id of the last row drawn until a pick sets it.
                assID = noOpeneddata.get(i).getId();


            }

            return view;
        }

        class ViewHodler {
            TextView tv_year_ass, iv_money_ass;
            RelativeLayout rl_spinner;
        }
    }

    /**
     * Returns the screen point for the popup: x is the anchor's right edge and y depends on the
     * room below. For example, with a 1920 screen height, anchor top 1700, height 100 and a
     * 400-high window, 120 below is less than 400, so y = 1700 − 400 = 1300; otherwise y would be
     * 1800.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int anchorWidth = anchorView.getWidth();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight();
        final int screenWidth = ScreenUtils.getScreenWidth();
        // Both specs of 0 are UNSPECIFIED with size 0, so the content reports its natural size
        // before it is attached to a window.
        contentView.measure(0, 0);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = anchorLoc[0] + anchorWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = anchorLoc[0] + anchorWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Holds the row views; ButterKnife.bind fills them through
     * AssociatorAdapter$AssHolder_ViewBinding. Every listed id must exist in item_opten_ass, or
     * the bind throws.
     */
    class AssHolder {
        Button btImmediately;
        ImageView ivViewAss;
        TextView tvTitleAss;
        TextView tvPerssionAss;
        TextView tvEndtimeAss;
        LinearLayout llAss;
        TextView tvYearAss;
        TextView tvMoneyAss;
        RelativeLayout rlSpinner;
        LinearLayout llAssSpinner;


        AssHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
