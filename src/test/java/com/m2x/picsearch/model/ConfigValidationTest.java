/*
 * Feeds JSON strings through Utils.fromJson into the navigation, update, image group and ad config
 * models and checks their validation. Bad entries are dropped, one out-of-range interval rejects
 * the whole object while another is clamped, a missing interval takes a default, and a splash list
 * whose only weight is zero yields no pick. fromJson gives null for a rejected object, a truncated
 * document and null input.
 */
package com.m2x.picsearch.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.m2x.picsearch.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigValidationTest {
    private static NavigationConfig parse(String json) {
        return Utils.fromJson(json, NavigationConfig.class);
    }

    @Test
    public void navigationConfigKeepsValidTabsAndDropsTheRest() {
        // Of the Cats tabs only "All" survives: "Tagged" with type 1 and tag1, and "Odd" with type
        // 2, are dropped. "Empty" with no tabs and "No tabs" without the field go as well, leaving
        // 1 category with 1 tab.
        NavigationConfig config = parse("{\"update_interval\":3600,\"categories\":["
                + "{\"title\":\"Cats\",\"cover_url\":\"http://127.0.0.1/c.jpg\",\"tabs\":["
                + "{\"title\":\"All\",\"key\":\"cat\"},"
                + "{\"title\":\"Tagged\",\"type\":1,\"tag1\":\"cat\"},"
                + "{\"title\":\"Odd\",\"type\":2,\"key\":\"x\"}]},"
                + "{\"title\":\"Empty\",\"cover_url\":\"http://127.0.0.1/e.jpg\",\"tabs\":[]},"
                + "{\"title\":\"No tabs\",\"cover_url\":\"http://127.0.0.1/n.jpg\"}]}");
        assertEquals(1, config.categories.size());
        assertEquals(1, config.categories.get(0).tabs.size());
        // A tab without a type reads back as 0.
        assertEquals(Integer.valueOf(0), config.categories.get(0).tabs.get(0).type);
    }

    @Test
    public void navigationConfigWithAnIntervalOverTenDaysIsRejected() {
        // 864001 seconds is one over ten days (10 × 86400 = 864000), and the whole navigation
        // config is rejected, not clamped.
        assertNull(parse("{\"update_interval\":864001,\"categories\":[{\"title\":\"Cats\","
                + "\"cover_url\":\"http://127.0.0.1/c.jpg\",\"tabs\":[{\"title\":\"All\",\"key\":\"cat\"}]}]}"));
    }

    @Test
    public void anUpdateConfigNeedsItsReleaseFieldsAndKeepsItsIntervalInRange() {
        String release = "\"version\": \"1.1\", \"size\": \"6 MB\", \"description\": \"New\"";
        // Version, size and description alone are not enough: without url the config is null.
        assertNull(Utils.fromJson("{" + release + "}", UpdateConfig.class));
        // With url added, the release is accepted, and an interval of 9999999 is clamped to 172800
        // (two days in seconds) rather than rejected as in the navigation config.
        assertEquals(Integer.valueOf(172800), Utils.fromJson("{" + release + ", \"url\": \"http://127.0.0.1/a.apk\", \"update_interval\": 9999999}",
                UpdateConfig.class).updateInterval);
        assertNull(Utils.fromJson("{\"version\": ", UpdateConfig.class));
        assertNull(Utils.fromJson(null, UpdateConfig.class));
    }

    @Test
    public void aGroupsConfigWithoutItsIntervalTakesTheDefault() {
        ImageGroupConfig config = Utils.fromJson("{\"data\":[{\"category\":\"scenery\",\"name\":\"Scenery\","
                + "\"description\":\"Hills\",\"icon_url\":\"http://127.0.0.1/s.jpg\",\"level\":0}]}", ImageGroupConfig.class);
        // The JSON has no update_interval, yet the field reads back as 1.
        assertEquals(Integer.valueOf(1), config.updateInterval);
        assertEquals(1, config.categories.size());
    }

    @Test
    public void splashItemsThatAllWeighNothingAreNeverPicked() {
        AdConfig ads = Utils.fromJson("{\"update_interval\":3600,\"provider\":\"none\",\"enable_splash_ad\":true,\"enable_spot_ad\":false,"
                + "\"enable_banner_ad\":false,\"enable_offer_wall\":false,\"splash_ad_interval\":300,\"spot_ad_interval\":3600,\"spot_ad_prob\":0.2,"
                + "\"splash_list\":[{\"target\":\"url\",\"img\":\"http://127.0.0.1/a.jpg\",\"weight\":0,\"end\":\"2099/12/31 00:00:00\"}]}", AdConfig.class);
        // The only splash entry weighs 0, so pickWeightedSplash returns null instead of an entry.
        assertNull(ads.pickWeightedSplash());
    }
}
