/*
 * Login form screen: login() checks the input, sends the request and hands the reply to
 * LoginFragment$1, while the other two actions open registration and password recovery. The view
 * fields are filled by ButterKnife in onCreateView, so login and openForgetPassword depend on that
 * having run.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.ForgetPasswordActivity;
import com.m2x.picsearch.activity.RegisterActivity;
import com.m2x.picsearch.util.AutoCompleteUtil;
import com.m2x.picsearch.util.Checker;
import com.m2x.picsearch.util.TempStorage;
import com.m2x.picsearch.util.Utils;

public class LoginFragment extends BaseFragment {

    AutoCompleteTextView emailView;
    EditText passwordView;

    void login() {
        hideKeyboard(emailView);
        // Checks run in order (empty email, empty password, then email format), and only the first
        // failure is reported; for example, an empty email together with an empty password shows
        // only no_email.
        if (emailView.getText().toString().equals("")) {
            showToast(getString(R.string.no_email));
        } else if (passwordView.getText().toString().equals("")) {
            showToast(getString(R.string.no_password));
        } else if (!Checker.isEmail(emailView.getText().toString())) {
            showToast(getString(R.string.invalid_email));
        } else {
            showProgressDialog(getString(R.string.logging_in));
            // The password is sent as the lowercase hex form of its MD5 digest, not as typed.
            api.login(emailView.getText().toString(), Utils.md5Hex(passwordView.getText().toString()).toLowerCase(), new LoginFragment$1(this));
        }
    }

    void openRegister() {
        startActivity(new Intent(getActivity(), RegisterActivity.class));
    }

    void openForgetPassword() {
        // Stores the typed email, possibly empty, under this key before the screen opens.
        TempStorage.put("email_forget_password", emailView.getText().toString());
        startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, root);
        // Must follow inject, because inject is what sets emailView.
        AutoCompleteUtil.setup(getActivity(), emailView);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(passwordView);
    }
}
