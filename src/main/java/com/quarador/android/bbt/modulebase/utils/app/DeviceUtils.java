/*
 * Reports device and build facts and hands out two identifiers that are computed once and then
 * served from CacheUtils. getbbuuid stores a random UUID. getUniqueDeviceId stores an uppercase
 * MD5 hex of the ANDROID_ID joined with many Build fields, using a random UUID in place of the
 * ANDROID_ID when it is empty or one excluded value. Both read the cache first, so they change
 * only if the stored value is lost or empty.
 */
package com.quarador.android.bbt.modulebase.utils.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.utils.CacheUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceUtils
{
    private static final String TAG = "DeviceUtils";

    /**
     * Return the device model
     *
     * @return the device model
     */
    public static String getProductInfo()
    {
        return Build.MODEL;
    }

    /**
     * Return the system version
     *
     * @return the system version
     */
    public static String getReleaseVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Return the SDK version
     *
     * @return the SDK version
     */
    public static int getSDKVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getbbuuid()
    {
        // An empty stored value is treated like a missing one and replaced.
        String bbuuid = CacheUtils.getString("bbuuid", null);
        if (TextUtils.isEmpty(bbuuid))
        {
            // Each fresh computation gives a different value; only the cached copy keeps the
            // identifier stable across calls.
            String uuid = UUID.randomUUID().toString();
            bbuuid = uuid;
            CacheUtils.setString("bbuuid", bbuuid);
        }
        return bbuuid;
    }

    public static String getUniqueDeviceId(Context context)
    {
        String bbuniqueid = CacheUtils.getString("bbuniqueid", null);
        if (TextUtils.isEmpty(bbuniqueid))
        {
            // The hash is computed once; later calls return the stored value even if Build fields
            // or the ANDROID_ID change.
            String uinqueID = getuinqueID(context);
            bbuniqueid = uinqueID;
            CacheUtils.setString("bbuniqueid", bbuniqueid);
        }
        return bbuniqueid;
    }

    private static String getuinqueID(Context context)
    {
        StringBuilder source = new StringBuilder();
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID or this one listed value is not used. A random UUID takes its place,
        // so the resulting ID differs each time it is recomputed without a cache.
        if ((!TextUtils.isEmpty(android_id)) && (!"9774d56d682e549c".equals(android_id)))
        {
            source.append(android_id);
        }
        else
        {
            String uuid = UUID.randomUUID().toString();
            source.append(uuid);
        }
        // The Build fields are appended with no separator in this fixed order; changing the order
        // or the set of fields changes every computed ID.
        source.append(Build.BOARD);
        source.append(Build.BOOTLOADER);
        source.append(Build.BRAND);
        source.append(Build.CPU_ABI);
        source.append(Build.CPU_ABI2);
        source.append(Build.DEVICE);
        source.append(Build.DISPLAY);
        source.append(Build.FINGERPRINT);
        source.append(Build.HARDWARE);
        source.append(Build.ID);
        source.append(Build.MODEL);
        source.append(Build.MANUFACTURER);
        source.append(Build.PRODUCT);
        source.append(Build.TAGS);
        source.append(Build.TYPE);
        source.append(Build.USER);
        source.append(Build.VERSION.RELEASE);
        source.append(Build.VERSION.CODENAME);
        source.append(Build.VERSION.INCREMENTAL);
        // SDK_INT is appended as decimal digits, e.g. 28 becomes "28".
        source.append(Build.VERSION.SDK_INT);
        source.append(Build.SERIAL);
        // The whole string is trimmed and uppercased before hashing, so case differences in the
        // inputs do not change the ID.
        String sourceID = md5(source.toString().trim().toUpperCase());
        return sourceID;
    }

    private static String md5(String str)
    {
        String result = null;
        try
        {
            // MD5 gives 16 bytes, so a successful result is 32 hex characters.
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            int value;
            for (byte b : hash)
            {
                // b & 255 maps signed bytes to 0..255, e.g. -1 becomes 255 ("ff"). Values under 16
                // get a leading zero, e.g. 10 becomes "0a", which keeps two characters per byte.
                if ((value = b & 255) < 16)
                {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(value));
            }
            // Uppercasing turns "ff" and "0a" into "FF" and "0A". If either caught exception
            // occurs, the method returns null.
            result = hex.toString().toUpperCase();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public static String getVersionName()
    {
        Context cxt = AppContext.get();
        String verisonName = "";
        if (cxt != null)
        {
            try
            {
                PackageManager pm = cxt.getPackageManager();
                if (pm != null)
                {
                    // Flags 0 reads only the basic package fields. Any failure is printed and
                    // leaves the empty string.
                    PackageInfo pi = pm.getPackageInfo(cxt.getPackageName(), 0);
                    verisonName = pi.versionName;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return verisonName;
    }

}
