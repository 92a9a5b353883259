/*
 * Checks the static Utils helpers against fixed inputs and known outputs: date parsing and display
 * forms, month and weekday names, dates relative to today, JSON conversion of a WeekBean, initial
 * capitals and the mobile-number check. The results that depend on today are compared with values
 * the test builds itself from Calendar through ymd, so they hold on any day the tests run.
 */
package com.sellatra.tricevendor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellatra.tricevendor.beans.WeekBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The Utils rules that screens and requests rest on: date forms, date arithmetic, JSON, initial caps. */
public class UtilsTest {

    /**
     * Moves the current moment by amount units of field and prints it as yyyy-MM-dd in English, so
     * ymd(Calendar.DATE, -1) is yesterday's date in the form the Utils getters return.
     */
    private static String ymd(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    @Test
    public void dateForms() throws Exception {
        assertEquals("05-Mar-2024", Utils.dateFormat("2024-03-05"));
        // A date without zero padding such as 2024-3-5 still parses, and the output pads day and
        // month.
        assertEquals("05/03/2024", Utils.dateFormatDMY("2024-3-5"));
        assertEquals("05-03-2024", Utils.dashdateFormatDMY("2024-3-5"));
        // The 24-hour 14:05 comes out as 2:05 PM, with the hour unpadded.
        assertEquals("05-03-2024 2:05 PM", Utils.formatDMYHM("2024-03-05 14:05"));
        assertEquals("2024-3-5", Utils.onlyDate("2024-03-05 09:07"));
        assertEquals("09", Utils.onlyHour("2024-03-05 09:07"));
        assertEquals("07", Utils.onlyMin("2024-03-05 09:07"));
        // Input that does not parse comes back unchanged rather than throwing.
        assertEquals("not a date", Utils.dateFormat("not a date"));
        assertEquals("Mar", Utils.getMonthStr(3));
        // theMonthFull counts months from zero, so 11 gives December, while getMonthStr counts
        // from one, so 3 gives Mar.
        assertEquals("December", Utils.theMonthFull(11));
        assertEquals("March", Utils.getMonthName("03"));
        assertEquals("Mar", Utils.getMonth("2024-03-05", "half"));
        assertEquals("March", Utils.getMonth("2024-03-05", "full"));
        // The week starts on SUNDAY and the ids count up, so the seventh entry has id 7.
        List<WeekBean> week = Utils.getWeekList();
        assertEquals(7, week.size());
        assertEquals("SUNDAY", week.get(0).getWeekName());
        assertEquals(7, week.get(6).getWeekId());
    }

    @Test
    public void dateArithmetic() {
        assertEquals(ymd(Calendar.DATE, 0), Utils.getCurrentDate());
        assertEquals(ymd(Calendar.DATE, -1), Utils.getCurrentPreviousDate());
        assertEquals(ymd(Calendar.MONTH, -1), Utils.getMonthBackDate());
        assertEquals(ymd(Calendar.DATE, 2), Utils.getDayAfterTomorrowDate());
        // the shown form of the same day, as the date pickers write it
        String[] today = ymd(Calendar.DATE, 0).split("-");
        // Day without padding, short month name, then year: 2024-03-05 is expected as 5-Mar-2024.
        assertEquals(Integer.parseInt(today[2]) + "-" + Utils.getMonthStr(Integer.parseInt(today[1])) + "-" + today[0],
                Utils.getCurrentDateStr());
    }

    @Test
    public void jsonRoundTrip() {
        WeekBean bean = new WeekBean();
        bean.setWeekId(3);
        bean.setWeekName("TUESDAY");
        String json = Utils.getJson(bean);
        // weekId comes before weekName and there are no spaces.
        assertEquals("{\"weekId\":3,\"weekName\":\"TUESDAY\"}", json);
        WeekBean back = Utils.getObject(json, WeekBean.class);
        assertEquals(3, back.getWeekId());
        assertEquals("TUESDAY", back.getWeekName());
    }

    @Test
    public void initCapsAndMobile() {
        assertEquals("Fresh Milk 1L", Utils.getInitCaps("fresh milk 1L"));
        assertEquals("", Utils.getInitCaps(""));
        // A ten-digit number gives false, while a short or empty one gives true.
        assertFalse(Utils.checkMobile("9876543210"));
        assertTrue(Utils.checkMobile("12345"));
        assertTrue(Utils.checkMobile(""));
    }
}
