package com.quarador.android.bbt.modulebase.model;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * Builds the parameter beans of the study services, pre-filled with the current user.
 */
public final class CacheBean {

    private CacheBean() {
        throw new IllegalStateException("CacheBean can not instance");
    }

    /**
     * A new bean holding userid and cardno (学员证件号); callers add their own keys.
     */
    public static EntityBean paramsBean() {
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        return bean;
    }
}
