/*
 * Drives MoonPhase through every phase change and two dated days, checking which sprite file each
 * change reads, the brightness it sets and that the old sprite is disposed. It then checks
 * LunarCalendar's leap years, phase edges around March and the fallback for bad months. The first
 * test runs inside a Robolectric-built wallpaper service, so files are opened through that
 * service's assets.
 */
package app.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import c.a.a.FileHandle;
import c.a.a.Files;
import c.a.a.d.a_2;
import c.a.a.d.q;
import c.a.a.g_2;

import com.jalreno.android.livewallpaper.libgdx.WallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** MoonPhase's sprite and brightness for each phase, and LunarCalendar's dates. */
@RunWith(RobolectricTestRunner.class)
public class MoonTest {
    @Test
    public void eachPhaseLoadsItsSpriteAndBrightness() {
        WallpaperService service = Robolectric.buildService(WallpaperService.class).create().get();
        List<String> loaded = new ArrayList<>();
        // The anonymous Files records every path passed to internal before delegating, so `loaded`
        // shows exactly what each change reads; the loop clears it before each change.
        g_2.e = new Files(service.getAssets()) {
            @Override
            public FileHandle internal(String path) {
                loaded.add(path);
                return super.internal(path);
            }
        };
        MoonPhase moon = new MoonPhase(new a_2(67, 1080, 1920), 4);
        String[] files = {null, "waxing_crescent", "first_quarter", "waxing_gibbous", "full", "waning_gibbous",
                "third_quarter", "waning_crescent"};
        float[] brightness = {0, .3f, .5f, .7f, 1.2f, .7f, .5f, .3f};
        // every phase, starting after today's, then one more change from the eighth
        for (int i = 0, start = moon.getPhase() + 1; i < 9; i++) {
            // If today's phase is 3, start is 4 and the phases run 4,5,6,7,0,1,2,3,4, so every
            // phase is entered from its predecessor once and the ninth step re-enters the first.
            int phase = (start + i) % 8;
            q previous = moon.phaseSprite == null ? null : moon.phaseSprite.e();
            loaded.clear();
            moon.setPhase(phase);
            // Phase 0 has no file, so no path may be read for it; any other phase must read
            // exactly its own png under moon/.
            assertEquals(files[phase] == null ? List.of() : List.of("moon/" + files[phase] + ".png"), loaded);
            assertEquals(brightness[phase], moon.getBrightness(), 0);
            // The object taken from the old sprite must be disposed by the change, while the new
            // sprite's stays live unless the phase is 0.
            assertTrue(previous == null || previous.isDisposed());
            if (phase != 0) {
                assertFalse(moon.phaseSprite.e().isDisposed());
            }
        }

        // the date path: new moon on 11 January 2024, full moon on 25 January 2024
        moon.setDate(11, 1, 2024);
        assertEquals(0, moon.getPhase());
        assertEquals(0, moon.getBrightness(), 0);
        moon.setDate(25, 1, 2024);
        assertEquals(4, moon.getPhase());
        assertEquals(1.2f, moon.getBrightness(), 0);
        // `loaded` is not cleared after the loop, so its last entry is the file read by the second
        // setDate.
        assertEquals(List.of("moon/full.png"), loaded.subList(loaded.size() - 1, loaded.size()));
    }

    @Test
    public void lunarCalendarCountsLeapDaysAndTakesOutOfRangeMonthsAsJanuary() {
        LunarCalendar calendar = new LunarCalendar();
        // 2000 and 1900 cover the 400- and 100-year exceptions, 2024 and 2023 the plain four-year
        // rule.
        assertEquals(Arrays.asList(true, false, true, false),
                Arrays.asList(calendar.isLeapYear(2000), calendar.isLeapYear(1900), calendar.isLeapYear(2024),
                        calendar.isLeapYear(2023)));
        // March 1 is day 61 of a leap year and day 60 of another: each date sits on a phase edge
        assertEquals(6, calendar.computePhase(2024, 3, 2));
        assertEquals(0, calendar.computePhase(2000, 3, 3));
        assertEquals(2, calendar.computePhase(2023, 3, 2));
        assertEquals(0, calendar.computePhase(1900, 3, 3));
        // Months 0, -1 and 13 must each give the January result for the same day.
        for (int month : new int[] {0, -1, 13}) {
            assertEquals(calendar.computePhase(2024, 1, 20), calendar.computePhase(2024, month, 20));
        }
    }
}
