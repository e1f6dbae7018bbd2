/*
 * Starting from a ContextImpl, follows mPackageInfo to the LoadedApk, then to its
 * mReceiverResource, and reads that object's mWhiteList. When the value is a String[], verifier
 * writes back a new array with the app's package name first. The write goes through the owner
 * object and field that getWhiteListObject caches, and it caches them only at SDK 24 or below;
 * LoadedApkHuaWei selects this class only at those levels.
 */
package com.quarador.android.bbt.modulebase.hook.huawei;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BaseVerifierImpl implements HuaWeiVerifier {

    private static final String WHITE_LIST = "mWhiteList";
    /**
     * Owner object of the whitelist, cached by getWhiteListObject for the later write in verifier.
     */
    private Object mReceiverResource;
    private Field mWhiteListField;

    @SuppressWarnings("unchecked")
    @Override
    public void verifier(Context baseContext) throws Throwable {
        Object receiverResourceObject = getWhiteListObject(baseContext, WHITE_LIST);
        if (receiverResourceObject instanceof String[]) {
            String[] whiteList = (String[]) receiverResourceObject;
            // The capacity 3 is only an initial size; e.g. a whitelist {"a","b"} becomes {package,
            // "a", "b"}, and the package is added even if it is already listed.
            List<String> newWhiteList = new ArrayList<>(3);
            newWhiteList.add(baseContext.getPackageName());
            Collections.addAll(newWhiteList, whiteList);
            mWhiteListField.set(mReceiverResource, newWhiteList.toArray(new String[newWhiteList.size()]));
        }
    }

    /**
     * Any failure along the reflection chain is printed and null is returned, so verifier skips
     * the write because null is not a String[].
     */
    Object getWhiteListObject(Context contextImpl, String fieldName) {
        Object o = null;
        try {
            //2、获取mPackageInfo对象
            Field mPackageInfoField = Class.forName("android.app.ContextImpl").getDeclaredField("mPackageInfo");
            mPackageInfoField.setAccessible(true);
            Object mPackageInfo = mPackageInfoField.get(contextImpl);
            //3、获取mReceiverResource对象
            Field mReceiverResourceFidle = Class.forName("android.app.LoadedApk").getDeclaredField("mReceiverResource");
            mReceiverResourceFidle.setAccessible(true);
            Object mReceiverResource = mReceiverResourceFidle.get(mPackageInfo);
            //4、获取mWhiteList对象
            Field mWhiteListField = mReceiverResource.getClass().getDeclaredField(fieldName);
            mWhiteListField.setAccessible(true);
            if (Build.VERSION.SDK_INT <= 24) {
                this.mReceiverResource = mReceiverResource;
                this.mWhiteListField = mWhiteListField;
            }
            // Reads through the local field and owner, so the value is returned even at SDK levels
            // where nothing was cached.
            o = mWhiteListField.get(mReceiverResource);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return o;
    }

}
