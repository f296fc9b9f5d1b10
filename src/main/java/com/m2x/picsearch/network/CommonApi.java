/*
 * Sends blocking HTTP requests through one shared OkHttp client and returns the response body as a
 * string, or null on a non-2xx status or an I/O error. get puts its parameters into an encoded
 * query string built by buildUrl, while post sends them as a form-encoded body. Both close the
 * body of a failed response, and both block the calling thread until the response arrives.
 */
package com.m2x.picsearch.network;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class CommonApi {
    /**
     * Shared by get and post; it is public and static, so other code can change its settings for
     * every request.
     */
    public static OkHttpClient client = new OkHttpClient();

    public static String get(String url, Map<String, String> queryParams) {
        String respStr = null;
        Request request;
        Response response;

        try {
            // parameters go into the query string, the request body stays empty
            request = new Request.Builder()
                    .url(buildUrl(url, queryParams))
                    .post(RequestBody.create(null, new byte[0]))
                    .build();
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and closes it.
                respStr = response.body().string();
            } else {
                response.body().close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            respStr = null;
        }

        return respStr;
    }

    public static String post(String url, Map<String, String> postDatas) {
        String respStr = null;
        Request request;
        Response response;
        FormEncodingBuilder builder;

        // A null or empty map returns null without sending anything, unlike get, which then sends
        // the bare URL.
        if ((postDatas == null) || (postDatas.size() == 0)){
            return respStr;
        }

        builder = new FormEncodingBuilder();

        for (String key : postDatas.keySet()) {
            builder.add(key, postDatas.get(key));
        }

        try {
            request = new Request.Builder()
                    .url(url)
                    .post(builder.build())
                    .build();
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                respStr = response.body().string();
            } else {
                response.body().close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            respStr = null;
        }

        return respStr;
    }

    private static String buildUrl(String baseUrl, Map<String, String> queryParams) throws UnsupportedEncodingException {
        if ((queryParams == null) || (queryParams.size() == 0)){
            return baseUrl;
        }

        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append("?");
        for (String key : queryParams.keySet()) {
            builder.append(URLEncoder.encode(key, "UTF-8"))
                    .append("=")
                    .append(URLEncoder.encode(queryParams.get(key), "UTF-8"))
                    .append("&");
        }
        // drop the trailing '&'
        builder.delete(builder.length() - 1, builder.length());

        return builder.toString();
    }

}
