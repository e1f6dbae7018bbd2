/*
 * A payment-method row with an icon, a name, optional detail text and a radio-style check image.
 * Tapping the row toggles the checked state through switchStatus and notifies OnPayItemListener.
 * setChecked changes the state silently, without notifying the listener. mCheckedStatus and the
 * check image are always updated together inside switchStatus.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.pay.OnPayItemListener;

/**
 *
 *         Description: 支付列表 条目
 */

public class PayItemView extends RelativeLayout implements View.OnClickListener {
    public PayItemView(Context context) {
        super(context);
        init(context);
    }

    public PayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private Context mContext;
    private ImageView mIvicon;
    private TextView mTvname;
    private ImageView mIvcheckbox;

    /**
     * Starts false, and the check image keeps its layout default until the first switchStatus
     * call.
     */
    private boolean mCheckedStatus;
    private OnPayItemListener mListener;
    private RelativeLayout mRlrootview;
    private TextView mTvdetail;

    /**
     * All three constructors end here, so the child views and the row's click listener exist no
     * matter how the view is created.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        initEvent();
    }

    private void initView(){
        View view = View.inflate(mContext, R.layout.item_payitemview,null);
        mRlrootview = (RelativeLayout) view.findViewById(R.id.item_payment_rl);
        mIvicon = (ImageView) view.findViewById(R.id.item_payment_iv);
        mTvname = (TextView) view.findViewById(R.id.item_payment_name);
        mIvcheckbox = (ImageView) view.findViewById(R.id.item_payment_checkbox);
        mTvdetail = (TextView) view.findViewById(R.id.item_payment_detail);
        addView(view);
    }

    private void initEvent(){
        mRlrootview.setOnClickListener(this);
    }

    /**
     * A tap on a checked row unchecks it, so a tap does not behave like a plain radio button
     * unless the listener re-checks the row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_payment_rl:
                switchStatus(true);
                break;

        }
    }

    public void setImage(int resid){
        mIvicon.setImageResource(resid);
    }

    public void setName(String name) {
        mTvname.setText(name);
    }

    public void setOnPayItemListener(OnPayItemListener listener){
        mListener = listener;
    }

    public boolean isChecked(){
        return mCheckedStatus;
    }

    /**
     * Presets mCheckedStatus to the opposite of the target so that switchStatus flips it back. For
     * example, with the state false and checked true, the state stays false, switchStatus sets it
     * true and shows the selected image, and the listener is not told.
     */
    public void setChecked(boolean checked){
        if(mCheckedStatus != checked) {
            mCheckedStatus = !checked;
            switchStatus(false);
        }
    }

    /**
     * 设置右边文本
     * @param content
     */
    public void setRightText(String content){
        // Shows the detail text wrapped in full-width parentheses, for example "（abc）" for "abc".
        mTvdetail.setVisibility(VISIBLE);
        mTvdetail.setText("（"+content+"）");
    }

    /**
     * Makes the row inert: taps no longer toggle it, and the check image is removed from the
     * layout.
     */
    public void setUnChecked(){
        mRlrootview.setClickable(false);
        mIvcheckbox.setVisibility(GONE);
    }

    /**
     * Applies clickability to the inner row that holds the click listener, not to this outer view.
     */
    @Override
    public void setClickable(boolean clickable){
        mRlrootview.setClickable(clickable);
    }

    /**
     * Flips the state and the check image together; the listener is called only when
     * notifyListener is true and a listener is set.
     */
    private void switchStatus(boolean notifyListener) {
        if(mCheckedStatus){
            mIvcheckbox.setImageResource(R.drawable.by_ic_pay_radio_normal);
            mCheckedStatus = false;
            if(null != mListener && notifyListener){
                mListener.onCheck(this, false);
            }
        }else{
            mIvcheckbox.setImageResource(R.drawable.by_ic_pay_radio_selected);
            mCheckedStatus = true;
            if(null != mListener && notifyListener){
                mListener.onCheck(this, true);
            }

        }
    }

}
