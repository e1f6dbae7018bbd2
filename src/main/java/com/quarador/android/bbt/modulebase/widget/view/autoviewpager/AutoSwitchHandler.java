/*
 * Moves a ViewPager forward one page on a repeating timer run through this Handler, going back to
 * page 0 after the last page. start posts this Runnable after a delay, each run changes the page
 * and posts itself again with the stored delay, and stop removes the pending post. The mStarting
 * flag gates all three, so a second start while running does not add a second chain of posts. The
 * pager is held only weakly, and the loop ends once it has been collected.
 */
package com.quarador.android.bbt.modulebase.widget.view.autoviewpager;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.WeakReference;

public final class AutoSwitchHandler<T extends ViewPager> extends Handler implements Runnable {

        private final WeakReference<T> mTarget;
        private static final String TAG = "AutoSwitchHandler";
        /**
         * Delay between pages in milliseconds; start(int) overwrites it, so a later start() reuses
         * the most recent delay rather than 3000.
         */
        private int mDelayTime = 3000;
        /**
         * True from start until stop; run only moves the page and posts again while it is set.
         */
        private boolean mStarting;
        private static final int SEND_MSG_WHAT = 0;

        AutoSwitchHandler(T target) {
            mTarget = new WeakReference<>(target);
        }

        void start() {
            start(mDelayTime);
        }

        void start(int delayTime) {
            if (!mStarting) {
                stop();
                this.mDelayTime = delayTime;
                // The first page change comes one full delay after start, not at once.
                postDelayed(this, delayTime);
                mStarting = true;
                PrintLog.e(TAG, "start");
            } else {
                PrintLog.e(TAG, "no start, because this Timer is starting");
            }
        }


        void stop() {
            if (mStarting) {
                removeCallbacks(this);
                mStarting = false;
                PrintLog.e(TAG, "stop");
            } else {
                PrintLog.e(TAG, "no stop, because this Timer is not started");
            }
        }

        @Override
        public void run() {
            if (mStarting) {
                T target = mTarget.get();
                if (target != null) {
                    int position = target.getCurrentItem();
                    int lastPosition = target.getAdapter().getCount() - 1;
                    // With the adapter's looping count of 1000, a pager on page 999 wraps to 0,
                    // while page 5 goes to 6.
                    if (position == lastPosition) {
                        target.setCurrentItem(0);
                    } else {
                        if (position >= 0) {
                            target.setCurrentItem(++position);
                        }
                    }
                } else {
                    if (mStarting) {
                        stop();
                    } else {
                        removeCallbacks(this);
                        mStarting = false;
                    }
                }
                // Each tick schedules the next one, so the chain continues until stop removes the
                // pending post or the flag is cleared.
                postDelayed(this, mDelayTime);
            }
        }


    }
