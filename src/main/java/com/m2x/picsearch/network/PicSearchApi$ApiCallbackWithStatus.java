package com.m2x.picsearch.network;

import com.m2x.picsearch.model.StResult;

public interface PicSearchApi$ApiCallbackWithStatus<T> {
    void onResult(final StResult<T> result);
}
