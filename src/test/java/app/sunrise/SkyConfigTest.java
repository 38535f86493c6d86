/*
 * Sets the static SkyConfig inputs, calls computeBloom and compares bloomStrength and
 * bloomThreshold within 1e-5, for day angles with and without a location and for night angles in
 * each moon mode.
 */
package app.sunrise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** computeBloom: the bloom strength and threshold that each sun angle gives. */
public class SkyConfigTest {
    @After
    public void tearDown() {
        // SkyConfig's fields are static, so without this reset one test's settings would carry
        // into the next.
        SkyConfig.useLocation = true;
        SkyConfig.moonMode = 2;
        SkyConfig.needsUpdate = true;
    }

    /** Each row: sun angle, bloom strength, bloom threshold. */
    static void check(boolean useLocation, int mode, float[][] rows) {
        for (float[] row : rows) {
            SkyConfig.useLocation = useLocation;
            SkyConfig.moonMode = mode;
            SkyConfig.sunAngle = row[0];
            SkyConfig.computeBloom();
            assertEquals("strength at " + row[0], row[1], SkyConfig.bloomStrength, 1e-5);
            assertEquals("threshold at " + row[0], row[2], SkyConfig.bloomThreshold, 1e-5);
        }
    }

    @Test
    public void dayBandsAndRampsMeetAtTheirEdges() {
        // Between the flat bands the values ramp linearly: at 35, halfway from 20 to 50, strength
        // is (.95 + .5) / 2 = .725 and threshold (.55 + .95) / 2 = .75; -10 gives the same values
        // as 0.
        check(true, 2, new float[][] {{0, .95f, .55f}, {20, .95f, .55f}, {35, .725f, .75f}, {50, .5f, .95f},
                {90, .5f, .95f}, {130, .5f, .95f}, {145, .725f, .75f}, {160, .95f, .55f}, {175, .95f, .55f},
                {-10, .95f, .55f}});
        // Without a location only the threshold changes: .35 to .9, so the midpoint at 35 is .625.
        check(false, 2, new float[][] {{10, .95f, .35f}, {35, .725f, .625f}, {50, .5f, .9f}, {90, .5f, .9f},
                {145, .725f, .625f}, {175, .95f, .35f}});
    }

    @Test
    public void nightDependsOnTheModeAndAnotherModeClearsNeedsUpdate() {
        float[] withLocation = {.21f, .25f, .425f, .5f};
        float[] withoutLocation = {.19f, .21f, .275f, .32f};
        for (int mode = 1; mode <= 4; mode++) {
            check(true, mode, new float[][] {{180, 1, withLocation[mode - 1]}, {360, 1, withLocation[mode - 1]}});
            check(false, mode, new float[][] {{270, 1, withoutLocation[mode - 1]}});
        }
        assertTrue(SkyConfig.needsUpdate);
        // Mode 8 gives the same .25 as mode 2 at night, but it clears needsUpdate, which modes 1
        // to 4 left set.
        check(true, 8, new float[][] {{270, 1, .25f}});
        assertFalse(SkyConfig.needsUpdate);
    }
}
