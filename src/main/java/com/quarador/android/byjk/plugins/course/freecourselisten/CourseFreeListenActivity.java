/*
 * Shows a course's free-trial catalogue as a list of course entries, built from a JSON catalogue
 * passed in the launching intent. initView sets up the adapter and reads the intent extras
 * (catalogue, course id, title, audio URLs). initTwoData then turns each catalogue node into a
 * parent item holding heading and course children, and hands the tree to CourseFreeListenAdapter1.
 * Clicking an audio entry (cwtype "-1") passes the whole catalogue and the audio URLs to the
 * WindowUtils player. Any other entry calls the bbt_course_getVideoFreeData service and, for a
 * result cwtype of "0", opens InsuranceActivity. The activity registers with EventBus in initView
 * and unregisters in onDestroy, and AudioChange keeps the adapter's highlighted cwid in step with
 * the player.
 */
package com.quarador.android.byjk.plugins.course.freecourselisten;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.AudioStartEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem1;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem2;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItemVideo;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueParentItem;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：课程试听列表界面
 */

public class CourseFreeListenActivity extends BaseActivity2 {
    private RecyclerView mRcv;
    private LinearLayoutManager mLinearLayoutManager;
    private CourseFreeListenAdapter1 mAdapter;

    private String mCourseId;        //课程Id
    private String titleName;
    private String audiosmallurl;
    private String audiobigurl;
    /**
     * Kept as a field, not a local, because an audio click hands the full catalogue array to
     * WindowUtils.setTwoCourse.
     */
    private EntityBean[] catelogs;//课程目录

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_course_free_listen;
    }

    @Override
    public void initView() {
        mRcv = (RecyclerView) findViewById(R.id.traindetail_catalogue_fragment_irv);
        // Must run before initTwoData, which fills mAdapter and sets its click listener; a null
        // adapter there would fail.
        initRcv();

        String attribute1 = getIntent().getStringExtra("freelist");
        // When this yields null, initTwoData is skipped below, so the list gets no rows and no
        // click listener.
        catelogs = (EntityBean[]) JSONSerializer.getInstance().DeSerialize(attribute1, EntityBean[].class);

        mCourseId = getIntent().getStringExtra("mCourseId");
        titleName = getIntent().getStringExtra("titleName");
        audiosmallurl = getIntent().getStringExtra("audiosmallurl");
        audiobigurl = getIntent().getStringExtra("audiobigurl");
        // Long titles are cut for the toolbar: a 10-character title keeps its first 8 characters
        // plus "...". A null title is not cut, and the concatenation below then shows it as the
        // text "null".
        if (titleName != null && titleName.length() > 8) {
            titleName = titleName.substring(0, 8) + "...";
        }
        titleName = "免费体验《"+titleName+"》";
        setToolbarTitle(titleName);

        if (catelogs != null) {
            mRcv.setVisibility(View.VISIBLE);
            initTwoData();
        }

        // Paired with the unregister in onDestroy; AudioChange only receives events between the
        // two.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the list tree. Each top-level catalogue entry becomes a CatalogueParentItem named by
     * "name". Its "nextmulu" children with iscw 0 are headings: title 2 becomes
     * CatalogueChildItem1, title 3 becomes CatalogueChildItem2, and other titles are dropped.
     * Children with iscw 1 become course items parsed from their "course" JSON string. Other iscw
     * values are skipped.
     */
    private void initTwoData() {
        Gson gson = new Gson();
        // Never reassigned in this method, so every course item gets null as its last-learned
        // cwid.
        String lastLearnCwid = null;
        List<MultiItemEntity> beans = new ArrayList<>();

        if (catelogs != null) {
            for (int x = 0; x < catelogs.length; x++) {
                CatalogueParentItem item0 = new CatalogueParentItem();
                EntityBean catelog = catelogs[x];
                String name = catelog.getString("name");
                item0.setName(name);

                EntityBean[] nextmulus = catelog.getBeans("nextmulu");
                if (nextmulus != null) {
                    for (int y = 0; y < nextmulus.length; y++) {
                        EntityBean nextmulu = nextmulus[y];
                        Integer iscw = nextmulu.getInt("iscw");
                        if (iscw == 0) {
                            Integer title = nextmulu.getInt("title");
                            if (title == 2) {//一级
                                CatalogueChildItem1 item1 = new CatalogueChildItem1();
                                item1.setName(nextmulu.getString("name"));
                                item0.addSubItem(item1);
                            } else if (title == 3) {//二级
                                CatalogueChildItem2 item2 = new CatalogueChildItem2();
                                item2.setName(nextmulu.getString("name"));
                                item0.addSubItem(item2);
                            }
                        } else if (iscw == 1) {//课程

                            String course = nextmulu.getString("course");
                            // The "course" value is itself a JSON string, so it is parsed a second
                            // time with Gson into RiskCourseBean; the adapter later reads its
                            // curnode for name, cwid, type and duration.
                            RiskCourseBean riskCourseBean = gson.fromJson(course, RiskCourseBean.class);
                            CatalogueChildItemVideo itemVideo = new CatalogueChildItemVideo();
                            itemVideo.setRiskCourseBean(riskCourseBean);
                            itemVideo.setCourseid(mCourseId);
                            // Empty student number; on click it is copied into
                            // VideoParams.mStudentNo.
                            itemVideo.setStudentno("");
                            itemVideo.setLastlearnCwid(lastLearnCwid);
                            item0.addSubItem(itemVideo);

                        }


                    }
                }
                // The parent is added even when it has no "nextmulu" children.
                beans.add(item0);
            }

            PrintLog.e(TAG,"beans=:"+beans.toString());
            // An empty selected cwid and isFirst true mean setNewData is used and no row starts
            // highlighted. expandAll is needed so the children become visible rows; the parents
            // themselves use an empty layout in the adapter.
            mAdapter.setDatas(beans, "", true);
            mAdapter.expandAll();
        }

        mAdapter.setOnCourseItemClickListener(new CourseFreeListenAdapter1.CourseItemClickListener() {
            @Override
            public void onClick(VideoParams videoParams, int position) {
                String cwtype = videoParams.cwtype;
                //音频
                if ("-1".equals(cwtype)) {
                    // Audio path: the player gets the whole catalogue, and the request params get
                    // the audio URLs read from the intent before toFreeRequestData is called on
                    // WindowUtils rather than on this activity.
                    WindowUtils.getInstance().setTwoCourse(CourseFreeListenActivity.this, catelogs, true);
                    videoParams.audiosmallurl = audiosmallurl;
                    videoParams.audiobigurl = audiobigurl;
                    WindowUtils.getInstance().toFreeRequestData(videoParams);
                } else {
                    // Video and other types go through this activity's own service call.
                    toFreeRequestData(videoParams);
                }
            }
        });
    }

    private void initRcv() {
        mAdapter = new CourseFreeListenAdapter1(null);
        mRcv.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(mLinearLayoutManager);
        //全部展开
        mAdapter.expandAll();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }


    /**
     * 音频改变监听
     *
     * @param dataEven
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioChange(AudioStartEvent dataEven) {
        // Only events flagged for a playlist refresh matter. The current cwid is read from the
        // WindowUtils singleton, and the full rebind runs only when it differs from the adapter's
        // selection, so repeat events for the same item cost nothing.
        if (dataEven.isRelashPlaylist()) {
            String mCwid = WindowUtils.getInstance().mCwid;

            if (!mCwid.equals(mAdapter.selectCwid)) {
                mAdapter.setSelectCwid(WindowUtils.getInstance().mCwid);
                mAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Sends {bean: {cardno, courseid, cwid}} to bbt_course_getVideoFreeData; null params send
     * nothing. On resultstate 1, the nested "result" bean is read with "" defaults. Only cwtype
     * "0" opens InsuranceActivity, passing the params as a parcelable and the returned video URL.
     * Other cwtypes and other states do nothing, and any exception while reading the result is
     * printed and swallowed.
     */
    public void toFreeRequestData(VideoParams mParams) {
        if (mParams != null) {
            EntityBean bean = new EntityBean();
            bean.set("cardno", UserInfor.getInstance().getUsersfzh());
            bean.set("courseid", mParams.mCourseId);
            bean.set("cwid", mParams.mCwid);
            EntityBean reqBean = new EntityBean();
            reqBean.set("bean", bean);
            LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                    "bbt_course_getVideoFreeData", reqBean, new LoadDataManager.OnRequestCallListener2() {
                        @Override
                        public void onSuccess(String key, String service, Object result) {
                            int resultstate = ((EntityBean) result).getInt("resultstate");
                            EntityBean resultBean = (EntityBean) result;
                            if (resultstate == 1) {
                                try {
                                    EntityBean resultData = resultBean.getBean("result");
                                    String cwtype = resultData.getString("cwtype", "");
                                    String videourl = resultData.getString("videourl", "");
                                    if ("0".equals(cwtype)) {
                                        Intent intent = new Intent(CourseFreeListenActivity.this, InsuranceActivity.class);
                                        intent.putExtra("video_params_parcelable", mParams);
                                        intent.putExtra("freeVideourl", videourl);
                                        startActivity(intent);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onFinished(String key, String service) {
                            // Runs after a success or an error, closing the loading dialog either
                            // way.
                            DZZWTools.dismissDialog(null);
                        }

                        @Override
                        public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics: the start here and the end in onPause use the same page name, so each
        // visible period is counted as one page view.
        MobclickAgent.onPageStart("免费体验");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("免费体验");
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
