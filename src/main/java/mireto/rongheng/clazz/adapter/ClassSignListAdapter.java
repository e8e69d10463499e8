/*
 * Binds the sign-in ranking rows: each row shows the member's avatar, display name and sign-in
 * time, plus a rank marker. Rows at adapter positions 1 to 3 get a medal image in place of the
 * numeric rank badge, and every other row shows the rank number from its entity. Avatars are
 * loaded through the app's Glide helper from a path appended to a fixed site prefix.
 */
package mireto.rongheng.clazz.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.ClassSignListEntity;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;
import mireto.rongheng.utils.Utils;

public class ClassSignListAdapter extends BaseQuickAdapter<ClassSignListEntity.EntityBean.ClockListBean, BaseViewHolder> {
    private Context mContext;
    private ImageView ivHeardRanking;
    private ImageView ivRanking;
    private RelativeLayout rlRanking;
    public int One=0;
    public int Two=1;
    public int Three=2;

    public ClassSignListAdapter(Context mContext, int layoutResId, final List<ClassSignListEntity.EntityBean.ClockListBean> data) {
        super(layoutResId, data);;
        this.mContext = mContext;
    }
    public void setInt(int One,int Two,int Three){
        this.One = One ;
        this.Three = Three;
        this.Two = Two;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassSignListEntity.EntityBean.ClockListBean item) {
        // These view fields are overwritten on every bind and only hold the row currently being
        // converted.
        ivHeardRanking = helper.getView(R.id.iv_heard_ranking);
        ivRanking = helper.getView(R.id.iv_ranking);
        rlRanking = helper.getView(R.id.rl_ranking);
        int adapterPosition = helper.getAdapterPosition();
        Log.i("TAG","adapterPosition:"+adapterPosition);
        // The adapter position, not the entity's rank, picks the medal, so positions 1, 2 and 3
        // show class1, class2 and class3, while position 0 and positions from 4 up fall through to
        // the default.
        switch (adapterPosition){
            case 1:
                rlRanking.setVisibility(View.INVISIBLE);
                ivRanking.setVisibility(View.VISIBLE);
                ivRanking.setImageResource(R.drawable.class1);
                break;
            case 2:
                rlRanking.setVisibility(View.INVISIBLE);
                ivRanking.setVisibility(View.VISIBLE);
                ivRanking.setImageResource(R.drawable.class2);
                break;
            case 3:
                rlRanking.setVisibility(View.INVISIBLE);
                ivRanking.setVisibility(View.VISIBLE);
                ivRanking.setImageResource(R.drawable.class3);
                break;
            default:
                // Each branch sets both views' visibility because a recycled row may have been a
                // medal row before.
                ivRanking.setVisibility(View.INVISIBLE);
                rlRanking.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_ranking,item.getRank()+"");
                break;
        }



        String imgUrl = "https://www.learning-site.example" + item.getPicImg() ;
        GlidManageUtils.GlidUtils(mContext, imgUrl, ivHeardRanking);
        // The add time is parsed as a millisecond timestamp string via Long.valueOf before
        // formatting, so a non-numeric value throws NumberFormatException.
        helper.setText(R.id.tv_name, item.getDisplayName())
                .setText(R.id.tv_complete_name_ranking, Utils.getDateTimeFromMillisecond(Long.valueOf(item.getAddTime())));
    }
}
