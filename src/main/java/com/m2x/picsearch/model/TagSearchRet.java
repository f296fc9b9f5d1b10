/*
 * Wraps the top-level search response; sanitize delegates to its data object, and a missing or
 * rejected data object makes the whole response null.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagSearchRet implements IValidator<TagSearchRet> {
    @SerializedName(value = "data") @Expose
    public TagSearchRet$Data data;

    @Override
    public TagSearchRet sanitize() {
        if (this.data == null) {
            return null;
        }
        data = data.sanitize();
        if (data == null) {
            return null;
        }
        return this;
    }

}
