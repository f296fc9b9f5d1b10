/*
 * Runs the sign-up form. It validates the email, password and confirmation, then sends the
 * registration with an MD5-hashed password, showing a progress dialog until the reply comes. On
 * success it sets RESULT_OK and closes the activity a second later. onCreateView binds the views
 * and attaches email autocompletion, and onPause hides the keyboard.
 */
package com.m2x.picsearch.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.network.PicSearchApi;
import com.m2x.picsearch.util.AutoCompleteUtil;
import com.m2x.picsearch.util.Utils;

public class RegisterFragment extends BaseFragment {
	EditText nicknameView;
	AutoCompleteTextView emailView;
	EditText passwordView;
	EditText passwordConfirmView;
	
	void submit() {
		// Runs first, so the keyboard is closed whichever branch follows.
		hideKeyboard(emailView);
		
		// Checks run in order and stop at the first failure. For example, email "a@b", password
		// "x" and confirmation "y" pass the first two checks and show the mismatch message. Email
		// format is not checked here, only emptiness.
		if (emailView.getText().toString().equals("")) {
			showToast(getString(R.string.msg_invalidEmail));
		} else if (passwordView.getText().toString().equals("")) {
			showToast(getString(R.string.msg_invalidPassword));
		} else if (!passwordView.getText().toString().equals(passwordConfirmView.getText().toString())) {
			showToast(getString(R.string.msg_passwordNotMatch));
		} else {
			showProgressDialog(getString(R.string.msg_registering));
			
			// The password is sent as lowercase MD5 hex, never as typed. The nickname is sent
			// unchecked and may be empty.
			api.register(emailView.getText().toString(),
								 Utils.md5Hex(passwordView.getText().toString()).toLowerCase(),
								 nicknameView.getText().toString(),
							new PicSearchApi.ApiCallbackWithStatus<String>() {
								@Override
								public void onResult(StResult<String> result) {
									dismissProgressDialog();
									// The server's message is shown on both success and failure.
									showToast(result.message);
									
									// finish activity if registration succeeds
									if (result.success) {
										// The result is set before the delayed finish so the
										// calling activity sees success when it regains control.
										getActivity().setResult(Activity.RESULT_OK);
										// The one-second delay keeps the toast visible before the
										// activity closes.
										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												// The fragment may be detached within that second,
												// and then getActivity returns null.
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
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, container, false);
		ButterKnife.inject(this, view);
		
		// setup autocompletion
		AutoCompleteUtil.setup(getActivity(), emailView);
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Closes the keyboard when the screen loses focus so it does not linger over the next
		// screen.
		hideKeyboard(passwordView);
	}
}
