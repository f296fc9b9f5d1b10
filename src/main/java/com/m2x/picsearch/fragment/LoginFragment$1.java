/*
 * Handles the login reply. The progress dialog is dismissed first in either case. On success, the
 * account and profile records are built from the reply and stored in the database, AdWrapper is
 * given the uuid, a success toast is shown, and after a one-second delay LoginFragment$1$1 closes
 * the screen. On failure, the server's message is shown.
 */
package com.m2x.picsearch.fragment;

import android.os.Handler;

import com.m2x.picsearch.R;
import com.m2x.picsearch.model.ApiRets;
import com.m2x.picsearch.model.LoginInfo;
import com.m2x.picsearch.model.MyInfo;
import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.network.PicSearchApi;
import com.m2x.picsearch.util.AdWrapper;

class LoginFragment$1 implements PicSearchApi.ApiCallbackWithStatus<ApiRets.LoginRet> {
    final LoginFragment fragment;

    LoginFragment$1(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(StResult<ApiRets.LoginRet> result) {
        fragment.dismissProgressDialog();
        if (result.success) {
            LoginInfo loginInfo = new LoginInfo();
            MyInfo myInfo = new MyInfo();
            // The email comes from the form field as it reads now, not from the reply; every other
            // value in both records is taken from result.data.
            loginInfo.email = fragment.emailView.getText().toString();
            loginInfo.token = result.data.token;
            loginInfo.uuid = result.data.uuid;
            myInfo.uuid = result.data.uuid;
            myInfo.avatarUrl = result.data.avatarUrl;
            myInfo.credits = result.data.credits;
            myInfo.vipLevel = result.data.vip;
            myInfo.nickname = result.data.nickname;
            fragment.getDatabase().setLoginInfo(loginInfo);
            fragment.getDatabase().setMyInfo(myInfo);
            AdWrapper.onEvent(fragment.getActivity(), loginInfo.uuid);
            fragment.showToast(fragment.getString(R.string.login_success));
            // give the success message a moment before closing
            (new Handler()).postDelayed(new LoginFragment$1$1(this), 1000L);
        } else {
            fragment.showToast(result.message);
        }
    }
}
