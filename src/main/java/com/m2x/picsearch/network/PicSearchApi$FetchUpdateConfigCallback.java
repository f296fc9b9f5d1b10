package com.m2x.picsearch.network;

import com.m2x.picsearch.model.UpdateConfig;

public interface PicSearchApi$FetchUpdateConfigCallback {
    void onUpdateConfig(final UpdateConfig config);
}
