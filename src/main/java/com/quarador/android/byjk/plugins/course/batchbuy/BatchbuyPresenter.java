/*
 * Loads the batch-buy data and prices a selection of courses. init starts two separate requests,
 * one for the module list and one for the discount tips and tiers, and neither waits for the
 * other. A module's courses are fetched on demand and cached by module id, so returning to a
 * module needs no new request. Discount tiers are kept as a sorted list of course-count thresholds
 * plus a map from each threshold to a price multiplier. calculatePrice finds the highest threshold
 * the selection reaches and builds the price text the view shows.
 */
package com.quarador.android.byjk.plugins.course.batchbuy;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BatchbuyPresenter extends BatchbuyContract.presenter {
    private static final String TAG = "BatchbuyPresenter";
    private List<EntityBean> mParentBeanList = new ArrayList<>();
    /**
     * Courses per module id, stored only after a successful response, so a failed load is retried
     * the next time that id is requested.
     */
    private Map<String,List<AllCourseChildBean>> mChildMap = new HashMap<>();
    /**
     * Written in the same step as mChildMap, so every cached id also has its state.
     */
    private Map<String,Integer> mStateMap = new HashMap<>();
    /**
     * Course-count thresholds in ascending order, starting with 0 once the tiers have been parsed.
     */
    private ArrayList<Integer> mBuycountList = new ArrayList<>();
    /**
     * Maps each threshold to a price multiplier; the 1.0 at threshold 0 means no discount.
     */
    private Map<Integer, Double> mDiscountrateMap = new HashMap<>();
    @Override
    protected void init() {
        // Both requests start at once, so their callbacks may arrive in either order.
        getSortFromNet();
        getTipsAndDiscount();
    }
    public void getSortFromNet() {
        //1、组装请求参数
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("type", "1");
        // The parameters sit under "bean" inside an outer bean, the same shape every request here
        // uses.
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        //2、发送请求
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "bbt_newCourse_sCourseMoudleList", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                parseSortData(result);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showNonNetPage();
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }
        });
    }
    public void parseSortData(Object result) {
        if (result != null) {
            try {
                EntityBean bean = (EntityBean) result;
                Integer resultstate = bean.getInt("resultstate");
                // Only resultstate 1 counts as success; otherwise the server's description is
                // shown as a toast and the current list stays as it is. Exceptions while reading
                // the response are printed and otherwise ignored.
                if (resultstate == 1) {
                    EntityBean[] results = bean.getBeans("result");
                    if (results != null) {
                        mParentBeanList.clear();
                        for (int x=0;x<results.length;x++) {
                            mParentBeanList.add(results[x]);
                        }
                        ((BatchbuyContract.View) mView).initFirstAdapter(mParentBeanList);
                    }
                } else {
                    String resultdesc = bean.getString("resultdesc");
                    mView.showToast(resultdesc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void loadAdapter2Data(final String id) {
        // For a cached module, the stored courses and state go straight back with no loading
        // dialog.
        if (mChildMap.containsKey(id)) {
            List<AllCourseChildBean> allCourseChildBeen = mChildMap.get(id);
            Integer state = mStateMap.get(id);
            ((BatchbuyContract.View) mView).refreshSecondAdapter(allCourseChildBeen,state);
        } else {
            String usersfzh = UserInfor.getInstance().getUsersfzh();
            EntityBean bean = new EntityBean();
            bean.set("id", id);
            bean.set("cardno", usersfzh);
            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean);
            mView.showLoadingDialog();
            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_newCourse_sCourseTrainPlanByMoudleId", fbean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    parseAllTrainData(id,result);
                }

                @Override
                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    mView.showNonNetPage();
                }

                @Override
                public void onFinished(String key, String service) {
                    mView.dismissLoadingDialog();
                }
            });
        }
    }
    private void parseAllTrainData(String id, Object result) {
        if (result != null) {
            try {
                EntityBean bean = (EntityBean) result;
                Integer resultstate = bean.getInt("resultstate");
                if (resultstate == 1) {
                    List<AllCourseChildBean> childBeanList = new ArrayList<>();
                    EntityBean resultEntityBean = bean.getBean("result");
                    Integer state = resultEntityBean.getInt("state");
                    EntityBean[] results = resultEntityBean.getBeans("resultbean");
                    // A missing or empty course array still gives an empty list, which is cached
                    // and shown like any other result.
                    if (results != null && results.length != 0) {
                        for (EntityBean resultBean : results) {
                            AllCourseChildBean childBean = new AllCourseChildBean();
                            childBean.setRealpic(resultBean.getString("realpic", ""));
                            childBean.setSignupendtime(resultBean.getString("signupendtime", ""));
                            childBean.setGrouptype(resultBean.getString("grouptype", ""));
                            childBean.setGrouptypename(resultBean.getString("grouptypename", ""));
                            childBean.setCoursetype(resultBean.getString("coursetype", ""));
                            childBean.setCoursetypename(resultBean.getString("coursetypename", ""));
                            childBean.setCourseid(resultBean.getString("courseid", ""));
                            childBean.setName(resultBean.getString("name", ""));
                            childBean.setOriginprice(resultBean.getString("originprice", ""));
                            childBean.setRealprice(resultBean.getString("realprice", ""));
                            childBean.setGrouptime(resultBean.getString("grouptime", ""));
                            childBean.setCwtype(resultBean.getString("cwtype", ""));
                            childBeanList.add(childBean);
                        }
                    }
                    mStateMap.put(id,state);
                    mChildMap.put(id,childBeanList);
                    ((BatchbuyContract.View) mView).refreshSecondAdapter(childBeanList,state);
                } else {
                    mView.showToast(bean.getString("resultdesc"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getTipsAndDiscount() {
        EntityBean bean = new EntityBean();
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The loading page stays until this request ends: the content page on success, the
        // no-network page on a resultstate other than 1, a parsing exception or a request error.
        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_pay_searchAllDiscount", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                if (result != null) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        Integer resultstate = bean.getInt("resultstate");
                        if (resultstate == 1) {
                            EntityBean resultBean = bean.getBean("result");
                            parseTipsAndDiscount(resultBean);
                            mView.showContentPage();
                        } else {
                            String resultdesc = bean.getString("resultdesc");
                            mView.showToast(resultdesc);
                            mView.showNonNetPage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mView.showNonNetPage();
                    }
                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mView.showNonNetPage();
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
    private void parseTipsAndDiscount(EntityBean bean) {
        String[] discountstr = (String[]) bean.get("discountstr");
        mView.showTips(discountstr);
        EntityBean[] discountlists = bean.getBeans("discountlist");
        // Both tier structures are cleared first, so a repeated response replaces the tiers
        // instead of adding to them.
        mBuycountList.clear();
        mDiscountrateMap.clear();
        for (int x=0;x<discountlists.length;x++) {
            EntityBean discountBean = discountlists[x];
            Integer buycount = discountBean.getInt("buycount");
            Double discountrate = discountBean.getDouble("discountrate");
            mBuycountList.add(buycount);
            mDiscountrateMap.put(buycount,discountrate);
        }
        // The 0 threshold with multiplier 1.0 makes any count below the first real tier mean no
        // discount, and the sort puts thresholds in ascending order for calculatePrice.
        mBuycountList.add(0,0);
        mDiscountrateMap.put(0,1.0);
        Collections.sort(mBuycountList);
        // Called with null so the price summary starts hidden.
        calculatePrice(null);
    }
    @Override
    public void calculatePrice(List<AllCourseChildBean> selectedCourseBeans) {
        if (selectedCourseBeans == null || selectedCourseBeans.size()<=0) {
            mView.showDiscountratePrice(false,null,null,null,null);
        } else {
            int courseNum = selectedCourseBeans.size();
            int currentBuycount = 0;
            //找出已选数量所处的折扣档位
            for (int x=0;x<mBuycountList.size();x++) {
                int buycount = mBuycountList.get(x);
                if (x == mBuycountList.size()-1) {
                    if (courseNum<buycount) {
                        currentBuycount = mBuycountList.get(x-1);
                    } else {
                        currentBuycount = buycount;
                    }
                    break;
                } else {
                    if (courseNum<buycount) {
                        currentBuycount = mBuycountList.get(x-1);
                        break;
                    }
                }
            }
            // Needs the tiers to be parsed first; the multiplier is the map entry for the chosen
            // threshold.
            double discountrate = mDiscountrateMap.get(currentBuycount);
            double totalPrice = 0;
            for (int i=0;i<selectedCourseBeans.size();i++) {
                AllCourseChildBean allCourseChildBean = selectedCourseBeans.get(i);
                String realpricestr = allCourseChildBean.getRealprice();
                try {
                    // A price that does not parse is skipped and adds nothing to the total.
                    double realprice = Double.parseDouble(realpricestr);
                    totalPrice += realprice;
                } catch (Exception e) {

                }
            }
            // Prices 20.00 and 30.00 with multiplier 0.9 give a total of "50.00" and a discounted
            // price of "45.00".
            String discountratePrice = String.format(Locale.CHINESE, "%.2f", totalPrice*discountrate);
            String totalPricestr = String.format(Locale.CHINESE, "%.2f", totalPrice);

            String discountPriceDesc;
            String zhj;
            // The hint has three cases. With no discount and no tier beyond 0 it is empty. With no
            // discount yet it gives the count still needed for the first tier. With a discount it
            // shows the full total and the rate.
            if (discountrate == 1 && mBuycountList.size() < 2) {
                discountPriceDesc = "";
                zhj = "实付款：";
            } else if (discountrate == 1) {
                // After sorting, index 1 is the smallest real threshold. Threshold 3 with
                // multiplier 0.85 and one course selected gives "8.5" and a need of 2.
                Integer firstNum = mBuycountList.get(1);
                String firstdiscountrate = String.format(Locale.CHINESE, "%.1f", mDiscountrateMap.get(firstNum)*10);
                firstdiscountrate = subZeroAndDot(firstdiscountrate);
                int needNum = firstNum - selectedCourseBeans.size();
                discountPriceDesc = "再选"+needNum+"节课程，享受"+firstdiscountrate+"折优惠";
                zhj = "实付款：";
            } else {
                // The multiplier times 10 with one decimal, so 0.9 becomes "9.0" and is trimmed to
                // "9".
                String discountratestr = String.format(Locale.CHINESE, "%.1f", discountrate*10);
                discountratestr = subZeroAndDot(discountratestr);
                discountPriceDesc = "总价¥"+totalPricestr+"，"+discountratestr+"折优惠";
                zhj = "折后价：";
            }
            mView.showDiscountratePrice(true,String.valueOf(selectedCourseBeans.size()),discountratePrice, discountPriceDesc,zhj);
        }
    }
    public String subZeroAndDot(String s){
        // Trimming runs only when a dot appears after the first character, so "10" keeps its zero.
        // With a dot, trailing zeros are removed first and then a bare trailing dot, so "9.0"
        // becomes "9" and "8.5" stays as it is.
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
