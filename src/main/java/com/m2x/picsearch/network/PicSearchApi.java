/*
 * Client for the app's private server endpoints. Most request methods build a string map that
 * starts with locale and device fingerprint, pass it through addSignedParams, post it with
 * CommonApi.post to a URL from ApiDef, and hand back the reply. Signing adds a channel and a
 * random salt, then an HMAC-MD5 over the sorted key=value pairs using the signKey given to the
 * constructor, so every field must be in the map before signing. searchByTag and searchByTopic
 * post on the calling thread and return the parsed result, while reportImage and reportKeyword
 * post on a new thread and drop the reply. Most others run an AsyncTask and deliver either the raw
 * JSON or a StResult built from the reply's code and info through parseStatus.
 */
package com.m2x.picsearch.network;

import android.content.Context;
import android.os.AsyncTask;

import com.m2x.picsearch.core.ApiDef;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.InfoStore;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.m2x.picsearch.model.ApiRets.GroupSearchRet;
import com.m2x.picsearch.model.ApiRets.LoginRet;
import com.m2x.picsearch.model.IValidator;
import com.m2x.picsearch.model.MyInfo;
import com.m2x.picsearch.model.PicSearchRet;
import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.model.UpdateConfig;
import com.m2x.picsearch.model.UserProfile;
import com.m2x.picsearch.util.LogUtil;
import com.m2x.picsearch.util.UmengUtil;
import com.m2x.picsearch.util.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 封装自定义的，非公用的接口
 *
 * @see ApiDef
 */
public class PicSearchApi {

    /**
     * Key for the HMAC-MD5 request signature; set once at construction and read by addSignedParams
     * on whatever thread runs the request.
     */
    String signKey;

    Context context;

