/*
 * Validates a user profile parsed from JSON. uuid and nickname must be present and credits and VIP
 * level must be zero or more, while a missing avatar URL is allowed.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyInfo implements IValidator<MyInfo> {

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Expose
    @SerializedName("nickname")
    public String nickname;

    @Expose
    @SerializedName("avatar_url")
    public String avatarUrl;

    @Expose
    @SerializedName("vip")
    public int vipLevel;

    @Expose
    @SerializedName("credits")
    public int credits;

    @Override
    public MyInfo sanitize() {
        if (this.uuid == null || this.nickname == null || this.credits < 0 || this.vipLevel < 0) {
            return null;
        }
        return this;
    }
}
