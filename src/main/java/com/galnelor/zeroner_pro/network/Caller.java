/*
 * Builds a query string from a parameter map and opens an HttpURLConnection GET with 10-second
 * connect and read timeouts. It reads the whole body into memory in 4096-byte chunks, then decodes
 * it with the given charset.
 */
package com.galnelor.zeroner_pro.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class Caller {
    /** GETs url with the params as query and returns the body decoded with charset. */
    public static String sendGetRequest(String url, Map<String, Object> params, String charset) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Keys and values are form-encoded in the map's iteration order, the first prefixed
            // with '?' and the rest with '&'. For example, {a=1, b="x y"} gives "?a=1&b=x+y". An
            // empty map adds nothing, and a null value becomes "null".
            query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(param.getKey(), charset))
                    .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), charset));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // getInputStream throws IOException for HTTP error statuses; the finally block still
        // disconnects in that case.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        } finally {
            connection.disconnect();
        }
    }
}
