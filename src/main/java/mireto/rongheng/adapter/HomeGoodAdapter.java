/*
 * Shows course cards for three kinds of data: personal recommendations, hot recommendations and
 * home-page courses. The type string given at construction picks which typed view of the single
 * list both getCount and getView read. Each getView fills the same item_recommend card with the
 * title, buy count, price or free block, bargaining icon, sell-type label and logo. Rows are
 * recycled through a ViewHome holder whose fields ButterKnife binds.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.FindEntity;
import mireto.rongheng.entity.HomeCourseEntity;

public class HomeGoodAdapter extends BaseAdapter {
    private List<HomeCourseEntity.EntityBean> home_course;
    private List<FindEntity.EntityBean.ForyouRecommendBean> foryouRecommend;
    private List<FindEntity.EntityBean.HotRecommendBean> hotRecommend;
    private Context context;
    /**
     * "recommend" selects foryouRecommend and "gvhot" selects hotRecommend. Any other value, null
     * included, selects home_course.
     */
    private String type;

    public HomeGoodAdapter(Context context, List<?> home_course, String type) {

        this.context = context;
        this.type = type;
        // All three fields hold the same list object. The casts are unchecked, so a wrong element
        // type only appears as a ClassCastException when getView reads an element through the
        // field that type selects.
        this.home_course = (List<HomeCourseEntity.EntityBean>) home_course;
        this.foryouRecommend = (List<FindEntity.EntityBean.ForyouRecommendBean>) home_course;
        this.hotRecommend = (List<FindEntity.EntityBean.HotRecommendBean>) home_course;

    }

    @Override
    public int getCount() {
        int result;
        // The three fields share one list, so every branch returns that list's size. The choice of
        // branch only changes which field is checked for null.
        if (TextUtils.equals("recommend", type)) {
            result = foryouRecommend == null ? 0 : foryouRecommend.size();
        } else if (TextUtils.equals("gvhot", type)) {
            result = hotRecommend == null ? 0 : hotRecommend.size();
        } else {
            result = home_course == null ? 0 : home_course.size();

        }
        return result;
    }


    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the entity.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new card is inflated only when no recycled view is supplied. Its holder is stored as
        // the tag and read back just below on both paths.
        if (convertView == null) {
            View view = View.inflate(context, R.layout.item_recommend, null);
            HomeGoodAdapter.ViewHome viewHome = new HomeGoodAdapter.ViewHome(view);
            view.setTag(viewHome);
            convertView = view;
        }
        HomeGoodAdapter.ViewHome viewHome = (HomeGoodAdapter.ViewHome) convertView.getTag();
        if (TextUtils.equals(("recommend"), type)) {
            viewHome.recommendTitle.setText(foryouRecommend.get(position).getCourseName());
            viewHome.recommendNum.setText(String.valueOf(foryouRecommend.get(position).getPageBuycount()));
            double price = foryouRecommend.get(position).getCurrentPrice();
            // For ordinary numbers this is the same as price > 0. A price of 19.9 shows "19.9"
            // with the current-price block. A price of 0 or -5 shows the free block and leaves
            // recommendMoney as it was.
            if (price != 0 && !(price <= 0.0)) {
                viewHome.recommendMoney.setText(price + "");
                viewHome.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHome.recommendFreePrice.setVisibility(View.GONE);
            } else {
                viewHome.recommendCurrentPrice.setVisibility(View.GONE);
                viewHome.recommendFreePrice.setVisibility(View.VISIBLE);
            }
            String sellType = foryouRecommend.get(position).getSellType();
            int bogusBuycount = foryouRecommend.get(position).getBargainCount();
            // Only a positive bargain count shows the icon. Both branches set the visibility, so a
            // recycled card never keeps a stale icon.
            if (bogusBuycount > 0) {
                viewHome.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHome.ivBargaining.setVisibility(View.GONE);
            }
            // The three known sell types map to labels. Any other value hides tvType.
            if ("COURSE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("套餐");
            } else {
                viewHome.tvType.setVisibility(View.GONE);
            }
            String url = foryouRecommend.get(position).getLogo();
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
            // disk.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Logo paths are relative, so the site host is put in front of them before loading
            // into the card image.
            Glide.with(context).load("https://www.edu-app.example" + url).apply(options).into(viewHome.recommendImage);
        } else if (TextUtils.equals("gvhot", type)) {
            // Runs the same card logic as the recommend branch, reading hotRecommend elements
            // instead.
            viewHome.recommendTitle.setText(hotRecommend.get(position).getCourseName());
            viewHome.recommendNum.setText(hotRecommend.get(position).getPageBuycount() + "");
            double price = hotRecommend.get(position).getCurrentPrice();
            if (price != 0 && !(price <= 0.0)) {
                viewHome.recommendMoney.setText(price + "");
                viewHome.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHome.recommendFreePrice.setVisibility(View.GONE);
            } else {
                viewHome.recommendCurrentPrice.setVisibility(View.GONE);
                viewHome.recommendFreePrice.setVisibility(View.VISIBLE);
            }
            String sellType = hotRecommend.get(position).getSellType();
            int bogusBuycount = hotRecommend.get(position).getBargainCount();
            if (bogusBuycount > 0) {
                viewHome.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHome.ivBargaining.setVisibility(View.GONE);
            }
            if ("COURSE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("套餐");
            } else {
                viewHome.tvType.setVisibility(View.GONE);
            }
            String url = hotRecommend.get(position).getLogo();
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load("https://www.edu-app.example" + url).apply(options).into(viewHome.recommendImage);
        } else {
            // Runs the same card logic again, reading home_course elements. This branch also
            // covers any unrecognised type.
            viewHome.recommendTitle.setText(home_course.get(position).getCourseName());
            viewHome.recommendNum.setText(home_course.get(position).getPageBuycount() + "");
            double price = home_course.get(position).getCurrentPrice();
            if (price != 0 && !(price <= 0.0)) {
                viewHome.recommendMoney.setText(price + "");
                viewHome.recommendCurrentPrice.setVisibility(View.VISIBLE);
                viewHome.recommendFreePrice.setVisibility(View.GONE);
            } else {
                viewHome.recommendCurrentPrice.setVisibility(View.GONE);
                viewHome.recommendFreePrice.setVisibility(View.VISIBLE);
            }
            String sellType = home_course.get(position).getSellType();
            int bogusBuycount = home_course.get(position).getBargainCount();
            if (bogusBuycount > 0) {
                viewHome.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                viewHome.ivBargaining.setVisibility(View.GONE);
            }
            if ("COURSE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                viewHome.tvType.setVisibility(View.VISIBLE);
                viewHome.tvType.setText("套餐");
            } else {
                viewHome.tvType.setVisibility(View.GONE);
            }
            String url = home_course.get(position).getLogo();
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load("https://www.edu-app.example" + url).apply(options).into(viewHome.recommendImage);
        }

        return convertView;
    }

    // Views are bound by HomeGoodAdapter$ViewHome_ViewBinding
    static class ViewHome {
        ImageView ivBargaining;
        ImageView recommendImage;
        TextView recommendTitle;
        TextView recommendMoney;
        LinearLayout recommendCurrentPrice;
        LinearLayout recommendFreePrice;
        TextView tvType;
        TextView recommendNum;

        /**
         * ButterKnife.bind finds the HomeGoodAdapter$ViewHome_ViewBinding class and fills these
         * fields from the inflated card. The field names and view ids here must stay in step with
         * that class.
         */
        ViewHome(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
