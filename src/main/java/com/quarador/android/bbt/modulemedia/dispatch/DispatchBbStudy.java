/*
 * Sends the user to the screen for a courseware item based on the params' mCwidStyle.
 * checkNetStateAndNext first shows a network-state dialog. Only when that dialog goes on does it
 * set mDataNet and call dispatchStudyAndEntry. dispatchStudyAndEntry checks its input and then
 * hands off to RealDispatch, which maps the style to an Activity class. When the input is missing
 * or the style does not map, a toast is shown instead.
 */
package com.quarador.android.bbt.modulemedia.dispatch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulemedia.assist.CourseHelper;
import com.quarador.android.bbt.modulemedia.assist.Flag;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.VideoActivity;

public final class DispatchBbStudy {
    private static final String TAG = "DispatchBbStudy";

    //先检查网络状态，确认后再分发跳转到具体的课件
    public static void checkNetStateAndNext(final Context cxt, final VideoParams params) {
        // The listener runs the dispatch only through toNext. The dialog's back path does nothing,
        // so the user stays on the current page.
        CourseHelper.showNetWorkStateDialog(cxt, Flag.TRANSFER_COURSE_DETAIL, new Flag.OnNextListener() {
            @Override
            public void onBack(boolean isCloseCurrentPage) {
                //Nothing...
            }

            @Override
            public void toNext() {
                // This flag is set on the same params object that is passed on, so the dispatch
                // below sees it as true.
                params.mDataNet = true;
                dispatchStudyAndEntry(cxt, params);
            }
        });
    }

    //执行jump到具体的课件
    public static void dispatchStudyAndEntry(Context cxt, VideoParams params) {
        // A null context or params returns with no message. An empty style gets a toast that
        // includes the value. The empty check also keeps a null mCwidStyle from reaching the
        // switch on strings in dispatchStudyTarget.
        if (cxt == null || params == null) return;
        final String cwidStyle = params.mCwidStyle;
        if (TextUtils.isEmpty(cwidStyle)) {
            AlertUtil.showToast("课件类型异常：未知的课件类型，cwidStyle：" + cwidStyle);
            return;
        }
        RealDispatch.realDispatchStudy(cxt, params);
    }

    private static class RealDispatch {

        //实质上执行跳转
        private static void realDispatchStudy(Context cxt, VideoParams params) {
            // A null class means the style has no mapped screen. The user gets a toast, and
            // entryStudy is not called.
            Class<? extends Activity> target = dispatchStudyTarget(cxt, params);
            if (target == null) {
                AlertUtil.showToast("课件类型异常：未找到对应学习类型");
                return;
            }
            entryStudy(cxt, target, params);
        }

        /**
         * Only ToDispatchStudy.VIDEO maps to a class, VideoActivity. Every other listed style, and
         * any unknown string, leaves target null. For example, "pdf" matches the PDF case, falls
         * through to return null, and realDispatchStudy then shows its toast.
         */
        private static Class<? extends Activity> dispatchStudyTarget(Context context, VideoParams params) {
            final String cwidStyle = params.mCwidStyle;
            Class<? extends Activity> target = null;
            switch (cwidStyle) {
                case ToDispatchStudy.VIDEO:
                    target = VideoActivity.class;
                    break;
                case ToDispatchStudy.VIDEO_WORD:
                case ToDispatchStudy.VIDEO_WORDNULL:
                    break;
                case ToDispatchStudy.PIC:
                case ToDispatchStudy.PIC_WORD:
                case ToDispatchStudy.PIC_ZICE:
                case ToDispatchStudy.PIC_MONI:
                    break;
                case ToDispatchStudy.MNKS:
                    break;
                case ToDispatchStudy.PDF:
                    break;
                case ToDispatchStudy.PIC_COLLECT:
                    break;
                case ToDispatchStudy.TEST:
                case ToDispatchStudy.EXAM:
                case ToDispatchStudy.EXERCISES:
                    break;
                case ToDispatchStudy.ANSWER:
                    break;
                case ToDispatchStudy.COURSE_TASK:
                    break;
                default:
                    target = null;
                    break;
            }
            return target;
        }

        private static void entryStudy(Context cxt, Class<? extends Activity> target, VideoParams params) {
        }
    }

}
