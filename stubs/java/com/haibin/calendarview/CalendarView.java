// Stand-in for haibin CalendarView: month grid with arrows to page months; tapping a day selects it and reports it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECT_COLOR = 0xff1ba6ff;

    public interface OnDateChangeListener {
        /** The shown month changed; calendar is a day in that month. */
        void onDateChange(Calendar calendar);

        void onYearChange(int year);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    private final TextView mTitle;
    private final TextView mBottom;
    private final MonthView mMonthView;
    private int mShownYear;
    private int mShownMonth;
    private Calendar mSelected;
    private OnDateChangeListener mDateChangeListener;
    private OnDateSelectedListener mDateSelectedListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mSelected = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mShownYear = mSelected.getYear();
        mShownMonth = mSelected.getMonth();
        int pad = dp(8);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(arrow("<", -1), new LayoutParams(dp(48), dp(40)));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.BLACK);
        header.addView(mTitle, new LayoutParams(0, dp(40), 1));
        header.addView(arrow(">", 1), new LayoutParams(dp(48), dp(40)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout week = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            week.addView(tv, new LayoutParams(0, dp(28), 1));
        }
        addView(week, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMonthView = new MonthView(context);
        addView(mMonthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));

        mBottom = new TextView(context);
        mBottom.setGravity(Gravity.CENTER);
        mBottom.setPadding(pad, pad, pad, pad);
        mBottom.setTextColor(Color.DKGRAY);
        addView(mBottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
        setBtmData(mShownYear, mShownMonth);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView arrow(String text, final int step) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(mShownYear, mShownMonth + step);
            }
        });
        return tv;
    }

    /** Shows the month (month may run past 1-12; it rolls the year) and reports the change. */
    private void showMonth(int year, int month) {
        while (month < 1) {
            month += 12;
            year--;
        }
        while (month > 12) {
            month -= 12;
            year++;
        }
        if (year == mShownYear && month == mShownMonth) {
            return;
        }
        boolean yearChanged = year != mShownYear;
        mShownYear = year;
        mShownMonth = month;
        refresh();
        if (mDateChangeListener != null) {
            int day = mSelected.getYear() == year && mSelected.getMonth() == month ? mSelected.getDay() : 1;
            mDateChangeListener.onDateChange(new Calendar(year, month, day));
            if (yearChanged) {
                mDateChangeListener.onYearChange(year);
            }
        }
    }

    private void refresh() {
        mTitle.setText(mShownYear + "年" + mShownMonth + "月");
        mMonthView.invalidate();
    }

    /** Shows the given month and selects the day in it, without calling the listeners. */
    public void scrollToCalendar(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > daysIn(year, month)) {
            return;
        }
        mSelected = new Calendar(year, month, day);
        mShownYear = year;
        mShownMonth = month;
        refresh();
    }

    /** Puts the year and month under the grid. */
    public void setBtmData(int year, int month) {
        mBottom.setText(year + "年" + month + "月");
    }

    /** Height in pixels, used by the unfold animation ("Unfold" property). */
    public void setUnfold(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public int getCurYear() {
        return mShownYear;
    }

    public int getCurMonth() {
        return mShownMonth;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mDateChangeListener = listener;
    }

    /** Also reports the day selected at the moment right away. */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
        if (listener != null && mSelected != null) {
            listener.onDateSelected(mSelected);
        }
    }

    private void select(int year, int month, int day) {
        mSelected = new Calendar(year, month, day);
        if (year != mShownYear || month != mShownMonth) {
            showMonth(year, month);
        } else {
            refresh();
        }
        if (mDateSelectedListener != null) {
            mDateSelectedListener.onDateSelected(mSelected);
        }
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the first of the shown month, 0 = Sunday. */
    private int firstOffset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShownYear, mShownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private class MonthView extends View {
        private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mCircle = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthView(Context context) {
            super(context);
            mText.setTextAlign(Paint.Align.CENTER);
            mText.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            mCircle.setColor(SELECT_COLOR);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cw = getWidth() / 7f;
            float ch = getHeight() / 6f;
            int offset = firstOffset();
            int days = daysIn(mShownYear, mShownMonth);
            java.util.Calendar today = java.util.Calendar.getInstance();
            for (int d = 1; d <= days; d++) {
                int cell = offset + d - 1;
                float cx = (cell % 7 + 0.5f) * cw;
                float cy = (cell / 7 + 0.5f) * ch;
                boolean selected = mSelected != null && mSelected.getYear() == mShownYear
                        && mSelected.getMonth() == mShownMonth && mSelected.getDay() == d;
                boolean isToday = today.get(java.util.Calendar.YEAR) == mShownYear
                        && today.get(java.util.Calendar.MONTH) + 1 == mShownMonth
                        && today.get(java.util.Calendar.DAY_OF_MONTH) == d;
                if (selected) {
                    canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.4f, mCircle);
                }
                mText.setColor(selected ? Color.WHITE : (isToday ? SELECT_COLOR : Color.BLACK));
                canvas.drawText(String.valueOf(d), cx, cy - (mText.descent() + mText.ascent()) / 2, mText);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
                int col = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (event.getY() / (getHeight() / 6f));
                int day = row * 7 + Math.min(col, 6) - firstOffset() + 1;
                if (day >= 1 && day <= daysIn(mShownYear, mShownMonth)) {
                    playSoundEffect(android.view.SoundEffectConstants.CLICK);
                    select(mShownYear, mShownMonth, day);
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
