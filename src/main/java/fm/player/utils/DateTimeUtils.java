/*
 * Formatting and arithmetic helpers for times and durations, mostly turning a count of seconds or
 * an epoch timestamp into localized text chosen from string and plural resources. The duration
 * formatters pick one unit, the largest that passes its threshold, and fall back to smaller units
 * or to an empty result. The time-ago family parses a timestamp, converts it to milliseconds,
 * clamps the elapsed time at zero and then buckets it by the millisecond constants. The short and
 * single-character variants keep resource templates in two static caches keyed by resource id. The
 * remaining helpers parse clock strings and period strings and compute midnight-rounded
 * timestamps.
 */
package fm.player.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import fm.player.R;

import java.util.TimeZone;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogUtils;
import unnamed.MiscUtils;

public class DateTimeUtils {

    /**
     * Second-based spans. A year here is 366 days, while parsePeriodDaysISO8601 counts 365.
     */
    public static final long DAY_SEC = 60 * 60 * 24;
    public static final long WEEK_SEC = DAY_SEC * 7;
    public static final long HOUR_SEC = 60 * 60;
    public static final long MINUTE_SEC = 60;
    public static final long YEAR_SEC = DAY_SEC * 366;

    /**
     * Millisecond spans used as the bucket edges of the time-ago methods. MINUTE is a long, so the
     * products built from it stay in long arithmetic.
     */
    public static final long MINUTE = 1000 * 60;
    public static final long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;
    public static final long WEEK = DAY * 7;
    public static final long MONTH = DAY * 30;
    public static final long YEAR = DAY * 366;

    // digits are captured as a whole number so periods such as P14D parse correctly
    private static final String REGEX = "^P((\\d*)Y)?((\\d*)M)?((\\d*)W)?((\\d*)D)?";

    /**
     * Templates are cached per resource id on first lookup and kept for as long as the class stays
     * loaded; the cache has no locking.
     */
    private static SparseArray<String> sShortTimeTemplates = new SparseArray<String>();
    private static SparseArray<String> sTimeAgoSingleCharTemplates = new SparseArray<String>();

