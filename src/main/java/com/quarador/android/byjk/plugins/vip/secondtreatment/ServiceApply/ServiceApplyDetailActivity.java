/*
 * Shows the details of one submitted service application, looked up by the "diseaseCardno" string
 * from the launching intent. initView binds the views, then configures the image picker, binds an
 * empty adapter to the first grid, and requests "TDAT_Applicationputinfo" with that card number
 * and UserInfor's getUsersfzh value. When the reply's resultstate is 1, showDetail fills the text
 * fields from the "result" bean and loads the "files" and "appphoto" path arrays into two grids. A
 * wait dialog is shown for the request and dismissed in onFinished. onResume and onPause send
 * paired page events to Umeng analytics.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.productfeerate.GlideImageLoader;
import com.quarador.android.byjk.plugins.vip.secondtreatment.GvAdapter;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceApplyDetailActivity extends BaseActivity2 implements View.OnClickListener {
    private static final int SELECT_GALLERY_REQ = 101;
    private static final int SELECT_CAMERA_REQ = 102;
    private GridView mGv;
    private Button btApply;
    private ServiceDetailGridAdapter mAdapter;
    private ArrayList<EntityBean> mList;
    /**
     * Holds the image paths read from the response's "files" array; showDetail replaces this list
     * on every reply.
     */
    private List<String> mZipImageList = new ArrayList<>();
    private GridView gv_appphoto;

    /**
     * Passed to the picker as its selection limit, so at most 8 images can be picked.
     */
    private final int PIC_NUM = 8;
    private ArrayList<ImageItem> mImageList = new ArrayList<>();
    private List<String> list;
    private GvAdapter adapter;
    private EditText et_disease_name;
    private EditText et_disease_detail;
    private TextView tv_name;
    private TextView tv_cardno;
    private TextView tv_phone;
    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_area;
    private TextView tv_disease_condit;
    private TextView tv_updatetime;
    private TextView tv_appwenzi;
    private TextView tv_updatetime2;
    private View view_divide;
    private LinearLayout ll_supplement;
    private String diseaseCardno;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_service_apply_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle("服务申请");
        mGv = (GridView) findViewById(R.id.uploadproductfee_gv);
        btApply = (Button) findViewById(R.id.btn_service_apply);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_cardno = (TextView) findViewById(R.id.tv_cardno);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_disease_condit = (TextView) findViewById(R.id.tv_disease_condit);
        tv_updatetime = (TextView) findViewById(R.id.tv_updatetime);
        tv_appwenzi = (TextView) findViewById(R.id.tv_appwenzi);
        gv_appphoto = (GridView) findViewById(R.id.gv_appphoto);
        tv_updatetime2 = (TextView) findViewById(R.id.tv_updatetime2);
        view_divide = (View) findViewById(R.id.view_divide);
        ll_supplement = (LinearLayout) findViewById(R.id.ll_supplement);


        Intent intent = getIntent();
        // Read before getServiceApplyDet runs, because the request sends this value as "cardno";
        // without the extra it is null.
        diseaseCardno = intent.getStringExtra("diseaseCardno");
        initData();
        // Must run before the request is sent, because showDetail calls mAdapter.setData and needs
        // the adapter to exist.
        initAdapter();
        getServiceApplyDet();
    }


    private void initAdapter() {
        mAdapter = new ServiceDetailGridAdapter(this);
        mGv.setAdapter(mAdapter);
        // Binds the still-empty list so the grid has data before the reply arrives.
        mAdapter.setData(mZipImageList);
        mGv.setVisibility(View.VISIBLE);
    }


    @Override
    public void onToolbarRightTvClick() {

    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }


    private ImagePicker mImagePicker;

    private void initData() {
        //图片选择相关
        initImagePicker();
    }

    //图片相关
    private void initImagePicker() {
        // Sets up multi-select with no camera tile and no cropping, capped at PIC_NUM images, with
        // Glide loading the thumbnails.
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new GlideImageLoader());
        mImagePicker.setMultiMode(true);
        mImagePicker.setShowCamera(false);
        mImagePicker.setSelectLimit(PIC_NUM);
        mImagePicker.setCrop(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    /**
     * Wraps the card number and the current user's getUsersfzh value as {bean:{...}} and sends the
     * request. Only a reply with resultstate 1 fills the screen. Other states and onError leave
     * the views as they were, and the dialog is closed in onFinished in every case.
     */
    void getServiceApplyDet() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", diseaseCardno);
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "TDAT_Applicationputinfo",
                fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            // A reply that is not an EntityBean throws ClassCastException here,
                            // and the catch below only prints it.
                            EntityBean bean = (EntityBean) result;
                            if (bean.getInt("resultstate") == 1) {

                                showDetail(bean, result);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                    }
                });
    }

    /**
     * bean and result are the same reply: bean is read through EntityBean getters, and result is
     * serialized with Gson so that org.json can reach the string arrays.
     */
    public void showDetail(EntityBean bean, Object result) {
        EntityBean resultBean = bean.getBean("result");
        bean.getBeans("files");
        String appwenzi = resultBean.getString("appwenzi");
        tv_name.setText(resultBean.getString("personname"));
        tv_cardno.setText(resultBean.getString("cardno"));
        tv_phone.setText(resultBean.getString("mobile"));
        tv_sex.setText(resultBean.getString("sex"));
        tv_age.setText(resultBean.getString("age"));
        tv_area.setText(resultBean.getString("areaname"));
        tv_disease_condit.setText(resultBean.getString("diseaseconditions"));
        tv_updatetime.setText(resultBean.getString("applytime"));
        // The supplement section (divider, text and upload time) is made visible only when the
        // reply has an "appwenzi" value.
        if (appwenzi != null) {
            view_divide.setVisibility(View.VISIBLE);
            ll_supplement.setVisibility(View.VISIBLE);
            tv_appwenzi.setText(appwenzi);
            tv_updatetime2.setText(resultBean.getString("upmatiraltime"));
        }
        // Fresh lists on every call, so a second reply replaces the earlier paths instead of
        // adding to them.
        mZipImageList = new ArrayList<>();
        mZipImageList2 = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // Serializes the response with Gson and parses it with org.json to reach the arrays.
            // A missing "files" key yields null and is skipped. getJSONArray throws if "appphoto"
            // is absent, and the catch then ends the method.
            JSONObject jo = new JSONObject(gson.toJson(result)).getJSONObject("result");
            JSONArray jsonArray = jo.optJSONArray("files");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is cast to String. A non-string element throws
                    // ClassCastException, which this JSONException catch does not handle, so the
                    // catch in onSuccess ends processing instead.
                    String s = (String) jsonArray.get(i);
                    mZipImageList.add(s.toString());
                    mGv.setVisibility(View.VISIBLE);
                    // The adapter is refreshed with the whole list so far on each pass. For 3
                    // paths, setData receives lists of size 1, 2 and 3, and the last call leaves
                    // all three shown.
                    mAdapter.setData(mZipImageList);
                }
            }
            JSONArray jsonArray2 = jo.getJSONArray("appphoto");
            if (jsonArray2 != null) {
                // A new adapter is created for the appphoto grid on each showDetail call and gets
                // only the paths from this reply.
                ServiceDetailGridAdapter mAdapterApp = new ServiceDetailGridAdapter(this);
                gv_appphoto.setAdapter(mAdapterApp);
                gv_appphoto.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonArray2.length(); i++) {
                    String s = (String) jsonArray2.get(i);
                    mZipImageList2.add(s.toString());
                    mAdapterApp.setData(mZipImageList2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Paths from the "appphoto" array; showDetail replaces this list before filling it.
     */
    private List<String> mZipImageList2 = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page; onPause ends it under the same page name so the two events
        // pair up.
        MobclickAgent.onPageStart("二诊服务申请详情页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("二诊服务申请详情页");
    }

}
