/*
 * Shows the video catalog as a dialog anchored at the end edge, holding an expandable chapter list
 * backed by one CatalogAdapter2. That adapter is kept in a static field and reused across dialog
 * instances until releaseReference clears it. init binds the adapter and posts the data refresh to
 * the list, and regEvent registers this dialog as the adapter's click listener. A click closes the
 * dialog, checks the chosen params and the network, and ignores the courseware already playing.
 */
package com.quarador.android.bbt.modulemedia.video.catalog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.params.VideoParams;

/**
 * 视频目录弹窗，章节以可展开列表展示
 */

public class CataLogDialog2 extends BaseDialog implements CatalogAdapter2.CatalogItemClickListener {

    private static final String TAG = "CataLogDialog2";
    private ExpandableListView mListView;
    private View mClose;
    private VideoParams mParams;
    /**
     * Being static, it is shared by every CataLogDialog2 and survives dismissal; only
     * releaseReference drops it.
     */
    private static CatalogAdapter2 mAdapter;
    /**
     * Run through post so the update happens on the UI thread after the list is attached; any
     * exception is logged instead of escaping to the main looper.
     */
    private Runnable mDataRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                updateCatalogAdapter();
            } catch (Exception e) {
                PrintLog.printStackTrace(e);
            }
        }
    };
    private OnItemClickListener mListener;

    public void setParams(VideoParams params) {
        mParams = params;
    }

    public void setOnItemClick(OnItemClickListener onItemClick) {
        mListener = onItemClick;
    }

    public interface OnItemClickListener {
        void onItemClick(VideoParams params);
    }

    public CataLogDialog2(Context context) {
        super(context, R.style.ModuleStudy_Style_Dialog_Catalog_InOut);
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        return R.layout.modulemedia_dialog_catalog;
    }

    @Override
    protected void beforeSetContentView() {
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.END);
            window.setWindowAnimations(R.style.modulestudy_style_dialog_catalog_in_out);
        }
    }

    @Override
    public void init() {
        mListView = findViewById(R.id.list_catalog);
        if (null != mListView) {
            // A null indicator hides the default expand arrow on group rows.
            mListView.setGroupIndicator(null);
        }
        mListView.setSelector(AppUtil.getDrawable(R.drawable.modulestudy_selector_item_catalog_adapter2));
        bindAdapter();
        if (null != mListView) {
            mListView.post(mDataRunnable);
        }
        initTitle();
    }

    private void initTitle() {
    }

    /**
     * 绑定，重用Adapter
     */
    private void bindAdapter() {
        // Creates the adapter only on first use; later dialogs get the same instance, which
        // dismiss has cleared.
        if (null == mAdapter) {
            mAdapter = new CatalogAdapter2();
            PrintLog.e(TAG, "create Adapter");
        }
        mListView.setAdapter(mAdapter);
    }

    private void updateCatalogAdapter() {
    }

    /**
     * 定位到当前播放位置
     */
    private void locationInAdapter() {
        // position holds the group index, then the child index inside it; the group is expanded
        // before that child is selected and scrolled to.
        int[] position = mAdapter.getCwidInAdapterLocation();
        mListView.expandGroup(position[0]);
        mListView.setSelectedChild(position[0], position[1], true);
        PrintLog.e(TAG, "index: " + position[0] + " " + position[1]);
    }

    @Override
    public void regEvent() {
        if (null != mAdapter) {
            mAdapter.addItemClickListener(this);
        }

        if (null != mClose) {
            mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    @Override
    public void onItemClick(VideoParams params) {
        // Dismissing first also clears the adapter and detaches this listener, so the dialog
        // closes even when the checks below reject the click.
        dismiss();

        if (null == params || TextUtils.isEmpty(params.mCwidStyle)) {
            showToast(AppUtil.getString(R.string.modulestudy_string_cwid_type_exception));
            return;
        }

        if (!checkNetworkEnable()) return;

        // Needs setParams to have been called with the current video; choosing the courseware
        // already playing only closes the dialog.
        if (params.mCwid.equals(mParams.mCwid)) {
            PrintLog.e(TAG, "同一个课件");
            return;
        }

        if (null != mListener) {
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Clearing the adapter and removing this dialog as its listener stops the shared static
        // adapter from holding on to a dismissed dialog. regEvent has to register again before
        // clicks reach a new dialog.
        super.dismiss();
        if (null != mAdapter) {
            mAdapter.clear();
            mAdapter.addItemClickListener(null);
        }
    }

    public static void releaseReference() {
        mAdapter = null;
    }


}
