/*
 * Builds the points-mall home screen as a RecyclerView with up to three sections: a banner header,
 * a first product grid and a second product grid. The constructor takes four lists from one
 * IntegralMailEntity and records a view type in types for each non-empty section, so getItemCount
 * and getItemViewType both read that one list. onCreateViewHolder inflates a holder for the type,
 * and onBindViewHolder fills it, nesting a two-column grid backed by IntegralMailItemAdapter or
 * IntegralMailRecomendAdapter. The banner buttons and the grid item clicks check the shared
 * Constants.ID: 0 opens LoginPageActivity, any other value opens the target screen.
 */
package mireto.rongheng.activity.yingxiao.intergral_mail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.yingxiao.exchange_record.ExchangeRecordActivity;
import mireto.rongheng.activity.yingxiao.intergral_mail.IntegralMallListActivity;
import mireto.rongheng.activity.yingxiao.intergral_mail.entity.IntegralMailEntity;
import mireto.rongheng.activity.yingxiao.shop_detail.ShopDetialActivity;
import mireto.rongheng.activity.yingxiao.sign_center.SignCenterActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;

public class IntegralMailHomeAdapter extends RecyclerView.Adapter {
    /**
     * These values are what types stores, and the order in which the constructor adds them sets
     * the order of the sections on screen.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_NEARBY = 1;
    private static final int TYPE_CLASS = 2;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds one entry per visible section: if the banner list is empty but both grids have items
     * it is [1, 2], so getItemCount is 2 and position 0 shows the first grid.
     */
    private List<Integer> types = new ArrayList<>();
    private final List<IntegralMailEntity.WebsiteImageListBean> websiteImagesList;
    private final List<IntegralMailEntity.CommodityDtoListOneBean> recommendHotNearby;
    private final List<IntegralMailEntity.CommodityDtoListTwoBean> recommendClass;
    /**
     * This list does not decide which sections appear; it supplies the title and id of each grid
     * (index 0 for the first, 1 for the second) and is sent whole to the list screen.
     */
    private final ArrayList<IntegralMailEntity.WebsiteCommodityListBean> websiteCommodityList;

    /**
     * Stores the lists returned by the entity's getters, and from them builds types once; later
     * changes to the lists do not add or remove sections.
     */
    public IntegralMailHomeAdapter(Context mContext, IntegralMailEntity integralMailEntity) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.websiteImagesList = integralMailEntity.getWebsiteImageList();
        this.recommendHotNearby = integralMailEntity.getCommodityDtoListOne();
        this.recommendClass = integralMailEntity.getCommodityDtoListTwo();
        this.websiteCommodityList = integralMailEntity.getWebsiteCommodityList();
        //判断是否添加itemView
        if (websiteImagesList != null && websiteImagesList.size() > 0) {
            types.add(TYPE_BANNER);
        }

        if (recommendHotNearby != null && recommendHotNearby.size() > 0) {
            types.add(TYPE_NEARBY);
        }

