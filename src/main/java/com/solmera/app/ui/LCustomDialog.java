/*
 * Builds a dialog in code: a rounded white panel holding a centred title, a grey divider, a
 * message area and, when labels are given, a row of buttons that share its width by equal weight.
 * Each button is tagged with its position in the btns array, and a tap passes that position to the
 * registered listener and then dismisses the dialog. The accessors and setters let callers restyle
 * the title, message and buttons after construction, and the panel is sized to 70% of the screen
 * width.
 */
package com.solmera.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.UIManager;
import com.quarador.android.util.Util;
import com.quarador.android.widget.LLinearLayoutView;
import com.quarador.longriseweexlibrary.R;

public class LCustomDialog extends Dialog {
    /**
     * Stays null when the dialog is built with no button labels, and the button setters then
     * return at once.
     */
    private LLinearLayoutView btnLayout;
    private LTextViewBg titleText;
    private TextView msgText;
    private View line;

    private OnClickCustomDialogListener onClickCustomDialogListener;

    /**
     * Each btns entry must be a String or null because init casts it, and null or empty entries
     * produce no button.
     */
    public LCustomDialog(Context context, String tittle, String message, Object... btns) {
        super(context, R.style.framework_quarador_alertdialog);
        this.init(context, tittle, message, btns);
    }

    public void setTextContentGravity(){
        if(msgText != null){
            msgText.setGravity(Gravity.CENTER);
        }
    }

    public View getLine() {
        return line;
    }

    public LTextViewBg getTitleText() {
        return titleText;
    }

    public TextView getMsgText() {
        return msgText;
    }

    /**
     * Every child added to btnLayout in init is an LTextViewBg, which is what lets this cast
     * succeed.
     */
    public void setAllBtnTextSize(float fontSize) {
        if (btnLayout == null) {
            return;
        }
        if (btnLayout.getChildCount() <= 0) {
            return;
        }
        LTextViewBg btn = null;
        for (int i = 0; i < btnLayout.getChildCount(); i++) {
            btn = (LTextViewBg) btnLayout.getChildAt(i);
            if (btn == null) {
                continue;
            }
            btn.setTextSize(fontSize);
        }
    }

    public void setAllBtnTextColor(int color) {
        if (btnLayout == null) {
            return;
        }
        if (btnLayout.getChildCount() <= 0) {
            return;
        }
        LTextViewBg btn = null;
        for (int i = 0; i < btnLayout.getChildCount(); i++) {
            btn = (LTextViewBg) btnLayout.getChildAt(i);
            if (btn == null) {
                continue;
            }
            btn.setTextColor(color);
        }
    }

    /**
     * index counts the buttons actually added, which differs from the btns position passed to the
     * listener when empty labels were skipped; an out-of-range index is ignored.
     */
    public void setTextColorByIndex(int index, int color) {
        if (index < 0) {
            return;
        }
        if (btnLayout == null) {
            return;
        }
        if (btnLayout.getChildCount() <= index) {
            return;
        }
        LTextViewBg btn = null;
        btn = (LTextViewBg) btnLayout.getChildAt(index);
        if (btn == null) {
            return;
        }
        btn.setTextColor(color);
    }

    public void init(Context context, String tittle, String message, Object... btns) {
        // One 10 dp radius is shared by the panel, the title's top corners and the button row's
        // bottom corners so their outlines line up.
        float radius = Util.dip2px(context, 10);
        int color = Color.parseColor("#ffffff");
        LLinearLayoutView parent = new LLinearLayoutView(context);
        parent.setBackgroundColor(color, color, color, color, color, radius, 0, color);
        parent.setOrientation(LinearLayout.VERTICAL);

        int padding = Util.dip2px(context, 12);
        titleText = new LTextViewBg(context);
        titleText.setPadding(0, padding, 0, padding);
        titleText.setText(tittle);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(UIManager.getInstance().FontSize16);
        titleText.setBackgroundColor2(color, color, color, color, color, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, 0, color);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(titleText, titleLP);

        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DADADA"));
        // A 1 dp high view that draws the divider between title and message.
        parent.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(context, 1));

