/*
 * Draws a month grid of day cells for the sign-in screen, marking cells whose entity flag is set
 * and, once told the user signed today, marking today's cell too. Two calendars are kept: one
 * fixed at construction time as today, and a clone that the hosting activity shifts month by month
 * through changerMonth. Cells outside the shown month are blanked, so a redraw must follow each
 * month change for the grid to match.
 */
package mireto.rongheng.clazz.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.activity.classsign.ChangerDateOfAdapter;
import mireto.rongheng.clazz.activity.classsign.ClassSignActivity;
import mireto.rongheng.entity.DateUtilsEntity;

public class ClassSignInCalendarAdapter extends BaseQuickAdapter<DateUtilsEntity, BaseViewHolder> implements ChangerDateOfAdapter {
    private ClassSignActivity mContext;
    /**
     * calendar holds the current date from construction and is never moved; calendars tracks the
     * displayed month.
     */
    private Calendar calendar,calendars;
    private int nowYear;
    private int nowMonth;
    private int nowDay;
    public ClassSignInCalendarAdapter(int layoutResId, List<DateUtilsEntity> data, ClassSignActivity context) {
        super(layoutResId, data);
        this.mContext = context;
        calendar = Calendar.getInstance();
        calendars = (Calendar) calendar.clone();
        // Registers with the activity so its month navigation reaches changerMonth.
        mContext.setChangerDatrOfAdapter(this);
    }

    private boolean isSignedToday;
    public void setNotifyDataSetChanged(){
        notifyDataSetChanged();
    }
    public void setNewDay(boolean isSignedToday){
        this.isSignedToday = isSignedToday;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, DateUtilsEntity item) {
        TextView llSignBg = helper.getView(R.id.recycler_view_item_tv);
        int year = item.getYear();
        int month = item.getMonth();
        int day = item.getDay();
        nowYear = calendar.get(Calendar.YEAR);
        nowMonth = calendar.get(Calendar.MONTH);
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (year == nowYear && month == nowMonth && day == nowDay ) {
            if (isSignedToday){
                llSignBg.setBackgroundResource(R.drawable.class_sign_selected);
            }
        }
        int months = calendars.get(Calendar.MONTH);
        // Only the month number is compared with the displayed month, using Calendar's zero-based
        // months (January is 0), so item months must use the same base.
        if (month == months){
            helper.setText(R.id.recycler_view_item_tv,String.valueOf(day));
            if (item.getThisMonth()){
                llSignBg.setBackgroundResource(R.drawable.class_sign_selected);
            }else if (!(isSignedToday && year == nowYear && month == nowMonth && day == nowDay)){
                llSignBg.setBackgroundResource(0);
            }
        }else{
            helper.setText(R.id.recycler_view_item_tv,"");
            llSignBg.setBackgroundResource(0);
        }

    }

    @Override
    public void changerMonth(int months) {
        // Only moves the displayed month, e.g. -1 turns a March view into February; the grid is
        // not redrawn until setNotifyDataSetChanged or setNewDay is called.
        calendars.add(Calendar.MONTH,months);
    }
}