        if (recommendClass != null && recommendClass.size() > 0) {
            types.add(TYPE_CLASS);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the three constants falls through to return null; types only
        // ever holds these three.
        switch (viewType) {
            case TYPE_BANNER:
                return new MyBannerHolder(mInflater.inflate(R.layout.item_recommend_integral_banner, parent, false));
            case TYPE_NEARBY:
                return new MyNearByHolder(mInflater.inflate(R.layout.item_jifen_mall, parent, false));
            case TYPE_CLASS:
                return new MyCourseHolder(mInflater.inflate(R.layout.item_jifen_mall_recommend, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is read back from types for this position, so binding and creation agree on
        // which section a row is.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case TYPE_BANNER://轮播图
                MyBannerHolder myBannerHolder = (MyBannerHolder) holder;
                // Only the first banner entry is shown, its relative image path appended to a
                // fixed host; a null or empty path leaves the image view as inflated.
                if (websiteImagesList.get(0).getImagesUrl() != null && !websiteImagesList.get(0).getImagesUrl().isEmpty()) {
                    Glide.with(mContext).load("https://www.mall-host.example" +websiteImagesList.get(0).getImagesUrl()).into(myBannerHolder.banner);
                }
                // The points text comes from the cached "myJiFen" value only when Constants.ID is
                // non-zero; when ID is 0, or the cached string is empty, it shows "0".
                String jiFen = null;
                if (Constants.ID != 0) {
                    jiFen = SPCacheUtils.getString(mContext, "myJiFen");
                }
                if (TextUtils.isEmpty(jiFen)) {
                    jiFen = "0";
                }
                myBannerHolder.tv_mark.setText(jiFen);

                //签到按钮点击事件
                myBannerHolder.more_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Constants.ID == 0) {
                            mContext.startActivity(new Intent(mContext, LoginPageActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, SignCenterActivity.class));
                        }
                    }
                });
                //兑换记录按钮点击事件
                myBannerHolder.recode_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Constants.ID == 0) {
                            mContext.startActivity(new Intent(mContext, LoginPageActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, ExchangeRecordActivity.class));
                        }
                    }
                });
                break;
            case TYPE_NEARBY://附近推荐
                MyNearByHolder myNearByHolder = (MyNearByHolder) holder;
                // The first grid's heading is the name at index 0 of websiteCommodityList.
                myNearByHolder.tv_name.setText(websiteCommodityList.get(0).getName());
                // A fresh item adapter and two-column vertical grid manager are built each time
                // this row is bound.
                IntegralMailItemAdapter adapter = new IntegralMailItemAdapter(R.layout.item_jifen_mall_item, recommendHotNearby);
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
                myNearByHolder.mRecycleView.setLayoutManager(layoutManager);
                myNearByHolder.mRecycleView.setAdapter(adapter);
                // position here is the cell's index inside the nested grid, and it indexes
                // recommendHotNearby, the same list that feeds the adapter, so the tapped cell and
                // the shopId extra match.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (Constants.ID == 0) {
                            mContext.startActivity(new Intent(mContext, LoginPageActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, ShopDetialActivity.class).putExtra("shopId", String.valueOf(recommendHotNearby.get(position).getCourseId())));
                        }
                    }
                });

                //更多推荐的点击事件
                myNearByHolder.tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查询全部
                        mContext.startActivity(new Intent(mContext, IntegralMallListActivity.class).putExtra("id", String.valueOf(websiteCommodityList.get(0).getId())).putExtra("title", getTitleList()).putExtra("position",1));
                    }
                });
                break;
            case TYPE_CLASS://更多推荐
                MyCourseHolder myCourseHolder = (MyCourseHolder) holder;
                // The second grid takes its heading from index 1 of websiteCommodityList.
                myCourseHolder.tvItemName.setText(websiteCommodityList.get(1).getName());

                IntegralMailRecomendAdapter adapter1 = new IntegralMailRecomendAdapter(R.layout.item_jifen_mall_recommend_item, recommendClass);
                GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
                myCourseHolder.rvItemRecommend.setLayoutManager(layoutManager1);
                myCourseHolder.rvItemRecommend.setAdapter(adapter1);

                adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (Constants.ID == 0) {
                            mContext.startActivity(new Intent(mContext, LoginPageActivity.class));
                        } else {
                            // Same login gate as the first grid, with the shopId taken from
                            // recommendClass at the tapped cell's position.
                            mContext.startActivity(new Intent(mContext, ShopDetialActivity.class).putExtra("shopId", String.valueOf(recommendClass.get(position).getCourseId())));
                        }
                    }
                });
                // Opens the list screen for category 1 with position 2 and the same full category
                // list as "title".
                myCourseHolder.tv_more_recommend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查询全部 自定义id，名称
                        mContext.startActivity(new Intent(mContext, IntegralMallListActivity.class).putExtra("id", String.valueOf(websiteCommodityList.get(1).getId())).putExtra("title", getTitleList()).putExtra("position",2));

                    }
                });
                break;
        }

    }

    /**
     * Returns the field itself; putExtra receives it as a Serializable ArrayList, so the list
     * screen gets every category, not only the tapped one.
     */
    private ArrayList<IntegralMailEntity.WebsiteCommodityListBean> getTitleList() {
        return websiteCommodityList;
    }

    @Override
    public int getItemCount() {
        // Ranges from 0 to 3, one row per non-empty section found in the constructor.
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }


    /**
     * All four views are looked up once here, and onBindViewHolder reuses them on each bind.
     */
    class MyBannerHolder extends RecyclerView.ViewHolder {
        ImageView banner;
        TextView tv_mark;
        Button recode_btn, more_btn;

        MyBannerHolder(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.iv_integral);
            tv_mark = (TextView) itemView.findViewById(R.id.integral_tv);
            recode_btn = (Button) itemView.findViewById(R.id.recode_btn);
            more_btn = (Button) itemView.findViewById(R.id.more_btn);
        }
    }

    /**
     * MyNearByHolder and MyCourseHolder look up the same tv_item_name and rv_item_recommend ids in
     * their own layouts; only the id of the "more" text differs.
     */
    class MyNearByHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        RecyclerView mRecycleView;
        TextView tv_more;

        MyNearByHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            mRecycleView = (RecyclerView) itemView.findViewById(R.id.rv_item_recommend);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }

    class MyCourseHolder extends RecyclerView.ViewHolder {

        TextView tvItemName;
        RecyclerView rvItemRecommend;
        TextView tv_more_recommend;

        MyCourseHolder(View itemView) {
            super(itemView);
            tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
            rvItemRecommend = (RecyclerView) itemView.findViewById(R.id.rv_item_recommend);
            tv_more_recommend = (TextView) itemView.findViewById(R.id.tv_more_recommend);
        }
    }

}
