package com.quarador.android.byjk.plugins.tabfirst.testregistration.databean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One bean carries both an ethnicity (id, name) and an education (eduid, edu).
 */
public class NationBean implements IPickerViewData {

    /**
     * id : 民族id
     * name : 民族
     * edu : 学历
     * eduid : 学历id
     */


    /**
     * id
     */
    public String id;
    /**
     * name
     */
    public String name;

    /**
     * 学历
     */
    public String edu;
    /**
     * 学历id
     */
    public String eduid;

    /**
     * @param id 民族id
     * @param name 民族名字
     * @param edu 学历名字
     * @param eduid 学历id
     */
    public NationBean(String id, String name, String edu, String eduid) {
        this.id = id;
        this.name = name;
        this.edu = edu;
        this.eduid = eduid;
    }

    /**
     * pickerview 获取显示的名字
     */
    @Override
    public String getPickerViewText() {
        // Picker text comes from edu only, so an entry built with a null edu has no text in the
        // picker.
        return this.edu;
    }
}
