/*
 * Binds the user's favorites, showing each FavoriteListBean as a course row (type 0) or a
 * test-paper row (type 1) by its item type. Course rows load the logo with Glide from a fixed site
 * address plus the item's logo path, join the distinct teacher names and register the course area
 * for child clicks. Paper rows show either a question flag or a paper name with its price, plus
 * the favorite time. They register two clickable areas, the cancel button and the whole row, whose
 * clicks go to the adapter's child-click listener.
 */
package mireto.rongheng.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mireto.rongheng.R;
import mireto.rongheng.entity.MeCollectionEntity;

public class CollectionAdapter extends BaseMultiItemQuickAdapter<MeCollectionEntity.EntityBean.FavoriteListBean, BaseViewHolder> {
    public CollectionAdapter(List<MeCollectionEntity.EntityBean.FavoriteListBean> data) {
        super(data);
        addItemType(0, R.layout.item_me_course);
        addItemType(1, R.layout.item_me_test_collection);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeCollectionEntity.EntityBean.FavoriteListBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                //课程
                ImageView courseImage = (ImageView) helper.getView(R.id.courseImage);
                // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so
                // scrolling back to a row does not fetch the logo again.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load("https://www.learning-portal.example" + item.getLogo())
                        .apply(options)
                        .into(courseImage);
                List<MeCollectionEntity.EntityBean.FavoriteListBean.TeacherListBean> teacherList = item.getTeacherList();
                StringBuilder teacher = new StringBuilder();

                if (teacherList != null && teacherList.size() > 0) {
                    // The HashSet drops duplicate teacher names, so a teacher listed twice is
                    // shown once; a HashSet keeps no order, so the joined order can differ from
                    // the list's.
                    Set<String> strings = new HashSet<>();
                    for (int i = 0; i < teacherList.size(); i++) {
                        strings.add(teacherList.get(i).getName());
                    }
                    Iterator<String> iterator = strings.iterator();
                    while (iterator.hasNext()) {
                        // The first name is appended alone and each later one with a leading
                        // comma, e.g. names A and B give A,B.
                        if (TextUtils.isEmpty(teacher)) {
                            teacher.append(iterator.next());
                        } else {
                            teacher.append("," + iterator.next());
                        }
                    }
                }
                // ll_package is always hidden for favorites, and price and view count become text
                // through string concatenation.
                helper.setGone(R.id.ll_package, false)
                        .setText(R.id.titleText, item.getCourseName())
                        .setText(R.id.playNum, item.getCurrentPrice() + "")
                        .setText(R.id.tv_browse, item.getPageViewcount() + "人浏览")
                        .setText(R.id.tv_lecturer, teacher.toString())
                        .addOnClickListener(R.id.ll_course);
                break;
            case 1:
                //试卷
                if (TextUtils.equals(item.getSellType().toLowerCase(), "question")) {
                    helper.setVisible(R.id.tv_price_collection, false)
                            .setText(R.id.tv_title_collection, item.getFlag());
                } else {
                    helper.setVisible(R.id.tv_price_collection, true)
                            .setText(R.id.tv_title_collection, item.getPaperName())
                            .setText(R.id.tv_price_collection, "￥ " + item.getPaperSellPrice());
                }
                helper.setText(R.id.tv_time_collection, item.getFavTime())
                        .addOnClickListener(R.id.tv_cancel_collection)
                        .addOnClickListener(R.id.rl_test_favorites);
                break;
        }
    }
}
