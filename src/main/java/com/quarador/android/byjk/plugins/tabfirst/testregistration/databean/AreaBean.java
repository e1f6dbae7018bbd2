/*
 * Holds a three-level region tree, province to city to county, for a picker widget: each AreaBean
 * owns a list of CityBean1, and each city owns a list of countybeans1. All three levels implement
 * IPickerViewData, so a picker can show them directly, each level returning its own name field as
 * the displayed text. Fields are public, so a JSON mapper or caller can fill them without the
 * accessors.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration.databean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class AreaBean implements IPickerViewData {


    /**
     * province : 省份
     * provinceid : 省份id
     * citybean : [{"city":"市","cityid":"市id","countybeans":[{"county":"区县","countyid":"区县id"}]}]
     */

    public String province;
    public String provinceid;
    public List<CityBean1> citybean;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Returns the citybean field under a different name; an unset list comes back as null.
     */
    public List<CityBean1> getCityList() {
        return citybean;
    }

    public void setCityList(List<CityBean1> citybean) {
        this.citybean = citybean;
    }


    /**
     * pickerview 获取显示的名字
     */
    @Override
    public String getPickerViewText() {
        return this.province;
    }

    /**
     * Middle level of the tree; of its fields, only the display name city has accessors.
     */
    public static class CityBean1 implements IPickerViewData {
        /**
         * city : 市
         * cityid : 市id
         * countybeans : [{"county":"区县","countyid":"区县id"}]
         */

        public String city;
        public String cityid;
        public List<countybeans1> countybeans;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }


        /**
         * pickerview 获取显示的名字
         */
        @Override
        public String getPickerViewText() {
            return this.city;
        }

        /**
         * Leaf level; it holds just the county name and id, and the name is what the picker shows.
         */
        public static class countybeans1 implements IPickerViewData {
            /**
             * county : 区县
             * countyid : 区县id
             */

            public String county;
            public String countyid;


            /**
             * pickerview 获取显示的名字
             */
            @Override
            public String getPickerViewText() {
                return this.county;
            }
        }
    }
}
