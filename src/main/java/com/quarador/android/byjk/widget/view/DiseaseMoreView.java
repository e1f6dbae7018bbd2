/*
 * A collapsible disease-introduction card: the constructor reads a top picture, title and mode
 * from XML attributes, then inflates a layout with three content texts under a clickable header
 * row. Callers fill the texts with setText and enable toggling with setRightClickMode. Each click
 * on the header row runs switchTextMode, which flips mMode through setMode (arrow icon and label)
 * and then resizes the texts in setTvSize. Because mMode is shared by setMode and setTvSize, the
 * arrow, the label and the collapsed or expanded layout stay matched as long as changes go through
 * switchTextMode.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

/**
 *
 *         Description: 疾病介绍
 */

public class DiseaseMoreView extends RelativeLayout implements View.OnClickListener {
    public DiseaseMoreView(Context context) {
        this(context, null);
    }

    public DiseaseMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads styleable indices 0 (top drawable), 1 (title) and 3 (mode) and ignores any other
     * index, then builds the child views; initView must run after the attributes are read because
     * it uses mTopPic and mTitle.
     */
    public DiseaseMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.disease_intro, defStyleAttr, 0);
        int n = ta.getIndexCount();
        for(int i = 0 ; i < n ; i++){
            int attr = ta.getIndex(i);
            switch (attr){
                case 0:
                    mTopPic = ta.getDrawable(attr);
                    break;
                case 1:
                    mTitle = ta.getString(attr);
                    break;
                case 3:
                    mMode = ta.getInt(attr,OPEN);
                    break;
            }
        }
        // The TypedArray is recycled before initView, so every attribute value has to be copied
        // into a field inside the loop.
        ta.recycle();
        initView();
    }

    private Context mContext;
    private Drawable mTopPic;
    private String mTitle;
    //mode 0 用来做展开  1用来做 收起
    private int mMode;
    /**
     * With OPEN the header shows the down arrow and the expand label while setTvSize collapses the
     * card; with TAKEUP it shows the up arrow and the collapse label while the content is
     * expanded.
     */
    public static final int OPEN = 0;
    public static final int TAKEUP = 1;
    /**
     * Set only through setRightClickMode; onClick toggles the card only when this value is OPEN or
     * TAKEUP.
     */
    private int mClickMode;

    public static final String TAG = "DiseaseMoreView";

    /**
     * The layout is inflated with no parent and then added with MATCH_PARENT params, so it fills
     * this RelativeLayout. A missing picture hides the top image (GONE, taking no space), and the
     * title is shown as hint text rather than as the text itself.
     */
    public void initView(){
        View mView = View.inflate(mContext, R.layout.disease_intro_more,null);
        mRlContainer = (RelativeLayout) mView.findViewById(R.id.rl_disease_more_view);
        mIvTop = (ImageView) mView.findViewById(R.id.disease_more_iv);
        mTvTitle = (TextView) mView.findViewById(R.id.disease_more_title);
        mRl = (RelativeLayout) mView.findViewById(R.id.diaease_intro_more_rl1);
        mIv = (ImageView) mView.findViewById(R.id.disease_more_down_iv);
        mTvOpen = (TextView) mView.findViewById(R.id.disease_intro_tv_down5);
        mTvContent1 = (TextView) mView.findViewById(R.id.disease_more_view_tv1);
        mTvContent2 = (TextView) mView.findViewById(R.id.disease_more_view_tv2);
        mTvContent3 = (TextView) mView.findViewById(R.id.disease_more_view_tv3);
        mTvType2 = (TextView) mView.findViewById(R.id.disease_intro_tv8);
        mTvType3 = (TextView) mView.findViewById(R.id.disease_intro_tv10);
        if(null != mTopPic){
            mIvTop.setImageDrawable(mTopPic);
        }else{
            mIvTop.setVisibility(View.GONE);
        }
        if(null != mTitle){
            mTvTitle.setHint(mTitle);
        } else {
            mTvTitle.setHint(null);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mView,params);
    }

    private ImageView mIvTop;
    private ImageView mIv;
    private TextView mTvOpen;
    private RelativeLayout mRl;
    private RelativeLayout mRlContainer;
    private TextView mTvContent1;
    private TextView mTvContent2;
    private TextView mTvContent3;
    private TextView mTvTitle;
    private TextView mTvType2;
    private TextView mTvType3;
    private int mContentLines;


    /**
     * Until this is called the header row has no click listener, so switchTextMode never runs from
     * a tap.
     */
    public void setRightClickMode(int clickMode){
        mClickMode = clickMode;
        mRl.setOnClickListener(this);
        PrintLog.e(TAG,"---5555---");
    }

    /**
     * Values other than OPEN and TAKEUP are ignored and leave mMode, the arrow and the label
     * unchanged; the constructor only stores the XML mode, so the arrow and label reflect it only
     * after this is called.
     */
    public void setMode(int mode){
        switch (mode){
            case OPEN:
                mMode = OPEN;
                mIv.setBackgroundResource(R.drawable.by_icon_medicine_down);
                mTvOpen.setText("展开");
                break;
            case TAKEUP:
                mMode = TAKEUP;
                mIv.setBackgroundResource(R.drawable.by_icon_medicine_up);
                mTvOpen.setText("收起");
                break;
        }
    }

    /**
     * For example, with mClickMode set to TAKEUP a tap on the header calls switchTextMode, while
     * with mClickMode set to 5 the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.diaease_intro_more_rl1:
                if(mClickMode == OPEN){
                    switchTextMode();
                }else{
                    if(mClickMode == TAKEUP){
                        switchTextMode();
                    }
                }
                break;
        }
    }

    /**
     * Toggles the mode first and only then calls setTvSize, which sizes the views according to the
     * new mMode value.
     */
    public void switchTextMode(){
        PrintLog.e(TAG,"----11111----");
        if(mMode == OPEN){
            setMode(TAKEUP);
            mMode = TAKEUP;
        }else{
            setMode(OPEN);
            mMode = OPEN;
        }
        setTvSize();
    }

    /**
     * 对TextView 的高度进行调整
     */
    public void setTvSize(){
        // Each branch reads the current layout params and writes them back with setLayoutParams;
        // this assumes every resized view sits directly in a RelativeLayout, otherwise the cast
        // throws ClassCastException.
        if(mMode == OPEN){
            PrintLog.e(TAG,"----2222----");
            int height = AppUtil.dip2px(23);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTvContent1.getLayoutParams();
            layoutParams.height = height;
            mTvContent1.setEllipsize(TextUtils.TruncateAt.END);
            mTvContent1.setMaxLines(1);
            mTvContent1.setLayoutParams(layoutParams);

            mTvType2.setVisibility(View.GONE);
            mTvType3.setVisibility(View.GONE);
            mTvContent2.setVisibility(View.GONE);
            mTvContent3.setVisibility(View.GONE);

            // The whole container is fixed at 107dp while collapsed, so it does not grow with the
            // hidden texts.
            int height1 = AppUtil.dip2px(107);
            RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) mRlContainer.getLayoutParams();
            layoutParams1.height = height1;
            mRlContainer.setLayoutParams(layoutParams1);

        }else {
            PrintLog.e(TAG,"----3333----");
            mTvType2.setVisibility(View.VISIBLE);
            mTvType3.setVisibility(View.VISIBLE);
            mTvContent2.setVisibility(View.VISIBLE);
            mTvContent3.setVisibility(View.VISIBLE);

            // Expanded state: the two section labels are shown and given fixed headings on every
            // expand, whatever their layout text was.
            mTvType2.setText("【微创治疗】");
            mTvType3.setText("【药物治疗】");

            // The first text grows to wrap its content, up to six lines, and the other texts and
            // the container wrap their content too, so the card height follows the text.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTvContent1.getLayoutParams();
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            mTvContent1.setMaxLines(6);
            mTvContent1.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (LayoutParams) mTvContent2.getLayoutParams();
            layoutParams2.height = LayoutParams.WRAP_CONTENT;
            mTvContent2.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams layoutParams3 = (LayoutParams) mTvContent3.getLayoutParams();
            layoutParams3.height = LayoutParams.WRAP_CONTENT;
            mTvContent3.setLayoutParams(layoutParams3);


            RelativeLayout.LayoutParams layoutParams1 = (LayoutParams) mRlContainer.getLayoutParams();
            layoutParams1.height = LayoutParams.WRAP_CONTENT;
            mRlContainer.setLayoutParams(layoutParams1);
        }

    }

    /**
     * Only sets the three texts; their visibility and height still depend on the current mode set
     * by setTvSize.
     */
    public void setText(String text1,String text2,String text3){
        mTvContent1.setText(text1);
        mTvContent2.setText(text2);
        mTvContent3.setText(text3);
    }
}
