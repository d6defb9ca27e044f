/*
 * Joins name/value pairs from either a list or a map into a key=value string separated by '&'.
 */
package com.garbevio.share.utils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class ParamUtils {

    public static final String list2QueryString(List<NameValuePair> parms) {
        StringBuffer query = new StringBuffer();
        // A null list yields an empty string. Names and values are appended as given, with no
        // escaping.
        int l = parms == null ? 0 : parms.size();

        for (int i = 0; i < l; i++) {
            String key = parms.get(i).getName();
            String value = parms.get(i).getValue();
            if (query.length() > 0) query.append('&');
            query.append(key);
            query.append('=');

            // A null value still writes the key and '=', so the pairs (a,1),(b,null) give
            // "a=1&b=".
            if (value != null)
                query.append(value.toString());
        }
        return query.toString();
    }

    public static final String map2QueryString(HashMap<String, Object> parms) {
        StringBuffer query = new StringBuffer();
        // Pairs follow HashMap iteration order, which is unspecified. A null map throws
        // NullPointerException.
        for (String key : parms.keySet()) {
            Object value = parms.get(key);
            if (query.length() > 0) query.append('&');
            query.append(key);
            query.append('=');

            if (value != null)
                query.append(value.toString());
        }
        return query.toString();
    }
}
