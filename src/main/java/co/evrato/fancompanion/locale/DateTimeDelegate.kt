package co.evrato.fancompanion.locale

import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.chrono.Chronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Helper for date and time formatting and comparisons
 */
object DateTimeDelegate {

    /**
     * Get the date formatted in the medium localized style
     * @param date date to be formatted
     * @return formatted date
     */
    fun getFormattedDate(date: Date): String =
        formatMediumLocalizedDate(date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate())

    /**
     * With hasYear false the year is dropped, using the locale-derived pattern from
     * formatDateWithoutYear.
     */
    fun getFormattedDate(date: LocalDate, hasYear: Boolean): String =
        if (hasYear) formatMediumLocalizedDate(date)
        else formatDateWithoutYear(date)

    /**
     * Returns ISO yyyy-MM-dd in the device zone, not a localized string; 0 gives the epoch day in
     * UTC and the day before it in zones west of UTC.
     */
    fun getFormattedDate(timeInMillis: Long): String = Instant.ofEpochMilli(timeInMillis)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
        .toString()

    /**
     * Get formatted date for Element objects
     * @param publishedDate in seconds
     * @return formatted date
     */
    @JvmStatic
    fun getReactElementDate(publishedDate: Long): String {
        // Input is epoch seconds, not milliseconds.
        val inputDate: LocalDate = Instant.ofEpochSecond(publishedDate)
            .atZone(ZoneId.systemDefault()).toLocalDate()
        val currentDate: LocalDate = LocalDate.now()
        // The year is shown only for earlier years; current-year and future dates omit it.
        return getFormattedDate(inputDate, inputDate.year < currentDate.year)
    }

    /**
     * Format date in "month day, year" format. (example: Feb 28, 2023)
     * @param toBeParsedDate the date to be formatted
     * @return formatted date
     */
    fun formatMediumLocalizedDate(toBeParsedDate: LocalDate): String {
        // The formatter takes the default locale at call time.
        val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
        return formatter.format(toBeParsedDate)
    }

    /**
     * Removes the year information, most used for current year
     * @param toBeParsedDate the date to be formatted
     * @return formatted string output
     */
    fun formatDateWithoutYear(toBeParsedDate: LocalDate): String {
        val locale = Locale.getDefault()
        // Strips the year from the locale's MEDIUM pattern. For example, "MMM d, y" becomes "MMM
        // d", and "d 'de' MMM 'de' y" loses " y" and then the trailing " 'de'", giving "d 'de'
        // MMM".
        var pattern = DateTimeFormatterBuilder
            .getLocalizedDateTimePattern(FormatStyle.MEDIUM, null, Chronology.ofLocale(locale), locale)
        // Match the year and any leading character
        // Chronology pattern and DateTimeFormatter pattern are different
        // we need to have the patterns in a combined/unified format
        pattern = pattern.replace("([\\s,.\\/]\\s*)?y+[.\\/]?".toRegex(), "")
            .trim()
            .replace(" 'de'\\s*$".toRegex(), "")
            .trim()
            .replace("[-\\/,.\\s]+$".toRegex(), "")
            .trim()
        // Uses the same locale the pattern came from, so month names match it.
        val formatter = DateTimeFormatter.ofPattern(pattern, locale)
        return formatter.format(toBeParsedDate)
    }

    /**
     * Get formatted hh:mm:ss (ex. 23:59:59), hours are counted within the day
     * @param seconds duration in seconds
     * @return formatted time
     */
    fun convertSecondsToHMS(seconds: Long): String = String.format(
        "%02d:%02d:%02d",
        TimeUnit.SECONDS.toHours(seconds) -
                TimeUnit.SECONDS.toDays(seconds).toInt() * 24,
        TimeUnit.SECONDS.toMinutes(seconds) -
                TimeUnit.SECONDS.toHours(seconds) * 60,
        TimeUnit.SECONDS.toSeconds(seconds) -
                TimeUnit.SECONDS.toMinutes(seconds) * 60
    )

    // Current date and time.
    fun currentDate(): Calendar = Calendar.getInstance()

    // Create custom date. Don't forget that JANUARY = 0, FEBRUARY = 1, etc.
    fun getCalendarWithCustomDate(year: Int, month: Int, dayOfMonth: Int) =
        currentDate().apply {
            set(year, month, dayOfMonth)
        }

    /**
     * The argument is a count of years to go back; the time of day is kept from now.
     */
    fun getCalendarWithSubtractYear(year: Int) = currentDate().apply {
        add(Calendar.YEAR, -year)
    }

    /**
     * Get timezone offset ex: +04:00 in hour, and could only be in whole number int
     * @return offset in whole hours
     */
    fun getCurrentTimezoneOffset(): Int {
        // "Z" gives text like "+0530"; integer division by 100 turns it into 5, and "-0330" into
        // -3, so minutes are dropped.
        val tz = Calendar.getInstance().time
        val df = SimpleDateFormat("Z", Locale.getDefault())
        var timezone = df.format(tz)
        timezone = timezone.toInt().div(100).toString()
        return timezone.toInt()
    }

