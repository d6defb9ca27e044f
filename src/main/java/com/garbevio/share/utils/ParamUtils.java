package com.garbevio.share.utils;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

public class ParamUtils {

    public static final String list2QueryString(List<NameValuePair> parms) {
        StringBuffer query = new StringBuffer();
        int l = parms == null ? 0 : parms.size();

        for (int i = 0; i < l; i++) {
            String key = parms.get(i).getName();
            String vlu = parms.get(i).getValue();
            if (query.length() > 0) query.append('&');
            query.append(key);
            query.append('=');

            if (vlu != null)
                query.append(vlu.toString());
        }
        return query.toString();
    }

    public static final String map2QueryString(HashMap<String, Object> parms) {
        StringBuffer query = new StringBuffer();
        for (String key : parms.keySet()) {
            Object vlu = parms.get(key);
            if (query.length() > 0) query.append('&');
            query.append(key);
            query.append('=');

            if (vlu != null)
                query.append(vlu.toString());
        }
        return query.toString();
    }
}