    public PicSearchApi(Context context, String signKey) {
        this.signKey = signKey;
        // Keeps the application context rather than the one passed in, so background tasks that
        // capture this instance do not hold a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }


    /**
     * Receives whatever CommonApi.post returned, unparsed, so implementations must cope with a
     * missing or malformed body themselves.
     */
    public static interface ApiCallback {
        public void onResult(String jsonResult);
    }

    /**
     * Receives a StResult whose success or failure the methods below decide from the reply's code
     * field and, for most of them, a parsed body.
     */
    public static interface ApiCallbackWithStatus<T> {
        public void onResult(StResult<T> status);
    }


    /**
     * Status envelope read from the code and info JSON fields of a reply; code 0 is the only value
     * the methods below treat as success.
     */
    public static class ApiRetStatus implements IValidator
    {
    	@Expose
        @SerializedName("code")
        public int code;
        @Expose
        @SerializedName("info")
        public String info;

        /**
         * Delegates to withDefaultMessage, so a status lacking info comes back with code -1 and a
         * placeholder message; the same instance is returned, not a copy.
         */
        @Override
        public Object sanitize() {
            return this.withDefaultMessage();
        }
    
        /**
         * Acts only when info is null: code is then forced to -1 even if the server sent another
         * code, and the message follows Config.getLanguage(), taking the first branch for any
         * value starting with zh and English otherwise. A status with non-null info is returned
         * untouched.
         */
        public ApiRetStatus withDefaultMessage() {
            if (this.info == null) {
                this.code = -1;
                if (Config.getLanguage().startsWith("zh")) {
                    this.info = "\u7f51\u7edc\u65e0\u6cd5\u8bbf\u95ee,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
                }
                else {
                    this.info = "Network Disabled";
                }
            }
            return this;
        }
    }

    /**
     * Gets the UpdateConfig parsed on the background thread, or null if the reply did not parse;
     * invoked from onPostExecute on the main thread.
     */
    public static interface FetchUpdateConfigCallback {
        public void onUpdateConfig(UpdateConfig updateConfig);
    }

    // 每次请求生成一个随机数 salt，排序所有请求参数并按照 k1=v1k2=v2...kn=vn 规则拼接字符串，使用 hmacMd5 方法加签名 signature
    // 注意：添加的参数包括随机数 salt，随机数小于 10000
    private static String generateSalt() {
        // A new SecureRandom on each call; nextInt(10000) yields 0 to 9999, sent as plain decimal
        // text such as 42 or 9999, never zero-padded.
        return String.valueOf(new SecureRandom().nextInt(10000));
    }

    /**
     * Computes HMAC-MD5 of text keyed by key, both turned into bytes with the platform default
     * charset, and returns the digest as hex via Utils.bytesToHex. Any failure, such as an
     * unavailable algorithm or an invalid key, is rethrown unchecked, so it escapes from whichever
     * request method is signing.
     */
    public static String hmacMd5(String text, String key) {
        try {
            // get an hmac_md5 key from the raw key bytes
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacMD5");
            // get an hmac_md5 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(signingKey);
            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(text.getBytes());

            return Utils.bytesToHex(rawHmac);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the signing string by walking keys in sorted order and joining key=value with no
     * separator between pairs; for example {tag=cat, pn=0, salt=42} gives pn=0salt=42tag=cat. A
     * null value is appended as the text null. The digest is lowercased so the signature's case
     * does not depend on Utils.bytesToHex.
     */
    private static String signParams(Map<String, String> params, String signKey) {
        StringBuilder sb = new StringBuilder();
        for (String o : sortedList(params.keySet())) {
            sb.append(o).append("=").append(params.get(o));
        }
        return hmacMd5(sb.toString(), signKey).toLowerCase();
    }

    /**
     * Copies the collection into a new list and sorts it by natural order, leaving the input
     * untouched; for String keys that order compares UTF-16 code units, so it is case-sensitive
     * and uppercase letters sort before lowercase.
     */
    public static <T extends Comparable<? super T>> List<T> sortedList(Collection<T> c) {
        List<T> list = new ArrayList<T>(c);
        Collections.sort(list);
        return list;
    }

    /**
     * Mutates the caller's map. app_channel and salt are put before signParams runs so both are
     * covered by the signature, and signature is put last so it is not part of its own input. A
     * fresh salt each time makes two otherwise identical requests carry different signatures. A
     * field added to the map after this call would be sent unsigned.
     */
    void addSignedParams(Map<String, String> params) {
        params.put("app_channel", UmengUtil.getChannel());
        params.put("salt", generateSalt());
        params.put("signature", signParams(params, signKey));
    }

    /**
     * Synchronous tag search: the post runs on the calling thread, unlike the callback-based
     * methods. A null tag returns null with no request; pn and rn go out as decimal strings. The
     * result is whatever Utils.fromJson yields for the reply, with no status check.
     */
    public PicSearchRet searchByTag(String tag, long pn, long rn) {
        if (tag == null) {
            return null;
        }
        PicSearchRet picSearchRet = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("locale", Config.getLanguage());
        params.put("fingerprint", Utils.getDeviceId(context));
        params.put("tag", tag);
        params.put("pn", String.valueOf(pn));
        params.put("rn", String.valueOf(rn));
        // Session fields come from the shared static InfoStore.loginInfo at call time; without a
        // login, uuid and token are simply omitted and so do not enter the signature.
        if (InfoStore.loginInfo != null) {
            params.put("uuid", InfoStore.loginInfo.uuid);
            params.put("token", InfoStore.loginInfo.token);
        }
        addSignedParams(params);
        picSearchRet = Utils.fromJson(CommonApi.post(ApiDef.getTagSearchUrl(), params), PicSearchRet.class);
        return picSearchRet;
    }

    /**
     * Never returns null: when Utils.fromJson gives null the result is a new status with code -1
     * and the localized default message. A reply that does parse keeps its code as sent even if
     * info is absent, because withDefaultMessage is not applied on that path.
     */
    public ApiRetStatus parseStatus(String jsonStr) {
        ApiRetStatus ret = Utils.fromJson(jsonStr, ApiRetStatus.class);
        if (ret == null) {
            ret = new ApiRetStatus().withDefaultMessage();
        }
        return ret;
    }

    /**
     * Fire-and-forget report on a new raw Thread per call: there is no callback and the reply is
     * discarded. Null url, thumbUrl or extra are still put in the map and enter the signature
     * string as the text null.
     */
    public void reportImage(final int w, final int h, final String url, final String thumbUrl, final String extra) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("locale", Config.getLanguage());
                params.put("fingerprint", Utils.getDeviceId(context));
                params.put("width", String.valueOf(w));
                params.put("height", String.valueOf(h));
                params.put("url", url);
                params.put("thumb_url", thumbUrl);
                params.put("extra", extra);

                addSignedParams(params);
                CommonApi.post(ApiDef.getImageReportUrl(), params);
            }
        }).start();
    }

    /**
     * Posts only locale, fingerprint and the signing fields from a background task, then passes
     * the raw reply to the callback on the main thread; with a null callback the request is still
     * sent and its result dropped.
     */
    public void fetchAppInfo(final ApiCallback callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getAppInfoUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                if (callback != null) {
                    callback.onResult(jsonStr);
                }
            }
        });
    }


    /**
     * Unlike the raw-JSON fetches, parsing into UpdateConfig happens in doInBackground, so the
     * main thread only forwards the object, which may be null if the reply did not parse.
     */
    public void checkUpdateConfig(final FetchUpdateConfigCallback callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, UpdateConfig>() {

            @Override
            protected UpdateConfig doInBackground(Void... params) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));

                addSignedParams(headers);
                return Utils.fromJson(CommonApi.post(ApiDef.getUpdateConfigUrl(), headers), UpdateConfig.class);
            }

            @Override
            protected void onPostExecute(UpdateConfig result) {
                if (callback != null) {
                    callback.onUpdateConfig(result);
                }
            }

        }, new Void[]{});
    }

    /**
     * Builds the StResult on the background thread. The same body is parsed twice, once as the
     * status envelope and once as a UserProfile, so both are read from the same top-level JSON
     * object.
     */
    public void fetchUserInfo(final String uuid, final ApiCallbackWithStatus callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, StResult<UserProfile>>() {
            @Override
            protected StResult<UserProfile> doInBackground(Void... params) {
                StResult<UserProfile> status = null;
                Map<String, String> pm = new HashMap<String, String>();
                pm.put("locale", Config.getLanguage());
                pm.put("fingerprint", Utils.getDeviceId(context));
                pm.put("uuid", uuid);
                addSignedParams(pm);
                String ret = CommonApi.post(ApiDef.getUserInfoUrl(), pm);
                ApiRetStatus baseSt = parseStatus(ret);
                UserProfile detail = Utils.fromJson(ret, UserProfile.class);
                // Success needs code 0 and a parsed profile. For example, code 0 with an
                // unparseable profile becomes a failure carrying code 0, and an empty reply
                // becomes failure -1 through parseStatus.
                if (baseSt.code == 0 && detail != null) {
                    status = new StResult<UserProfile>().succeed(detail, baseSt.info);
                } else {
                    status = new StResult<UserProfile>().fail(baseSt.code, baseSt.info);
                }
                return status;
            }

            @Override
            protected void onPostExecute(StResult<UserProfile> result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onResult(result);
                }
            }

        }, new Void[]{});
    }


    /**
     * Sends the given uuid and token rather than InfoStore.loginInfo. The reply is parsed in
     * onPostExecute, on the main thread, and only when a callback exists; success needs code 0 and
     * a non-null MyInfo.
     */
    public void fetchMyInfo(final String uuid, final String token, final ApiCallbackWithStatus callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));
                headers.put("uuid", uuid);
                headers.put("token", token);

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getMyInfoUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    ApiRetStatus baseRet = parseStatus(jsonStr);
                    MyInfo result = Utils.fromJson(jsonStr, MyInfo.class);

                    StResult<MyInfo> status = null;
                    if (baseRet.code == 0 && result != null) {
                        status = new StResult<MyInfo>().succeed(result, baseRet.info);
                    } else {
                        status = new StResult<MyInfo>().fail(baseRet.code, baseRet.info);
                    }
                    callback.onResult(status);
                }
            }

        });
    }


    /**
     * Passwords travel as the MD5 strings the caller supplies; nothing is hashed here. Success is
     * decided from code alone, with no body parsing, and the success value is the server's info
     * text, passed as both payload and message.
     */
    public void changePassword(final String email, final String pwdMd5, final String newPwdMd5, final ApiCallbackWithStatus callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));
                headers.put("email", email);
                headers.put("pwd_md5", pwdMd5);
                headers.put("new_pwd_md5", newPwdMd5);

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getChangePasswordUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    ApiRetStatus baseRet = parseStatus(jsonStr);

                    StResult<String> status = null;
                    if (baseRet.code == 0) {
                        status = new StResult<String>().succeed(baseRet.info, baseRet.info);
                    } else {
                        status = new StResult<String>().fail(baseRet.code, baseRet.info);
                    }
                    callback.onResult(status);
                }
            }

        });
    }

    /**
     * Differs from the other requests: no locale is sent, the app name is fixed, and the app
     * version and device info are added. Any of user, mail or mobile may be null and is then
     * signed as the text null.
     */
    public void sendFeedback(final String user, final String mail, final String mobile, final String content, final ApiCallback callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> pm = new HashMap<String, String>();
                pm.put("app", "picsearch");
                pm.put("version", Utils.getAppVersionName(context));
                pm.put("user", user);
                pm.put("mail", mail);
                pm.put("mobile", mobile);
                pm.put("fingerprint", Utils.getDeviceId(context));
                pm.put("sysinfo", Utils.getDeviceInfo());
                pm.put("content", content);
                addSignedParams(pm);
                jsonStr = CommonApi.post(ApiDef.getFeedbackUrl(), pm);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                if (callback != null) {
                    callback.onResult(jsonStr);
                }
            }
        });
    }

    /**
     * Grouped search delivered through a StResult<GroupSearchRet>, built in onPostExecute only
     * when a callback is present; success needs code 0 and a parsed GroupSearchRet.
     */
    public void groupSearch(final String category, final String tag, final String title,
                            final int pn, final int rn, final ApiCallbackWithStatus callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> pm = new HashMap<String, String>();
                pm.put("locale", Config.getLanguage());
                pm.put("fingerprint", Utils.getDeviceId(context));
                pm.put("category", category);
                pm.put("pn", String.valueOf(pn));
                pm.put("rn", String.valueOf(rn));
                // tag and title are left out entirely when null or empty, so they add nothing to
                // the signature; category is always put, even when null.
                if (!(tag == null || tag.equals(""))) {
                    pm.put("tag", tag);
                }
                if (!(title == null || title.equals(""))) {
                    pm.put("title", title);
                }
                // Read when doInBackground runs on the worker thread, not when groupSearch is
                // called, so the session in effect at that moment is the one sent.
                if (InfoStore.loginInfo != null) {
                    pm.put("uuid", InfoStore.loginInfo.uuid);
                    pm.put("token", InfoStore.loginInfo.token);
                }
                addSignedParams(pm);
                jsonStr = CommonApi.post(ApiDef.getGroupSearchUrl(), pm);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    ApiRetStatus baseRet = parseStatus(jsonStr);
                    GroupSearchRet result = Utils.fromJson(jsonStr, GroupSearchRet.class);

                    StResult<GroupSearchRet> status = null;
                    if (baseRet.code == 0 && result != null) {
                        status = new StResult<GroupSearchRet>().succeed(result, baseRet.info);
                    } else {
                        status = new StResult<GroupSearchRet>().fail(baseRet.code, baseRet.info);
                    }
                    callback.onResult(status);
                }
            }
        });
    }

    /**
     * Synchronous counterpart of searchByTag keyed by topic_id instead of tag, with the same null
     * guard, paging fields and session handling; the parsed result is likewise returned without a
     * status check.
     */
    public PicSearchRet searchByTopic(String topicId, long pn, long rn) {
        if (topicId == null) {
            return null;
        }
        PicSearchRet picSearchRet = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("locale", Config.getLanguage());
        params.put("fingerprint", Utils.getDeviceId(context));
        params.put("topic_id", topicId);
        params.put("pn", String.valueOf(pn));
        params.put("rn", String.valueOf(rn));
        if (InfoStore.loginInfo != null) {
            params.put("uuid", InfoStore.loginInfo.uuid);
            params.put("token", InfoStore.loginInfo.token);
        }
        addSignedParams(params);
        picSearchRet = Utils.fromJson(CommonApi.post(ApiDef.getTopicSearchUrl(), params), PicSearchRet.class);
        return picSearchRet;
    }

    /**
     * Raw-JSON fetch carrying only locale, fingerprint and the signing fields; the callback, if
     * any, runs on the main thread.
     */
    public void fetchCategories(final ApiCallback callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getCategoriesUrl(), headers);

                return jsonStr;
            }


            @Override
            protected void onPostExecute(String jsonStr) {
                if (callback != null) {
                    callback.onResult(jsonStr);
                }
            }
        });
    }

    /**
     * Same fire-and-forget pattern as reportImage: a new thread per keyword and no result returned
     * to the caller.
     */
    public void reportKeyword(final String keyword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("locale", Config.getLanguage());
                params.put("fingerprint", Utils.getDeviceId(context));
                params.put("keyword", keyword);

                addSignedParams(params);
                CommonApi.post(ApiDef.getKeywordReportUrl(), params);
            }
        }).start();
    }

    /**
     * dev_id repeats the fingerprint value, so the device id is sent and signed under two keys.
     * The StResult succeeds only with code 0 and a parsed LoginRet; this method does not write
     * InfoStore.loginInfo itself.
     */
    public void login(final String email, final String pwdMd5,
                      final ApiCallbackWithStatus callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));
                headers.put("email", email);
                headers.put("pwd_md5", pwdMd5);
                headers.put("dev_id", Utils.getDeviceId(context));

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getLoginUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    ApiRetStatus baseRet = parseStatus(jsonStr);
                    LoginRet result = Utils.fromJson(jsonStr, LoginRet.class);

                    StResult<LoginRet> status = null;
                    if (baseRet.code == 0 && result != null) {
                        status = new StResult<LoginRet>().succeed(result, baseRet.info);
                    } else {
                        status = new StResult<LoginRet>().fail(baseRet.code, baseRet.info);
                    }
                    callback.onResult(status);
                }
            }
        });
    }

    /**
     * Uses the uuid and token passed in; as in changePassword, success rests on code 0 alone and
     * carries the info text as its value.
     */
    public void updateNickname(final String nickname, final String uuid, final String token,
                               final ApiCallbackWithStatus callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));
                headers.put("uuid", uuid);
                headers.put("token", token);
                headers.put("nickname", nickname);

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getNicknameUpdateUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    ApiRetStatus baseRet = parseStatus(jsonStr);

                    StResult<String> status = null;
                    if (baseRet.code == 0) {
                        status = new StResult<String>().succeed(baseRet.info, baseRet.info);
                    } else {
                        status = new StResult<String>().fail(baseRet.code, baseRet.info);
                    }
                    callback.onResult(status);
                }
            }
        });
    }


    /**
     * Raw-JSON fetch with only locale, fingerprint and the signing fields, forwarded unparsed to
     * the callback on the main thread.
     */
    public void fetchHotTags(final ApiCallback callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));

                addSignedParams(headers);

                jsonStr = CommonApi.post(ApiDef.getHotTagsUrl(), headers);
                return jsonStr;
            }


            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    callback.onResult(jsonStr);
                }
            }
        });
    }

    /**
     * Like changePassword, success is decided only from code 0 and the value is the server's info
     * text; the password arrives already hashed by the caller.
     */
    public void register(final String email, final String pwdMd5, final String nickname,
                         final ApiCallbackWithStatus callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));
                headers.put("email", email);
                headers.put("pwd_md5", pwdMd5);
                headers.put("nickname", nickname);

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getRegisterUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                // Logs the raw reply at error level on every completion, even when no callback is
                // given and even when the reply is null.
                LogUtil.logError("register:" + jsonStr);
                if (callback != null) {
                    ApiRetStatus baseRet = parseStatus(jsonStr);

                    StResult<String> status = null;
                    if (baseRet.code == 0) {
                        status = new StResult<String>().succeed(baseRet.info, baseRet.info);
                    } else {
                        status = new StResult<String>().fail(baseRet.code, baseRet.info);
                    }
                    callback.onResult(status);
                }
            }
        });
    }


    /**
     * Raw-JSON fetch with no request fields beyond locale, fingerprint and signing; the reply goes
     * unparsed to the callback.
     */
    public void fetchNotices(final ApiCallback callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));

                addSignedParams(headers);

                jsonStr = CommonApi.post(ApiDef.getNoticesUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    callback.onResult(jsonStr);
                }
            }
        });
    }

    /**
     * Same shape as fetchNotices, differing only in the URL from ApiDef.
     */
    public void fetchBanners(final ApiCallback callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getBannersUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    callback.onResult(jsonStr);
                }
            }
        });
    }

    /**
     * Same shape as fetchNotices, differing only in the URL from ApiDef.
     */
    public void fetchAds(final ApiCallback callback) {
        Utils.executeAsyncTask(new AsyncTask<Void, Void, String>() {
            protected String doInBackground(Void... params) {
                String jsonStr = null;
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("locale", Config.getLanguage());
                headers.put("fingerprint", Utils.getDeviceId(context));

                addSignedParams(headers);
                jsonStr = CommonApi.post(ApiDef.getAdsUrl(), headers);
                return jsonStr;
            }

            @Override
            protected void onPostExecute(String jsonStr) {
                super.onPostExecute(jsonStr);
                if (callback != null) {
                    callback.onResult(jsonStr);
                }
            }
        });
    }

    /**
     * Hands a separately defined task, built from this instance and the callback, to
     * Utils.executeAsyncTask; its request fields are not set in this method.
     */
    public void fetchFeedConfig(ApiCallback callback) {
        Utils.executeAsyncTask(new PicSearchApi$5(this, callback));
    }

    public void fetchTopicsConfig(ApiCallback callback) {
        Utils.executeAsyncTask(new PicSearchApi$6(this, callback));
    }

    public void fetchImageGroupConfig(ApiCallback callback) {
        Utils.executeAsyncTask(new PicSearchApi$7(this, callback));
    }

    /**
     * The task also receives the email, and the callback here is typed to StResult<String>, unlike
     * the raw ApiCallbackWithStatus taken by the other status methods.
     */
    public void sendChangePasswordEmail(String email, ApiCallbackWithStatus<String> callback) {
        Utils.executeAsyncTask(new PicSearchApi$9(this, email, callback));
    }
}