    /**
     * Get the date the given number of years before today
     * @param year the number of years to go back
     * @return the resulting date
     */
    fun getDateWithSubtractedYear(year: Int): LocalDate = LocalDate.now().minusYears(year.toLong())

    /**
     * Calculate how much time passed since the provided time in millis.
     * @param timeInMillis of the time that happened.
     * @return a readable string of how much time passed since the time that was given. "1d", "2h", "45m", "27s"
     */
    fun getTimePassedSince(timeInMillis: Long): String {
        val oldDate = Date(timeInMillis)

        val newDate = Date()
        // A time in the future gives a negative difference, which falls into the seconds branch.
        val separateTime = newDate.time - oldDate.time

        val second = TimeUnit.MILLISECONDS.toSeconds(separateTime)
        val minute = TimeUnit.MILLISECONDS.toMinutes(separateTime)
        val hour = TimeUnit.MILLISECONDS.toHours(separateTime)
        val day = TimeUnit.MILLISECONDS.toDays(separateTime)

        // Branch order matters, since each assumes the one before failed. For example, 90 s gives
        // "1m", 3 days "3d", 10 days "1w", and over 30 days the medium date.
        return when {
            second < 60 -> {
                "${second}s"
            }

            minute < 60 -> {
                "${minute}m"
            }

            hour < 24 -> {
                "${hour}h"
            }

            day >= 7 -> {
                // Exactly 30 days still gives "4w"; only more than 30 switches to the date.
                if (day > 30) {
                    val inputDate: LocalDate = Instant.ofEpochMilli(timeInMillis)
                        .atZone(ZoneId.systemDefault()).toLocalDate()
                    formatMediumLocalizedDate(inputDate)
                } else {
                    "${(day / 7)}w"
                }
            }

            else -> "${day}d"
        }
    }

    /**
     * Check if the dates ignoring the time of both are equal.
     * @param calendar1 first date to compare
     * @param calendar2 second date to compare
     * @return true if dates are equal, otherwise false
     */
    fun isDatesEqualWithoutTime(calendar1: Calendar, calendar2: Calendar): Boolean {
        // Compares each calendar's own local fields, so calendars in different time zones compare
        // their local dates.
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Check if the calendar1 is after or equal to calendar2 ignoring the time of both dates.
     * @param calendar1 the first date to compare
     * @param calendar2 the second date to compare
     * @return true if the calendar1 is after or equal to calendar2, otherwise false
     */
    fun isFirstDateAfterOrEqualWithoutTime(calendar1: Calendar, calendar2: Calendar): Boolean {
        // Works on clones, so the callers' calendars keep their time fields.
        val cal1 = calendar1.clone() as? Calendar
        val cal2 = calendar2.clone() as? Calendar
        if (cal1 != null) {
            cal1[Calendar.HOUR_OF_DAY] = 0
            cal1[Calendar.MINUTE] = 0
            cal1[Calendar.SECOND] = 0
            cal1[Calendar.MILLISECOND] = 0
        }

        if (cal2 != null) {
            cal2[Calendar.HOUR_OF_DAY] = 0
            cal2[Calendar.MINUTE] = 0
            cal2[Calendar.SECOND] = 0
            cal2[Calendar.MILLISECOND] = 0
        }
        // "Not before" after zeroing the time means the same day or later.
        return !(cal1 ?: calendar1).before(cal2 ?: calendar2)
    }

    /**
     * Check if the calendar1 is before calendar2 ignoring the time of both dates.
     * @param calendar1 the first date to compare
     * @param calendar2 the second date to compare
     * @return true if the calendar1 is before calendar2, otherwise false
     */
    fun isFirstDateBeforeWithoutTime(calendar1: Calendar, calendar2: Calendar): Boolean {
        val cal1 = calendar1.clone() as? Calendar
        val cal2 = calendar2.clone() as? Calendar
        if (cal1 != null) {
            cal1[Calendar.HOUR_OF_DAY] = 0
            cal1[Calendar.MINUTE] = 0
            cal1[Calendar.SECOND] = 0
            cal1[Calendar.MILLISECOND] = 0
        }

        if (cal2 != null) {
            cal2[Calendar.HOUR_OF_DAY] = 0
            cal2[Calendar.MINUTE] = 0
            cal2[Calendar.SECOND] = 0
            cal2[Calendar.MILLISECOND] = 0
        }
        return (cal1 ?: calendar1).before(cal2 ?: calendar2)
    }

    /**
     * Accepts only ISO yyyy-MM-dd; other formats throw DateTimeParseException.
     */
    fun parseDate(date: String): LocalDate? = LocalDate.parse(date)
}
