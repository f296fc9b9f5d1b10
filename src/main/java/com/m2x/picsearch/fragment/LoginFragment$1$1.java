/*
 * Delayed step after a successful login: posts events to fetch the groups and topics
 * configuration, then closes the login screen with RESULT_OK.
 */
package com.m2x.picsearch.fragment;

import android.app.Activity;

import com.m2x.picsearch.model.Event;

import de.greenrobot.event.EventBus;

class LoginFragment$1$1 implements Runnable {
    final LoginFragment$1 callback;

    LoginFragment$1$1(LoginFragment$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // These events are posted even when the activity is already gone.
        EventBus.getDefault().post(new Event.FetchGroupsConfig());
        EventBus.getDefault().post(new Event.FetchTopicsConfig());
        // the screen may have been left in the meantime
        if (callback.fragment.getActivity() != null) {
            callback.fragment.getActivity().setResult(Activity.RESULT_OK);
            callback.fragment.getActivity().finish();
        }
    }
}
