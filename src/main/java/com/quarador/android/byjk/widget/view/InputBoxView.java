/*
 * An input field with optional left and right icons, built from XML attributes, that can act as a
 * password box, a clear-text box or a drop-down picker. mMode holds the field's state: NORMAL and
 * PASSWORD switch text masking, and SHOWPOPUP marks an open drop-down. mRightimagemode decides
 * what a tap on the right icon does. The text watcher and focus listener show the right icon only
 * while there is text, and they swap the left icon between its empty and filled drawables. Callers
 * set the right-click mode with setRightClickMode and supply the list with setPopupAdapter before
 * calling switchPopup.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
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
 *
 *         Description: 添加文本框
 */

public class InputBoxView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    public InputBoxView(Context context) {
        this(context, null);
    }

    public InputBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styleable indices 0 to 5 map to the left drawable, the filled left drawable, the hint, the
     * right drawable, the alternate right drawable and the mode; initView uses these fields, so it
     * runs only after the loop.
     */
    public InputBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.input_box, defStyle, 0);
        int n = ta.getIndexCount();
        for(int i = 0 ; i < n ; i++){
            int attr = ta.getIndex(i);
            switch (attr){
                case 0:
                    mDrawable_left = ta.getDrawable(attr);
                    break;
                case 1:
                    mDrawable_left2 = ta.getDrawable(attr);
                    break;
                case 2:
                    mHint = ta.getString(attr);
                    break;
                case 3:
                    mDrawable_right = ta.getDrawable(attr);
                    break;
                case 4:
                    mDrawable_right2 = ta.getDrawable(attr);
                    break;
                case 5:
                    mMode = ta.getInt(attr,NORMAL);
                    break;
            }
        }
        ta.recycle();
        initView();
    }

    /**
     * Defaults to PASSWORD, so a right-icon tap toggles masking unless setRightClickMode picks
     * another mode.
     */
    private int mRightimagemode=PASSWORD;
    private Context mContext;
    private Drawable mDrawable_left;
    private Drawable mDrawable_left2;
    private Drawable mDrawable_right;
    private Drawable mDrawable_right2;
    private ImageView mIv_left;
    private ImageView mIv_right;
    private String mHint;
    /**
     * Shared by the masking and the popup logic: NORMAL, PASSWORD or SHOWPOPUP.
     */
    private int mMode;
    public static final int NORMAL = 0;
    public static final int PASSWORD = 1;
    public static final int POPUP = 2;
    public static final int SHOWPOPUP = 3;
    public static final int USERIF = 4;
    private EditText mEt;
    public static final String TAG = "ImputBoxView";


    /**
     * Icons without a drawable are GONE. The password input type is applied after setTextMode so
     * the field starts masked. The listeners are attached last, after the children exist.
     */
    public void initView(){
        View mView = View.inflate(mContext,R.layout.input_box,null);
        mIv_left = (ImageView) mView.findViewById(R.id.imput_pic1);
        mIv_right = (ImageView) mView.findViewById(R.id.imput_pic2);
        mRl_right = (RelativeLayout) mView.findViewById(R.id.imput_right_rl);
        mEt = (EditText) mView.findViewById(R.id.imput_text);
        if(null != mDrawable_left){
            mIv_left.setImageDrawable(mDrawable_left);
        }else{
            mIv_left.setVisibility(View.GONE);
        }

        if(null != mDrawable_right){
            mIv_right.setImageDrawable(mDrawable_right);
        }else{
            mIv_right.setVisibility(View.GONE);
        }

        if(null != mHint){
            mEt.setHint(mHint);
        } else {
            mEt.setHint(null);
        }

        if(mMode == PASSWORD){
            setTextMode(PASSWORD);
            mEt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mView,params);

        mEt.addTextChangedListener(this);
        mEt.setOnFocusChangeListener(this);
    }

    public EditText getEditText(){
        return  mEt;
    }

    public void setText(String text){
        mEt.setText(text);
    }

    /**
     * Returns the trimmed text, or null only when the EditText was never bound.
     */
    public String getText(){
        return null != mEt ? mEt.getText().toString().trim() : null;
    }

    /**
     * The cursor is moved to the end because swapping the transformation method would otherwise
     * leave it elsewhere. In PASSWORD mode the right icon becomes the alternate drawable only if a
     * main right drawable exists. Other mode values change nothing.
     */
    public void setTextMode(int mode){
        switch (mode){
            case NORMAL:
                mMode = NORMAL;
                mEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEt.setSelection(mEt.length());
                if(null != mDrawable_right){
                    mIv_right.setImageDrawable(mDrawable_right);
                }
                break;
            case PASSWORD:
                mMode = PASSWORD;
                mEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEt.setSelection(mEt.length());
                if(null != mDrawable_right) {
                    mIv_right.setImageDrawable(mDrawable_right2);
                }
                break;
        }
    }

    /**
     * Click listeners are attached only when a right drawable was given, so without one a tap on
     * the right icon does nothing in any mode. USERIF hides the icon as INVISIBLE, keeping its
     * space.
     */
    public void setRightClickMode(int mode){
        mRightimagemode = mode;

        if(mDrawable_right !=null) {
            mIv_right.setOnClickListener(this);
            mRl_right.setOnClickListener(this);
        }
        if(USERIF ==mode){
            mIv_right.setVisibility(INVISIBLE);
        }

    }
    private RelativeLayout mRl_right;
    /**
     * PASSWORD toggles masking and USERIF clears the field; clearing fires afterTextChanged, which
     * hides the right icon again. Other modes ignore the tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imput_right_rl:
            case R.id.imput_pic2:
                if(mRightimagemode == PASSWORD){
                    switchTextMode();
                }else if (mRightimagemode == USERIF){
                    getEditText().setText("");
                }
                break;
        }
    }

    /**
     * Any mode other than NORMAL, including SHOWPOPUP, switches to NORMAL, so the field becomes
     * unmasked.
     */
    public void switchTextMode(){
        if(mMode == NORMAL){
            setTextMode(PASSWORD);
            mMode = PASSWORD;
        }else {
            setTextMode(NORMAL);
            mMode = NORMAL;
        }
    }
    private ListAdapter mListAdapter;

    /**
     * Only NORMAL opens the drop-down; any other mode closes it and resets to NORMAL. For example,
     * a first call opens the list and sets SHOWPOPUP, and a second call dismisses it.
     */
    public void switchPopup(){
        if(mMode == NORMAL){
            showPopup();
            if(null != mDrawable_right) {
                mIv_right.setImageDrawable(mDrawable_right2);
            }
            mMode = SHOWPOPUP;
        }else{
            dismisspw();
            if(null != mDrawable_right){
                mIv_right.setImageDrawable(mDrawable_right);
            }

            mMode = NORMAL;
        }
    }

    public void setPopupAdapter(ListAdapter adapter) {
        mListAdapter = adapter;
    }

    /**
     * A new PopupWindow is created on every call and replaces pw. Its width is the EditText's
     * current width, which is zero before layout.
     */
    public void showPopup(){
        View contentView = View.inflate(mContext,R.layout.item_popup,null);
        ListView lv = (ListView) contentView.findViewById(R.id.item_popup_lv);
        lv.setAdapter(mListAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each list row must be a LinearLayout containing a TextView with this id; the
                // row's trimmed text is copied into the field, and the popup is closed.
                TextView tv = (TextView) ((LinearLayout) view).findViewById(R.id.call_item_tztg_tv);
                String text = tv.getText().toString().trim();
                mEt.setText(text);
                dismisspw();
                mMode = NORMAL;
                mIv_right.setImageDrawable(mDrawable_right);
            }
        });

        int width = mEt.getWidth();
        int height = mEt.getHeight();
        //根据给定的宽高创建新PopupWindow
        pw = new PopupWindow(contentView,width, AppUtil.dip2px(100));
        // The drop-down is 100dp high, has a transparent background and takes focus, and it opens
        // directly below the EditText.
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.setFocusable(true);
        pw.showAsDropDown(mEt);
    }

    private PopupWindow pw;

    /**
     * 设置 右边 图
     */
    public void setRightIcVisible(Boolean icVisible){
        if(icVisible ){
            mIv_right.setVisibility(VISIBLE);
            mIv_right.setClickable(true);
            mRl_right.setClickable(true);
        }else {
            mIv_right.setVisibility(INVISIBLE);
            mIv_right.setClickable(false);
            mRl_right.setClickable(false);
        }
    }

    /**
     * pw is cleared only when the popup was showing, so a created but hidden popup keeps its
     * reference.
     */
    public void dismisspw(){
        if(null!=pw && pw.isShowing()){
            pw.dismiss();
            pw = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    /**
     * The text is trimmed, so whitespace-only input counts as empty: the left icon shows its empty
     * drawable and the right icon is hidden and not clickable. This also overrides the hidden icon
     * set for USERIF once text is typed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = mEt.getText().toString().trim();
        if(TextUtils.isEmpty(text)){
            mIv_left.setImageDrawable(mDrawable_left);
            mIv_right.setVisibility(View.INVISIBLE);
            mIv_right.setClickable(false);
            mRl_right.setClickable(false);

        }else{
            mIv_left.setImageDrawable(mDrawable_left2);
            mIv_right.setVisibility(View.VISIBLE);
            mIv_right.setClickable(true);
            mRl_right.setClickable(true);
        }
    }
    /**
     * Losing focus always hides the right icon and makes it unclickable, so it is only usable
     * while the field has focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // Unlike afterTextChanged, this checks the untrimmed text, so whitespace-only input
            // counts as non-empty here.
            if(TextUtils.isEmpty(mEt.getText())){
                mIv_right.setVisibility(View.INVISIBLE);
                mIv_right.setClickable(false);
                mRl_right.setClickable(false);
            }else {
                mIv_right.setVisibility(View.VISIBLE);
                mIv_right.setClickable(true);
                mRl_right.setClickable(true);
            }
        }else{
            mIv_right.setVisibility(View.INVISIBLE);
            mIv_right.setClickable(false);
            mRl_right.setClickable(false);
        }
    }
}
