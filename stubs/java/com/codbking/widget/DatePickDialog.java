// Stand-in for codbking DatePicker: bottom dialog with year/month/day/hour/minute wheels (NumberPickers) and a confirm button.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickDialog extends Dialog {
    private static final String[] LABELS = {"年", "月", "日", "时", "分"};
    private DateType type = DateType.TYPE_YMDHM;
    private String format = "yyyy-MM-dd HH:mm";
    private int yearLimt = 10;
    private Date startDate = new Date();
    private OnChangeLisener onChangeLisener;
    private OnSureLisener onSureLisener;
    private final NumberPicker[] wheels = new NumberPicker[5];
    private TextView messageTv;

    public DatePickDialog(Context context) {
        super(context);
    }

    public void setYearLimt(int yearLimt) {
        this.yearLimt = yearLimt;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    /** Format of the date line shown above the wheels. */
    public void setMessageFormat(String format) {
        this.format = format;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    public void setOnSureLisener(OnSureLisener onSureLisener) {
        this.onSureLisener = onSureLisener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel);
        messageTv = new TextView(context);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setTextColor(Color.BLACK);
        bar.addView(messageTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView sure = button("确定", density);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureLisener != null) {
                    onSureLisener.onSure(getSelectDate());
                }
            }
        });
        bar.addView(sure);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        int year = c.get(Calendar.YEAR);
        int[][] ranges = {{year - yearLimt, year + yearLimt}, {1, 12}, {1, 31}, {0, 23}, {0, 59}};
        int[] values = {year, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
        boolean[] shown = shownFields();
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 5; i++) {
            // The wheels are platform NumberPickers here, while the library's dialog uses its own
            // wheel views.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setValue(values[i]);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged();
                }
            });
            wheels[i] = wheel;
            if (shown[i]) {
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                row.addView(label);
            }
        }
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        fixDayRange();
        showMessage();
    }

    /** year, month, day, hour, minute */
    private boolean[] shownFields() {
        switch (type) {
            case TYPE_YMD:
                return new boolean[]{true, true, true, false, false};
            case TYPE_YM:
                return new boolean[]{true, true, false, false, false};
            case TYPE_HM:
                return new boolean[]{false, false, false, true, true};
            default:
                return new boolean[]{true, true, true, true, true};
        }
    }

    private TextView button(String text, float density) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(0xff1ba6ff);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    private void fixDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setMaxValue(max);
    }

    private void onWheelChanged() {
        fixDayRange();
        showMessage();
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(getSelectDate());
        }
    }

    private void showMessage() {
        messageTv.setText(new SimpleDateFormat(format, Locale.CHINA).format(getSelectDate()));
    }

    /** The date on the wheels; fields the type hides keep the start date's values. */
    public Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        boolean[] shown = shownFields();
        if (shown[0]) {
            c.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (shown[1]) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        if (shown[2]) {
            c.set(Calendar.DAY_OF_MONTH, wheels[2].getValue());
        } else if (shown[1]) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (shown[3]) {
            c.set(Calendar.HOUR_OF_DAY, wheels[3].getValue());
        }
        if (shown[4]) {
            c.set(Calendar.MINUTE, wheels[4].getValue());
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
