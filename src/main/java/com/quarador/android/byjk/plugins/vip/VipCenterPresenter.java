/*
 * Backs the membership center screen. Each request method builds a member bean, wraps it under the
 * key "bean" and sends it to a named service at UrlConstants.BaseUrl through
 * LoadDataManager.callService2. In each reply, resultstate 1 means success; any other value shows
 * the server's resultdesc, except that getDiscountPrice treats 9 as a prompt for the auth dialog.
 * Successful replies copy membership fields into the shared UserInfor singleton and pass the
 * parsed beans to mView. init creates the two lists that the callbacks write into. After a
 * successful exchange, startExchangeVipcard calls getVipCard and getVipMsg again so the cards and
 * the cached user data show the new state.
 */
package com.quarador.android.byjk.plugins.vip;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class VipCenterPresenter extends VipCenterContract.Presenter {

    /**
     * Toast texts indexed by outcome: 0 claim succeeded, 1 exchange succeeded, 2 claim failed, 3
     * exchange failed. startExchangeVipcard picks 0 or 2 when type is "0", and 1 or 3 for any
     * other type.
     */
    private String[] arr = {"领取成功", "兑换成功", "领取失败", "兑换失败"};

    /**
     * Privilege entries from getVipPrerogative. Each successful reply appends its childinfo beans
     * here, and the whole list is handed to the view.
     */
    private List<EntityBean> list;
    /**
     * Card goods of the first goods-type group returned by getVipCard. The view receives this same
     * list object.
     */
    private List<EntityBean> cardList;


    /**
     * Both lists are created here. The request callbacks use them inside their try blocks, so a
     * reply that arrives while a list is still null throws there and is caught.
     */
    @Override
    protected void init() {
        //初始化

        //保存会员特权
        list = new ArrayList<>();
        //保存会员卡道具
        cardList = new ArrayList<>();
    }

    @Override
    public void getVipMsg() {

        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();

        // The member is identified by the user id and the card number read from UserInfor when the
        // call is made.
        EntityBean bean = new EntityBean();
        bean.set("userid", userid);
        bean.set("cardno", usersfzh);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // The reply is handled asynchronously in the listener below, so this method returns before
        // any data is parsed.
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "bbt_getVipUserInfo", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                //服务返回结果,解析数据并在页面上显示
                if (result != null) {
                    try {
                        // A non-EntityBean reply, or a missing resultstate (unboxing null), throws
                        // here and ends in the parse-failure toast in the catch.
                        EntityBean bean = (EntityBean) result;
                        String resultdesc = (String) bean.get("resultdesc");
                        int resultstate = (int) bean.get("resultstate");

                        if (resultstate == 1) {
                            //获取用户相关信息并保存有关信息
                            UserInfor userInfor = UserInfor.getInstance();
                            EntityBean result1 = bean.getBean("result");
                            // viptype and viptypename are cached in UserInfor before the view is
                            // updated, so other screens can read the new values.
                            String viptype = result1.getString("viptype");
                            userInfor.setViptype(viptype);
                            String viptypename = result1.getString("viptypename");
                            userInfor.setViptypename(viptypename);
                            String deadline = result1.getString("deadline");

                            String vipscores = result1.getString("vipscores");

                            // Only the date part is kept: a value shaped "yyyy-MM-dd HH:mm:ss" is
                            // stored as "yyyy-MM-dd". A deadline without a space is stored whole.
                            // A null deadline throws and is caught below.
                            String[] split = deadline.split(" ");
                            userInfor.setDeadline(split[0]);

                            PrintLog.e("getVipMsg", "deadline = " + deadline);


                            // Remaining days are cached next to the deadline. The view then
                            // receives the whole reply bean, not these parsed fields.
                            Integer remainingdays = result1.getInt("remainingdays");
                            userInfor.setRemainingdays(remainingdays);

                            //更新UI数据
                            mView.setVipMsgData(bean);

                        } else {
                            // Any resultstate other than 1 only shows the server's message, and
                            // UserInfor is left unchanged.
                            mView.showToast(resultdesc);
                        }

                    } catch (Exception e) {
                        mView.showToast("解析查询vip返回数据失败");
                    }

                }


            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    @Override
    public void getVipPrerogative() {
        // The privilege module is requested with fixed values for apptype and urltype. No user
        // fields are sent.
        EntityBean bean = new EntityBean();
        bean.set("apptype", "android");
        bean.set("urltype", "ljty");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "bbt_sVIPCustomerModule", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // A null or malformed reply throws inside this try and is only printed, so the
                // view gets no update and no toast.
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = (int) bean.get("resultstate");

                    if (resultstate == 1) {
                        EntityBean resultbean = bean.getBean("result");
                        String url = resultbean.getString("pageurl");
                        EntityBean[] childinfo = resultbean.getBeans("childinfo");

                        // childinfo beans are appended to the shared list in server order.
                        for (int i = 0; i < childinfo.length; i++) {
                            EntityBean entityBean = childinfo[i];
                            list.add(entityBean);
                        }

                        // The view receives the shared list together with the page URL taken from
                        // pageurl.
                        mView.getVipPrerogativeItem(list,url);



                    } else {
                        mView.showToast(resultdesc);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });

    }

    @Override
    public void getVipCard() {
        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();

        EntityBean bean = new EntityBean();
        bean.set("userid", userid);
        bean.set("cardno", usersfzh);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        // The wait dialog opened here is closed in onFinished.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_sVIPGoodsByGoodstype", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    // The list is emptied before parsing, so each reply replaces the previous card
                    // set, even when parsing then fails.
                    cardList.clear();

                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = (int) bean.get("resultstate");
                    PrintLog.e("VipCenterPresenter","===========会员卡种类"+ bean.getBeans("result"));

                    if (resultstate == 1) {
                        // Only the first group, result1[0], is used. An empty result array throws
                        // an index exception into the catch.
                        EntityBean[] result1 = bean.getBeans("result");
                        String goodstype = result1[0].getString("goodstype");
                        String state = result1[0].getString("state");
                        EntityBean[] goodsinfo = result1[0].getBeans("goodsinfo");
                        // A group without goods returns early, and the view is not updated for
                        // this reply.
                        if (goodsinfo==null) return;

                        // id, limitdays, needscores and modeofpayment come from the first goods
                        // entry only. They are passed separately from the full goods list.
                        String id = goodsinfo[0].getString("id");
                        String limitdays = goodsinfo[0].getString("limitdays");
                        String needscores = goodsinfo[0].getString("needscores");

                        String modeofpayment = goodsinfo[0].getString("modeofpayment");
                        for (int i = 0; i < goodsinfo.length; i++) {
                            cardList.add(goodsinfo[i]);
                        }
                        // The view receives the raw reply twice: first alone, then with the list,
                        // the first entry's fields and the first group bean.
                        mView.setVipdata(bean);
                        mView.setVipCardBeans(bean,cardList,goodstype,state,id,limitdays,needscores,modeofpayment,result1[0]);


                    } else {
                        mView.showToast(resultdesc);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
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
     * Claims or exchanges the goods given by id and goodsType. type is sent to the server as is
     * and also selects the claim or exchange wording of the toasts.
     */
    public void startExchangeVipcard(final String id, final String goodsType, final String type) {
        String userid = UserInfor.getInstance().getUserid();
        String usersfzh = UserInfor.getInstance().getUsersfzh();

        EntityBean bean = new EntityBean();
        bean.set("goodstype", goodsType);
        bean.set("goodsid", id);
        bean.set("type", type);
        bean.set("userid",userid);
        bean.set("cardno",usersfzh);

        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        // The wait dialog is closed in onFinished of this request.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_iVIPGoodsByGoodsid", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = (int) bean.get("resultstate");
                    PrintLog.e("VipCenterPresenter","===========会员卡兑换"+ bean.getBean("result"));

                    if (resultstate == 1) {
                        // On success the result bean holds the new viptype, viptypename, deadline
                        // and vipscores.
                        EntityBean result1 = bean.getBean("result");
                        String deadline = result1.getString("deadline");

                        PrintLog.e("startExchangeVipcard", "deadline = "+deadline);

                        String viptypename = result1.getString("viptypename");
                        String viptype = result1.getString("viptype");
                        String vipscores = result1.getString("vipscores");
                        //更新用户相关信息
                        UserInfor userInfor = UserInfor.getInstance();
                        userInfor.setViptype(viptype);
                        userInfor.setViptypename(viptypename);
                        // The same date-part extraction as getVipMsg: the text after the first
                        // space is dropped before caching and display.
                        String[] split = deadline.split(" ");
                        userInfor.setDeadline(split[0]);


                        // Both branches pass the same status (1, the date followed by the expiry
                        // suffix, and the new vip fields). Only the success toast differs.
                        if (type.equals("0")) {
                            mView.setExchangeStatus(true, 1, split[0] + "到期",viptypename,viptype,vipscores);
                            mView.showToast(arr[0]);
                        } else {
                            mView.setExchangeStatus(true, 1, split[0] + "到期",viptypename,viptype,vipscores);
                            mView.showToast(arr[1]);
                        }

                        // Starts two fresh asynchronous requests, one to reload the card list and
                        // one to reload the member info into UserInfor.
                        getVipCard();
                        getVipMsg();

                    } else {
                        // A failure shows two toasts in a row: first the server's resultdesc, then
                        // the fixed claim or exchange failure text.
                        mView.showToast(resultdesc);
                        if ("0".equals(type)) {
                            mView.showToast(arr[2]);
                        } else {
                            mView.showToast(arr[3]);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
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
     * Asks for the payable price of goodsid. The request carries only the card number, not the
     * user id.
     */
    @Override
    public void getDiscountPrice(String goodsid) {
        String usersfzh = UserInfor.getInstance().getUsersfzh();

        EntityBean bean = new EntityBean();
        bean.set("goodsid", goodsid);
        bean.set("cardno", usersfzh);

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_toPayPage", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    cardList.clear();
                    EntityBean bean = (EntityBean) result;

                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = (int) bean.get("resultstate");
                    PrintLog.e("VipCenterPresenter","===========会员卡获取折扣价格"+ bean.getBean("result"));


                    // resultstate 1 passes the whole reply to the pay view. 9 opens the auth
                    // dialog without a toast. Any other value shows resultdesc.
                    if (resultstate==1){
                        mView.setDisountToPay(bean);
                    }else if (resultstate==9){
                        mView.showAuthDialog();
                    }else {
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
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


}
