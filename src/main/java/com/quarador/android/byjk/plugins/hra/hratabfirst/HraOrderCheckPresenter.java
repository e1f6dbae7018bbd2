/*
 * Sends the HRA order check and an endorse change to the backend and turns each reply into view
 * actions. Both upload methods wrap the given bean under the key "bean", call
 * LoadDataManager.callService2 with a service name, and hand a successful reply to a private
 * parser. Each parser reads "resultstate". On 1 it empties the four order-check values kept in
 * Control and moves the view on; otherwise it shows "resultdesc" as a toast. Both parsers run
 * inside onSuccess, so any exception they throw, such as a failed cast of the reply, is caught and
 * printed there.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class HraOrderCheckPresenter extends HraOrderCheckContract.Presenter {

    @Override
    protected void init() {

    }

    /**
     * 上传订单信息
     */
    @Override
    public void uploadOrderCheck(EntityBean orderBean) {
        EntityBean innerBean = new EntityBean();
        innerBean.set("bean",orderBean);
        // Calls the "hra_submitOrder" service; only onSuccess does any work, so onFinished and
        // onError leave the view as it is.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_submitOrder", innerBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    clientParse(result);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
            }
        });
    }

    @Override
    public void uploadEndorseInfo(EntityBean orderBean){
        // The button stays disabled from here until onFinished re-enables it, which blocks
        // repeated taps from sending the change again while this request is running.
        mView.setBtnEnable(false);
        final EntityBean innerBean = new EntityBean();
        innerBean.set("bean",orderBean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_modifyMyEndorseStore", innerBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    clientEndorseParse(result);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.setBtnEnable(true);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
            }
        });
    }

    private void clientParse(Object obj){
        String orderid;
        String name;
        String cardno;
        String number;
        String price;
        EntityBean resultEntity = (EntityBean) obj;
        // resultstate picks the branch: 1 goes on to payment, 9 opens the dialog from
        // showAuthDialog, and any other value shows the server's resultdesc.
        int resultstate = resultEntity.getInt("resultstate");
        if(resultstate == 1) {
            // Each stored value is reset to an empty string only when it is not already empty, so
            // a successful submit leaves all four cleared.
            if(!TextUtils.isEmpty(Control.getOrderCheckName())){
                Control.setOrderCheckName("");
            }
            if(!TextUtils.isEmpty(Control.getOrderCheckCard())){
                Control.setOrderCheckCard("");
            }
            if(!TextUtils.isEmpty(Control.getOrderCheckPhone())){
                Control.setOrderCheckPhone("");
            }
            if(!TextUtils.isEmpty(Control.getOrderCheckSex())){
                Control.setOrderCheckSex("");
            }
            // The five strings read from the "result" bean are passed to toPay in the order
            // orderid, name, cardno, number, price.
            EntityBean result = resultEntity.getBean("result");
            //预约id
            orderid = result.getString("orderid");
            //HRA店铺名称
            name = result.getString("name");
            //联系人身份证号
            cardno = result.getString("cardno");
            //联系人号码
            number = result.getString("number");
            //HRA价格
            price = result.getString("price");
            mView.toPay(orderid,name,cardno,number,price);
        } else if(resultstate == 9) {
            mView.showAuthDialog();
        } else {
            String resultdesc = resultEntity.getString("resultdesc");
            mView.showToast(resultdesc);
        }
    }

    /**
     * 修改签单（HRA）
     */
    private void clientEndorseParse(Object obj){
        String resultdesc;
        EntityBean resultEntity = (EntityBean) obj;
        int resultstate = resultEntity.getInt("resultstate");
        // Success empties the same four Control values as clientParse, then shows a success toast
        // and opens the detail screen. There is no branch for state 9 here, so that value falls
        // through to the resultdesc toast.
        if(resultstate == 1) {
            if(!TextUtils.isEmpty(Control.getOrderCheckName())){
                Control.setOrderCheckName("");
            }
            if(!TextUtils.isEmpty(Control.getOrderCheckCard())){
                Control.setOrderCheckCard("");
            }
            if(!TextUtils.isEmpty(Control.getOrderCheckPhone())){
                Control.setOrderCheckPhone("");
            }
            if(!TextUtils.isEmpty(Control.getOrderCheckSex())){
                Control.setOrderCheckSex("");
            }
            mView.showToast("改签成功");
            mView.start2DetailActivity();
        } else {
            resultdesc = resultEntity.getString("resultdesc");
            mView.showToast(resultdesc);
        }
    }
}
