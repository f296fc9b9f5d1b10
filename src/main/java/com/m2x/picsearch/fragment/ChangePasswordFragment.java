/*
 * Lets a logged-in user change their password. The OK click leads to changePassword. It reads both
 * fields and gets the stored login email. It then sends MD5 hashes of the old and new passwords to
 * the server API. The result message is shown as a toast, and on success the host activity closes
 * one second later.
 */
package com.m2x.picsearch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.model.LoginInfo;
import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.network.PicSearchApi;
import com.m2x.picsearch.util.Utils;

public class ChangePasswordFragment extends BaseFragment {
    // Bound by ChangePasswordFragment$$ViewInjector.
    EditText oldPasswordView;
    EditText newPasswordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Hides the soft keyboard so it does not stay open over whatever screen comes next.
        hideKeyboard(oldPasswordView);
    }

    // Called when the OK button is clicked.
    void changePassword(){
        hideKeyboard(oldPasswordView);
        final String oldPassword = oldPasswordView.getText().toString();
        String newPassword = newPasswordView.getText().toString();
        // Both fields must be non-empty. A blank field stops here, before any network call or
        // progress dialog.
        if(oldPassword.equals("") || newPassword.equals("")){
            showToast(getString(R.string.message_input_all));
            return;
        }
        // Without saved login info there is no email to send, so the user is asked to retry.
        LoginInfo loginInfo = getDatabase().getLoginInfo();
        if(loginInfo == null){
            showToast(getString(R.string.message_please_try_later));
            return;
        }
        // The dialog is dismissed in onResult, which is the only place that closes it.
        showProgressDialog(getString(R.string.message_processing));
        // Each password is sent as a lowercase hex MD5 digest rather than as plain text; the email
        // comes from the stored login.
        api.changePassword(loginInfo.email, Utils.md5Hex(oldPassword).toLowerCase(), Utils.md5Hex(newPassword).toLowerCase(), new PicSearchApi.ApiCallbackWithStatus<String>() {
            @Override
            public void onResult(StResult<String> result) {
                dismissProgressDialog();
                showToast(result.message);
                if(result.success){
                    // The toast stays visible for about a second before the activity is finished.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // getActivity() is null if the fragment was detached during the delay,
                            // so the check avoids a crash.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }
}