	/**
	 * Negative single digits also take the padding branch, because for example -5 / 10 is 0.
	 * Values of 10 and above are returned unchanged, so 125 gives "125".
	 */
	public static String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return LogUtils.concat("0", number);
        }

        return String.valueOf(number);
    }

	/**
	 * Returns {value, unit}. Only the whole minutes are kept, so 61 gives {"1", short minutes} and
	 * 59 gives {"59", short seconds}.
	 */
	public static String[] secondsToDuration(Context context, int seconds) {
		String[] result = new String[2];
		int minutes = seconds / 60;

		if (minutes > 0) {
			result[0] = String.valueOf(minutes);
			result[1] = context.getString(R.string.time_minutes_short);
		} else {
			result[0] = String.valueOf(seconds);
			result[1] = context.getString(R.string.time_seconds_short);
		}

		return result;
	}

	/**
	 * All units are truncated. Days win from 7 up and hours from 3 up. For example, 10000 s is 166
	 * minutes, 2 hours and 0 days, so it prints 166 minutes. Anything under 60 s returns "".
	 */
	public static String secondsToDurationMinutesHoursDays(Context context, long seconds) {
		long minutes = seconds / 60;
		long hours = minutes / 60;
		int days = (int) (hours / 24);

		if (days > 6) {
			return MiscUtils.formatQuantityPhrase(R.plurals.duration_days, days, days, context.getResources(), "value").toString();
		}
		int hoursInt = (int) hours;
		if (hoursInt > 2) {
			return MiscUtils.formatQuantityPhrase(R.plurals.duration_hours, hoursInt, hoursInt, context.getResources(), "value").toString();
		}
		int minutesInt = (int) minutes;
		if (minutesInt > 0) {
			return MiscUtils.formatQuantityPhrase(R.plurals.duration_minutes, minutesInt, minutesInt, context.getResources(), "value").toString();
		}

		return "";
	}

	/**
	 * Unlike the truncating version, each unit is rounded half up before its threshold test. For
	 * example, 9000 s is 2.5 hours, which rounds to 3 and prints hours, and 6.5 days rounds to 7
	 * days. Under 30 s rounds to 0 minutes and returns "".
	 */
	public static String secondsToDurationMinutesHoursDaysRounded(Context context, int seconds) {
		float minutes = seconds / 60f;
		float hours = minutes / 60f;
		float days = hours / 24f;

		int roundedDays = Math.round(days);
		if (roundedDays > 6) {
			return MiscUtils.formatQuantityPhrase(R.plurals.duration_days, roundedDays, roundedDays, context.getResources(), "value").toString();
		}
		int roundedHours = Math.round(hours);
		if (roundedHours > 2) {
			return MiscUtils.formatQuantityPhrase(R.plurals.duration_hours, roundedHours, roundedHours, context.getResources(), "value").toString();
		}
		int roundedMinutes = Math.round(minutes);
		if (roundedMinutes > 0) {
			return MiscUtils.formatQuantityPhrase(R.plurals.duration_minutes, roundedMinutes, roundedMinutes, context.getResources(), "value").toString();
		}

		return "";
	}

    public static String secondsToDurationMinutesHoursDaysStats(Context context, long seconds) {
        float minutesFloat = seconds / 60f;
        float hoursFloat = minutesFloat / 60f;
        final float days = hoursFloat / 24f;

        // Days are used once above one, shown to one decimal place, while the plural form follows
        // the rounded count. For example, 129600 s is 1.5 days, so the plural for 2 is used with
        // the value "1.5".
        if (days > 1) {
            return Phrase.from(context.getResources().getQuantityString(R.plurals.duration_days, Math.round(days)))
                    .put("value", String.valueOf(round(days, 1)))
                    .format()
                    .toString();
        }

        // Below the day case, hours are truncated and need to reach 2. For example, 5400 s gives
        // 90 minutes and 7200 s gives 2 hours.
        long minutes = seconds / 60;
        int hours = (int) (minutes / 60);

        if (hours > 1) {
            return MiscUtils.formatQuantityPhrase(R.plurals.duration_hours, hours, hours, context.getResources(), "value").toString();
        }
        int minutesInt = (int) minutes;
        if (minutesInt > 0) {
            return MiscUtils.formatQuantityPhrase(R.plurals.duration_minutes, minutesInt, minutesInt, context.getResources(), "value").toString();
        }

        return "";
    }

    public static String secondsToDurationMinutesHoursStats(Context context, long seconds) {
        long minutes = seconds / 60;
        int hours = (int) (minutes / 60);

        if (hours > 1) {
            return MiscUtils.formatQuantityPhrase(R.plurals.duration_hours, hours, hours, context.getResources(), "value").toString();
        }
        int minutesInt = (int) minutes;
        if (minutesInt > 0) {
            return MiscUtils.formatQuantityPhrase(R.plurals.duration_minutes, minutesInt, minutesInt, context.getResources(), "value").toString();
        }

        return "";
    }

	/**
	 * Returns "" for anything under two whole hours, so 7199 s gives "".
	 */
	public static String secondsToDurationHoursStats(Context context, long seconds) {
		int hours = (int) (seconds / 60 / 60);

		if (hours > 1) {
			return MiscUtils.formatQuantityPhrase(R.plurals.duration_hours, hours, hours, context.getResources(), "value").toString();
		}

		return "";
	}

	/**
	 * Minutes are truncated with no round-up, and anything under 60 s returns "".
	 */
	public static String secondsToDurationTextLong(Context context, int seconds, boolean longString) {
		int minutes = seconds / 60;
		if (minutes > 0) {
			return MiscUtils.formatQuantityPhrase(R.plurals.duration_minutes, minutes, minutes, context.getResources(), "value").toString();
		}

		return "";
	}

	public static String secondsToDurationText(Context context, String durationSeconds, boolean longString) {
		// A null string counts as 0 and so yields the mdash. The number is joined to the short
		// unit with no space between them.
		int minutes = secondsToMinutes(durationSeconds != null ? NumberUtils.parseLong(durationSeconds) : 0, longString);

		if (minutes == 0) {
			return context.getResources().getString(R.string.mdash);
		} else {
			return minutes + context.getString(R.string.time_minutes_short);
		}
	}

	/**
	 * Same as secondsToDurationText, except that zero minutes gives null instead of a dash.
	 */
	public static String secondsToDurationTextOrNull(Context context, String durationSeconds, boolean longString) {
		int minutes = secondsToMinutes(durationSeconds != null ? NumberUtils.parseLong(durationSeconds) : 0, longString);

		if (minutes == 0) {
			return null;
		} else {
			return minutes + context.getString(R.string.time_minutes_short);
		}
	}

    /**
     * With longString, any remainder above one second rounds the count up. So 121 s gives 2 and
     * 122 s gives 3. A remainder of exactly 1 second does not round up.
     */
    private static int secondsToMinutes(long durationSeconds, boolean longString) {
		int minutes = (int) (durationSeconds / 60);
		if (longString && (int)(durationSeconds % 60) > 1) {
			minutes = minutes + 1;
		}
		return minutes;
	}

    /**
     * For example, 3725 gives "01:02:05" and 125 gives "02:05". The hour field appears only when
     * it is non-zero.
     */
    public static String secondsToHms(Integer seconds) {
        if (seconds == null) return "";

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours == 0) {
            return twoDigitString(minutes) + ":" + twoDigitString(secs);
        }

        return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(secs);
    }

    /**
     * Hours are always shown and never padded, so 125 gives "0:02:05".
     */
    public static String secondsToHmsOneDigitHours(Integer seconds) {
        if (seconds == null) return "";

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        return hours + ":" + twoDigitString(minutes) + ":" + twoDigitString(secs);
    }

	/**
	 * Uses the largest unit with a non-zero truncated count. For example, 90000 s is 1 day, and
	 * the extra hour is dropped.
	 */
	public static String[] secondsToInterval(Context context, int seconds) {
		String[] result = new String[2];
		int minutes = seconds / 60;
		int hours = minutes / 60;
		int days = hours / 24;

		if (days > 0) {
			result[0] = String.valueOf(days);
			result[1] = context.getString(R.string.time_days_short);
		} else if (hours > 0) {
			result[0] = String.valueOf(hours);
			result[1] = context.getString(R.string.time_hours_short);
		} else if (minutes > 0) {
			result[0] = String.valueOf(minutes);
			result[1] = context.getString(R.string.time_minutes_short);
		} else {
			result[0] = String.valueOf(seconds);
			result[1] = context.getString(R.string.time_seconds_short);
		}

		return result;
	}

    /**
     * Uses the same round-up rule as secondsToMinutes, but starts from a string parsed through
     * NumberUtils.parseInt.
     */
    public static String secondsToMinutesString(String seconds, boolean longString) {
        int i = NumberUtils.parseInt(seconds);

        int min = i / 60;

        if (longString && i % 60 > 1) {
            min = min + 1;
        }
        return String.valueOf(min);
    }

	/**
	 * One part is read as seconds and two parts as minutes:seconds. Any other split is read from
	 * the first three parts as hours, minutes and seconds, so "1:02:03" gives 3723. Null or empty
	 * input gives null.
	 */
	public static Integer hmsToSeconds(String hms) {
		int duration;

		if (TextUtils.isEmpty(hms)) {
			return null;
		}

		String[] parts = hms.split(":");
		if (parts.length == 1) {
			duration = NumberUtils.parseInt(parts[0]);
		} else if (parts.length == 2) {
			duration = (NumberUtils.parseInt(parts[0]) * 60) + NumberUtils.parseInt(parts[1]);
		} else {
			duration = (NumberUtils.parseInt(parts[0]) * 60 * 60) + (NumberUtils.parseInt(parts[1]) * 60) + NumberUtils.parseInt(parts[2]);
		}
		return duration;
	}

    /**
     * Plain int product. The parameter name is as declared, but the value is multiplied by 1000.
     */
    public static int secondsToMilliseconds(int minutes) {
        return minutes * 1000;
    }

    public static int minutesToSeconds(int minutes) {
        return minutes * 60;
    }

    public static int hoursToSeconds(int hours) {
        return hours * 60 * 60;
    }

	public static String getSeriesDurationAndReleaseInterval(Context context,
			String durationSeconds, String interval) {
		// The duration is rounded up as in secondsToMinutes. With zero minutes, only the release
		// interval text is returned, which can be null.
		int minutes = secondsToMinutes(durationSeconds!=null?NumberUtils.parseLong(durationSeconds):0, true);
		if (minutes == 0) {
			return getSeriesReleaseInterval(interval, context.getResources());
		} else {

			if (TextUtils.isEmpty(interval)) {
				return secondsToDurationText(context, durationSeconds, true);
			} else {
				int resId;
				float f;

				try {
					// If the interval text cannot be parsed as a float, the whole result is null.
					f = Float.valueOf(interval);
				} catch (NumberFormatException e) {
					return null;
				}

				// The ranges are tested in ascending order and the first match wins. The same
				// boundaries are used in getSeriesReleaseInterval, so the two methods must change
				// together.
				if (f < 43200) { // hours
					resId = R.string.time_and_interval_every_few_hours;
				} else if (f < 129600) { // daily
					resId = R.string.time_and_interval_daily;
				} else if (f < 432000) { // every few days
					resId = R.string.time_and_interval_every_few_days;
				} else if (f < 684000) { // weekly
					resId = R.string.time_and_interval_weekly;
				} else if (f < 1368000) { // fortnightly
					resId = R.string.time_and_interval_fortnightly;
				} else if (f < 2880000) { // monthly
					resId = R.string.time_and_interval_monthly;
				} else {
					resId = R.string.time_and_interval_every_few_months;
				}

				// The template's {time} placeholder receives the rounded-up minutes.
				int duration = minutes;
				return Phrase
						.from(context.getResources().getString(resId))
						.put("time", duration)
						.format().toString();
			}
		}
	}

	/**
	 * Returns null both for an empty interval and for one that is not a number. Otherwise the
	 * value is mapped through the same ascending ranges as getSeriesDurationAndReleaseInterval.
	 */
	public static String getSeriesReleaseInterval(String interval, Resources resources) {

		if (TextUtils.isEmpty(interval)) {
			return null;
		} else {
			float f;

			try {
				f = Float.valueOf(interval);
			} catch (NumberFormatException e) {
				return null;
			}

			if (f < 43200) { // hours
				return resources.getString(R.string.interval_every_few_hours);
			} else if (f < 129600) { // daily
				return resources.getString(R.string.interval_daily);
			} else if (f < 432000) { // every few days
				return resources.getString(R.string.interval_every_few_days);
			} else if (f < 684000) { // weekly
				return resources.getString(R.string.interval_weekly);
			} else if (f < 1368000) { // fortnightly
				return resources.getString(R.string.interval_fortnightly);
			} else if (f < 2880000) { // monthly
				return resources.getString(R.string.interval_monthly);
			} else {
				return resources.getString(R.string.interval_every_few_months);
			}
		}
	}

	/*
	 * ISO 8601 period in days, example: P1Y2M3W4D (a year counts 365 days, a month 30)
	 */
	public static int parsePeriodDaysISO8601(String iso8601) {
		// The pattern is compiled on every call. Because it is anchored with ^, the loop below
		// runs at most once, for the match at the start of the string.
		Pattern regexPattern = Pattern.compile(REGEX);
		Matcher regexMatcher = regexPattern.matcher(iso8601);

		int day = 0;
		// Groups are paired: the odd group is the whole unit such as "3W", and the even group is
		// its digits. For example, P1Y2M3W4D gives 365 + 60 + 21 + 4 = 450. Input not starting
		// with P gives 0, and units after the days part are ignored.
		while (regexMatcher.find()) {
			if (regexMatcher.group(1) != null) {
				// A unit letter with no digits in front of it captures an empty string, and
				// Integer.valueOf then throws NumberFormatException.
				day += Integer.valueOf(regexMatcher.group(2)) * 365;
			}
			if (regexMatcher.group(3) != null) {
				day += Integer.valueOf(regexMatcher.group(4)) * 30;
			}
			if (regexMatcher.group(5) != null) {
				day += Integer.valueOf(regexMatcher.group(6)) * 7;
			}
			if (regexMatcher.group(7) != null) {
				day += Integer.valueOf(regexMatcher.group(8));
			}
		}

		return day;
	}

	/**
	 * Zero and negative input give 0, and other values are truncated, so 1999 gives 1.
	 */
	public static int millisecondsToSeconds(int ms) {
		if (ms > 0) {
			return ms / 1000;
		} else {
			return 0;
		}
	}

    /**
     * Truncates to whole days: 129600000 ms (1.5 days) gives 1. Zero or negative input gives 0.
     */
    public static int millisecondsToDays(long ms) {
        if (ms > 0) {
            return (int) (ms / TimeUnit.DAYS.toMillis(1));
        } else {
            return 0;
        }
    }

    /**
     * Returns epoch milliseconds. A negative count gives a time in the future.
     */
    public static long timeDaysAgo(int days) {
        long timeInMillis = System.currentTimeMillis();
        timeInMillis -= ((long)days) * TimeUnit.DAYS.toMillis(1);
        return timeInMillis;
    }

    /**
     * Takes the moment exactly 24 hours before now, adds 12 hours and truncates to midnight UTC,
     * which gives the UTC midnight nearest to it. For example, if it is 15:00 UTC now, 15:00
     * yesterday plus 12 h is 03:00 today, which truncates to today's midnight. If it is 09:00 now,
     * the result is yesterday's midnight. The value is in epoch seconds.
     */
    public static long timestampSecondsRecentMidnight() {
        long timeInMillis = System.currentTimeMillis();
        timeInMillis -= TimeUnit.DAYS.toMillis(1);

        // UTC used here to return timestamp boundary same in each timezone
        Calendar midnight = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        midnight.setTime(new Date(timeInMillis));
        midnight.add(Calendar.HOUR_OF_DAY, 12); // round to nearest day
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        return midnight.getTimeInMillis() / 1000;
    }

    /**
     * Uses the same 12-hour rounding as timestampSecondsRecentMidnight, but in the device's
     * default time zone. The resulting timestamp therefore depends on the zone, and nDays sets how
     * far back to go.
     */
    public static long timestampSecondsDaysAgoRoundedNearest(int nDays) {
        long timeInMillis = System.currentTimeMillis();
        timeInMillis -= ((long)nDays) * TimeUnit.DAYS.toMillis(1);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeInMillis));
        calendar.add(Calendar.HOUR_OF_DAY, 12); // round to nearest day
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * The string is a timestamp in epoch seconds. A null string becomes 0, which yields "".
     */
    public static String getTimeAgo(Context context, String time) {
		return getTimeAgo(context, time != null ? NumberUtils.parseLong(time) : 0);
	}

	/**
	 * @param time
	 *            in seconds
	 */
	private static String getTimeAgo(Context context, long time) {
        if (time == 0) {
            return "";
        }

		// Future timestamps clamp to 0 ms, which falls into the minutes bucket as 0.
		long ms = getCurrentTimeAndMillisecondsDifference(time * 1000);
		int num = 0;
		String text = "";

		// Each bucket truncates: 3 days and 5 hours gives 3 days. Weeks run up to 366 days, so up
		// to 52 weeks can be shown before the text switches to years.
		if (ms < HOUR) {
			num = (int) (ms / MINUTE);
			text = context.getResources().getQuantityString(R.plurals.time_ago_minutes, num);
		} else if (ms < DAY) {
			num = (int) (ms / HOUR);
			text = context.getResources().getQuantityString(R.plurals.time_ago_hours, num);
		} else if (ms < WEEK) {
			num = (int) (ms / DAY);
			text = context.getResources().getQuantityString(R.plurals.time_ago_days, num);
		} else if (ms < YEAR) {
			num = (int) (ms / WEEK);
			text = context.getResources().getQuantityString(R.plurals.time_ago_weeks, num);
		} else if (ms >= YEAR) {
			num = (int) (ms / YEAR);
			text = context.getResources().getQuantityString(R.plurals.time_ago_years, num);
		}

		// The placeholder is filled only when the chosen plural string contains {time}, so a
		// plural string without it is returned as it stands.
		if (text.contains("{time}")) {
			text = Phrase.from(text).put("time", num).format().toString();
		}

		return text;
	}

	/**
	 * Takes seconds. Under 366 days it shows whole days. From there on it shows years to one
	 * decimal, with the plural chosen by the rounded value. For example, 1.26 years becomes 1.3,
	 * and the plural for 1 is used with the value "1.3".
	 */
	public static String getTimeAgoDaysAndDecimalYears(Context context, long time) {
		if (time == 0) {
			return "";
		}
		long ms = getCurrentTimeAndMillisecondsDifference(time * 1000);
		String text = "";

		if (ms < YEAR) {
			int num = (int) (ms / DAY);
			text = context.getResources().getQuantityString(R.plurals.time_ago_days, num);
			if (text.contains("{time}")) {
				text = Phrase.from(text).put("time", num).format().toString();
			}
		} else {
			float num = round(ms / (float) YEAR, 1);
			text = context.getResources().getQuantityString(R.plurals.time_ago_years, Math.round(num));
			if (text.contains("{time}")) {
				text = Phrase.from(text).put("time", String.valueOf(num)).format().toString();
			}
		}

		return text;
	}

	/**
	 * Going through Float.toString makes the half-up rounding work on the printed decimal, so
	 * 1.25f becomes 1.3. Building the BigDecimal from the float directly could round the other
	 * way.
	 */
	private static float round(float var, int div) {
		BigDecimal bd = new BigDecimal(Float.toString(var));
		bd = bd.setScale(div, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

	/**
	 * Time-ago text for a timestamp given in milliseconds.
	 */
	public static String getTimeAgoMilliseconds(Context context, String time) {
		// Milliseconds are truncated to seconds before the shared path, so a value under 1000
		// becomes 0 and yields "".
		return getTimeAgo(context, (time != null ? NumberUtils.parseLong(time) : 0) / 1000);
	}

    /**
     * Short time-ago text for a timestamp given in seconds.
     */
    public static String getTimeAgoShort(Context context, String time) {
        long seconds = time != null ? NumberUtils.parseLong(time) : 0;
        if (seconds == 0) {
            return "";
        }

        // Seconds are converted to milliseconds here because
        // getCurrentTimeAndMillisecondsDifference compares against System.currentTimeMillis.
        seconds = seconds * 1000;

        long ms = getCurrentTimeAndMillisecondsDifference(seconds);
        int num = 0;
        String text = "";

        if (ms < HOUR) {
            num = (int) (ms / MINUTE);
            text = getShortTimeTemplate(context, R.string.time_ago_short_minutes);
        } else if (ms < DAY) {
            num = (int) (ms / HOUR);
            text = getShortTimeTemplate(context, R.string.time_ago_short_hours);
        } else if (ms < WEEK) {
            num = (int) (ms / DAY);
            text = getShortTimeTemplate(context, R.string.time_ago_short_days);
        } else if (ms < YEAR) {
            num = (int) (ms / WEEK);
            text = getShortTimeTemplate(context, R.string.time_ago_short_weeks);
        } else if (ms >= YEAR) {
            num = (int) (ms / YEAR);
            text = getShortTimeTemplate(context, R.string.time_ago_short_years);
        }

        // A plain replace fills the count, so the same template is used for every count, with no
        // plural handling.
        text = text.replace("{time}", String.valueOf(num));

        return text;
    }

    /**
     * Time-ago text with a single-character unit for a timestamp given in seconds.
     */
    public static String getTimeAgoSingleChar(Context context, String time) {
        long seconds = time != null ? NumberUtils.parseLong(time) : 0;
        if (seconds == 0) {
            return "";
        }

        seconds = seconds * 1000;

        long ms = getCurrentTimeAndMillisecondsDifference(seconds);
        int num = 0;
        String text = "";

        if (ms < HOUR) {
            num = (int) (ms / MINUTE);
            text = getTimeAgoSingleCharTemplate(context, R.string.time_ago_single_char_minutes);
        } else if (ms < DAY) {
            num = (int) (ms / HOUR);
            text = getTimeAgoSingleCharTemplate(context, R.string.time_ago_single_char_hours);
        } else if (ms < WEEK) {
            num = (int) (ms / DAY);
            text = getTimeAgoSingleCharTemplate(context, R.string.time_ago_single_char_days);
        } else if (ms < YEAR) {
            num = (int) (ms / WEEK);
            text = getTimeAgoSingleCharTemplate(context, R.string.time_ago_single_char_weeks);
        } else if (ms >= YEAR) {
            num = (int) (ms / YEAR);
            text = getTimeAgoSingleCharTemplate(context, R.string.time_ago_single_char_years);
        }

        // As in getTimeAgoShort, the count is put in by text replacement, and each template is
        // cached per resource id.
        text = text.replace("{time}", String.valueOf(num));

        return text;
    }

    /**
     * Lazy lookup: the first call for a resource id reads the string from the Context's resources
     * and caches it. Later calls return the cached copy, whatever Context is passed.
     */
    private static String getShortTimeTemplate(Context context, int resId) {
        String string = sShortTimeTemplates.get(resId);
        if (string == null) {
            string = context.getResources().getString(resId);
            sShortTimeTemplates.put(resId, string);
            return string;
        } else {
            return string;
        }
    }

    private static String getTimeAgoSingleCharTemplate(Context context, int resId) {
        String string = sTimeAgoSingleCharTemplates.get(resId);
        if (string == null) {
            string = context.getResources().getString(resId);
            sTimeAgoSingleCharTemplates.put(resId, string);
            return string;
        } else {
            return string;
        }
    }


    /**
     * The argument is subtracted from the current wall-clock time in milliseconds, so it has to be
     * a System.currentTimeMillis value, whatever its name says.
     */
    public static String getTimeDifferenceInMs(long nanoSecondsBegin) {
        return (System.currentTimeMillis()-nanoSecondsBegin + " ms");
    }

    /**
     * Elapsed milliseconds since the given epoch time, clamped so that a timestamp in the future
     * gives 0 instead of a negative span.
     */
    private static long getCurrentTimeAndMillisecondsDifference(long milliseconds) {
        return Math.max(System.currentTimeMillis() - milliseconds, 0);
    }
}
