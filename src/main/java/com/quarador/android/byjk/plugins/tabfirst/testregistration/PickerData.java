/*
 * Builds and holds wheel-style option pickers for a registration form: a single-column picker for
 * gender, ethnicity or education, and a three-level province, city and county picker. JSON text
 * from the caller is bound to bean lists with org.json and Gson, then spread into the parallel
 * lists the picker library expects. Selections are written into a supplied TextView and reported
 * through optional listener interfaces. initNationPicker must run before natioShow, and
 * initCityPicker should run before cityShow, because cityShow only reads the lists that
 * initCityPicker fills.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.databean.AreaBean;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.databean.NationBean;
import com.quarador.common.utils.AppUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PickerData {
    /**
     * Built anew by every initNationPicker call; natioShow dereferences it, so calling natioShow
     * first throws NullPointerException.
     */
    public OptionsPickerView pvOptions;
    /**
     * The index the library reports on selection is looked up directly in this list, so it must
     * hold the same rows that were handed to setPicker.
     */
    public ArrayList<NationBean> nameItems = new ArrayList<NationBean>();

    /**
     * @param context
     * @param tv
     * @param type 0性別 1 民族 2 学历
     * @param JsonData1 数据
     */
    public void initNationPicker(Context context, TextView tv, int type, String JsonData1) {

        // The title depends only on type: 0 and 1 each get their own label, and any other value,
        // negatives included, falls through to the education label.
        String title;
        if (type == 0) {
            title = "性别";
        } else if (type == 1) {
            title = "民族";
        } else {
            title = "学历";
        }
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The shown text always comes from edu and the reported id from eduid, whatever
                // the type, so gender rows must carry their label in edu; a null edu becomes the
                // text "null" through the + "" concatenation.
                String tx = nameItems.get(options1).edu;
                tv.setText(tx + "");
                if (mListener1 != null) {
                    // Passing type lets one listener tell the gender, ethnicity and education
                    // pickers apart.
                    mListener1.onNationalsAndEduClick(type, nameItems.get(options1).eduid);
                }
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText(title)
                .setContentTextSize(16)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(AppUtil.getResources().getColor(R.color.bg_grey))
                .setTitleBgColor(AppUtil.getResources().getColor(R.color.bg_grey1))
                .setTitleColor(AppUtil.getResources().getColor(R.color.black_text))
                .setCancelColor(AppUtil.getResources().getColor(R.color.grey_text))
                .setSubmitColor(AppUtil.getResources().getColor(R.color.blue_text))
                .setTextColorCenter(AppUtil.getResources().getColor(R.color.black_text))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.5f)
                .setBackgroundId(0)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                    }
                })
                .build();
        // Clearing before refilling keeps repeated calls from stacking duplicate rows.
        nameItems.clear();
        // Gender rows are fixed here and JsonData1 is ignored for type 0.
        if (type == 0) {
            nameItems.add(new NationBean("", "", "男", ""));
            nameItems.add(new NationBean("", "", "女", ""));
        } else {
            initNation(context, JsonData1);
        }

        // Must follow the fill above, or the picker starts with the rows present at this moment.
        pvOptions.setPicker(nameItems);
    }

    public void natioShow() {
        pvOptions.show();
    }

    /**
     * Appends the parsed beans to nameItems; if parsing fails nothing is added and the picker
     * opens empty.
     */
    private void initNation(Context context, String JsonData1) {
        String JsonData = JsonData1;
        ArrayList<NationBean> jsonBean = parseData(JsonData);
        for (int i = 0; i < jsonBean.size(); i++) {
            String edu = jsonBean.get(i).edu;
            nameItems.add(jsonBean.get(i));
        }

    }

    /**
     * Each element of the top-level array is turned back into text and bound on its own; any
     * exception stops the loop and keeps what was read so far. Example: "[{...},5]" yields one
     * bean, because optJSONObject gives null for 5, toString throws, and the catch returns the
     * one-item list. Null or non-array input gives an empty list.
     */
    public ArrayList<NationBean> parseData(String result) {//Gson 解析
        ArrayList<NationBean> detail = new ArrayList<NationBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                NationBean entity = gson.fromJson(data.optJSONObject(i).toString(), NationBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * 选择地址
     */
    private ArrayList<AreaBean> options1Items = new ArrayList<AreaBean>();
    /**
     * Index-aligned with options1Items: entry p holds the cities of province p.
     */
    private ArrayList<ArrayList<AreaBean.CityBean1>> options2Items = new ArrayList<ArrayList<AreaBean.CityBean1>>();
    /**
     * Entry p, c holds the counties of city c in province p; both outer levels must match
     * options1Items and options2Items exactly.
     */
    private ArrayList<ArrayList<ArrayList<AreaBean.CityBean1.countybeans1>>> options3Items = new ArrayList<ArrayList<ArrayList<AreaBean.CityBean1.countybeans1>>>();

    /**
     * Uses a new local picker each time, leaving the field pvOptions untouched.
     */
    public void cityShow(Context context, TextView area_tv) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1Index, int options2Index, int options3Index, View v) {

                // Joins province, city and county with single spaces; indices (0,1,2) give
                // province 0, its city 1, and that city's county 2.
                String tx = options1Items.get(options1Index).getPickerViewText() + " " +
                        options2Items.get(options1Index).get(options2Index).city + " " +
                        options3Items.get(options1Index).get(options2Index).
                                get(options3Index).county;
                String countyid = options3Items.get(options1Index).get(options2Index).
                        get(options3Index).countyid;
                area_tv.setText(tx);
                if (mListener != null) {
                    // The listener receives the county id and the same joined text shown in
                    // area_tv.
                    mListener.onCardClick(countyid, tx);
                }
            }
        })
                .setSubmitText("完成")
                .setCancelText("取消")
                .setTitleText("所在地区")
                .setDividerColor(Color.BLACK)
                .setBgColor(AppUtil.getResources().getColor(R.color.bg_grey))
                .setTitleBgColor(AppUtil.getResources().getColor(R.color.bg_grey1))
                .setTitleColor(AppUtil.getResources().getColor(R.color.black_text))
                .setCancelColor(AppUtil.getResources().getColor(R.color.grey_text))
                .setSubmitColor(AppUtil.getResources().getColor(R.color.blue_text))
                .setTextColorCenter(AppUtil.getResources().getColor(R.color.black_text))
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // The three lists are passed as they stand, so initCityPicker has to have filled them
        // first or the picker shows nothing.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * @param context
     * @param jsondata1
     */
    public void initCityPicker(Context context, String jsondata1) {

        String JsonData = jsondata1;
        ArrayList<AreaBean> jsonBean = parseData1(JsonData);
        // Provinces are replaced by the new list while the city and county lists are cleared and
        // rebuilt below, keeping all three index-aligned.
        options1Items = jsonBean;
        options2Items.clear();
        options3Items.clear();

        // Example: a province with two cities, the first with three counties and the second with
        // none, adds [city0, city1] to options2Items and [[k0,k1,k2],[]] to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {// 遍历省份
            ArrayList<AreaBean.CityBean1> CityList = new ArrayList<AreaBean.CityBean1>();// 该省的城市列表
            ArrayList<ArrayList<AreaBean.CityBean1.countybeans1>> Province_AreaList = new
                    ArrayList<ArrayList<AreaBean.CityBean1.countybeans1>>();// 该城市的所有地区列表
            // 遍历该省份的所有城市
            for (int c = 0; c < jsonBean.get(i).citybean.size(); c++) {
                String city = jsonBean.get(i).citybean.get(c).city;
                CityList.add(jsonBean.get(i).citybean.get(c));// 添加城市
                ArrayList<AreaBean.CityBean1.countybeans1> City_AreaList = new
                        ArrayList<AreaBean.CityBean1.countybeans1>();// 该城市的所有地区列表
                // 该城市的所有地区
                if (jsonBean.get(i).citybean.get(c).countybeans != null
                        && jsonBean.get(i).citybean.get(c).countybeans.size() != 0) {
                    City_AreaList.addAll(jsonBean.get(i).citybean.get(c).countybeans);
                }
                Province_AreaList.add(City_AreaList);// 添加该省所有地区数据
            }
            // 添加城市数据
            options2Items.add(CityList);
            // 添加地区数据
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Same per-element scheme as parseData, bound to AreaBean; a failure returns the provinces
     * read before it.
     */
    public ArrayList<AreaBean> parseData1(String result) {//Gson 解析
        ArrayList<AreaBean> detail = new ArrayList<AreaBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AreaBean entity = gson.fromJson(data.optJSONObject(i).toString(), AreaBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Binds the whole array in one Gson call through a TypeToken; nothing is added until that call
     * finishes, so any failure returns an empty list rather than a partial one. Text that is not a
     * JSON array throws in the JSONArray constructor first.
     */
    public ArrayList<AreaBean> parseData2(String result) {//Gson解析
        ArrayList<AreaBean> detail = new ArrayList<AreaBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            Type type = new TypeToken<List<AreaBean>>() {
            }.getType();
            List<AreaBean> list = gson.fromJson(result, type);
            detail.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    /**
     * Optional; when unset, a completed area choice only updates the TextView.
     */
    private areaSelectListener mListener;

    public void setAreaSelectListener(areaSelectListener listener) {
        this.mListener = listener;
    }

    public interface areaSelectListener {
        void onCardClick(String countyId, String area);
    }

    /**
     * Optional; when unset, a selection in the single-column picker only updates the TextView.
     */
    private nationalsAndEduListener mListener1;

    public void setNationalsAndEduListener(nationalsAndEduListener listener) {
        this.mListener1 = listener;
    }

    public interface nationalsAndEduListener {
        void onNationalsAndEduClick(int type, String nationalsid);
    }
}
