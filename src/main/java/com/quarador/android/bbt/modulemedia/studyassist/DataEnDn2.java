/*
 * Encrypts request data with DES in CBC mode, under an 8-character key derived from the device id,
 * the app version and fixed labels, and returns Base64 text. A Map is first serialized to JSON and
 * then takes the string path. The string path uses the key cached in mEncryptKey, which
 * generatorRequestKey and createkey build on the first call. deCrypt reverses desEncrypt given the
 * same key. Failures in cipher or Base64 work come back as null instead of exceptions.
 */
package com.quarador.android.bbt.modulemedia.studyassist;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.content.Context;
import android.text.TextUtils;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**数据加密解密*/
public class DataEnDn2
{
    private static final String TAG = "DataEnDn2";
    /**
     * Filled on the first string encryption and reused for the rest of the process, so later calls
     * ignore their context when it comes to the key.
     */
    private static String mEncryptKey;

    /*获取请求秘钥*/
    public static String generatorRequestKey (Context context)
    {
        //得到设备的id
        String mobileid = DeviceID.getDeviceId(context);
        //BY,andriod
        return createkey(mobileid, "BY", String.valueOf(Assist.getVersionCode(context)), "android");
    }


    /**加密实体类数据*/
    public static String generatorEncryptRequestBean(Map bean, Context context){
        String serializeData = JSONSerializer.getInstance().Serialize(bean);
        return generatorEncryptRequestBean(serializeData,context);
    }

    /**加密字符串数据*/
    public static String generatorEncryptRequestBean(String data, Context context){
        // The key is built only when the cache is empty. It comes from the device id, "BY", the
        // version code (0 if unknown) and "android".
        if(TextUtils.isEmpty(mEncryptKey)){
            mEncryptKey = generatorRequestKey(context);
        }
        return desEncrypt(data, mEncryptKey);
    }

    public static String createkey (String mobileid, String appname, String appver,
                                    String mobilemodel)
    {
        String encodeStr = "";
        // Joins the parts in the order id, version, name, model, which differs from the parameter
        // order, so createkey("123456","1","1","1") hashes "123456111".
        String _infos = String.format("%s%s%s%s", mobileid, appver, appname, mobilemodel);
        byte[] md5 = DigestUtils.md5(_infos);
        char[] encodeHex = Hex.encodeHex(md5);
        encodeStr = new String(encodeHex);
        String _tempString = "";
        // Keeps characters at even indexes of the 32-character MD5 hex, halving it to 16. The
        // second pass halves that to 8, so the key holds hex characters 0, 4, 8, ..., 28.
        for (int i = 0; i < encodeStr.length(); i += 2)
        {
            _tempString = _tempString + encodeStr.substring(i, i + 1);
        }

        encodeStr = _tempString;
        _tempString = "";
        for (int i = 0; i < encodeStr.length(); i += 2)
        {
            _tempString = _tempString + encodeStr.substring(i, i + 1);
        }
        encodeStr = _tempString;
        PrintLog.e(TAG,"encodeStr generated");
        return encodeStr;
    }

    /**
     * 加密
     */
    public static String desEncrypt (String message, String key)
    {

        String bytes = null;
        try
        {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec uses the first 8 UTF-8 bytes of the key. A shorter key throws, and the
            // method then returns null.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            // The same key bytes also serve as the IV, which CBC DES needs to be exactly 8 bytes.
            // An 8-character ASCII key such as createkey's output fits both uses.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] data = message.getBytes("UTF-8");
            // 正式执行加密操作

            byte[] bs = cipher.doFinal(data);
            bytes = getBASE64(bs);
        } catch (Exception e)
        {
            // Any failure, including a null message or key, shows up only as a null result.
            return null;
        }
        return bytes;
    }

    public static String deCrypt (String message, String key)
    {

        String str = null;
        try
        {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            // A null or undecodable message gives null data, which makes doFinal throw and the
            // method return null.
            byte[] data = getFromBASE64(message);
            byte[] bytes = cipher.doFinal(data);

            str = new String(bytes);
        } catch (Exception e)
        {
            return null;
        }
        return str;
    }

    private static byte[] getFromBASE64(String s)
    {
        if (s == null) return null;
        BASE64Decoder decoder = new BASE64Decoder();

        try
        {
            byte[] b = decoder.decodeBuffer(s);
            return b;
        } catch (Exception e)
        {
            return null;
        }

    }

    private static String getBASE64(byte[] b)
    {
        if (b == null)
            return null;
        String s = null;

        try
        {
            // A failure here is swallowed, leaving s null for the caller to return.
            s = new BASE64Encoder().encode(b);
        } catch (Exception e)
        {
        }

        return s;
    }
}
