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
        NavigationConfig config = parse("{\"update_interval\":3600,\"categories\":["
                + "{\"title\":\"Cats\",\"cover_url\":\"http://127.0.0.1/c.jpg\",\"tabs\":["
                + "{\"title\":\"All\",\"key\":\"cat\"},"
                + "{\"title\":\"Tagged\",\"type\":1,\"tag1\":\"cat\"},"
                + "{\"title\":\"Odd\",\"type\":2,\"key\":\"x\"}]},"
                + "{\"title\":\"Empty\",\"cover_url\":\"http://127.0.0.1/e.jpg\",\"tabs\":[]}]}");
        assertEquals(1, config.categories.size());
        assertEquals(1, config.categories.get(0).tabs.size());
        assertEquals(Integer.valueOf(0), config.categories.get(0).tabs.get(0).type);
    }

    @Test
    public void navigationConfigWithAnIntervalOverTenDaysIsRejected() {
        assertNull(parse("{\"update_interval\":864001,\"categories\":[{\"title\":\"Cats\","
                + "\"cover_url\":\"http://127.0.0.1/c.jpg\",\"tabs\":[{\"title\":\"All\",\"key\":\"cat\"}]}]}"));
    }

    @Test
    public void anUpdateConfigNeedsItsReleaseFieldsAndKeepsItsIntervalInRange() {
        String release = "\"version\": \"1.1\", \"size\": \"6 MB\", \"description\": \"New\"";
        assertNull(Utils.fromJson("{" + release + "}", UpdateConfig.class));
        assertEquals(Integer.valueOf(172800), Utils.fromJson("{" + release + ", \"url\": \"http://127.0.0.1/a.apk\", \"update_interval\": 9999999}",
                UpdateConfig.class).updateInterval);
        assertNull(Utils.fromJson("{\"version\": ", UpdateConfig.class));
        assertNull(Utils.fromJson(null, UpdateConfig.class));
    }
}
