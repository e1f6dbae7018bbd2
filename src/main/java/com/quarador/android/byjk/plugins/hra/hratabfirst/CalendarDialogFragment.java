/*
 * Shows a month calendar as a transparent, undimmed dialog pinned to the top of the screen, preset
 * to a date passed in through the fragment arguments. onCreateView reads the arguments and builds
 * the views. onStart sizes the window, plays a 250 ms unfold and fade-in, then attaches the
 * listeners. Picking a day posts a HraDateEvent on the default EventBus with the date and the page
 * value, then closes the dialog. Tapping the background or the date row closes it without posting.
 * The isFirst flag is set in onCreateView and cleared by the selection listener, linking the two
 * phases.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.HraDateEvent;
import com.quarador.common.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：选择日历
 */
public class CalendarDialogFragment extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "CalendarDialogFragment";
    /**
     * Stores all four values as int arguments so they survive fragment recreation; onCreateView
     * reads them back under the same keys, and a year of 0 means no preset date.
     */
    public static CalendarDialogFragment newInstance(int year, int month, int day, int pageName) {
        CalendarDialogFragment calendarDialogFragment = new CalendarDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year",year);
        bundle.putInt("month",month);
        bundle.putInt("day",day);
        bundle.putInt( "pageName",pageName);
        calendarDialogFragment.setArguments(bundle);
        return calendarDialogFragment;
    }
    private View mRootView;
    private RelativeLayout mRlcalendar;
    private View mCalendarBg;
    private CalendarView mCalendarView;
    private LinearLayout mLldata;
    /**
     * Passed unchanged as the page number of every posted HraDateEvent.
     */
    private int mPageName;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reset on every view creation, so the first date-selected callback after each rebuild is
        // swallowed by the listener set in initEvent.
        isFirst = true;
        // These stay 0 when there are no arguments, which skips the preset below.
        int year = 0;
        int month = 0;
        int day = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            year = arguments.getInt("year");
            month = arguments.getInt("month");
            day = arguments.getInt("day");
            mPageName = arguments.getInt("pageName");
        }
        mRootView = inflater.inflate(R.layout.by_dialogfragment_calendar, null);
        mRlcalendar = (RelativeLayout) mRootView.findViewById(R.id.dialogfragment_hra_calendar_rl1);
        mCalendarView = (CalendarView) mRootView.findViewById(R.id.dialogfragment_hra_calendar_calendarView);
        mCalendarBg = mRootView.findViewById(R.id.dialogfragment_hra_calendar_bg_view);
        ImageView morderedDateIv = (ImageView) mRootView.findViewById(R.id
                .hra_pinner_header_date_iv);
        morderedDateIv.setBackgroundResource(R.drawable.by_icon_hra_ic_hra_folder);
        mTvdate = (TextView) mRootView.findViewById(R.id.hra_pinner_header_date_tv);
        // Month is shown as stored, with no offset; for example, month 3 and day 8 give a header
        // of 3月8日, and the calendar scrolls to that same date.
        if (year != 0){
            mTvdate.setText(month + "月"+ day +"日");
            mCalendarView.scrollToCalendar(year, month, day);
        }
        mLldata = (LinearLayout) mRootView.findViewById(R.id.ll_date_selection);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        WindowManager.LayoutParams dlp = window.getAttributes();
        dlp.gravity = Gravity.TOP;  // 显示在顶部
        dlp.width = WindowManager.LayoutParams.MATCH_PARENT;   // 宽度持平
        dlp.dimAmount = 0.0f;  //设置黑暗度
        window.setAttributes(dlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 400 dp converted to pixels is the end height of the unfold animation.
        int unfoldHeight = AppUtil.dip2px(400);
        //选择控件展开动画效果
        ObjectAnimator calendarUnflodAnimator = ObjectAnimator.ofInt(mCalendarView, "Unfold", 0, unfoldHeight);
        // The animator looks up a setUnfold method on the calendar from the property name; it uses
        // the same 250 ms as the fade, so both finish together.
        calendarUnflodAnimator.setDuration(250);
        calendarUnflodAnimator.start();


        //选择控件背景淡入渐出
        ObjectAnimator calendarBgAnimator = ObjectAnimator.ofFloat(mCalendarBg, "Alpha", 0f, 1f);
        calendarBgAnimator.setDuration(250);
        calendarBgAnimator.start();

        // Made visible only after both animators start. initEvent runs on each onStart, so the
        // View click listeners are replaced rather than stacked when the dialog restarts.
        mRlcalendar.setVisibility(View.VISIBLE);
        initData();
        initEvent();

    }

    private void initData() {

    }

    private boolean isFirst;
    private TextView mTvdate;
    // 初始化监听器
    private void initEvent() {
        mCalendarBg.setOnClickListener(this);

        //显示底部日期数据
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onDateChange(Calendar calendar) {
                // Refreshes the calendar's bottom data for the year and month of the newly shown
                // date; the day is not passed.
                mCalendarView.setBtmData(calendar.getYear(),calendar.getMonth());
            }

            @Override
            public void onYearChange(int year) {

            }
        });

        mCalendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Calendar calendar) {
                int year = calendar.getYear();
                int month = calendar.getMonth();
                int day = calendar.getDay();

                // Drops the first selection after each view creation; only later selections post
                // the event and close the dialog.
                if(isFirst){
                    isFirst = false;
                    return;
                }
                HraDateEvent hraDateEvent = new HraDateEvent();
                hraDateEvent.setYear(year);
                hraDateEvent.setMonth(month);
                hraDateEvent.setDay(day);
                hraDateEvent.setPageNum(mPageName);
                // The event is posted before the dialog is dismissed, carrying the stored page
                // value as its page number.
                EventBus.getDefault().post(hraDateEvent);
                getDialog().dismiss();
            }
        });

        mLldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the background view is registered with this listener; any other id falls through
        // without action.
        switch (v.getId()){
            case R.id.dialogfragment_hra_calendar_bg_view:
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }
}
