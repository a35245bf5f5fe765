/*
 * Splits a millisecond duration into milliseconds, seconds, minutes, hours and days, then renders
 * those parts in one of the styles named by FormatType. formatShort and formatLong are shorthands
 * for the SHORT and LONG styles. elapsedSince gives the current clock minus a timestamp, which is
 * a duration in the same millisecond unit that format takes.
 */
package com.melravo.sdk.common;

import java.util.Locale;

public class TimeUtil {

    public static String formatShort(Locale locale, long milliseconds) {
        return format(locale, milliseconds, FormatType.SHORT);
    }

    public static String formatLong(Locale locale, long milliseconds) {
        return format(locale, milliseconds, FormatType.LONG);
    }

    public enum FormatType {
        LONG, SHORT, PRETTY_PRINT, HHMMSSXXX, MMmSS_Ss, MM_SS;
    }

    public static String format(Locale locale, long milliseconds, FormatType format) {
        // Each part is the remainder below the next unit, and only days are unbounded: 90061001 ms
        // gives 1 day, 1 hour, 1 min, 1 sec and 1 ms. A negative input yields negative parts,
        // because Java's remainder keeps the sign of the dividend.
        long ms = milliseconds % 1000;
        long sec = (milliseconds / 1000) % 60;
        long min = (milliseconds / (60 * 1000)) % 60;
        long hour = (milliseconds / (60 * 60 * 1000)) % 24;
        long day = (milliseconds / (24 * 60 * 60 * 1000));

        StringBuilder sb = new StringBuilder();

        switch (format) {
            case HHMMSSXXX:
                // Folds days into the hour field and returns directly, without the final trim. For
                // example, 90061001 gives "25:01:01.001".
                return sb.append(String.format(locale, "%02d", day > 0 ? hour + (day * 24) : hour)).append(":").append(String.format(locale, "%02d", min)).append(":").append(String.format(locale, "%02d", sec)).append(".").append(String.format(locale, "%03d", ms)).toString();
            case MM_SS:
                if (day > 0) {
                    hour += (day * 24);
                }
                // Folds days into hours and hours into minutes, so 90061001 gives hour 25, then
                // minute 1501, then "1501:01".
                return sb.append(String.format(locale, "%d:%02d", hour > 0 ? min + (hour * 60) : min, sec)).toString();
            case MMmSS_Ss:
                if (day > 0) {
                    hour += (day * 24);
                }
                if (hour > 0) {
                    min += hour * 60;
                }

                if (min > 0) {
                    sb.append(String.format(locale, "%02dm", min));
                }

                // Keeps tenths of a second, so 61234 ms gives "01m01.2s" and 1234 ms gives
                // "01.2s".
                int hs = (int) (ms / 100);
                sb.append(String.format(locale, "%02d.%ds", sec, hs));
                break;
            case PRETTY_PRINT:
                // Only the largest non-zero unit is shown, and the words are English whatever the
                // locale. Anything under 3 seconds is "now": 2999 gives "now", while 3000 gives "3
                // seconds ago".
                if (day > 0) {
                    sb.append(String.format(locale, "%d day", day));
                    if (day > 1) {
                        sb.append("s");
                    }
                    sb.append(" ago");
                } else if (hour > 0) {
                    sb.append(String.format(locale, "%d hour", hour));
                    if (hour > 1) {
                        sb.append("s");
                    }
                    sb.append(" ago");
                } else if (min > 0) {
                    sb.append(String.format(locale, min > 1 ? "%d minutes ago" : "%d minute ago", min));
                } else if (sec > 2) {
                    sb.append(String.format(locale, "%d seconds ago", sec));
                } else {
                    sb.append("now");
                }
                break;
            case LONG:
                // Lists only the non-zero parts, each with a trailing space. 90061001 gives "1d 1h
                // 1min 1s 1ms", and 0 gives an empty string.
                if (day > 0) {
                    sb.append(String.format(locale, "%dd ", day));
                }
                if (hour > 0) {
                    sb.append(String.format(locale, "%dh ", hour));
                }
                if (min > 0) {
                    sb.append(String.format(locale, "%dmin ", min));
                }
                if (sec > 0) {
                    sb.append(String.format(locale, "%ds ", sec));
                }
                if (ms > 0) {
                    sb.append(String.format(locale, "%dms ", ms));
                }
                break;
            case SHORT:
                // 3661000 gives "01:01:01", and 90061000 gives "1d01:01:01".
                if (day == 0) {
                    sb.append(String.format(locale, "%02d:%02d:%02d", hour, min, sec));
                } else {
                    sb.append(String.format(locale, "%dd%02d:%02d:%02d", day, hour, min, sec));
                }
                break;
            default:
                break;
        }

        // The trim removes the trailing space that LONG leaves.
        return sb.toString().trim();

    }

    public static long elapsedSince(long timestamp) {
        // The result is negative when the timestamp lies in the future.
        return System.currentTimeMillis() - timestamp;
    }
}
