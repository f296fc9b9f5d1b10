/*
 * Screen where a user asks for a password-reset email. onCreateView binds the email field, sets up
 * autocompletion, registers a rate-limit event and prefills any email left in TempStorage.
 * sendResetEmail, fired by the OK button, checks the address, then asks the limiter, and only then
 * calls the API. The API's callback closes the progress dialog.
 */
package com.m2x.picsearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.util.AutoCompleteUtil;
import com.m2x.picsearch.util.Checker;
import com.m2x.picsearch.util.FrequencyLimitor;
import com.m2x.picsearch.util.TempStorage;

public class FortgetPasswordFragment extends BaseFragment {

    AutoCompleteTextView emailView;

    void sendResetEmail() {
        hideKeyboard(emailView);
        String email = emailView.getText().toString();
        if (Checker.isEmail(email)) {
            // The key must match the one registered in onCreateView; when the limiter refuses, no
            // request is sent and a toast explains why.
            if (FrequencyLimitor.tryTrigger("send_change_pwd_email")) {
                showProgressDialog(getString(R.string.sending));
                api.sendChangePasswordEmail(email, new FortgetPasswordFragment$1(this));
            } else {
                showToast(getString(R.string.freq_limit));
            }
        } else {
            showToast(getString(R.string.bad_email));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fortget_password, container, false);
        ButterKnife.inject(this, view);

        AutoCompleteUtil.setup(getActivity(), emailView);

        FrequencyLimitor.register(new FrequencyLimitor.FrequencyEvent("send_change_pwd_email", 1, 60 * 1000L));

        // A non-null value stored under this key prefills the field.
        String email = (String) TempStorage.remove("email_forget_password");
        if (email != null) {
            emailView.setText(email);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(emailView);
    }
}
