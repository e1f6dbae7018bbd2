/*
 * Shows one ad image in a dialog that the back key and outside taps cannot close. Tapping the
 * image opens the detail screen with the ad's link and closes the dialog. setImage fits the image
 * to at most 80% of the screen width, keeping its aspect ratio. Touch-downs that reach the dialog
 * itself are counted, and the second one closes it.
 */
package com.quarador.android.byjk.advertisement.InterstitialAD;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.advertisement.detail.ADdetailActivity;

public class InterstitialDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private static final String TAG = "InterstitialDialog";
    private View mView;
    private ImageView mIv;
    private String mHrefurl;

    //点击次数
    private int flage = 0;

    public InterstitialDialog(Context context) {
        // Uses the ad dialog style unless a theme is given.
        this(context, R.style.AD_interstitial_dialog);
    }

    public InterstitialDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // The view must exist before initEvent attaches the click listener to it.
        initView();
        initEvent();
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.ad_interstitial_dialog, null);
        mIv = (ImageView) mView.findViewById(R.id.ad_interstitial_dialog_iv);
        setContentView(mView);
    }

    private void initEvent() {
        mIv.setOnClickListener(this);
        //屏蔽外部点击
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the back key, so it never closes the dialog; other keys
                // go on to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ad_interstitial_dialog_iv:
                Intent intent = new Intent(mContext, ADdetailActivity.class);
                // Carries the link from the last setImage, which is null if no image has been set.
                intent.putExtra("url", mHrefurl);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }

    public void setImage(Bitmap bitmap, String hrefurl) {
        mHrefurl = hrefurl;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        float screenwidth = (float) wm.getDefaultDisplay().getWidth();
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float limitWidth = (float) (screenwidth * 0.8);
        //宽度 高度
        LinearLayout.LayoutParams mLp = (LinearLayout.LayoutParams) mIv.getLayoutParams();
        // Example: on a 1080 px wide screen the limit is 864, so a 1200x600 image becomes 864x432,
        // while a 600x300 image keeps its own size.
        if (width > limitWidth) {
            mLp.width = (int) limitWidth;
            mLp.height = (int) (limitWidth / width * height);
        } else {
            mLp.width = (int) width;
            mLp.height = (int) height;
        }

        //设置
        mIv.setLayoutParams(mLp);
        mIv.setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The second touch-down reaching the dialog closes it. The count is reset on close, so
            // a reshown dialog again needs two touches.
            flage++;
            if (flage >= 2) {
                flage = 0;
                dismiss();
            }
        }
        // The touch still reaches the default dialog handling after counting.
        return super.onTouchEvent(event);
    }
}
