/*
 * Compound search field that inflates the search_box layout into itself: a left icon, an EditText,
 * and a right icon inside a clickable RelativeLayout. Attributes from the input_box styleable
 * supply the hint, a starting mode and two drawable pairs. The text and focus callbacks show the
 * right icon only while there is text, and they swap the left icon. setRightClickMode decides
 * whether tapping the right icon toggles password masking or clears the text. showPopup drops a
 * list from the adapter given to setPopupAdapter under the field, and picking a row copies its
 * text in.
 */
package com.quarador.android.byjk.plugins.hra;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

/**
 * 作用： 搜索框
 */

public class SearchBoxView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    public static final String TAG = "ImputBoxView";
    /**
     * These values are stored in mMode and mRightimagemode; only PASSWORD and USERIF change what
     * onClick does.
     */
    public static final int NORMAL = 0;   //正常模式
    public static final int PASSWORD = 1;  //密码模式
    public static final int POPUP = 2;   //PopupWindow默认显示
    public static final int SHOWPOPUP = 3; //PopupWindow显示
    public static final int USERIF = 4;  //点击右侧按钮清空输入

    private EditText mEt;
    private ImageView mIv_left;
    private ImageView mIv_right;
    private RelativeLayout mRl_right;
    private String mHint;  //提示语
    private Drawable mDrawable_left;
    /**
     * The second drawable of each pair is the alternate state: left2 is used while text is
     * present, and right2 while the text is masked or the popup is shown.
     */
    private Drawable mDrawable_left2;
    private Drawable mDrawable_right;
    private Drawable mDrawable_right2;
    /**
     * Holds both the text mode (NORMAL or PASSWORD) and the popup state (SHOWPOPUP), so
     * switchPopup and switchTextMode read the same field.
     */
    private int mMode;          //视图模式
    /**
     * The default of 1 equals PASSWORD, so a right tap toggles masking unless setRightClickMode
     * changes it.
     */
    private int mRightimagemode = 1; //右侧图标按钮点击时的作用模式
    private Context mContext;
    private ListAdapter mListAdapter;
    /**
     * Set to null by dismisspw after a visible popup is closed, and replaced by each showPopup
     * call.
     */
    private PopupWindow pw;

    public SearchBoxView(Context context) {
        this(context, null);
    }

    public SearchBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The TypedArray comes from the theme so that defStyle can supply defaults, and it must be
        // recycled, which happens after the loop.
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.input_box, defStyle, 0);
        int n = ta.getIndexCount();
        // Only attributes actually present are visited. Each case number is an index into the
        // input_box styleable array, and unknown indices are skipped.
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 2:
                    mHint = ta.getString(attr);
                    break;
                case 5:
                    mMode = ta.getInt(attr, NORMAL);
                    break;
                case 0:
                    mDrawable_left = ta.getDrawable(attr);
                    break;
                case 1:
                    mDrawable_left2 = ta.getDrawable(attr);
                    break;
                case 3:
                    mDrawable_right = ta.getDrawable(attr);
                    break;
                case 4:
                    mDrawable_right2 = ta.getDrawable(attr);
                    break;

                default:
                    break;
            }
        }
        ta.recycle();
        // Runs last because it reads the hint, mode and drawables filled in above.
        initView();
    }

    public void initView() {
        View mView = View.inflate(mContext, R.layout.search_box, null);
        mIv_left = (ImageView) mView.findViewById(R.id.imput_pic1);
        mIv_right = (ImageView) mView.findViewById(R.id.imput_pic2);
        mRl_right = (RelativeLayout) mView.findViewById(R.id.imput_right_rl);
        mEt = (EditText) mView.findViewById(R.id.imput_text);

        if (mDrawable_left != null) {
            mIv_left.setImageDrawable(mDrawable_left);
        } else {
            // With no drawable the icon is GONE, so it takes no space in the row.
            mIv_left.setVisibility(View.GONE);
        }
        if (mDrawable_right != null) {
            mIv_right.setImageDrawable(mDrawable_right);
        } else {
            mIv_right.setVisibility(View.GONE);
        }
        if (mHint != null) {
            mEt.setHint(mHint);
        } else {
            mEt.setHint(null);
        }
        // A PASSWORD start masks the text and also switches the keyboard to a password input type.
        if (mMode == PASSWORD) {
            setTextMode(PASSWORD);
            mEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The inflated row is added as this layout's only child and fills it.
        addView(mView, params);
        mEt.addTextChangedListener(this);
        mEt.setOnFocusChangeListener(this);
    }

    /**
     * 得到EditText
     *
     * @return
     */
    public EditText getEditText() {

        return mEt;
    }

    /**
     * 设置编辑框里的文本
     */
    public void setText(String text) {
        mEt.setText(text);
    }

    /**
     * 获取编辑框里的文本
     *
     * @return
     */
    public String getText() {
        // Returns trimmed text; it is null only if mEt was never set.
        return mEt != null ? mEt.getText().toString().trim() : null;
    }

    /**
     * 设置不同模式
     */
    public void setTextMode(int mode) {
        switch (mode) {
            case NORMAL:
                mMode = NORMAL;
                mEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end.
                mEt.setSelection(mEt.length());
                if (mDrawable_right != null) {
                    mIv_right.setImageDrawable(mDrawable_right);
                }
                break;
            case PASSWORD:
                mMode = PASSWORD;
                mEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEt.setSelection(mEt.length());
                if (mDrawable_right != null) {
                    // Masked text shows right2; the check is on mDrawable_right, so nothing
                    // changes when no right drawable is configured.
                    mIv_right.setImageDrawable(mDrawable_right2);
                }
                break;

        }
    }

    /**
     * @param mode
     * @describe 设置右侧图标的点击模式
     */
    public void setRightClickMode(int mode) {
        this.mRightimagemode = mode;
        // Click listeners are attached only when a right drawable exists, so without one the right
        // taps do nothing.
        if (mDrawable_right != null) {
            mIv_right.setOnClickListener(this);
            mRl_right.setOnClickListener(this);
        }
        if (USERIF == mode) {
            // In clear mode the icon starts hidden, and afterTextChanged reveals it once text is
            // typed.
            mIv_right.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imput_right_rl:
            case R.id.imput_pic2:
                if (mRightimagemode == PASSWORD) {
                    switchTextMode();
                } else if (mRightimagemode == USERIF) {
                    // Clearing the field fires afterTextChanged, which hides the right icon again.
                    getEditText().setText("");
                }
                break;
        }
    }

    /**
     * 切换模式
     */
    public void switchTextMode() {
        if (mMode == NORMAL) {
            setTextMode(PASSWORD);
            mMode = PASSWORD;
        } else {
            setTextMode(NORMAL);
            mMode = NORMAL;
        }
    }

    /**
     * 切换显示PopupWindow模式
     */
    public void switchPopup() {
        // Any mode other than NORMAL counts as showing, so in PASSWORD mode this call dismisses
        // and resets to NORMAL.
        if (mMode == NORMAL) {
            showPopup();
            if (mDrawable_right != null) {
                mIv_right.setImageDrawable(mDrawable_right2);
            }
            mMode = SHOWPOPUP;
        } else {
            dismisspw();
            if (mDrawable_right != null) {
                mIv_right.setImageDrawable(mDrawable_right);
            }
            mMode = NORMAL;
        }
    }

    public void setPopupAdapter(ListAdapter adapter) {
        mListAdapter = adapter;
    }

    /**
     * 显示PopupWindow
     */
    public void showPopup() {
        //给popupWindow设置布局参数
        View contentView = View.inflate(mContext, R.layout.item_popup, null);
        ListView lv = (ListView) contentView.findViewById(R.id.item_popup_lv);
        // setPopupAdapter must be called first, or the list has no adapter.
        lv.setAdapter(mListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Each adapter row must be a LinearLayout containing a call_item_tztg_tv TextView,
                // or these casts and lookups fail.
                TextView tv = (TextView) ((LinearLayout) view).findViewById(R.id.call_item_tztg_tv);
                String text = tv.getText().toString().trim();
                mEt.setText(text);
                dismisspw();
                mMode = NORMAL;
                mIv_right.setImageDrawable(mDrawable_right);
            }
        });

        // The popup matches the field's width, which is 0 if the field has not been laid out yet.
        int width = mEt.getWidth();
        mEt.getHeight();
        // The height is a fixed 100 passed through AppUtil.dip2px.
        pw = new PopupWindow(contentView, width, AppUtil.dip2px(100));
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup takes key and touch focus away from the EditText while it is shown.
        pw.setFocusable(true);
        pw.showAsDropDown(mEt);
    }

    /**
     * @describe 供外部设置叉叉按钮的显示
     */
    public void setRightIcVisible(Boolean icVisible) {
        // A null Boolean throws when it is unboxed here.
        if (icVisible) {
            mIv_right.setVisibility(View.VISIBLE);
            mIv_right.setClickable(true);
            mRl_right.setClickable(true);
        } else {
            mIv_right.setVisibility(View.INVISIBLE);
            mIv_right.setClickable(false);
            mRl_right.setClickable(false);
        }
    }


    public void dismisspw() {
        if (pw != null) {
            // pw is cleared only if it was showing; a popup that is already hidden keeps its
            // reference.
            if (pw.isShowing()) {
                pw.dismiss();
                pw = null;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The decision uses trimmed text, so input made only of spaces counts as empty and hides
        // the right icon.
        String text = mEt.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            mIv_left.setImageDrawable(mDrawable_left);
            mIv_right.setVisibility(View.INVISIBLE);
            mIv_right.setClickable(false);
            mRl_right.setClickable(false);
        } else {
            mIv_left.setImageDrawable(mDrawable_left2);
            mIv_right.setVisibility(View.VISIBLE);
            mIv_right.setClickable(true);
            mRl_right.setClickable(true);
        }
    }


    //焦点变化时控制右侧按钮的显示
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The right icon is shown and clickable only while the field is focused and non-empty;
        // losing focus always hides it.
        if (hasFocus && !TextUtils.isEmpty(mEt.getText())) {
            mIv_right.setVisibility(VISIBLE);
            mIv_right.setClickable(true);
            mRl_right.setClickable(true);
        } else {
            mIv_right.setVisibility(INVISIBLE);
            mIv_right.setClickable(false);
            mRl_right.setClickable(false);
        }
    }
}
