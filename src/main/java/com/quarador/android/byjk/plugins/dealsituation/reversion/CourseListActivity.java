/*
 * Shows a swipe-to-refresh screen for the user's course list. initView finds the views, sets up
 * the list and the back button, and, if the network is available, turns on the spinner and calls
 * the course list service. Pulling down repeats that call. All calls share one listener, which
 * parses the "result" string of a reply as a JSON list of Course and shows a no-network toast on
 * error. It skips that work once mDestory is set in onDestroy, and turns the spinner off when the
 * call finishes.
 */
package com.quarador.android.byjk.plugins.dealsituation.reversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.Course;
import com.quarador.android.byjk.utils.JsonUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.List;

public class CourseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CourseListActivity";

    public static final String COURSE_DETAIL_EXTRA_PARAMS = "COURSE_DETAIL_EXTRA_PARAMS";

    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecylerView;

    private RelativeLayout mBack;
    private TextView mTitle;

    /**
     * Set in onDestroy and read by the request listener, so a reply that arrives after the
     * activity is destroyed doesn't parse or show a toast.
     */
    private boolean mDestory;

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_new:
                    close();
                    break;
            }
        }
    };

    /**
     * A single listener serves both the first load and every pull-to-refresh, since both go
     * through commit.
     */
    private LoadDataManager.OnRequestCallListener mRequestCallListener = new LoadDataManager.OnRequestCallListener() {
        @Override
        public void onSuccess(String key, String service, Object result) {
            // Any exception from the cast or from JSON parsing is caught and printed, so a
            // malformed reply doesn't crash the screen.
            try {
                if (!mDestory) {
                    EntityBean resultBean = (EntityBean) result;
                    if (resultBean != null) {
                        String resultStr = resultBean.getString("result");
                        parse(resultStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            if (!mDestory) {
                showToast(getString(R.string.nonetwork));
            }
        }

        // Stops the spinner when a call ends. This isn't gated by mDestory, and it only touches
        // the layout reference.
        @Override
        public void onFinished(String key, String service) {
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    };

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_courselist;
    }

    @Override
    public void initView() {
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipelayout_courlist);
        setSwipeRefreshLayoutColor();
        mSwipeLayout.setOnRefreshListener(this);
        mRecylerView = (RecyclerView) findViewById(R.id.recyclerview_course);
        setRecyclerViewLayoutManager();
        mBack = (RelativeLayout) findViewById(R.id.back_new);
        mTitle = (TextView) findViewById(R.id.tv_title_new);
        mTitle.setText("我的课程");
        adapter();
        onEvent();
        // When offline at start, no request is made and the spinner is never shown.
        if (checkNetWorkEnable()) {
            mSwipeLayout.setRefreshing(true);
            request();
        }
    }

    private void setSwipeRefreshLayoutColor() {
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void setRecyclerViewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(layoutManager);
    }

    private void onEvent() {
        if (mBack != null) {
            mBack.setOnClickListener(mListener);
        }
    }

    private void adapter() {
    }

    private void openCourseDetailActivity(Course course) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The service gets an empty inner bean under "bean"; no filter fields are sent.
     */
    private void request() {
        EntityBean bean = new EntityBean();
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        commit(reqBean, "bbt_course_sMyCourseBeans");
    }

    private void commit(EntityBean bean, String api) {
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, api, bean, mRequestCallListener);
    }

    private void parse(String resultStr) throws Exception {
        // The TypeToken subclass keeps the generic type List<Course> at runtime, which a plain
        // List.class would lose to erasure.
        List<Course> course = JsonUtil.fromJson(resultStr, new TypeToken<List<Course>>() {
        }.getType());
    }

    private void close() {
        finish();
    }

    @Override
    public void onRefresh() {
        // When offline, this clears the spinner that the swipe gesture turned on, because no
        // onFinished call will come to clear it.
        if (checkNetWorkEnable()) {
            request();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy; replies that come in later still reach the
        // listener, which checks this flag before using them.
        mDestory = true;
    }
}
