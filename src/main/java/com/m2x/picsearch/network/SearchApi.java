/*
 * Builds the request parameters for three remote image searches and turns each JSON reply into a
 * model object through Utils.fromJson. searchByKeyword posts with a random uid and a client
 * description string, while searchByTags and searchByWord send GET requests with fixed parameter
 * sets. The uid and the client description live in static fields, so they are created once and
 * reused by every later call in the same process. Each method blocks on the network; the
 * switcher's tasks call these from doInBackground.
 */
package com.m2x.picsearch.network;

import android.os.Build;

import com.m2x.picsearch.core.ApiDef;
import com.m2x.picsearch.model.KeywordSearchRet3;
import com.m2x.picsearch.model.KeywordSearchRet4;
import com.m2x.picsearch.model.TagSearchRet;
import com.m2x.picsearch.util.Utils;

import java.util.HashMap;
import java.util.Random;

public class SearchApi
{
    /**
     * Built on the first call to buildClientInfo and never cleared, so the random digits inside it
     * stay the same for the life of the process.
     */
    private static String cachedClientInfo;
    /**
     * Filled by generateUid on first use and kept for the life of the process, like
     * cachedClientInfo.
     */
    private static String cachedUid;
    
    private static String buildClientInfo() {
        if(cachedClientInfo != null){
            return cachedClientInfo;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("model:").append(Build.MODEL).append("; ");
        sb.append("manufacturer:").append(Build.MANUFACTURER).append("; ");
        sb.append("iMEI:").append(generateImei()).append("; ");
        // Below KitKat the reported version is the fixed string 4.4.2; from KitKat up, the
        // device's real release string is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sb.append("osVersion:4.4.2; ");
        }
        else {
            sb.append("osVersion:").append(Build.VERSION.RELEASE).append("; ");
        }
        sb.append("deviceInfo:").append(Build.DEVICE).append("; ");
        sb.append("versionName:0.8; versionCode:400070; ");
        cachedClientInfo = sb.toString();
        return cachedClientInfo;
    }
    
    /**
     * Returns 15 random decimal digits. nextInt(10) gives 0 to 9, and adding 48 maps that onto the
     * characters '0' to '9', so 3 becomes '3'.
     */
    private static String generateImei() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 15; ++i) {
            sb.append((char)(new Random().nextInt(10) + 48));
        }
        return sb.toString();
    }
    
    /**
     * Uses the same digit scheme as generateImei but is 19 digits long, and is cached so every
     * keyword search in the process sends the same uid.
     */
    private static String generateUid() {
        if(cachedUid != null){
            return cachedUid;
        }
        
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 19; ++i) {
            sb.append((char)(new Random().nextInt(10) + 48));
        }
        cachedUid = sb.toString();
        return cachedUid;
    }
    
    /**
     * Returns null at once for a null query, without any network call. pn and rn go out as decimal
     * strings, for example 30 becomes "30".
     */
    public static KeywordSearchRet3 searchByKeyword(String query, long pn, long rn) {
        if (query == null) return null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pn", String.valueOf(pn));
        params.put("rn", String.valueOf(rn));
        params.put("query", query);
        params.put("uid", generateUid());
        params.put("devType", "0");
        params.put("clientInfo", buildClientInfo());
        final String version = "400070";
        params.put("version", version);
        String result = CommonApi.post(ApiDef.getKeywordSearchUrl(), params);
        return Utils.fromJson(result, KeywordSearchRet3.class);
    }
    
    /**
     * Has no null guard, unlike the other two searches. tag1 and tag2 are put as given, and ftags
     * is sent only when it is non-null.
     */
    public static TagSearchRet searchByTags(String tag1, String tag2, String ftags, long pn, long rn) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pn", String.valueOf(pn));
        params.put("rn", String.valueOf(rn));
        params.put("tag1", tag1);
        params.put("tag2", tag2);
        params.put("ie", "UTF-8");
        params.put("sw", "720");
        params.put("sh", "1280");
        params.put("tw", "310");
        params.put("tq", "80");
        params.put("sortype", "0");
        params.put("ue", "UTF-8");
        params.put("width", "0");
        params.put("height", "0");
        params.put("fr", "channel");
        if(ftags != null){
            params.put("ftags", ftags);
        }
        String result = CommonApi.get(ApiDef.getTagSearchUrl(), params);
        return Utils.fromJson(result, TagSearchRet.class);
    }
    
    /**
     * Returns null for a null query. Otherwise the query is sent twice, under both word and
     * queryWord, together with a set of constant parameters in a GET request.
     */
    public static KeywordSearchRet4 searchByWord(String query, long pn, long rn) {
        if (query == null) return null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pn", String.valueOf(pn));
        params.put("rn", String.valueOf(rn));
        params.put("word", query);
        params.put("queryWord", query);
        final String tn = "resultjson_com";
        params.put("tn", tn);
        final String ie = "utf-8";
        params.put("ie", ie);
        final String oe = "utf-8";
        params.put("oe", oe);
        final String ipn = "rj";
        params.put("ipn", ipn);
        final String fp = "result";
        params.put("fp", fp);
        final String ct = "201326592";
        params.put("ct", ct);
        final String cl = "2";
        params.put("cl", cl);
        final String fm = "index";
        params.put("fm", fm);
        final String lm = "-1";
        params.put("lm", lm);
        final String st = "-1";
        params.put("st", st);
        final String sf = "2";
        params.put("sf", sf);
        final String ic = "0";
        params.put("ic", ic);
        final String fb = "0";
        params.put("fb", fb);
        final String istype = "2";
        params.put("istype", istype);
        String result = CommonApi.get(ApiDef.getWordSearchUrl(), params);
        return Utils.fromJson(result, KeywordSearchRet4.class);
    }
}
