/*
 * Backs a ListView showing at most five papers, either a ranked hot list or a new list, picked by
 * the type string given to the constructor. getCount chooses the list and caps its length. getView
 * reuses each row's ViewHolder, maps the paper's sell type to a label and fills the name line. Hot
 * mode shows a numbered rank badge and hides the image, new mode shows the image and hides the
 * badge, and any other type gives an empty list.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.TestFragmnetEntity;

public class LvTestHotAdapter extends BaseAdapter {

    Context mContext;
    List<TestFragmnetEntity.EntityBean.HotPaperListBean> hotPaperList;
    List<TestFragmnetEntity.EntityBean.NewPaperListBean> newPagerList;
    String type;
    /**
     * The one list is stored under both element types without a check, and only the field matching
     * type is read, so the caller must pass a list whose elements fit that type or getView throws
     * ClassCastException when it reads one.
     */
    public LvTestHotAdapter(Context mContext, List<?> hotPaperList, String type) {
        this.mContext = mContext;
        this.hotPaperList = (List<TestFragmnetEntity.EntityBean.HotPaperListBean>) hotPaperList;
        this.newPagerList = (List<TestFragmnetEntity.EntityBean.NewPaperListBean>) hotPaperList;
        this.type = type;
    }
    /**
     * Shared across getView calls and overwritten on every bind, so it only ever holds the last
     * row's label.
     */
    String sellTypeString ="";
    @Override
    public int getCount() {
        if (TextUtils.equals(type ,"lvTestHot")){
            if (hotPaperList==null)  return 0;
            // Caps rows at five: a list of 8 shows 5, a list of 3 shows 3.
            return hotPaperList.size() < 5 ? hotPaperList.size() : 5;

        }else if (TextUtils.equals(type,"lvTestNew")){
            if (newPagerList==null)return 0;
            return newPagerList.size() < 5 ? newPagerList.size() : 5;

        }else {
            // Any unknown type, including null, shows no rows.
            return 0;

        }

    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed row position from getItemId, not the paper itself.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView ==null){
            convertView = View.inflate(mContext, R.layout.item_lv_test,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Read back from the tag in both cases: a fresh row has just stored its holder there, and
        // a recycled convertView already carries one.
        holder = (ViewHolder)convertView.getTag();
       if (TextUtils.equals(type,"lvTestHot")){
           holder.tvTestText.setVisibility(View.VISIBLE);
           holder.ivTestImage.setVisibility(View.GONE);
           String sellType = hotPaperList.get(position).getSellType();
           // An unlisted sell type maps to an empty label, so the line reads "----" followed by
           // the name.
           if (TextUtils.equals(sellType,"examPackage")){
               sellTypeString ="考试套餐";
           }else if (TextUtils.equals(sellType,"passThrough")){
               sellTypeString ="闯关";
           }else if (TextUtils.equals(sellType,"practiceQuestion")){
               sellTypeString ="练习题库";
           }else if (TextUtils.equals(sellType,"examPaper")){
               sellTypeString ="试卷";
           }else if (TextUtils.equals(sellType,"examTimed")){
               sellTypeString ="定时试卷";
           }else {
               sellTypeString ="";
           }
           // The first two ranks get their own badge drawables, while rank 3 onward shares the
           // third and shows position + 1, so position 4 shows 5.
           if (position ==0){
               holder.tvTestText.setBackgroundResource(R.drawable.lv_test_hot_adapter_hot1);
               holder.tvTestText.setText("1");
               holder.tvTestText.setTextColor(Color.WHITE);
           }else if (position ==1){
               holder.tvTestText.setBackgroundResource(R.drawable.lv_test_hot_adapter_hot2);
               holder.tvTestText.setText("2");
               holder.tvTestText.setTextColor(Color.WHITE);

           }else {
               holder.tvTestText.setBackgroundResource(R.drawable.lv_test_hot_adapter_hot3);
               holder.tvTestText.setText(String.valueOf(position+1));
               holder.tvTestText.setTextColor(Color.WHITE);

           }
           holder.tvTestName.setText(sellTypeString+ "----" +hotPaperList.get(position).getName());
       }else if (TextUtils.equals(type,"lvTestNew")){
           // New mode swaps the badge for the image and shows no rank.
           holder.tvTestText.setVisibility(View.GONE);
           holder.ivTestImage.setVisibility(View.VISIBLE);
           String sellType = newPagerList.get(position).getSellType();
           if (TextUtils.equals(sellType,"examPackage")){
               sellTypeString ="考试套餐";
           }else if (TextUtils.equals(sellType,"passThrough")){
               sellTypeString ="闯关";
           }else if (TextUtils.equals(sellType,"practiceQuestion")){
               sellTypeString ="练习题库";
           }else if (TextUtils.equals(sellType,"examPaper")){
               sellTypeString ="试卷";
           }else if (TextUtils.equals(sellType,"examTimed")){
               sellTypeString ="定时试卷";
           }else {
               sellTypeString ="";
           }

           holder.tvTestName.setText(sellTypeString+ "----"+newPagerList.get(position).getName());

       }
        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind from their BindView ids when a row is first inflated.
     */
    static class ViewHolder{
        @BindView(R.id.tv_test_text)
        TextView tvTestText;
        @BindView(R.id.iv_test_image)
        ImageView ivTestImage;
        @BindView(R.id.tv_test_name)
        TextView tvTestName;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
