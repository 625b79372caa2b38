package org.cyririo.refahiticket.Util;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.Locale;

/**
 * Today's date in the Iranian (Solar Hijri) calendar, through the platform's ICU.
 */
public class ShamsiDateUtil {

    private static Calendar today() {
        return Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
    }

    /** Today as yyyy/MM/dd, with Latin digits. */
    public static String getCurrentShamsiDate() {
        Calendar calendar = today();
        return String.format(Locale.US, "%04d/%02d/%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int GetCurrentShamsiYear() {
        return today().get(Calendar.YEAR);
    }
}
