package com.m2x.picsearch.network;

public interface PicSearchApi$ApiCallback {
    void onResult(final String result);
}
