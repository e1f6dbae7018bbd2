/*
 * Fetches the category tabs for the course center and passes them to the view through initAdapter.
 * initData requests the categories of a module id together with the user's card number, while
 * getBxyxData requests training-plan categories for area "0". Both replies go through
 * parseSortData. Network errors show a toast, and each finished request dismisses the dialog
 * through DZZWTools.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.AllCourseParentBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;
import java.util.List;

public class AllCoursebxyxPresenter extends AllCoursebxyxContract.Presenter {

    /**
     * Collects parsed categories and is the list handed to initAdapter; the activity copies it
     * into its own list.
     */
    private List<AllCourseParentBean> mParentBeanList = new ArrayList<>();

    @Override
    protected void init() {

    }

    @Override
    void initData(String id) {
        getSortFromNet(id);
    }
    //获取所有排序
    public void getSortFromNet(String id) {

        EntityBean bean = new EntityBean();
        bean.set("id",id);
        //根据模块id，获取模块下的所有类型
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // callService2 reports errors with a ResultType instead of the Throwable that callService
        // passes in the detail presenter.
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "bbt_newCourse_sCourseClassNameByMoudleId", fbean, new LoadDataManager.OnRequestCallListener2() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                parseSortData(result);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showToast(AppUtil.getString(R.string.networkerror));
            }

            @Override
            public void onFinished(String key, String service) {

                DZZWTools.dismissDialog(null);
            }
        });
    }

    //获取保险医学更多
    @Override
    public void getBxyxData() {
        EntityBean bean = new EntityBean();
        //培训计划所有分类
        bean.set("areaid", "0");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "bbt_course_sAllTrainPlanAssortmentsBean", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                parseSortData(result);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showToast(AppUtil.getString(R.string.networkerror));
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }
        });
    }

    /**
     * A reply with resultstate 1 reads the "assortment" array from the nested "result" bean. Each
     * entry becomes an AllCourseParentBean with its name and type, is added to mParentBeanList,
     * and the list is then sent to the view. A missing array, or any exception, clears the list
     * and sends it empty so the view shows its empty layout. If getBean returns null, the getBeans
     * call throws and lands in that catch. A null reply sends nothing.
     */
    public void parseSortData(Object result) {
        if (result != null) {
            try {
                EntityBean bean = (EntityBean) result;
                Integer resultstate = bean.getInt("resultstate");
                // If getInt gives null, unboxing throws here and the catch below shows an empty list.
                // States other than 1 also show an empty list.
                if (resultstate == 1) {
                    EntityBean result1 = bean.getBean("result");
                    EntityBean[] results = result1.getBeans("assortment");
                    if (results != null) {
                        for(EntityBean resultbean:results){
                            String assortmentname = resultbean.getString("assortmentname");
                            String assortmenttype = resultbean.getString("assortmenttype");
                            AllCourseParentBean courseBean = new AllCourseParentBean();
                            courseBean.setAssortmentname(assortmentname);
                            courseBean.setAssortmenttype(assortmenttype);
                            mParentBeanList.add(courseBean);
                        }
                        mView.initAdapter(mParentBeanList);

                    }else{
                        mParentBeanList.clear();
                        mView.initAdapter(mParentBeanList);
                    }
                } else {
                    mParentBeanList.clear();
                    mView.initAdapter(mParentBeanList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mParentBeanList.clear();
                mView.initAdapter(mParentBeanList);
            }
        }
    }

}
