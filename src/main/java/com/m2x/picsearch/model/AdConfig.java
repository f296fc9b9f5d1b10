/*
 * Holds the ad configuration that Gson parses from JSON, checks it, and picks a splash ad by
 * weight. sanitize is meant to run right after parsing. It rejects a config that lacks a required
 * field, fills the optional admob flags, and resets out-of-range intervals and the probability to
 * defaults. It also filters the splash and banner lists through each item's own sanitize.
 * SplashItem.sanitize turns the begin and end strings into beginMillis and endMillis, which
 * getActiveSplashItems compares with the current time, so pickWeightedSplash depends on sanitize
 * having run. createDefault builds a complete config using the same fallback values sanitize
 * applies.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.m2x.feedsdk.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class AdConfig implements IValidator {
    /**
     * sanitize keeps this within 0 to 604800 and otherwise resets it to 3600.
     */
    @Expose @SerializedName("update_interval") public Integer updateInterval;

    @Expose @SerializedName("provider") public String provider;
    @Expose @SerializedName("enable_splash_ad") public Boolean enableSplashAd;
    @Expose @SerializedName("enable_spot_ad") public Boolean enableSpotAd;
    @Expose @SerializedName("enable_banner_ad") public Boolean enableBannerAd;
    @Expose @SerializedName("enable_admob_banner1") public Boolean enableAdmobBanner1;
    @Expose @SerializedName("enable_admob_banner2") public Boolean enableAdmobBanner2;
    @Expose @SerializedName("enable_admob_banner3") public Boolean enableAdmobBanner3;
    @Expose @SerializedName("enable_admob_banner4") public Boolean enableAdmobBanner4;
    @Expose @SerializedName("enable_offer_wall") public Boolean enableOfferWall;


    @Expose @SerializedName("splash_ad_interval") public Integer splashAdInterval;
    @Expose @SerializedName("spot_ad_interval") public Integer spotAdInterval;
    /**
     * Kept within 0 to 1 by sanitize; a value outside that range becomes 0.2.
     */
    @Expose @SerializedName("spot_ad_prob") public Float spotAdProb;

    @Expose @SerializedName("splash_list") public ArrayList<SplashItem> splashList;
    @Expose @SerializedName("banner_list") public ArrayList<BannerItem> bannerList;

    public static AdConfig createDefault() {
        AdConfig adConfig = new AdConfig();
        adConfig.updateInterval = 60 * 60;
        adConfig.provider = "m2x";
        adConfig.enableSplashAd = true;
        adConfig.enableSpotAd = true;
        adConfig.enableBannerAd = true;
        adConfig.enableOfferWall = false;
        adConfig.enableAdmobBanner1 = false;
        adConfig.enableAdmobBanner2 = false;
        adConfig.enableAdmobBanner3 = false;
        adConfig.enableAdmobBanner4 = false;
        adConfig.splashAdInterval = 60 * 5;
        adConfig.spotAdInterval = 60 * 60;
        adConfig.spotAdProb = 0.2f;
        return adConfig;
    }

    private ArrayList<SplashItem> getActiveSplashItems() {
        ArrayList<SplashItem> activeList = new ArrayList<>();
        if (this.splashList != null) {
            long now = System.currentTimeMillis();
            for (SplashItem item : this.splashList) {
                // Both bounds are strict. An item whose begin and end were missing gets 0 and
                // Long.MAX_VALUE, so it is active at any time. An item never passed through
                // sanitize has both values at 0 and is never active.
                if (item.beginMillis < now && item.endMillis > now)
                    activeList.add(item);
            }
        }
        return activeList;
    }

    public static final class BannerItem implements IValidator {
        @Expose @SerializedName("target") public String target;
        @Expose @SerializedName("target_app") public String targetApp;
        @Expose @SerializedName("img") public String imageUrl;

        public BannerItem sanitize() {
            BannerItem ret = this;
            // Valid only with a target and an image; an app_center target also needs targetApp. A
            // valid item is returned unchanged.
            if (target == null || imageUrl == null) ret = null;
            else if (target.equals("app_center")) {
                if (targetApp == null)
                    ret = null;
            }
            return ret;
        }

    }

    public static final class SplashItem implements IValidator {
        @Expose @SerializedName("delay") public Integer delay;
        @Expose @SerializedName("target") public String target;
        @Expose @SerializedName("target_app") public String targetApp;
        @Expose @SerializedName("img") public String imageUrl;
        @Expose @SerializedName("weight") public Integer weight;

        @Expose @SerializedName("begin") public String beginTime;
        @Expose @SerializedName("end") public String endTime;

        public long beginMillis;
        public long endMillis;

        public SplashItem sanitize() {
            SplashItem ret = this;
            // The do/while(false) lets each failed check break straight to the return with ret
            // already set to null.
            do {
                if (target == null || imageUrl == null) {
                    ret = null; break;
                }
                if (target.equals("app_center")) {
                    if (targetApp == null) {
                        ret = null; break;
                    }
                }
                // A missing delay, or one outside 1000 to 6000, becomes 3000; for example 500 or
                // 9000 both end up as 3000.
                if (delay == null || delay < 1000 || delay > 6000) delay = 3000;

                // A negative or missing weight becomes 1. A weight of 0 is kept, so the item stays
                // in the list but cannot be picked.
                if (weight == null || weight < 0) weight = 1;
                Date dt = Utils.parseDate(beginTime);
                // When Utils.parseDate returns null, the begin time becomes 0 and the end time
                // Long.MAX_VALUE, which leaves that side of the window open.
                if (dt == null) beginMillis = 0;
                else beginMillis = dt.getTime();
                dt = Utils.parseDate(endTime);
                if (dt == null) endMillis = Long.MAX_VALUE;
                else endMillis = dt.getTime();
            } while (false);
            return ret;
        }

    }

    public SplashItem pickWeightedSplash() {
        ArrayList<SplashItem> activeList = getActiveSplashItems();
        if (activeList.size() == 0)
            return null;

        int weights = 0;
        for (SplashItem item : activeList)
            weights += item.weight;
        // items that all weigh nothing are never picked
        if (weights == 0)
            return null;

        // Roulette selection: a number in [0, weights) is drawn, and the first item whose running
        // sum exceeds it wins. With weights 1 and 3, the total is 4; a draw of 0 picks the first
        // item, and draws of 1 to 3 pick the second, a 1 in 4 and 3 in 4 split.
        int selected = new Random().nextInt(weights);
        int accWeight = 0;
        for (SplashItem item : activeList) {
            accWeight += item.weight;
            if (accWeight > selected) {
                return item;
            }
        }

        return null;
    }

    public AdConfig sanitize() {
        AdConfig ret = this;
        do {
            // A missing value for any of these rejects the whole config, and the lists are then
            // left unfiltered.
            if (updateInterval == null || provider == null ||
                enableSplashAd == null ||
                enableSpotAd == null || enableBannerAd == null || enableOfferWall == null ||
                splashAdInterval == null || spotAdInterval == null || spotAdProb == null) {
                ret = null; break;
            }
            // The admob flags are optional and default to off.
            if (enableAdmobBanner1 == null) enableAdmobBanner1 = false;
            if (enableAdmobBanner2 == null) enableAdmobBanner2 = false;
            if (enableAdmobBanner3 == null) enableAdmobBanner3 = false;
            if (enableAdmobBanner4 == null) enableAdmobBanner4 = false;

            // reset to default values
            if (updateInterval < 0 || updateInterval > 60 * 60 * 24 * 7) updateInterval = 60 * 60;
            if (splashAdInterval < 0 || splashAdInterval > 60 * 60 * 24 * 7) splashAdInterval = 60 * 5;
            if (spotAdInterval < 0 || spotAdInterval > 60 * 60 * 24 * 7) spotAdInterval = 60 * 60;
            if (spotAdProb < 0 || spotAdProb > 1.0) spotAdProb = 0.2f;

            if (splashList != null) {
                ArrayList<SplashItem> newList = new ArrayList<>();
                for (SplashItem item : splashList) {
                    // Reassigning the loop variable changes only the local copy; the filtered list
                    // is built from the returned values and then swapped in.
                    item = item.sanitize();
                    if (item != null)
                        newList.add(item);
                }
                splashList = newList;
            }

            if (bannerList != null) {
                ArrayList<BannerItem> newList = new ArrayList<>();
                for (BannerItem item : bannerList) {
                    item = item.sanitize();
                    if (item != null)
                        newList.add(item);
                }
                bannerList = newList;
            }
        } while (false);
        return ret;
    }

}
