/*
 * Shows the signed-in user's nickname, email, credits and VIP level, and offers nickname, password
 * and logout actions. onCreateView inflates and binds the views, fetches fresh account info with
 * the stored uuid and token, then writes the reply to the database and the views. onResume
 * repaints from the InfoStore values, so the screen is filled even when no fetch is made or it
 * fails. logout clears the stored login and account records and replaces the current activity with
 * the login screen.
 */
package com.m2x.picsearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.m2x.picsearch.R;
import com.m2x.picsearch.activity.ChangeNicknameActivity;
import com.m2x.picsearch.activity.ChangePasswordActivity;
import com.m2x.picsearch.activity.LoginActivity;
import com.m2x.picsearch.core.ImageLoaderWrapper;
import com.m2x.picsearch.core.InfoStore;
import com.m2x.picsearch.model.LoginInfo;
import com.m2x.picsearch.model.MyInfo;
import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.network.PicSearchApi;

public class MyInfoFragment extends BaseFragment {
	/**
	 * Package-visible so the view injector can assign them; they stay null until onCreateView
	 * binds them.
	 */
	TextView nicknameView;
	TextView emailView;
	TextView creditsView;
	TextView vipLevelView;
	ImageView bannerView;

	void openNicknameEditor() {
		startActivity(new Intent(getActivity(), ChangeNicknameActivity.class));
	}

	void openPasswordEditor() {
		startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
	}

	/**
	 * Both records are cleared before the activity changes, so nothing of the old account stays
	 * stored once the login screen starts.
	 */
	void logout() {
		getDatabase().setLoginInfo(null);
		getDatabase().setMyInfo(null);
		
		// finish activity and go to login activity
		getActivity().finish();
		// finish only schedules the activity's end, so getActivity still returns it here and can
		// start the login screen.
		getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_info, container, false);
		ButterKnife.inject(this, view);
		
		// Without stored login info there is no uuid or token to send, so no fetch is made.
		if (InfoStore.loginInfo != null)
			api.fetchMyInfo(InfoStore.loginInfo.uuid, InfoStore.loginInfo.token, new PicSearchApi.ApiCallbackWithStatus<MyInfo>() {
				@Override
				public void onResult(StResult<MyInfo> result) {
					// On failure the views keep whatever the layout or onResume put there.
					if (!result.success)
						return;
					
					getDatabase().setMyInfo(result.data);
					nicknameView.setText(result.data.nickname);
					creditsView.setText(String.valueOf(result.data.credits));
					vipLevelView.setText(String.valueOf(result.data.vipLevel));
					// loginInfo is read again because it may have changed between the request and
					// the reply; if it is null the email text is left as is.
					if (InfoStore.loginInfo != null) emailView.setText(InfoStore.loginInfo.email);
				}
			});
		
		// The banner is loaded from a fixed remote image each time the view is created.
		ImageLoaderWrapper.display("http://imglf0.nosdn.127.net/img/cUVWQldZTDBKUUljR211UGJ1TnVXbUZJUHpuZitqK1FIV1RCM1g1Sk5iQS9yemZVNzBsTkZRPT0.jpg", bannerView);
				
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		MyInfo myInfo = InfoStore.myInfo;
		LoginInfo loginInfo = InfoStore.loginInfo;
		
		// Both records are needed because the email comes from the login info and the other three
		// values from the account info; if either is missing the views are left untouched.
		if (myInfo != null && loginInfo != null) {
			nicknameView.setText(myInfo.nickname);
			creditsView.setText(String.valueOf(myInfo.credits));
			vipLevelView.setText(String.valueOf(myInfo.vipLevel));
			emailView.setText(loginInfo.email);
		}
	}
}
