/*
 * Validates login data parsed from JSON. sanitize returns the object only when email, token and
 * uuid are all present, returns null otherwise, and never changes any field.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginInfo implements IValidator<LoginInfo> {

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("token")
    public String token;

    @Expose
    @SerializedName("uuid")
    public String uuid;

    @Override
    public LoginInfo sanitize() {
        if (this.email == null) {
            return null;
        }
        if (this.token == null) {
            return null;
        }
        if (this.uuid == null) {
            return null;
        }
        return this;
    }
}
