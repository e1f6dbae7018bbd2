/*
 * Shows the playlist screen for an audio course, taking all its input from the shared WindowUtils
 * singleton. When that singleton holds no catalogue array, one fixed row is shown whose icon and
 * title colour follow the PlayService play state and whose click toggles playback. Otherwise the
 * catalogue entries are turned into parent and child items, handed to AudioCatalogueAdapter and
 * fully expanded. Tapping an audio row passes its cwid to WindowUtils.current. Later
 * AudioStartEvents that ask for a playlist refresh move the highlight to WindowUtils' current
 * cwid.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.AudioStartEvent;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem1;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem2;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItemVideo;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueParentItem;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.service.PlayService;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音频课程的播放列表
 */
public class AudioCatalogueActivity extends BaseActivity2 {

    private RecyclerView mRcv;
    private LinearLayoutManager mLinearLayoutManager;
    private AudioCatalogueAdapter mAdapter;
    /**
     * Catalogue entries taken from WindowUtils in initView; null selects the single-row layout
     * instead of the list.
     */
    private EntityBean[] catelogs;
    /**
     * Supplies the title and the question flag shown in the single-row layout.
     */
    private VideoParams videoParams;
    private RelativeLayout rl_single;
    private TextView tv1;
    private TextView tv_title;
    private TextView tv3;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.audio_train_catalogue;
    }

    @Override
    public void initView() {
        mRcv = (RecyclerView) findViewById(R.id.traindetail_catalogue_fragment_irv);
        rl_single = (RelativeLayout) findViewById(R.id.ll_single);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv3 = (TextView) findViewById(R.id.tv3);
        setToolbarTitle("音频列表");
        // initRcv runs before the branch, so mAdapter exists even in single-row mode, where
        // AudioChange still reads its selectCwid.
        initRcv();
        catelogs = WindowUtils.getInstance().catelogs;
        videoParams = WindowUtils.getInstance().videoParams;
        CourseTrainDirBean.Result courseSingleBean = WindowUtils.getInstance().mCourseSingleBean;
        if (catelogs == null) {
            rl_single.setVisibility(View.VISIBLE);
            ininSingleData(courseSingleBean);
        } else {
            mRcv.setVisibility(View.VISIBLE);
            initTwoData();
        }
        // Paired with the unregister in onDestroy; EventBus holds a reference to this activity
        // until then.
        EventBus.getDefault().register(this);
    }

    /**
     * Fills the single row from videoParams and the current PlayService. While playing it shows
     * the play icon with a purple title, otherwise the pause icon with a dark title. The question
     * label tv3 appears only when mHasqa is set.
     */
    private void ininSingleData(CourseTrainDirBean.Result courseSingleBean) {
        final PlayService mService = AudioHelper.get().getPlayService();
        tv_title.setText(videoParams.mCwidName);
        if (videoParams.mHasqa) {
            tv3.setVisibility(View.VISIBLE);
        } else {
            tv3.setVisibility(View.GONE);
        }
        if (mService.isPlaying()) {
            tv1.setBackgroundResource(R.drawable.icon_voice_catalogue_play1);
            tv_title.setTextColor(Color.parseColor("#8C89D6"));
        } else {
            tv1.setBackgroundResource(R.drawable.icon_voice_up_suspend_white);
            tv_title.setTextColor(Color.parseColor("#333333"));
        }
        rl_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is toggled first and isPlaying is read afterwards, so the icon reflects
                // the state after the toggle; reading it before playPause would show the opposite
                // state.
                mService.playPause();
                if (mService.isPlaying()) {
                    tv1.setBackgroundResource(R.drawable.icon_voice_catalogue_play1);
                    tv_title.setTextColor(Color.parseColor("#8C89D6"));
                } else {
                    tv1.setBackgroundResource(R.drawable.icon_voice_up_suspend_white);
                    tv_title.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
    }

    /**
     * Walks catelogs one level deep: each entry becomes a CatalogueParentItem, and every element
     * of its nextmulu array is attached directly to that parent, with its depth carried only by
     * the item class. iscw 0 gives a heading (title 2 gives CatalogueChildItem1, title 3 gives
     * CatalogueChildItem2, other titles are dropped). iscw 1 gives an audio row whose JSON
     * "course" string is parsed into a RiskCourseBean. Any other iscw is dropped. Example: entry A
     * with nextmulu [heading B with title 2, one course] yields parent A with children B and one
     * audio row.
     */
    private void initTwoData() {
        String mCourseid = WindowUtils.getInstance().mCourseId;
        String studentno = WindowUtils.getInstance().mStudentno;
        Gson gson = new Gson();
        String lastLearnCwid = null;
        List<MultiItemEntity> beans = new ArrayList<>();
        if (catelogs != null) {
            for (int x = 0; x < catelogs.length; x++) {

                CatalogueParentItem item0 = new CatalogueParentItem();
                EntityBean catelog = catelogs[x];
                String name = catelog.getString("name");
                item0.setName(name);
                EntityBean[] nextmulus = catelog.getBeans("nextmulu");
                // An entry without nextmulu still produces a parent row, just with no children.
                if (nextmulus != null) {
                    for (int y = 0; y < nextmulus.length; y++) {
                        EntityBean nextmulu = nextmulus[y];
                        Integer iscw1 = nextmulu.getInt("iscw");
                        if (iscw1 == 0) {
                            Integer title2 = nextmulu.getInt("title");
                            if (title2 == 2) { // 说明在第一层下面
                                CatalogueChildItem1 item1 = new CatalogueChildItem1();
                                item1.setName(nextmulu.getString("name"));
                                item0.addSubItem(item1);
                            } else if (title2 == 3) { // 说明在第二层下面
                                CatalogueChildItem2 item2 = new CatalogueChildItem2();
                                item2.setName(nextmulu.getString("name"));
                                item0.addSubItem(item2);
                            }
                        } else if (iscw1 == 1) {
                            String course = nextmulu.getString("course");
                            RiskCourseBean riskCourseBean = gson.fromJson(course, RiskCourseBean.class);
                            CatalogueChildItemVideo itemVideo = new CatalogueChildItemVideo();
                            itemVideo.setRiskCourseBean(riskCourseBean);
                            itemVideo.setCourseid(mCourseid);
                            itemVideo.setStudentno(studentno);
                            itemVideo.setLastlearnCwid(lastLearnCwid);
                            item0.addSubItem(itemVideo);
                        }
                    }
                }
                beans.add(item0);
            }
            PrintLog.e(TAG, "beans=:" + beans.toString());
            // isFirst true makes the adapter use setNewData and suppresses its last-selected
            // callback; WindowUtils.mCwid becomes the highlighted row.
            mAdapter.setDatas(beans, WindowUtils.getInstance().mCwid, true);
            // Opens every parent so all children show at once; the expandAll in initRcv ran while
            // the adapter was still empty.
            mAdapter.expandAll();
        }

        mAdapter.setOnCourseItemClickListener(new AudioCatalogueAdapter.CourseItemClickListener() {
            @Override
            public void onClick(VideoParams videoParams, int position) {
                // Only reports the tapped cwid to WindowUtils; the adapter moves its own highlight
                // after this callback returns.
                WindowUtils.getInstance().current(videoParams.mCwid);
            }
        });
    }


    private void initRcv() {
        // Starts with no data; rows arrive later through setDatas.
        mAdapter = new AudioCatalogueAdapter(null);
        mRcv.setAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(mLinearLayoutManager);
        mAdapter.expandAll();
    }


    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AudioChange(AudioStartEvent event) {
        // Only refresh-playlist events are handled, and a full redraw happens only when the
        // current cwid differs from the adapter's. Example: current "c2" against selected "c1"
        // repaints the list so c2 gets the play icon. The single-row layout is not updated here.
        if (event.isRelashPlaylist()) {
            String mCwid = WindowUtils.getInstance().mCwid;
            if (!mCwid.equals(mAdapter.selectCwid)) {
                mAdapter.setSelectCwid(WindowUtils.getInstance().mCwid);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
