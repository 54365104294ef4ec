/*
 * Runs Utils under Robolectric so that Hawk storage and Android resources are available. The first
 * tests check clock-string conversions, digit localisation, date parsing and the Hijri adjustment.
 * The middle tests check how getTiming chooses a day's times between a downloaded year and the
 * custom list. The last tests check how CSV and Excel files become that custom list. Hawk is wiped
 * before each test, so stored timings and settings never pass from one test to the next. The
 * formatting choices made through setTypeAM and setTypeNumber keep the last value set.
 */
package com.bravonia.alrbea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravonia.alrbea.Model.PrayerApi;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimes;
import com.bravonia.alrbea.Model.TimingsAlrabeeaTimesList;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Prayer-time arithmetic, dates and the timings stores, through Utils as the app calls it. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTimingsTest {

    /**
     * Gives each test a new directory, deleted afterwards, for the files the import tests write.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Removes every Hawk key, including isCustom and any stored timings, so each test starts
        // from the defaults.
        Hawk.deleteAll();
    }

    // ----- clock arithmetic -----

    @Test
    public void offsetWrapsAroundMidnight() {
        // The calculated tables carry a time-zone suffix.
        assertEquals("00:10", Utils.convertTimePrayer("23:50 (+03)", 20 * 60000L));
        // Going back past midnight: 00:05 minus ten minutes gives 23:55 on the same clock.
        assertEquals("23:55", Utils.convertTimePrayer("00:05", -10 * 60000L));
    }

    @Test
    public void twelveAndTwentyFourHourClocks() {
        // A pm hour gains 12 and the result is zero-padded, so 4:35 pm becomes 16:35.
        assertEquals("16:35", Utils.convertTimePrayer12("4:35 pm", 0));
        // 12 am is the midnight hour, so 12:10 am maps to 00:10, not 12:10.
        assertEquals("00:10", Utils.convertTimePrayer12("12:10 am", 0));
        // Already 24-hour (the ikama is computed from the converted azan): taken as it is.
        assertEquals("12:40", Utils.convertTimePrayer12("12:30", 10 * 60000L));

        // setTypeAM chooses the suffix language that getTimeWith12 writes, and the choice stays in
        // force for later calls.
        Utils.setTypeAM("en");
        // The output is zero-padded, so 21:5 gives 09:05 PM.
        assertEquals("09:05 PM", Utils.getTimeWith12("21:5"));
        // Hour 00 maps to 12 AM.
        assertEquals("12:00 AM", Utils.getTimeWith12("00:00"));
        Utils.setTypeAM("ar");
        // With the Arabic setting, an English suffix is rewritten in Arabic. getTimeWith24 then
        // reads that suffix back, so the evening 09:05 returns 21:05.
        assertEquals("09:05 م", Utils.getTimeWith12("09:05 PM"));
        assertEquals("21:05", Utils.getTimeWith24("09:05 م"));
        // Splits the clock from its suffix and translates PM into the suffix of the current
        // setting.
        assertArrayEquals(new String[]{"05:30", "م"}, Utils.convertDateTimeToTimeAndTypeTime("05:30 PM"));
    }

    @Test
    public void digitsFollowTheSettingAndParseBack() {
        // With the Arabic setting, each ASCII digit becomes its Arabic-Indic counterpart, while
        // the colon is kept as it is.
        Utils.setTypeNumber("ar");
        assertEquals("١٢:٣٠", Utils.replaceNumberWithSettings("12:30"));
        Utils.setTypeNumber("en");
        assertEquals("12:30", Utils.replaceNumberWithSettings("12:30"));

        // GregorianCalendar months are zero-based, so Calendar.MARCH matches the 03 in the
        // day-month-year string. The instant is computed in the default time zone.
        long expected = new GregorianCalendar(2026, Calendar.MARCH, 5, 4, 7).getTimeInMillis();
        assertEquals(expected, Utils.convertDateToLongTimestamp("05-03-2026", "04:07"));
        // Arabic-Indic digits and an unpadded hour and minute parse to the same instant.
        assertEquals(expected, Utils.convertDateToLongTimestamp("٠٥-٠٣-٢٠٢٦", "4:7"));
        // An empty date yields 0 instead of throwing.
        assertEquals(0, Utils.convertDateToLongTimestamp("", "04:07"));
    }

    @Test
    public void hijriDateMovesByTheAdjustment() {
        // The settings sync stores whole numbers as Long.
        Hawk.put("adjustHijriDate", 1L);
        // The result is compared field by field with a calendar moved one day ahead, so the stored
        // adjustment shifts today's Hijri date by whole days.
        UmmalquraCalendar adjusted = Utils.getUmmalquraCalendar();
        UmmalquraCalendar tomorrow = new UmmalquraCalendar();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), adjusted.get(Calendar.DAY_OF_MONTH));
        assertEquals(tomorrow.get(Calendar.MONTH), adjusted.get(Calendar.MONTH));
        assertEquals(tomorrow.get(Calendar.YEAR), adjusted.get(Calendar.YEAR));
    }

    // ----- the day's timings -----

    private static PrayerApi year2026() {
        // One day in the shape of the yearly download: each time carries a zone suffix, and the
        // Gregorian date has a numeric month.
        String day = "{\"timings\":{\"Fajr\":\"04:50 (+03)\",\"Sunrise\":\"06:05 (+03)\",\"Dhuhr\":\"12:20 (+03)\","
                + "\"Asr\":\"15:40 (+03)\",\"Maghrib\":\"18:30 (+03)\",\"Isha\":\"20:00 (+03)\"},"
                + "\"date\":{\"gregorian\":{\"day\":\"01\",\"month\":{\"number\":3},\"year\":\"2026\"}}}";
        // data maps a month number, written as a string, to that month's list of days. Here it
        // holds only one day, in month 3.
        return new Gson().fromJson("{\"code\":200,\"data\":{\"3\":[" + day + "]}}", PrayerApi.class);
    }

    @Test
    public void dayComesFromTheDownloadedYearUntilReset() {
        // Nothing has been stored yet, so the lookup gives null rather than calculating times.
        assertNull(Utils.getTiming(2026, 3, 1));
        Utils.putPrayerTimesForYear(year2026());

        TimingsAlrabeeaTimes timing = Utils.getTiming(2026, 3, 1);
        assertEquals("04:50 (+03)", timing.getFajr());
        // getDate gives day-month-year with two-digit day and month.
        assertEquals("01-03-2026", timing.getDate());
        // Only the stored year answers; the same month and day in another year still give null.
        assertNull(Utils.getTiming(2027, 3, 1));

        // A changed setting (or location) makes the year stale until it is downloaded again.
        Utils.resetPrayerTimes();
        assertNull(Utils.getTiming(2026, 3, 1));
        // Putting the same year back makes the day available again.
        Utils.putPrayerTimesForYear(year2026());
        assertEquals("04:50 (+03)", Utils.getTiming(2026, 3, 1).getFajr());
    }

    @Test
    public void customListFromTheImportsComesFirst() {
        // The downloaded year is stored first, so the fallback to it can be checked further down.
        Utils.putPrayerTimesForYear(year2026());
        TimingsAlrabeeaTimes custom = new TimingsAlrabeeaTimes();
        custom.setMonth(3);
        custom.setDay(2);
        custom.setFajr("4:45 am");
        TimingsAlrabeeaTimesList list = new TimingsAlrabeeaTimesList();
        // The custom entry sets only month and day, yet it answers the request for a full date
        // below.
        list.setTimingsAlrabeeaTimesList(List.of(custom));
        // As the code and JSON imports write it.
        Hawk.put("timingsAlrabeeaTimesList", list);
        Hawk.put("isCustom", true);

        // With isCustom on, the custom list is searched first, and its entry wins for day 2.
        TimingsAlrabeeaTimes timing = Utils.getTiming(2026, 3, 2);
        assertEquals("4:45 am", timing.getFajr());
        // getDate gives the requested day even though no date text was set on the entry.
        assertEquals("02-03-2026", timing.getDate());
        // A day the list lacks comes from the downloaded year.
        assertEquals("04:50 (+03)", Utils.getTiming(2026, 3, 1).getFajr());
        Hawk.put("isCustom", false);
        // With isCustom off, only the downloaded year is used, and it has no entry for day 2.
        assertNull(Utils.getTiming(2026, 3, 2));
    }

    // ----- the file imports -----

    @Test
    public void csvImportBecomesTheCustomCalendar() throws Exception {
        // The file starts with a byte-order mark and a header row, followed by one data row that
        // has a day-first date and 12-hour times.
        File csv = folder.newFile("times.csv");
        Files.write(csv.toPath(), ("\ufeffdate,fajr,sunrise,dhuhr,asr,maghrib,isha\n"
                + "1/3/2026,4:40 am,6:00 am,12:15 pm,3:35 pm,6:25 pm,7:55 pm\n").getBytes(StandardCharsets.UTF_8));

        TimingsAlrabeeaTimesList imported = Utils.getTimingFromCsvFile(csv.getPath());
        // As the settings screen does with a chosen file.
        Utils.deleteAllTimings();
        Utils.insertTimings(imported.getTimingsAlrabeeaTimesList());
        Hawk.put("isCustom", true);

        TimingsAlrabeeaTimes timing = Utils.getTiming(2026, 3, 1);
        // The times are read back through convertTimePrayer12, so 3:35 pm gives 15:35 and 4:40 am
        // gives 04:40.
        assertEquals("15:35", Utils.convertTimePrayer12(timing.getAsr(), 0));
        assertEquals("04:40", Utils.convertTimePrayer12(timing.getFajr(), 0));
        // A path with no file yields null rather than an exception.
        assertNull(Utils.getTimingFromCsvFile(new File(folder.getRoot(), "missing.csv").getPath()));
    }

    @Test
    public void excelImportReadsDateAndSixTimes() throws Exception {
        File xls = folder.newFile("times.xls");
        // An .xls workbook built in memory is written to the temporary file; both are closed by
        // try-with-resources.
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xls)) {
            Sheet sheet = workbook.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("date"); // a header row is skipped
            Row row = sheet.createRow(1);
            // Column 0 holds the day as a date value, and month 3 and day 7 are read back from it.
            row.createCell(0).setCellValue(new GregorianCalendar(2026, Calendar.MARCH, 7).getTime());
            // Columns 1 to 6 get hour 4 + 3 * column, which gives 7, 10, 13, 16, 19 and 22, each
            // at minute 7. The date part of these cells does not appear in the asserted times.
            for (int column = 1; column <= 6; column++)
                row.createCell(column).setCellValue(new GregorianCalendar(1900, Calendar.JANUARY, 1, 4 + 3 * column, 7).getTime());
            workbook.write(out);
        }

        TimingsAlrabeeaTimes timing = Utils.getTimingFromExcelFile(xls.getPath()).getTimingsAlrabeeaTimesList().get(0);
        assertEquals(3, timing.getIntMonth());
        assertEquals(7, timing.getIntDay());
        // The times come back unpadded as hour:minute, so the first column reads 7:7 and the sixth
        // reads 22:7.
        assertEquals("7:7", timing.getFajr());
        assertEquals("22:7", timing.getIsha());
    }
}
