/*
 * Lets the logged-in user change their nickname. The bound OK click runs changeNickname, which
 * validates the input, sends it with the stored uuid and token, and on success updates the cached
 * MyInfo and closes the activity a second later.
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
import com.m2x.picsearch.model.MyInfo;
import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.network.PicSearchApi;

public class ChangeNicknameFragment extends BaseFragment {
    // Bound by ChangeNicknameFragment$$ViewInjector.
    EditText nicknameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_nickname, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(nicknameView);
    }

    // Called when the OK button is clicked; on success the stored user info takes the new nickname.
    void changeNickname() {
        hideKeyboard(nicknameView);
        // Trimmed, so input of only spaces counts as empty and is rejected with a prompt to fill
        // in all fields.
        final String nickname = nicknameView.getText().toString().trim();
        if (nickname.equals("")) {
            showToast(getString(R.string.message_input_all));
            return;
        }
        LoginInfo loginInfo = getDatabase().getLoginInfo();
        // Without stored login info there is no uuid or token to send, so the user is asked to
        // retry later.
        if (loginInfo == null) {
            showToast(getString(R.string.message_please_try_later));
            return;
        }
        showProgressDialog(getString(R.string.message_processing));
        api.updateNickname(nickname, loginInfo.uuid, loginInfo.token, new PicSearchApi.ApiCallbackWithStatus<String>() {
            @Override
            public void onResult(StResult<String> result) {
                dismissProgressDialog();
                // The server's message is shown whether or not the change succeeded.
                showToast(result.message);
                if (result.success) {
                    MyInfo myInfo = getDatabase().getMyInfo();
                    // If no MyInfo is cached there is nothing to update locally; the nickname then
                    // changes only on the server.
                    if (myInfo != null) {
                        myInfo.nickname = nickname;
                        getDatabase().setMyInfo(myInfo);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // After the 1000 ms delay the fragment may be detached, in which case
                            // getActivity is null and nothing is finished.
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
