/*
 * Fills the catalogue tab of a course detail screen. Each resume asks the presenter for course
 * data as a first load, and refresh asks again as a later load. The presenter answers through
 * setCourseData, which sends header data to the host TrainPlanDetailActivity and posts a
 * TrainIntroEvent with the total train time and open flag. It then reads the last-studied lesson
 * id and builds heading and child rows from the catalogue beans for the adapter. Lesson taps go to
 * the host activity, which must be a TrainPlanDetailActivity because the code casts to it.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem1;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem2;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItemVideo;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueParentItem;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TrainDetailCatalogueFragment extends BaseFragment<TrainPlanCataloguePresenter> implements TrainPlanCatalogueContract.View {
    public static final String TAG = "TrainDetailCatalogueFragment";

    private TrainDetailCatalogueAdapter mAdapter;
    private String mCourseid;
    private RecyclerView mRcv;
    /**
     * Only used to restore the scroll position on non-first loads; nothing in this class assigns
     * it.
     */
    public int mSelectPosition;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by setCourseData. It stays null until data arrives, so taps made before then show the
     * hint toast instead of starting study.
     */
    private String mIsOpen;

    public static TrainDetailCatalogueFragment getInstance(String courseid) {
        TrainDetailCatalogueFragment fragment = new TrainDetailCatalogueFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in getIntentData.
        bundle.putString("courseid", courseid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCourseid = arguments.getString("courseid");
        }
    }

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_traindetail_catalogue;
    }

    @Override
    public void initView() {
        mRcv = mRootView.findViewById(R.id.traindetail_catalogue_fragment_irv);
        getIntentData();
        initRcv();
        initEvent();
    }


    private void initRcv() {
        // The adapter starts empty; rows arrive later through setDatas.
        mAdapter = new TrainDetailCatalogueAdapter(null);
        mRcv.setAdapter(mAdapter);

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(mLinearLayoutManager);
        mAdapter.expandAll();
    }

    public void initData() {
        // This always passes true, so every resume counts as a first load: the adapter takes the
        // data as new, the last-select callback is suppressed, and no scroll restore happens.
        mPresenter.toGetCourseData(mCourseid, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initEvent() {
        mAdapter.setOnCourseItemClickListener(new TrainDetailCatalogueAdapter.CourseItemClickListener() {
            @Override
            public void onClick(VideoParams videoParams, int position) {
                // Only the exact string "1" opens study; any other value, or null before data
                // arrives, shows the hint toast.
                if ("1".equals(mIsOpen)) {
                    ((TrainPlanDetailActivity) getActivity()).checkNetWorkAndtoStudy(videoParams);
                } else {
                    ((TrainPlanDetailActivity) getActivity()).showHintToast();
                }
            }
        });
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void setCourseData(boolean isfirst, EntityBean latelystudy, EntityBean[] catelogs, String studentno, String totaltraintime, String isOpen, EntityBean resultBean) {
        mIsOpen = isOpen;
        ((TrainPlanDetailActivity) getActivity()).setTopCourseData(latelystudy, catelogs, studentno, isOpen, resultBean);

        TrainIntroEvent event = new TrainIntroEvent();
        event.setTotaltraintime(totaltraintime);
        event.setIsOpen(isOpen);
        // Posted without stickiness, so only subscribers registered at this moment, such as
        // TrainDetailIntroFragment, receive the train time.
        EventBus.getDefault().post(event);

        Gson gson = new Gson();
        String lastLearnCwid = null;
        String lateplan = latelystudy.getString("lateplan");

        // Any failure while parsing lateplan, including a missing current node, is caught here.
        // lastLearnCwid then stays null and no row gets the last-learned highlight.
        try {
            RiskCourseBean riskCourseBeantop = gson.fromJson(lateplan, RiskCourseBean.class);
            RiskCourseBean.CurnodeBean curnode = riskCourseBeantop.getCurnode();
            lastLearnCwid = curnode.getCwid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<MultiItemEntity> beans = new ArrayList<>();
        // With no catelogs, the adapter is not updated and the default view is not dismissed.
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
                        // The iscw value decides the row kind. A value of 0 is a heading row,
                        // where title 2 becomes a child item 1 and title 3 a child item 2, and any
                        // other title is dropped. A value of 1 is a lesson row, and any other iscw
                        // value is skipped.
                        Integer iscw1 = nextmulu.getInt("iscw");
                        if (iscw1 == 0) {//是否是课程
                            Integer title2 = nextmulu.getInt("title");//title==2 大标题 title==3 小标题
                            if (title2 == 2) {
                                CatalogueChildItem1 item1 = new CatalogueChildItem1();
                                item1.setName(nextmulu.getString("name"));

                                item0.addSubItem(item1);
                            } else if (title2 == 3) {
                                CatalogueChildItem2 item2 = new CatalogueChildItem2();
                                item2.setName(nextmulu.getString("name"));

                                item0.addSubItem(item2);
                            }
                        } else if (iscw1 == 1) {
                            String course = nextmulu.getString("course");
                            // Each lesson row carries its parsed course JSON, the fragment's
                            // course id, the student number and the shared last-learned id, which
                            // the adapter compares when binding.
                            RiskCourseBean riskCourseBean = gson.fromJson(course, RiskCourseBean.class);
                            CatalogueChildItemVideo itemVideo = new CatalogueChildItemVideo();
                            itemVideo.setRiskCourseBean(riskCourseBean);
                            itemVideo.setCourseid(mCourseid);
                            itemVideo.setStudentno(studentno);

                            //最近学习的课程
                            itemVideo.setLastlearnCwid(lastLearnCwid);
                            item0.addSubItem(itemVideo);
                        }
                    }
                }
                // Every heading is added, even when it has no child rows.
                beans.add(item0);
            }
            PrintLog.e(TAG, "beans=:" + beans.toString());
            mAdapter.setDatas(beans, isfirst);
            // Expanding after setDatas turns each heading's sub items into visible rows of the
            // flat list.
            mAdapter.expandAll();
            dismissDefaultView();
            //恢复到原来位置
            if (!isfirst) {
                mLinearLayoutManager.scrollToPosition(mSelectPosition);
            }


        }
    }

    @Override
    public void showNetErrorPage() {
        // The activity can be null once the fragment is detached, so the call is skipped in that
        // case.
        TrainPlanDetailActivity activity = (TrainPlanDetailActivity) getActivity();
        if (activity != null) activity.showNetErrorPage();

    }

    public void dismissDefaultView() {
        TrainPlanDetailActivity activity = (TrainPlanDetailActivity) getActivity();
        if (activity != null) activity.dismissDefaultView();
    }

    public void refresh() {
        // Passing false makes the adapter replace its data, allows the last-select callback, and
        // restores the scroll position in setCourseData.
        mPresenter.toGetCourseData(mCourseid, false);

    }
}