        msgText = new TextView(context);
        msgText.setText(message);
        msgText.setTextSize(UIManager.getInstance().FontSize15);
        msgText.setTextColor(Color.BLACK);
        // A 105 dp minimum height keeps a short message from shrinking the panel.
        msgText.setMinHeight(Util.dip2px(context, 105));
        msgText.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams msgTextLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(msgText, msgTextLP);

        if (btns != null && btns.length > 0) {
            btnLayout = new LLinearLayoutView(context);
            color = Color.parseColor("#DADADA");
            btnLayout.setBackgroundColor2(color, color, color, color, color, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, 0, color);
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row's grey background shows through this 1 dp top padding and the 1 dp left
            // margins between buttons, drawing the separator lines.
            btnLayout.setPadding(0, Util.dip2px(context, 1), 0, 0);
            parent.addView(btnLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            int tempBtnBg = Color.parseColor("#ffffff");
            for (int i = 0; i < btns.length; i++) {
                String btnText = (String) btns[i];
                if (btnText == null || btnText.isEmpty()) {
                    continue;
                }

                LTextViewBg tempBtn = new LTextViewBg(context);

                // The tag stores i, the position in btns, so skipped labels leave later indexes
                // unchanged: for {"Cancel", null, "OK"} the OK button reports 2.
                tempBtn.setTag(i);
                tempBtn.setText(btnText);
                tempBtn.setGravity(Gravity.CENTER);
                tempBtn.setTextColor(Color.BLACK);
                tempBtn.setTextSize(UIManager.getInstance().FontSize15);
                // WRAP_CONTENT width with weight 1 makes the buttons split the row's remaining
                // width equally.
                LinearLayout.LayoutParams tempBtnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.dip2px(context, 40));
                tempBtnLP.weight = 1;
                if (i != 0) {
                    tempBtnLP.leftMargin = Util.dip2px(context, 1);
                }

                // Rounding is chosen from i and btns.length, so skipped entries still count: one
                // button gets both bottom corners, the first of several gets one, the last gets
                // the other, and middle buttons stay square.
                float[] it = null;
                if (btns.length == 1) {//只有1个按钮的时候
                    if (i == 0) {
                        it = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
                    }
                } else {//有两个或者两个以上按钮的时候
                    if (i == 0) {//第一个按钮的时候           左下角的圆角
                        it = new float[]{0, 0, 0, 0, 0, 0, radius, radius};
                    } else if ((btns.length - 1) == i) {//最后一个按钮的时候  右下角的圆角
                        it = new float[]{0, 0, 0, 0, radius, radius, 0, 0};
                    } else {//其它的按钮不要有圆角了
                        it = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
                    }
                }
                tempBtn.setBackgroundColor2(tempBtnBg, tempBtnBg, tempBtnBg, tempBtnBg, tempBtnBg, it, 0, tempBtnBg);
                btnLayout.addView(tempBtn, tempBtnLP);

                tempBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null) {
                            // The listener is optional; the dialog is dismissed after any tap
                            // whether or not a listener is set.
                            Integer tag = (Integer) v.getTag();
                            if (tag != null) {
                                int index = tag.intValue();
                                if (onClickCustomDialogListener != null) {
                                    onClickCustomDialogListener.onClick(LCustomDialog.this, index);
                                }
                            }
                            //关闭自定义Dialog
                            LCustomDialog.this.dismiss();
                        }
                    }
                });
            }
        }

        // 70% of the screen width, so a screen width of 1080 gives a panel 756 wide.
        int dialogWidth = (int) (Util.getScreenWidth(context) * 0.7);
        this.setContentView(parent, new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Can be set after construction because the button click handlers read this field only when
     * tapped.
     */
    public void setOnClickCustomDialogListener(OnClickCustomDialogListener onClickCustomDialogListener) {
        this.onClickCustomDialogListener = onClickCustomDialogListener;
    }

    public interface OnClickCustomDialogListener {
        public void onClick(Dialog dialog, int which);
    }
}
