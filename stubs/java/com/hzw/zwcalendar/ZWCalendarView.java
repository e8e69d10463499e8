/*
 * Stand-in for the ZWCalendar library: a month grid (weeks start on Sunday) that rings today, fills the selected
 * day and dots the days marked in setSignRecords. Months are counted from 1. Sign record keys read
 * "year-MM-d" (month padded to two digits, day not), e.g. "2019-03-5". The SelectListener hears change(year, month)
 * when it is set and whenever another month is shown, and select(year, month, day, dayOfWeek) when a day is
 * tapped or chosen by selectDate/backToday (dayOfWeek as in java.util.Calendar, Sunday = 1).
 */
package com.hzw.zwcalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ZWCalendarView extends View {
    public interface SelectListener {
        void change(int year, int month);

        void select(int year, int month, int day, int week);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, Boolean> signRecords = new HashMap<>();
    private SelectListener listener;
    private int year, month; // month shown, from 1
    private int selectedYear, selectedMonth, selectedDay;

    public ZWCalendarView(Context context) {
        this(context, null);
    }

    public ZWCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
        if (listener != null) listener.change(year, month);
    }

    public void setSignRecords(HashMap<String, Boolean> records) {
        signRecords.clear();
        if (records != null) signRecords.putAll(records);
        invalidate();
    }

    public void showNextMonth() {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    public void showPreviousMonth() {
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
    }

    public void backToday() {
        Calendar today = Calendar.getInstance();
        selectDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void selectDate(int year, int month, int day) {
        showMonth(year, month);
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        invalidate();
        if (listener != null) listener.select(year, month, day, calendar(day).get(Calendar.DAY_OF_WEEK));
    }

    private void showMonth(int year, int month) {
        if (year == this.year && month == this.month) return;
        this.year = year;
        this.month = month;
        invalidate();
        if (listener != null) listener.change(year, month);
    }

    private Calendar calendar(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private int firstColumn() {
        return calendar(1).get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        return calendar(1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private String key(int day) {
        return year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-" + day;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec)); // 7 rows of square-ish cells
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, cellH = getHeight() / 7f;
        float radius = Math.min(cellW, cellH) * 0.4f;
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH / 2 + textOffset, paint);
        Calendar today = Calendar.getInstance();
        int first = firstColumn();
        for (int day = 1; day <= daysInMonth(); day++) {
            int cell = first + day - 1;
            float cx = cellW * (cell % 7 + 0.5f), cy = cellH * (cell / 7 + 1.5f);
            boolean selected = year == selectedYear && month == selectedMonth && day == selectedDay;
            boolean isToday = year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1
                    && day == today.get(Calendar.DAY_OF_MONTH);
            if (selected) {
                paint.setColor(0xFFFF771F);
                canvas.drawCircle(cx, cy, radius, paint);
            } else if (isToday) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(0xFFFF771F);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(selected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, paint);
            if (Boolean.TRUE.equals(signRecords.get(key(day)))) {
                paint.setColor(selected ? Color.WHITE : 0xFF2E9E5B);
                canvas.drawCircle(cx, cy + radius * 0.7f, radius / 6, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            int day = row * 7 + column - firstColumn() + 1;
            if (row >= 0 && column < 7 && day >= 1 && day <= daysInMonth()) selectDate(year, month, day);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
