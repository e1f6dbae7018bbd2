/*
 * A full-screen overlay with no title bar, driven by a "type" code and an int array "location"
 * taken from the launching intent. For the share-tips type it hides the plain image, fills the
 * root with a customer-service guide view placed from the location array, and closes itself after
 * three seconds. A tap on the root, the back key and the timer all close it with no transition
 * animation.
 */
package com.quarador.common.publicpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarador.common.R;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.widget.CustomerServiceGuideView;

public class TipsActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "TipsActivity";

    /**
     * Only BYSHARE_TIPS is acted on in initView; HOME_FRAGMENT, the default 0 and any other value
     * leave the layout as inflated.
     */
    public static final int BYSHARE_TIPS = 13;
    public static final int HOME_FRAGMENT = 14;

    private int mType;
    private ImageView mIv;
    private CountDownTimer mTimer;
    private int[] mLocations;
    private RelativeLayout mRlrootview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content, so this line
        // must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_tips);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        // Null when the extra is absent; it is passed on as is to the guide view.
        mLocations = intent.getIntArrayExtra("location");

        initView();
        PrintLog.e(TAG, "mType: " + mType);
    }

    private void initView() {
        mRlrootview = (RelativeLayout) findViewById(R.id.tips_rootview);
        initEvent();

        mIv = (ImageView) findViewById(R.id.tips_iv);
        mIv.setScaleType(ImageView.ScaleType.FIT_XY);

        switch (mType) {
            case BYSHARE_TIPS:
                toShowCSGuideView(BYSHARE_TIPS);
                toCountdown();
                break;
        }
    }

    private void initEvent() {
        mRlrootview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tips_rootview) {
            finish();
            // Zero for both animations closes the overlay with no exit transition.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 客服引导页
     *
     * @param num 引导类型
     */
    private void toShowCSGuideView(int num) {
        mIv.setVisibility(View.GONE);
        CustomerServiceGuideView csview = new CustomerServiceGuideView(TipsActivity.this);
        if (num == BYSHARE_TIPS) {
            csview.setCircleLocation(mLocations, CustomerServiceGuideView.GuideType.BYSHARE_TIPS);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRlrootview.addView(csview, layoutParams);
    }

    private void toCountdown() {
        // Three seconds in total with one-second ticks that do nothing; only onFinish matters, and
        // it closes the screen the same way a tap does.
        mTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                finish();
                overridePendingTransition(0, 0);
            }
        };
        mTimer.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) after closing without animation; every other key gets
        // the default handling.
        boolean isDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
            isDown = true;
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is only set for the share-tips type; cancelling it keeps onFinish from calling
        // finish after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
