/*
 * Gives Weex JavaScript the current user's profile as one JSON string built from UserInfor, with
 * keys userid, managerzoneno, managerzonename, username, userpic, personname, usersfzh and
 * userphone.
 */
package com.quarador.android.splatweex.module;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.quarador.android.byjk.model.UserInfor;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class UserModule extends WXModule {

    @JSMethod(uiThread = true)
    public void useCallBack(JSCallback callback) {
        if (callback != null) {
            String info = getUserInfo();
            // invokeAndKeepAlive keeps the callback registered with Weex after this call, unlike
            // invoke.
            callback.invokeAndKeepAlive(info);
        }
    }

    public String getUserInfo() {
        // Values are read from UserInfor on every call, so each answer reflects the data held at
        // that moment.
        EntityBean bean = new EntityBean();
        bean.put("userid", UserInfor.getInstance().getUserid());
        bean.put("managerzoneno", UserInfor.getInstance().getManagerzoneno());//区划id
        bean.put("managerzonename", UserInfor.getInstance().getManagerzonename());//区划名称
        bean.put("username", UserInfor.getInstance().getUserName());// 用户名
        bean.put("userpic", UserInfor.getInstance().getUserHeadIcon());// 用户头像
        bean.put("personname", UserInfor.getInstance().getPersonname());// 用户真实姓名
        bean.put("usersfzh", UserInfor.getInstance().getUsersfzh());// 身份证号
        bean.put("userphone", UserInfor.getInstance().getUserphone());// 电话号码
        return JsonUtil.toJson(bean);
    }

}
