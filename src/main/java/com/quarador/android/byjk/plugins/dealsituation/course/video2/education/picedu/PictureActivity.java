/*
 * Full-screen landscape host that pages the courseware pictures and shows the presenter's loading,
 * error and position state. Parameters come from the launching intent or, after recreation, from
 * the saved bundle. initView wires the pager and the reload listener before asking the presenter
 * to load. The loading, finish and error calls are posted to the frame view, so they run on the UI
 * thread. Finishing a load hides the frame and can show a one-time gesture hint. The current page
 * survives recreation and is reapplied once data arrives. On destroy the presenter is asked to
 * post a course-detail refresh.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu.auxiliary.CurrentViewPager;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;

public class PictureActivity extends BaseActivity<PicPrecenter> implements PicView, BaseFrameView.ReloadListener, View.OnClickListener {

    private static final String TAG = "PictureActivity";
    /**
     * Bundle key for the selected page index.
     */
    private final String SAVE_PIC_POSITION = "SAVE_PIC_POSITION";
    private PicAdapter mPicAdapter;
    private BaseFrameView mBaseFrameView;
    private CurrentViewPager mViewPager;

    private VideoParams mParams;
    private Toolbar mToolbar;
    private TextView mTvRight;
    /**
     * Last selected page, written by the page listener and by the restore step, and applied by
     * mRecoveryRunnable.
     */
    private int mCurrentPosition = 0;
    private View mGestureView;
    private Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            hideGestureView();
        }
    };
    /**
     * Posted rather than run directly, so the jump happens after the pager has taken in the
     * adapter's new count.
     */
    private Runnable mRecoveryRunnable = new Runnable() {
        @Override
        public void run() {
            mViewPager.setCurrentItem(mCurrentPosition, false);
        }
    };

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // Restored parameters take priority over the intent extras.
        if (savedInstanceState != null) {
            mParams = savedInstanceState.getParcelable("video_params_parcelable");
        } else {
            getExtraData();
        }
        return R.layout.activity_picture;
    }

    @Override
    public void initView() {
        initTitle();
        mViewPager = (CurrentViewPager) findViewById(R.id.vp_picact);
        mBaseFrameView = (BaseFrameView) findViewById(R.id.bfv_pic);
        setPicAdapter();
        initGestureView();
        // Called last, so the pager, adapter and frame view exist before any presenter callback
        // arrives.
        preformLoad();
    }

    private void initGestureView() {
        mGestureView = findViewById(R.id.gesture_rootview);
        mGestureView.setVisibility(View.GONE);
    }

    private void initTitle() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTvRight = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        mTvRight.setTextColor(getResources().getColor(R.color.swipe_refresh_color1));
        RelativeLayout layout = ((RelativeLayout) findViewById(R.id.bb_toolbar_right_rl_tv));
        layout.setVisibility(View.VISIBLE);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void beforeSetContentView() {
        initTheme();
        screenToFull();
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        orientationToLandscape();
    }

    // 获取启动参数
    private void getExtraData() {
        mParams = (VideoParams) getIntent().getParcelableExtra("video_params_parcelable");
    }

    // 预网络加载
    private void preformLoad() {
        mPresenter.reLoad();
    }

    private void setPicAdapter() {
        mPicAdapter = new PicAdapter(this);
        mViewPager.setAdapter(mPicAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updates the "n/count" label, and on the last page may open the self-test dialog.
                mCurrentPosition = position;
                mPresenter.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mBaseFrameView.setOnReloadListener(this);
    }

    @Override
    public void parse(EntityBean[] result) {
        if (mPicAdapter != null) {
            mPicAdapter.setData(result);
            mPicAdapter.notifyDataSetChanged();
            // Reapplies the saved page after the data changes. On a first start that page is 0.
            mViewPager.post(mRecoveryRunnable);
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void showGestureView() {
        // Keyed by this activity's TAG, so the hint appears only once across launches. It is
        // hidden after 3000 ms, and hideGestureView also removes the pending callback.
        boolean isGestured = CacheUtils.getBoolean(TAG, false);
        if (mGestureView != null && !isGestured) {
            mGestureView.setOnClickListener(this);
            mGestureView.setVisibility(View.VISIBLE);
            mGestureView.postDelayed(mDelayRunnable, 3000);
            CacheUtils.setBoolean(TAG, true);
        }
    }

    private void hideGestureView() {
        if (mGestureView != null) {
            mGestureView.setVisibility(View.GONE);
            mGestureView.removeCallbacks(mDelayRunnable);
        }
    }


    private void loadStartStatus() {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
        mBaseFrameView.setVisibility(View.VISIBLE);
    }

    private void loadFinishStatus() {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
        mBaseFrameView.setVisibility(View.GONE);
        showGestureView();
    }

    private void loadErrorStatus() {
        mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
        mBaseFrameView.setVisibility(View.VISIBLE);
    }

    @Override
    public void error() {
        //  在UI线程执行错误显示
        mBaseFrameView.post(new Runnable() {
            @Override
            public void run() {
                loadErrorStatus();
            }
        });
    }

    @Override
    public void setTitle(String title) {
        // Ignores the argument and shows mCwidName from the parameters, so the presenter's empty
        // title has no effect when params exist.
        if (mParams != null) {
            mToolbar.setTitle(mParams.mCwidName);
        }
    }

    @Override
    public void setRightTv(String infor) {
        mTvRight.setText(infor);
    }

    //  返回参数给Presenter
    @Override
    public VideoParams getVideoParams() {
        return mParams;
    }

    // 回调Activity.onBack
    @Override
    public void onBack() {
        finish();
    }

    // 判断点击返回后Activity是否finished
    @Override
    public boolean actFinished() {
        return isFinishing();
    }

    //  show toast
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }


    // 显示“正在加载”
    @Override
    public void showLoadingDialog() {
        mBaseFrameView.post(new Runnable() {
            @Override
            public void run() {
                loadStartStatus();
            }
        });
    }

    // 关闭“正在加载”
    @Override
    public void dismissLoadingDialog() {
        mBaseFrameView.post(new Runnable() {
            @Override
            public void run() {
                loadFinishStatus();
            }
        });
    }

    // 重新加载
    @Override
    public void onReload(View v) {
        mPresenter.reLoad();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_PIC_POSITION, mCurrentPosition);
        // Saved so getContentViewId can restore the parameters after recreation.
        outState.putParcelable("video_params_parcelable", mParams);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(SAVE_PIC_POSITION);
            // Posted so the saved page is applied once the pager has run. parse posts the same
            // runnable again when the data arrives.
            mViewPager.post(mRecoveryRunnable);
        }
    }

    private void sendMessage() {
        mPresenter.toRefrushCourseDetail();
    }

    private void release() {
        // With the adapter cleared, a late parse call from the presenter does nothing.
        mPicAdapter = null;
        hideGestureView();
    }

    @Override
    protected void onDestroy() {
        release();
        // The presenter posts the refresh only if a pass set upLoaded during this visit.
        sendMessage();
        super.onDestroy();
    }
}
