/*
 * Carries update information read from JSON: version, size, description, download url, a check
 * interval and a force flag. sanitize rejects a missing text field with null but repairs a bad
 * interval instead of rejecting it.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateConfig implements IValidator<UpdateConfig> {
    @SerializedName(value = "version") @Expose
    public String version;

    @SerializedName(value = "size") @Expose
    public String size;

    @SerializedName(value = "description") @Expose
    public String description;

    @SerializedName(value = "url") @Expose
    public String url;

    @SerializedName(value = "update_interval") @Expose
    public Integer updateInterval;

    @SerializedName(value = "force_update") @Expose
    public boolean forceUpdate;

    @Override
    public UpdateConfig sanitize() {
        if ((version == null) || (size == null) || (description == null) || (url == null)) {
            return null;
        } else if ((updateInterval == null) || (updateInterval < 0) || (updateInterval > 3600*24*30)) {
            // interval out of range, reset to 2 days
            updateInterval = 3600 * 24 * 2;
        }

        return this;
    }

}
