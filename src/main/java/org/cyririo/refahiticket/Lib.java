/*
 * Static helpers that the screens call with their own views or context. Digit conversion finds a
 * character's index in the two digit strings and turns it into '0' plus that index. formatAmount
 * chains englishNumber and removeFormatting before it parses. The three bottom messages share
 * bottomMessage and differ only in background color.
 */
package org.cyririo.refahiticket;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Helpers the screens share: connectivity, number formatting, digit conversion and the bottom
 * messages.
 */
public class Lib {
    /**
     * Each string holds the ten digits in order, so a digit's index equals its value;
     * englishNumber and persianNumber both depend on that order.
     */
    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";

    /** Puts the light font on every TextView under the group, nested groups included. */
    public static void setLightFont(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setLightFont((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(Master.MAIN_FONT_LIGHT);
            }
        }
    }

    public static boolean isNetworkReachable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, or no active network, counts as unreachable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Persian and Arabic digits become 0-9; other characters stay. */
    public static String englishNumber(String text) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            int digit = PERSIAN_DIGITS.indexOf(c);
            if (digit < 0) digit = ARABIC_DIGITS.indexOf(c);
            // For example '۷' is at index 7 in PERSIAN_DIGITS, so '0' + 7 appends '7'. A character
            // found in neither string is appended unchanged.
            result.append(digit < 0 ? c : (char) ('0' + digit));
        }
        return result.toString();
    }

    /** 0-9 become Persian digits; other characters stay. */
    public static String persianNumber(String text) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Example: "A12" becomes "A" followed by the Persian digits at index 1 and 2.
            result.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS.charAt(c - '0') : c);
        }
        return result.toString();
    }

    /**
     * Groups the digits of an amount by thousands, with Latin digits whatever the device's
     * language: "1250000" (or "1250000.0") gives "1,250,000"; "" stays "".
     */
    public static String formatAmount(String amount) {
        // Example: "۱,۲۵۰,۰۰۰" turns into "1,250,000" and then "1250000". Digits are made Latin
        // first so BigDecimal can parse them. Any input that is not a number once its commas are
        // removed makes the BigDecimal constructor throw NumberFormatException.
        String digits = removeFormatting(englishNumber(amount));
        if (digits.isEmpty()) return "";
        // The "#,###" pattern has no fraction digits, so a fractional amount is rounded half-even,
        // e.g. "1250000.5" gives "1,250,000". The US symbols keep the ',' and Latin digits under a
        // Persian locale.
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(new BigDecimal(digits));
    }

    public static String removeFormatting(String amount) {
        // Only commas and surrounding whitespace are removed; other separators stay and will fail
        // formatAmount's parse.
        return amount.replace(",", "").trim();
    }

    /** Callers pass a full URL or null; an empty one counts as none. */
    public static String getImageUrl(String url) {
        return url == null || url.isEmpty() ? null : url;
    }

    public static void bottomInfoMessage(View view, String message) {
        bottomMessage(view, message, Color.rgb(0, 121, 107));
    }

    public static void bottomErrorMessage(View view, String message) {
        bottomMessage(view, message, Color.rgb(186, 0, 0));
    }

    public static void bottomWarningMessage(View view, String message) {
        bottomMessage(view, message, Color.rgb(255, 94, 19));
    }

    private static void bottomMessage(View view, String message, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(color);
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // Right-to-left direction lays the Persian messages out from the right edge.
        textView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        textView.setTypeface(Master.MAIN_FONT_LIGHT);
        snackbar.show();
    }
}
