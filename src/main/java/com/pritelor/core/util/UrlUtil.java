/*
 * Appends query parameters to a URL, with one overload for a Map and one for a JSONObject that
 * work the same way. Each value's toString() is URL-encoded through StringUtil.urlEncode and added
 * as key=value after "?" if the URL has none yet, else after "&"; keys are added as given. A URL
 * with no query and a = "x y" gains ?a=x%20y. Null params return the URL unchanged.
 */
package com.pritelor.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public final class UrlUtil
{
    @NonNull
    public static URL urlWithParams(@NonNull URL url, @Nullable Map<String, Object> params) throws Exception
    {
        if (params != null) {
            Set<String> paramKeys = params.keySet();
            String urlString = url.toString();

            // Parameters appear in the map's own iteration order.
            for (String key : paramKeys) {
                String val = params.get(key).toString();

                val = StringUtil.urlEncode(val);
                urlString += (urlString.contains(StringUtil.QUESTION_MARK) ? StringUtil.AMP : StringUtil.QUESTION_MARK);
                urlString += (key + StringUtil.EQUALS + val);
            }

            url = new URL(urlString); // throws MalformedURLException
        }

        return url;
    }

    @NonNull
    public static URL urlWithParams(@NonNull URL url, @Nullable JSONObject params) throws Exception
    {
        if (params != null) {
            String urlString = url.toString();
            Iterator<String> keys = params.keys();

            // Parameters appear in the order the JSONObject's keys iterator gives.
            while (keys.hasNext()) {
                String key = keys.next();
                String val = params.get(key).toString();

                val = StringUtil.urlEncode(val);
                urlString += (urlString.contains(StringUtil.QUESTION_MARK) ? StringUtil.AMP : StringUtil.QUESTION_MARK);
                urlString += (key + StringUtil.EQUALS + val);
            }

            url = new URL(urlString); // throws MalformedURLException
        }

        return url;
    }
}
