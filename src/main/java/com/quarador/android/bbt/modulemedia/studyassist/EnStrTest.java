/*
 * Runs as a standalone program that derives a key from fixed inputs, serializes two sample entity
 * beans to JSON, encrypts each one with that key and prints the Base64 results.
 */
package com.quarador.android.bbt.modulemedia.studyassist;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;

public class EnStrTest
{
    public static void main (String[] args)
    {
        // The fixed inputs give an 8-character key, as desEncrypt needs for both its key and IV.
        String _key = DataEnDn2.createkey("123456", "1", "1","1");

        EntityBean userbean = new EntityBean();
        userbean.set("cardno","000000199001010000");
        userbean.set("personname","张三");
        int aa = userbean.getInt("aa");
        System.out.println("aa:"+aa);

        String _datas = JSONSerializer.getInstance().Serialize(userbean);

        String _str = DataEnDn2.desEncrypt(_datas, _key);

        System.out.println("authinfo:"+_str);

        EntityBean bean = new EntityBean();
        bean.set("courseid", "2b3d372363cb3fb6ed3e02f88d812b2c");
        bean.set("studentno", "201800000000000000");

        String _datas1 = JSONSerializer.getInstance().Serialize(bean);

        String _str1 = DataEnDn2.desEncrypt(_datas1, _key);

        System.out.println("bean:"+_str1);
    }
}
