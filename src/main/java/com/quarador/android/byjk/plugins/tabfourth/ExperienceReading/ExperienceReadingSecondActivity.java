/*
 * Shows the second-level list of entries for one project, named by the "projectname" intent extra.
 * initView binds the views and sets up the RecyclerView with ExperienxeReadingSecondAdapter and a
 * linear layout. It then puts the project name in the title and calls getProjects, which asks the
 * insh_medicalreportindexs service for that project's entries. A successful response fills the
 * adapter and toggles the empty-state layout, and the adapter handles row taps by opening the
 * detail screen. Both the in-layout back icon and the toolbar back action finish the activity.
 */
package com.quarador.android.byjk.plugins.tabfourth.ExperienceReading;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：取经感言二级界面
 * <p>
 */

public class ExperienceReadingSecondActivity extends BaseActivity2 {

    private List<String> mList = new ArrayList<>();
    private ExperienxeReadingSecondAdapter mAdapter;
    private RecyclerView experience_irv;
    private ImageView title_back_iv;
    private TextView  tv_title;
    private LinearLayout bg_empty;//没有内容的时候显示的内容，否则隐藏起来


    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        AppUtil.setTransparentStatusBar(this);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_experience_reading_second;
    }

    @Override
    public void initView() {
        // The default toolbar is hidden because the layout supplies its own title text and back
        // icon, and these are wired below.
        setToolbarVisible(false);
        tv_title = (TextView) findViewById(R.id.tv_title);
        experience_irv = (RecyclerView) findViewById(R.id.experience_irv);
        title_back_iv = (ImageView) findViewById(R.id.title_back_iv);
        bg_empty = (LinearLayout) findViewById(R.id.bg_empty);

        mAdapter = new ExperienxeReadingSecondAdapter();
        experience_irv.setAdapter(mAdapter);
        experience_irv.setLayoutManager(new LinearLayoutManager(mContext));

        // A missing extra gives null, which shows as an empty title and is still passed on to
        // getProjects as the request's projectname.
        String projectname = getIntent().getStringExtra("projectname");
        tv_title.setText(projectname);//设置标题
        getProjects(projectname);//获取二级目录

        title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    //获取二级目录
    public void getProjects(String projectname){
        final EntityBean bean = new EntityBean();
        bean.set("projectname", projectname);
        final EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The dialog is closed once, in onFinished, rather than separately in onSuccess and
        // onError.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl,
                "insh_medicalreportindexs", fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean bean = (EntityBean) result;
                        String resultdesc = bean.getString("resultdesc");
                        int resultstate = bean.getInt("resultstate");
                        // On resultstate 1 the empty layout is shown when result is null or has no
                        // entries, and hidden otherwise. The array is passed to the adapter either
                        // way, and the adapter ignores null, so a null result keeps any previous
                        // rows.
                        if (resultstate == 1){
                            EntityBean[] resultbeans = bean.getBeans("result");
                            if (resultbeans != null && resultbeans.length > 0){
                                bg_empty.setVisibility(View.GONE);
                            }else{
                                bg_empty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.refreshData(resultbeans);
                        }else{
                            // Failure states only toast resultdesc, and the list and empty layout
                            // keep their previous state.
                            showToast(resultdesc);
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        // A request error shows the empty layout but does not clear the adapter.
                        bg_empty.setVisibility(View.VISIBLE);
                        showToast("加载失败，请检查网络");
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();//关闭加载框
                    }


                });
    }
}
