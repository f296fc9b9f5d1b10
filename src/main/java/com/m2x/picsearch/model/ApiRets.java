/*
 * Gson response models for a group search and a login. Each has a sanitize that returns the object
 * itself when it can be used and null otherwise. GroupSearchRet also drops any group whose own
 * sanitize returns null, so callers get only groups that passed their checks.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiRets {
    public static class GroupSearchRet implements IValidator {
        @Expose @SerializedName("data") public ArrayList<ImageGroup> groups;

        public GroupSearchRet sanitize() {
            // ret starts null, so a missing data array yields null. An empty array yields this
            // object with an empty list.
            GroupSearchRet ret = null;
            do {
                if (groups == null) break;
                else {
                    ArrayList<ImageGroup> tmp = new ArrayList<>();
                    for (ImageGroup group : groups) {
                        ImageGroup image = group.sanitize();
                        if (image != null)
                            tmp.add(image);
                    }


                    groups = tmp;
                }

                ret = this;
            } while (false);
            return ret;
        }

    }
    public static class LoginRet implements IValidator {
        @Expose @SerializedName("token") public String token;
        @Expose @SerializedName("uuid") public String uuid;
        @Expose @SerializedName("nickname") public String nickname;
        @Expose @SerializedName("avatar_url") public String avatarUrl;
        @Expose @SerializedName("credits") public int credits;
        @Expose @SerializedName("vip") public int vip;

        public LoginRet sanitize() {
            LoginRet ret = this;
            do {
                // Only the token is required. Absent credits and vip stay at the int default 0
                // because they are primitives.
                if (token == null) {
                    ret = null; break;
                }
            } while (false);
            return ret;
        }

    }
}
