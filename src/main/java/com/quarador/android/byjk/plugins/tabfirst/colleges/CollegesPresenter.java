/*
 * Fetches one module's detail from a remote service and hands the result bean to the view. The
 * request wraps the module id, plus the current user's card number and user id, inside an outer
 * bean under the key "bean". A resultstate of 1 forwards the nested result bean. Any other state,
 * or a request error, shows a toast instead.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 * 数字课堂—presenter层，负责网络请求
 */
public class CollegesPresenter extends CollegesContract.Presenter
{
    /**
     * 获取模块详情数据
     */
    @Override
    void getLawQuotientData(String colleges_lawquotient_id)
    {
        // Both user values are read from the UserInfor singleton at the moment the request is
        // built.
        EntityBean bean = new EntityBean();
        bean.set("id", colleges_lawquotient_id);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("userid", UserInfor.getInstance().getUserid());

        EntityBean follow = new EntityBean();
        follow.set("bean", bean);

        // The response arrives only through this callback; nothing is returned to the caller.
        // onFinished does nothing, so no loading state is cleared here.
        LoadDataManager.getInstance().callService2(null,
                UrlConstants.BaseUrl,
                "insh_sCollegeDeatilModule",
                follow,
                new LoadDataManager.OnRequestCallListener2()
                {
                    @Override
                    public void onSuccess(String key, String service, Object result)
                    {
                        EntityBean entityBean = (EntityBean) result;
                        String resultdesc = entityBean.getString("resultdesc");
                        int resultstate = entityBean.getInt("resultstate");
                        // Only resultstate 1 reaches the view. Otherwise the server's resultdesc
                        // text is shown as a toast.
                        if (resultstate == 1)
                        {
                            EntityBean enrolmentBean = entityBean.getBean("result");
                            mView.refreshLawQuotientData(enrolmentBean);
                        } else
                        {
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        }
                    }

                    @Override
                    public void onError(String key,
                                        String service,
                                        LoadDataManagerFather.ResultType resultType)
                    {
                        // Request failures show a fixed message rather than any server text.
                        DZZWTools.showToast(mContext, "网络出错了，请稍后重试", 0);
                    }

                    @Override
                    public void onFinished(String key, String service)
                    {

                    }
                });
    }

    @Override
    protected void init()
    {

    }
}
