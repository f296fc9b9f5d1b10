/*
 * Holds the paging counters and result list of a tag search as filled by Gson. sanitize returns
 * this only if all counters are non-negative and the list exists with exactly returnNumber
 * entries, else null.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TagSearchRet$Data implements IValidator<TagSearchRet$Data> {
    @SerializedName(value = "StartNumber") @Expose
    public long startNumber;

    @SerializedName(value = "ReturnNumber") @Expose
    public long returnNumber;

    @SerializedName(value = "TotalNumber") @Expose
    public long totalNumber;

    @SerializedName(value = "data") @Expose
    public ArrayList<TagSearchRet$Item> items;

    @Override
    public TagSearchRet$Data sanitize() {
        if ((startNumber < 0) || (returnNumber < 0) || (totalNumber < 0)) {
            return null;
        } else if (items == null) {
            return null;
        } else if (returnNumber != items.size()) {
            return null;
        }

        return this;
    }
}
