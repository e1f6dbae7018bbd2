package com.quarador.android.byjk.plugins.dealsituation.cache;

import com.quarador.LEAP.Base.IO.JSONSerializer;

/**
 * JSON text of an object (an EntityBean answer, a map ...), written by the app's JSONSerializer.
 */
public class JsonUtils {

    /**
     * @return the JSON text, or null for null
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        return JSONSerializer.getInstance().Serialize(obj);
    }
}
