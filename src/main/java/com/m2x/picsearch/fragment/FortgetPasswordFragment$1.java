/*
 * Callback for the change-password email request: when a result arrives it closes the progress
 * dialog opened by sendResetEmail and shows the result's message as a toast, with no status check.
 */
package com.m2x.picsearch.fragment;

import com.m2x.picsearch.model.StResult;
import com.m2x.picsearch.network.PicSearchApi;

class FortgetPasswordFragment$1 implements PicSearchApi.ApiCallbackWithStatus<String> {

    FortgetPasswordFragment$1(FortgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    final FortgetPasswordFragment fragment;

    @Override
    public void onResult(StResult<String> result) {
        fragment.dismissProgressDialog();
        fragment.showToast(result.message);
    }
}
