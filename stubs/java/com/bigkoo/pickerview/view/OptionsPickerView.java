// Stand-in for Android-PickerView: bottom dialog with one to three linked wheels (NumberPickers); "submit" reports the picked indexes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> implements View.OnClickListener {
    private final OptionsPickerBuilder mOptions;
    private final Dialog mDialog;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private final TextView mBtnSubmit;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mOptions = builder;
        android.content.Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(builder.bgColorTitle);
        TextView cancel = button(builder.textCancel, builder.textColorCancel, density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel);
        TextView title = new TextView(context);
        title.setText(builder.textTitle);
        title.setTextColor(builder.textColorTitle);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mBtnSubmit = button(builder.textSubmit, builder.textColorConfirm, density);
        mBtnSubmit.setOnClickListener(this);
        bar.addView(mBtnSubmit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setBackgroundColor(builder.bgColorWheel);
        for (int i = 0; i < 3; i++) {
            final NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(builder.textColorCenter);
                wheel.setTextSize(builder.textSizeContent * context.getResources().getDisplayMetrics().scaledDensity);
            }
            final int level = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(level);
                }
            });
            wheel.setVisibility(View.GONE);
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This is always a Dialog at the bottom of the screen; by default the library adds the
        // picker to the activity's decor view and uses a dialog only when asked to.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Only 0 has an effect here, and it clears the dim; any other value, including the
            // default -1, keeps the dialog's standard dimming instead of painting the area around
            // the picker in that colour as the library does.
            if (builder.outSideColor == 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    private TextView button(String text, int color, float density) {
        TextView tv = new TextView(mOptions.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** Linked lists: options2Items.get(i) belongs to options1Items.get(i), options3Items.get(i).get(j) to that city. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        mWheels[0].setVisibility(View.VISIBLE);
        mWheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fill(0, options1Items, mOptions.option1);
        fillInner(1, mOptions.option2, mOptions.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(0, mOptions1Items, option1);
        fillInner(1, option2, option3);
    }

    private void fillInner(int fromLevel, int option2, int option3) {
        int o1 = mWheels[0].getValue();
        if (fromLevel <= 1 && mOptions2Items != null) {
            fill(1, o1 < mOptions2Items.size() ? mOptions2Items.get(o1) : null, option2);
        }
        if (mOptions3Items != null) {
            int o2 = mWheels[1].getValue();
            List<List<T>> cities = o1 < mOptions3Items.size() ? mOptions3Items.get(o1) : null;
            fill(2, cities != null && o2 < cities.size() ? cities.get(o2) : null, option3);
        }
    }

    private void fill(int level, List<T> items, int selected) {
        NumberPicker wheel = mWheels[level];
        String[] labels;
        if (items == null || items.isEmpty()) {
            labels = new String[]{""};
        } else {
            labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = textOf(items.get(i));
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    private void onWheelChanged(int level) {
        if (level < 2) {
            int keep2 = mOptions.isRestoreItem ? 0 : mWheels[1].getValue();
            int keep3 = mOptions.isRestoreItem ? 0 : mWheels[2].getValue();
            fillInner(level + 1, keep2, keep3);
        }
        if (mOptions.changeListener != null) {
            mOptions.changeListener.onOptionsSelectChanged(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue());
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /** The submit button: reports the picked indexes and closes. */
    @Override
    public void onClick(View v) {
        if (mOptions.selectListener != null) {
            mOptions.selectListener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), v);
        }
        dismiss();
    }
}
