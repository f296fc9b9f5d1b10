/*
 * Sends the same fields as the user request, namely locale, device id and, if logged in, uuid and
 * token, but to the user status endpoint. It posts from a background thread and hands the unparsed
 * response to the callback on the main thread. Login state comes from InfoStore.loginInfo at run
 * time.
 */
package com.m2x.picsearch.network;

import android.os.AsyncTask;

import com.m2x.picsearch.core.ApiDef;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.core.InfoStore;
import com.m2x.picsearch.util.Utils;

import java.util.HashMap;

class PicSearchApi$7 extends AsyncTask<Void, Integer, String> {
    final PicSearchApi api;
    final PicSearchApi.ApiCallback callback;
    
    PicSearchApi$7(PicSearchApi api, PicSearchApi.ApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
	protected String doInBackground(final Void... params) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("locale", Config.getLanguage());
        map.put("fingerprint", Utils.getDeviceId(api.context));
        // Without a login, uuid and token are left out of the request.
        if (InfoStore.loginInfo != null) {
            map.put("uuid", InfoStore.loginInfo.uuid);
            map.put("token", InfoStore.loginInfo.token);
        }
        api.addSignedParams(map);
        return CommonApi.post(ApiDef.getUserStatusApiUrl(), map);
    }
    
    @Override
	protected void onPostExecute(final String s) {
        super.onPostExecute(s);
        if (callback != null) {
            callback.onResult(s);
        }
    }
}
