package com.m2x.picsearch.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.m2x.picsearch.core.Config;
import com.m2x.picsearch.model.IValidator;

public class PicSearchApi$ApiRetStatus implements IValidator
{
	@Expose
    @SerializedName("code")
    public int code;
    @Expose
    @SerializedName("info")
    public String info;

    @Override
    public Object validate() {
        return this.withDefaultMessage();
    }
    
    public PicSearchApi$ApiRetStatus withDefaultMessage() {
        if (this.info == null) {
            this.code = -1;
            if (Config.getLanguage().startsWith("zh")) {
                this.info = "\u7f51\u7edc\u65e0\u6cd5\u8bbf\u95ee,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
            }
            else {
                this.info = "Network Disabled";
            }
        }
        return this;
    }
}
