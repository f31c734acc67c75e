/*
 * Adds to a JSON object a way to write its entries as a URL query string, joining key=value pairs
 * with "&" and URL-encoding each value as UTF-8, while keys are written unchanged.
 */
package com.selritra.net.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class QueryParams extends JSONObject {
	
    /**
     * 将QueryString以url-encoding方式输出；
     * @return 输出结果
     */
    public String toQueryString() {
        Iterator<String> keyIt = this.keys();
        StringBuilder outString = new StringBuilder();
        while (keyIt.hasNext()) {
            String key = keyIt.next();
            // optString gives non-string values, such as numbers or booleans, as their text form.
            String value = this.optString(key);
            if (value ==  null) {
                continue;
            }
            if (outString.length() > 0) {
                outString.append("&");
            }
            outString.append(key);
            outString.append("=");
            try {
                outString.append(URLEncoder.encode(value, "utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        return outString.toString();
    }

}
