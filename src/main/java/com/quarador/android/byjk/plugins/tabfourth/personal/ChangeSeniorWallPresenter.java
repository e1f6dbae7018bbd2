/*
 * Loads the list of background wall categories as soon as the presenter is initialised and hands
 * it to the view. getSeniorWallData sends the user's id and card number nested under "bean".
 * parseSortData turns each entry of a successful reply into a BackGroundWallBean holding its id
 * and area name.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;
import java.util.List;

public class ChangeSeniorWallPresenter extends ChangeSeniorWallContract.Presenter{

    /**
     * Kept as a field across requests; parseSortData adds to it and passes this same list object
     * to the view.
     */
    private List<BackGroundWallBean> mParentBeanList = new ArrayList<BackGroundWallBean>();

    @Override
    protected void init() {
        // The first category load starts here, without waiting for any user action.
        getSeniorWallData();
    }

    /**
     * 获取高级背景墙分类
     */
    public void getSeniorWallData() {
        EntityBean eb = new EntityBean();
        eb.set("userid", UserInfor.getInstance().getUserid());
        eb.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean ebs = new EntityBean();
        ebs.set("bean",eb);
        LoadDataManager.getInstance().callService2(
                "",
                UrlConstants.BaseUrl,
                "bbt_vip_sCostBygoodstype",
                ebs,
                new LoadDataManager.OnRequestCallListener2() {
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
                }
        );

    }

    public void parseSortData(Object result) {
        // A null result, a state other than 1 or a missing "result" array all return without
        // calling the view, so the pager keeps whatever it showed.
        if (result != null) {
            EntityBean bean = (EntityBean) result;
            Integer resultstate = bean.getInt("resultstate");
            if(resultstate == 1){
                EntityBean[] results = bean.getBeans("result");
                String id;
                String areaname;
                if (results != null) {
                    // For example, a reply with two entries whose ids are "a" and "b" adds two
                    // beans in that reply order.
                    for (EntityBean resultbean : results) {
                        id = resultbean.getString("id");
                        areaname = resultbean.getString("areaname");
                        BackGroundWallBean wallBean = new BackGroundWallBean();
                        wallBean.setId(id);
                        wallBean.setAreaname(areaname);
                        mParentBeanList.add(wallBean);

                    }
                    // initAdapter is called once per successful reply, after the loop, even when
                    // the array was empty.
                    mView.initAdapter(mParentBeanList);
                }
            }
        }
    }

}
