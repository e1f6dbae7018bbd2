/*
 * Shows the Q&A screen: a custom back button and title, a two-page ViewPager filled by
 * HomeFragAdapter in mConFrag mode with tabs bound to it, and an ask button. initView looks up the
 * views, then builds the pager, sets the title and attaches listeners, in that order. Pressing the
 * ask button shrinks it, and releasing it grows it back; when that animation ends,
 * CommitQuestionActivity opens for a result. A result code of 100 that carries a true refresh flag
 * moves the pager to page 0 and has the adapter's newest-questions fragment refresh. The pager
 * index is saved to and restored from the instance-state bundle.
 */
package com.quarador.android.byjk.plugins.tabfirst.revision;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.answerQuestion.CommitQuestionActivity;
import com.quarador.android.byjk.plugins.tabfirst.revision.adapter.HomeFragAdapter;
import com.quarador.common.base.BaseActivity;

/**
 * 功能描述：保险问答
 */
public class QuestionsActivity extends BaseActivity {

    private RelativeLayout mBack;
    private TextView mTitle;
    private TextView mBtn;

    private final String SAVE_KEY_CURRENT_PAGE = "SAVE_KEY_CURRENT_PAGE";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private HomeFragAdapter mAdapter;
    private static final String TAG = QuestionsActivity.class.getSimpleName();
    private int mCurrentPage = 0;
    @Override
    public int getContentViewId(@Nullable Bundle bundle) {
        return R.layout.activity_questions;
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.container_cons);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout_cons);
        mBack = (RelativeLayout) findViewById(R.id.back_new);
        mTitle = (TextView) findViewById(R.id.tv_title_new);
        mBtn = (TextView) findViewById(R.id.bt_question);
        adapter();
        setTitle();
        onEvent();
    }

    private void setTitle() {
        if (mTitle != null) {
            mTitle.setText(getString(R.string.wd));
        }
    }

    private void onEvent() {
        if (mBack != null) {
            mBack.setOnClickListener(mOnClickListener);
        }
        if (mBtn != null) {
            // The listener returns true for every event, so it consumes the whole gesture and the
            // button never gets an ordinary click; the question page is opened only from here.
            mBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Kept final so that the animation listener below still knows, when the
                    // animation ends later, whether this event was an up or a cancel.
                    final int value = event.getAction();
                    switch (value) {
                        case MotionEvent.ACTION_DOWN:
                        case 11:
                            //点击时缩小动画
                            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            // Shrinks the button from full size to 80% around its centre over 200
                            // ms; fill-after keeps it shrunk until the finger lifts or the gesture
                            // is cancelled.
                            animation.setDuration(200);
                            animation.setFillAfter(true);
                            mBtn.startAnimation(animation);
                            break;
                        // On up and cancel the button scales back; only up opens the question page
                        // when that animation ends.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            //还原动画
                            ScaleAnimation animationup = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            // Grows the button back from 80% to full size over 200 ms; on a cancel
                            // it only returns to size and nothing opens.
                            animationup.setDuration(200);
                            animationup.setFillAfter(true);
                            mBtn.startAnimation(animationup);
                            //还原完毕,跳转活动
                            animationup.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    //跳转活动
                                    if (value == MotionEvent.ACTION_UP) {
                                        openCommitQuestionActivity();
                                    }
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            break;
                    }

                    return true;
                }
            });
        }
    }

    /**
     * 跳转问答页面
     */
    private void openCommitQuestionActivity() {
        Intent intent = new Intent(QuestionsActivity.this, CommitQuestionActivity.class);
        // Request code 0 is passed, but onActivityResult below checks only the result code and the
        // extra, not the request code.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 100 with a non-null Intent is handled, and any other result leaves the
        // list as it is. The flag defaults to false when the extra is absent, so a bare result of
        // 100 does nothing either.
        if (resultCode == 100 && data != null) {
            try {
                boolean isRefush = data.getBooleanExtra("commitquesionactivity_result", false);
                if (isRefush) {//执行刷新操作 -> 最新提问列表数据
                    // Moves to page 0 first so that the refreshed list is the one on screen. The
                    // refresh goes through the adapter's cached fragment field, and anything
                    // thrown inside the try is printed by the catch instead of being rethrown.
                    if (mViewPager != null && mAdapter != null) {
                        //切换到最新提问
                        if (mViewPager.getCurrentItem() != 0) {
                            mViewPager.setCurrentItem(0);
                        }
                        mAdapter.mNewComFragment.onRefresh();//刷新最新提问数据
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void adapter() {
        // Unlike the news screen, no starting page is set here, so the pager opens on page 0
        // unless a restored index moves it.
        mAdapter = new HomeFragAdapter(getSupportFragmentManager(), HomeFragAdapter.mConFrag);
        mViewPager.setAdapter(mAdapter);
        // The empty onPageSelected means this listener selects no tabs; tab selection on swipe
        // comes from the listener that setupWithViewPager adds.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int position) {
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void release() {
        mViewPager = null;
        mTabLayout = null;
        mAdapter = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mViewPager != null) {
            outState.putInt(SAVE_KEY_CURRENT_PAGE, mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Skips when there is no bundle or the pager has already been released; otherwise it moves
        // the pager to the saved page.
        if (savedInstanceState != null && mViewPager != null) {
            mCurrentPage = savedInstanceState.getInt(SAVE_KEY_CURRENT_PAGE);
            mViewPager.setCurrentItem(mCurrentPage);
        }
    }

    private void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Created along with the activity, so it already exists when onEvent attaches it. Only the
     * back view's id is handled, and that finishes the screen.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_new:
                    close();
                    break;
            }
        }
    };
}
