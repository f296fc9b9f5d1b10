/*
 * Posts the device's locale and device id to the device endpoint on a background thread, then
 * hands the raw response text to the callback on the main thread, since AsyncTask runs
 * doInBackground and then onPostExecute.
 */
package com.m2x.picsearch.network;

import android.os.AsyncTask;

import com.m2x.picsearch.core.ApiDef;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.util.Utils;

import java.util.HashMap;

class PicSearchApi$5 extends AsyncTask<Void, Integer, String> {
    final PicSearchApi api;
    final PicSearchApi.ApiCallback callback;
    
    PicSearchApi$5(PicSearchApi api, PicSearchApi.ApiCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
	protected String doInBackground(final Void... params) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("locale", Config.getLanguage());
        map.put("fingerprint", Utils.getDeviceId(api.context));
        // Called last, once locale and fingerprint are in the map, so it sees the full parameter
        // set.
        api.addSignedParams(map);
        return CommonApi.post(ApiDef.getDeviceApiUrl(), map);
    }
    
    @Override
	protected void onPostExecute(final String s) {
        // A null callback is allowed; the response is then dropped.
        if (callback != null) {
            callback.onResult(s);
        }
    }
}
