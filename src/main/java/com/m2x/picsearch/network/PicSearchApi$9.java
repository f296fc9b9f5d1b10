/*
 * Sends an email address, along with locale and device id, to the email endpoint in the
 * background. It then parses the response into a status and wraps it in an StResult for the
 * callback. Status code 0 counts as success and any other code as failure, and status.info is
 * passed on in both cases.
 */
package com.m2x.picsearch.network;

import android.os.AsyncTask;

import com.m2x.picsearch.core.ApiDef;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.util.Utils;

import java.util.HashMap;

class PicSearchApi$9 extends AsyncTask<Void, Integer, String> {
    final PicSearchApi api;
    final PicSearchApi.ApiCallbackWithStatus callback;
    final String email;
    
    PicSearchApi$9(PicSearchApi api, String email, PicSearchApi.ApiCallbackWithStatus callback) {
        this.api = api;
        this.email = email;
        this.callback = callback;
    }

    @Override
	protected String doInBackground(final Void... params) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("locale", Config.getLanguage());
        map.put("fingerprint", Utils.getDeviceId(api.context));
        map.put("email", email);
        api.addSignedParams(map);
        return CommonApi.post(ApiDef.getEmailApiUrl(), map);
    }
    
    @Override
	protected void onPostExecute(final String s) {
        super.onPostExecute(s);
        if (callback != null) {
            // The response is parsed only when a callback exists.
            final PicSearchApi.ApiRetStatus status = api.parseStatus(s);
            if (status.code == 0) {
                // status.info fills both arguments of succeed.
                callback.onResult(new StResult<String>().succeed(status.info, status.info));
            }
            else {
                // The non-zero code travels with the info text, so the listener can tell failure
                // kinds apart.
                callback.onResult(new StResult<String>().fail(status.code, status.info));
            }
        }
    }
}
