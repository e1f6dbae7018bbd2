/*
 * A compound view showing an optional top image, a title and a body text that can be collapsed to
 * maxLines with an ellipsis or expanded in full, toggled by a row with an arrow and a label.
 * Styled attributes give the initial image, title, text color and mode, and initView builds the
 * layout from them. setText stores the content, then waits for the next layout pass to count its
 * lines. Three lines or fewer hide the toggle row; more lines show the row collapsed and turn on
 * its click. A click on the row calls switchTextMode, which flips mMode and applies the line limit
 * again.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

public class DiseaseIntroView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView mIv;
    private ImageView mIvTop;
    private Drawable mTopPic; //上部分的图片
    private TextView mTvContent;  //内容
    private TextView mTvTitle;    //标题
    private TextView mTvOpen;
    private String content;
    private int maxLines = 1;
    private int mMode;
    private String mTitle;
    private int mTextColor;
    private RelativeLayout mRl, mRlContainer;
    public static final int OPEN = 0;
    public static final int TAKEUP = 1;
    private int lines;
    private int mClickMode;
    public static final String TAG = "DiseaseIntroView";

    public DiseaseIntroView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        mContext = context;
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.disease_intro, style, 0);
        // Only attributes actually set are returned by getIndex, so unset ones leave the fields at
        // their defaults, such as a null image or title and mode 0.
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            // attribute indices within R.styleable.disease_intro
            switch (attr) {
                case 0:
                    mTopPic = ta.getDrawable(attr);
                    break;
                case 1:
                    mTitle = ta.getString(attr);
                    break;
                case 2:
                    int d_color = Color.parseColor("#333333");
                    mTextColor = ta.getColor(attr, d_color);
                    break;
                case 3:
                    mMode = ta.getInt(attr, 0);
                    break;
            }
        }
        // The TypedArray is recycled before initView runs, so every value needed later must
        // already be copied into the fields.
        ta.recycle();
        initView();
    }


    public DiseaseIntroView(Context context) {
        this(context, null);
    }

    public DiseaseIntroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void initView() {
        // Inflated without a root, then added with explicit match_parent params so it fills this
        // RelativeLayout.
        View mView = View.inflate(mContext, R.layout.disease_intro_defin, null);
        mIvTop = (ImageView) mView.findViewById(R.id.disease_view_iv);
        mTvTitle = (TextView) mView.findViewById(R.id.disease_view_title);
        mRl = (RelativeLayout) mView.findViewById(R.id.diaease_intro_down_rl1);
        mRlContainer = (RelativeLayout) mView.findViewById(R.id.rl_disease_view);
        mIv = (ImageView) mView.findViewById(R.id.disease_intro_iv_down1);
        mTvOpen = (TextView) mView.findViewById(R.id.disease_intro_tv_down1);
        mTvContent = (TextView) mView.findViewById(R.id.disease_intro_content);

        if (mTopPic != null) {
            mIvTop.setImageDrawable(mTopPic);
        } else {
            // GONE rather than INVISIBLE, so a missing image takes up no space.
            mIvTop.setVisibility(GONE);
        }
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
        } else {
            mTvTitle.setText(null);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mView, params);
    }

    public void setRightClickMode(int mode) {
        mClickMode = mode;
        // Registers this view as the row's click handler; onClick reacts only to that row's id.
        mRl.setOnClickListener(this);
    }

    /**
     * OPEN is the collapsed state, whose row offers to expand with a down arrow and "展开". TAKEUP
     * is the expanded state, with an up arrow and "收起". Any other value changes nothing.
     */
    public void setMode(int mode) {
        switch (mode) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diaease_intro_down_rl1:
                // OPEN and TAKEUP toggle the same way; any other mClickMode makes the click do
                // nothing.
                if(mClickMode == OPEN){
                    switchTextMode(content);
                }else if(mClickMode == TAKEUP){
                    switchTextMode(content);
                }
                break;
        }
    }

    public void switchTextMode(String content) {
        // Flips the state, so collapsed (OPEN) becomes expanded (TAKEUP) and the other way round,
        // then applies the matching line limit.
        if (mMode == OPEN) {
            setMode(TAKEUP);    //展开模式和收缩模式相反
            mMode = TAKEUP;
        } else {
            setMode(OPEN);
            mMode = OPEN;
        }
        setTvSize(content);
    }

    /**
     * 动态设置Line
     *
     * @param num
     */
    public void setLine(int num) {
        // Sets the limit directly without touching maxLines, so the next collapse through
        // setTvSize brings back maxLines.
        mTvContent.setMaxLines(num);
    }

    public void setTvSize(String content) {
        // The collapsed state cuts the text at maxLines (1 by default) with an ending ellipsis.
        // The expanded state removes the limit and sets the content again.
        if (mMode == OPEN) {
            mTvContent.setEllipsize(TextUtils.TruncateAt.END);
            mTvContent.setMaxLines(maxLines);
            PrintLog.e(TAG, "mMode111=:" + mMode);
        } else {
            mTvContent.setEllipsize(null);
            mTvContent.setMaxLines(Integer.MAX_VALUE);
            mTvContent.setText(content);
            PrintLog.e(TAG, "mMode222=:" + mMode);
        }

    }

    public void setArrowVisible(final String content) {
        ViewTreeObserver viewTreeObserver = mTvContent.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs on only one layout pass; each
                // setText call registers a new one.
                mTvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                lines = mTvContent.getLineCount();
                // The three-line threshold is fixed and does not depend on maxLines; for example,
                // a body that lays out as 4 lines shows the row and is collapsed to maxLines.
                if (lines <= 3) {
                    mRl.setVisibility(View.GONE);
                } else {
                    PrintLog.e(TAG, "1111111111111");
                    mRl.setVisibility(View.VISIBLE);
                    setMode(DiseaseIntroView.OPEN);
                    setRightClickMode(DiseaseIntroView.OPEN);
                    setTvSize(content);
                }
            }
        });
    }

    public void setText(String text) {
        // Content is only stored when it is still empty; setText("A") followed by setText("B")
        // keeps showing "A".
        if (TextUtils.isEmpty(content)) {
            content = text;
        }
        mTvContent.setText(content);
        setArrowVisible(content);
    }

    public void setText(String text, int Lines) {
        if (TextUtils.isEmpty(content)) {
            content = text;
        }
        // maxLines is updated even when the stored content is kept, so it applies to the text
        // already stored.
        maxLines = Lines;
        mTvContent.setText(content);
        setArrowVisible(content);
    }

}
