/*
 * Screen listing the user's study materials, with page-view tracking through MobclickAgent.
 * initView wires the RecyclerView, loads the data and registers the activity as the adapter's
 * click listener, and reload repeats the load. A reply with resultstate 1 either fills the adapter
 * or shows an empty message, state 2 shows an in-preparation message, and showContent swaps
 * between the list and an image-plus-text placeholder. Clicking an item opens a bundled EPUB file
 * with FolioReader.
 */
package com.quarador.android.byjk.plugins.course.mystudymaterial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.folioreader.util.FolioReader;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;
import com.umeng.analytics.MobclickAgent;

public class MyStudyMaterialActivity extends BaseActivity2 implements MyStudyMaterialAdapter.OnItemClickListener {

    private RecyclerView mRcv;
    private MyStudyMaterialAdapter mAdapter;
    private TextView mTv;
    private ImageView mIv;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mystudymaterial;
    }

    @Override
    public void initView() {
        setToolbarTitle("我的学习资料");
        mRcv = ((RecyclerView) findViewById(R.id.mystudymaterial_rcv));
        mIv = ((ImageView) findViewById(R.id.mystudymaterial_iv));
        mTv = ((TextView) findViewById(R.id.mystudymaterial_tv));
        // initRcv has to run first, because initData and initEvent both use the adapter it
        // creates.
        initRcv();
        initData();
        initEvent();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }


    /**
     * 友盟页面统计
     * */
    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visible period
        // is counted as one page view.
        MobclickAgent.onPageStart("我的学习资料");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的学习资料");
    }

    private void initRcv() {
        mAdapter = new MyStudyMaterialAdapter();
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
    }


    private void initEvent() {
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void reload() {
        // The base reload runs first, then the request is sent again, and that request shows the
        // loading page itself.
        super.reload();
        initData();
    }

    private void initData() {
        // The loading page is replaced by the content page on success, or by the no-network
        // page on error.
        showNormalLoadingPage();
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "sbookList", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // The content page is shown before parsing, so the views that showContent toggles
                // are visible even if parsing fails.
                showContentPage();
                try {
                    EntityBean bean = (EntityBean) result;
                    // resultstate must be an Integer: 1 means the materials were found, 2 means
                    // they are coming soon, and any other value changes nothing on screen.
                    int value = (Integer) bean.get("resultstate");
                    bean.getString("resultdesc");
                    if (value == 1) { //获取成功
                        EntityBean[] results = bean.getBeans("result");
                        // A null array and a zero-length array are both treated as having no
                        // materials.
                        if (results != null && results.length > 0) {
                            mAdapter.setDatas(results);
                            showContent(true, 1);
                        } else {
                            showContent(false, 1);
                        }

                    } else if (value == 2) { //即将上线
                        // State 2 selects the in-preparation text in showContent.
                        showContent(false, 2);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // Nothing to show here: onFinished also runs after onError, and the content page
                // would hide the no-network page.
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // Replaces the loading page when the request fails.
                showNonNetPage();
            }
        });
    }

    @Override
    public void onClick(EntityBean bean) {
        FolioReader folioReader = new FolioReader(this.mContext);
        folioReader.openBook("file:///android_asset/syudy_fxcl20181011.epub");
        PrintLog.e(TAG,"epub111111");
    }

    /**
     * With hasContent true, the list is shown and the placeholder is hidden. Otherwise the
     * placeholder is shown, with its text chosen by state: 1 means no materials and 2 means in
     * preparation. Any other state keeps the earlier text.
     */
    public void showContent(boolean hasContent, int state) {
        if (hasContent == true) {
            mRcv.setVisibility(View.VISIBLE);
            mIv.setVisibility(View.GONE);
            mTv.setVisibility(View.GONE);
        } else {
            if (state == 1) {
                mTv.setText("您还没有学习资料");
            } else if (state == 2) {
                mTv.setText("学习资料正在制作中");
            }
            mRcv.setVisibility(View.GONE);
            mIv.setVisibility(View.VISIBLE);
            mTv.setVisibility(View.VISIBLE);
        }
    }
}
