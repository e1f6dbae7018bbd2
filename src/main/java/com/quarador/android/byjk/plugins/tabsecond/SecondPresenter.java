/*
 * Loads the course modules for the current user and hands them to the view. init triggers
 * getSortFromNet, which wraps the user's card number and a type code in a "bean" envelope and
 * calls the remote service. A successful call is parsed by parseSortData, which copies the
 * "result" beans into a list for the view's initAdapter. When the call finishes, whether it
 * succeeded or not, a dialog dismiss is requested.
 */
package com.quarador.android.byjk.plugins.tabsecond;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.AllCourseParentBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;
import java.util.List;

public class SecondPresenter extends SecondContract.Presenter {


    private List<AllCourseParentBean> mParentBeanList = new ArrayList<>();

    @Override
    public void init() {
        //网络请求数据的方法
        getSortFromNet();
    }
    public void getSortFromNet() {
        //联网请求分类
        EntityBean bean = new EntityBean();
        // The card number comes from the UserInfor singleton, so the user must already be loaded
        // before a refresh.
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
	    //0是保易课堂，1是保易讲堂
	    String type="0";
	    bean.set("type",type);//0代表保易学堂
        EntityBean fbean = new EntityBean();
        // The service expects the request fields nested under the "bean" key.
        fbean.set("bean", bean);

        //联网请求
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "bbt_newCourse_sCourseMoudleList", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                parseSortData(result);

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }
        });
    }

    /**
     * 解析Json，获得分类值
     *
     * @param result
     */
    public void parseSortData(Object result) {
        if (result != null) {
            try {
                EntityBean bean = (EntityBean) result;
                // If resultstate is missing, unboxing the null in the comparison throws. The catch
                // below then swallows it, and the view is not updated.
                Integer resultstate = bean.getInt("resultstate");
                if (resultstate == 1) {
                    EntityBean[] resultBeans = bean.getBeans("result");
                    if (resultBeans != null) {
                        List<EntityBean> beanList = new ArrayList<>();
                        // Copies the array element by element in order. For example, a result
                        // holding three beans produces a three-item list, and an empty array
                        // produces an empty list that still reaches the view.
                        for (int x = 0; x < resultBeans.length; x++) {
                            EntityBean resultBean = resultBeans[x];
                            beanList.add(resultBean);
                        }
                        mView.initAdapter(beanList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
