/*
 * Checks two Utils rules under Robolectric. compareVersions orders dot-separated versions number
 * by number (1.9 below 1.10, 2.0 above 1.10), ranks the longer version higher when the shared
 * parts tie, puts null below a version and still orders parts that contain letters. shouldSample
 * is checked at its two ends.
 */
package com.m2x.picsearch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {
    // The update prompt offers a release only when this says it is newer
    @Test
    public void versionsCompareByNumberedPartsAndTheLongerWinsATie() {
        assertTrue(Utils.compareVersions("1.9", "1.10") < 0);
        assertTrue(Utils.compareVersions("2.0", "1.10") > 0);
        assertTrue(Utils.compareVersions("1.2.1", "1.2") > 0);
        assertTrue(Utils.compareVersions("1.2", "1.2.1") < 0);
        assertEquals(0, Utils.compareVersions("1.0", "1.0"));
        assertTrue(Utils.compareVersions(null, "1.0") < 0);
        assertTrue(Utils.compareVersions("1.2b", "1.2a") > 0);
    }

    // The interstitial's chance
    @Test
    public void samplingNeverPassesAtNoChanceAndAlwaysAtCertainty() {
        // Repeated 50 times so that a result left to chance would be caught: 0 must fail and 1
        // must pass every time.
        for (int i = 0; i < 50; i++) {
            assertFalse(Utils.shouldSample(0f));
            assertTrue(Utils.shouldSample(1f));
        }
    }
}
