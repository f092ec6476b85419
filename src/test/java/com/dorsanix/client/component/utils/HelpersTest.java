/*
 * Covers three helper groups. LidGenerator builds a process-wide 32-character id from a 13-digit
 * millisecond time, a 13-character worker id and a 6-character sequence. DateUtils computes ages,
 * the child test and date differences relative to today, and parses and formats dates.
 * DrawableUtil tints drawables, inverts and fades colour strings, reads colour resources as
 * strings and sets the status bar colour. Dates relative to today come from dateFromToday, so the
 * age checks hold on any run day.
 */
package com.dorsanix.client.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The id generator, the date and age helpers and the colour helpers. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void idsAreTimeWorkerAndSequenceIn32Characters() throws Exception {
        // The singleton is cleared so that the worker id given here is the one the instance keeps.
        ReflectionHelpers.setStaticField(LidGenerator.class, "instance", null);
        try {
            long before = System.currentTimeMillis();
            LidGenerator generator = LidGenerator.instance("0000000000042");
            // Later calls return the existing instance and ignore their worker id.
            assertSame("the first worker id wins", generator, LidGenerator.instance("9999999999999"));
            String first = generator.nextId();
            String second = generator.nextId();
            // 13 time digits + 13 worker characters + 6 sequence characters = 32.
            assertEquals(32, first.length());
            assertEquals("0000000000042", first.substring(13, 26));
            long time = Long.parseLong(first.substring(0, 13));
            assertTrue(time >= before && time <= System.currentTimeMillis());
            // Ids from one generator sort as strings in the order they were made.
            assertTrue(first + " < " + second, first.compareTo(second) < 0);

            ReflectionHelpers.setStaticField(LidGenerator.class, "instance", null);
            try {
                // The worker id "42" is not 13 characters long, and either creating the instance
                // or asking for an id must throw.
                LidGenerator.instance("42").nextId();
                fail("a worker id of other than 13 characters gives no id");
            } catch (RuntimeException expected) {
            }
        } finally {
            // Cleared again so that other tests start without this worker id.
            ReflectionHelpers.setStaticField(LidGenerator.class, "instance", null);
        }
    }

    @Test
    public void agesDateDifferencesAndFormats() throws Exception {
        // Whole years show only years, 3 years 2 months shows both parts, and a birth date in the
        // future gives an empty string.
        assertEquals("20岁", DateUtils.getAge(dateFromToday(-20, 0, 0)));
        assertEquals("3岁2个月", DateUtils.getAge(dateFromToday(-3, -2, 0)));
        assertEquals("", DateUtils.getAge(dateFromToday(1, 0, 0)));
        assertFalse(DateUtils.isChild(dateFromToday(-20, 0, 0), null));
        assertTrue(DateUtils.isChild(dateFromToday(-3, -2, 0), null));
        // With no birth date the age string decides: "13岁11个月" counts as a child and "15岁" does
        // not.
        assertFalse(DateUtils.isChild(null, "15岁"));
        assertTrue(DateUtils.isChild(null, "13岁11个月"));
        assertNull("born today is not yet an age", DateUtils.getAge2(dateFromToday(0, 0, 0)));

        // Ten days ahead gives "0|0|10"; any day in the past gives null.
        assertEquals("0|0|10", DateUtils.getDateDiffer(dateFromToday(0, 0, 10)));
        assertNull(DateUtils.getDateDiffer(dateFromToday(0, 0, -1)));

        assertEquals("2023-03-10", DateUtils.formatDate("20230310"));
        assertEquals("", DateUtils.formatDate("n/a"));
        assertEquals("2023-03-10 08:09:10.000", DateUtils.formatDate(DateUtils.getData_Time("2023-03-10 08:09:10")));
        assertTrue(DateUtils.isLessThan("2023-03-10 08:09:10", "2023-03-10 08:09:10.001"));
        // With 1 it returns the following day, and the month rolls over: 2023-02-28 becomes
        // 2023-03-01.
        assertEquals("2023-03-01", DateUtils.getBeforeDay(DateUtils.getDate("2023-02-28"), 1));
        assertEquals("2023-03-10", DateUtils.getDatafromTime("2023-03-10 08:09:10"));
        assertTrue(DateUtils.getData_Time2().matches("\\d{14}"));
    }

    @Test
    public void coloursAreTintedInvertedAndWritten() {
        // The tint is applied as a colour filter in SRC_ATOP mode with the parsed colour.
        Drawable tinted = DrawableUtil.getChangeColorDrawable(new ColorDrawable(Color.WHITE), "#ff0000");
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), tinted.getColorFilter());
        // Each RGB channel becomes 255 minus its value while alpha stays: 0x10→0xEF, 0x20→0xDF,
        // 0x30→0xCF; text that does not parse gives white.
        assertEquals("#FFEFDFCF", DrawableUtil.getInverseColor("#FF102030"));
        assertEquals("#FFFFFF", DrawableUtil.getInverseColor("red-ish"));
        // The factor 0.5 sets alpha to 0.5 × 255 = 127.5, truncated to 127, which is 0x7F.
        assertEquals("#7F336699", DrawableUtil.getOriginColor("#336699", 0.5f));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals("#cc0000", DrawableUtil.getColorString(context, android.R.color.holo_red_dark));
        // The string has six lowercase hex digits with no alpha, so transparent comes out as
        // black.
        assertEquals("#000000", DrawableUtil.getColorString(context, android.R.color.transparent));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawableUtil.setStatusBarColor(activity.getWindow(), Color.BLUE);
        assertEquals(Color.BLUE, activity.getWindow().getStatusBarColor());
    }

    /**
     * Shifts today by years, then months, then days, and formats the result as yyyy-MM-dd.
     */
    private static String dateFromToday(int years, int months, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
