/*
 * Fetches a list of strings from the remote service "insh_medicalreportprojects" and shows them in
 * a RecyclerView between an inflated header and footer. initView finds the views, builds the
 * adapter and starts the request in getProjects. A wait dialog opens before the call and closes in
 * onFinished. On success the reply's "result" array is copied into mList and handed to the
 * adapter. onResume and onPause report the start and end of the same named page to Umeng
 * analytics.
 */
package com.quarador.android.byjk.plugins.tabfourth.ExperienceReading;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExperienceReadingActivity extends BaseActivity2 {
    private RecyclerView experience_irv;
    private ImageView title_back_iv;
    private LinearLayout mHeaderView;
    private LinearLayout mFootView;
    private ExperienceReadingAdapter mAdapter;
    /**
     * Replaced with a fresh list on each successful load rather than being filled in place.
     */
    private List<String> mList = new ArrayList<>();

    public void setStatusBarColor() {
        super.setStatusBarColor();
        AppUtil.setTransparentStatusBar(this);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_experience_reading;
    }

    @Override
    public void initView() {
        setToolbarVisible(false);
        experience_irv = (RecyclerView) findViewById(R.id.experience_irv);
        title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
        // Both views are inflated with no parent so that the adapter can attach them as its header
        // and footer.
        mHeaderView = (LinearLayout) View.inflate(mContext, R.layout.header_experience_read, null);
        mFootView = (LinearLayout) View.inflate(mContext, R.layout.footer_experience_read, null);
        mAdapter = new ExperienceReadingAdapter();
        mAdapter.setHeaderView(mHeaderView);
        mAdapter.setFooterView(mFootView);
        experience_irv.setAdapter(mAdapter);
        experience_irv.setLayoutManager(new LinearLayoutManager(mContext));
        // The request is started once here; nothing else on this screen triggers a reload.
        getProjects();
        title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
    protected void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd so that the two calls pair up as one
        // page visit.
        MobclickAgent.onPageStart("体检解读");
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("体检解读");
    }

    @Override
    public void onToolbarBackClick() {
        finish();
        UmengStatisticsUtil.onEvent("report_back");
    }

    public void getProjects() {
        // The request carries an empty bean wrapped under the key "bean".
        EntityBean bean = new EntityBean();


        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "insh_medicalreportprojects", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean bean = (EntityBean) result;
                String resultdesc = bean.getString("resultdesc");

                // A resultstate of 1 marks success. Any other value shows the server's resultdesc
                // text instead.
                if (bean.getInt("resultstate") == 1) {
                    EntityBean bean1 = bean.getBean("result");
                    mList = new ArrayList<>();
                    try {
                        // The reply object is turned back into JSON with Gson so that org.json can
                        // read "result" as an array. For example, {"result":["A","B"]} yields
                        // mList [A, B].
                        JSONObject jsObj = new JSONObject(new Gson().toJson(result));
                        JSONArray jsonarray = jsObj.getJSONArray("result");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            // Each element is cast straight to String. Only JSONException is
                            // caught below, so a parse failure leaves the adapter showing its
                            // earlier rows.
                            String s = (String) jsonarray.get(i);
                            mList.add(s.toString());
                        }
                        mAdapter.refreshData(mList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast(resultdesc);
                }
            }

            // Errors show a toast; the wait dialog is closed in onFinished.
            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType ResultType) {
                showToast("加载失败，请检查网络");
            }

            @Override
            public void onFinished(String key, String service) {
                // Runs after both success and error, so the dialog opened in getProjects is closed
                // on either path.
                DZZWTools.dismissDialog();
            }
        });
    }
}
