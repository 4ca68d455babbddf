/*
 * Records one currency transaction: an amount, a description and the moment it happened in epoch
 * milliseconds. The two-argument constructor stamps the current time, and toString prints that
 * stamp as a UTC date.
 */
package fm.player.data.io.models;


import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CurrencyTransaction extends TypeableResource {

    public long timeStamp;
    public int amount;
    public String description;


    public CurrencyTransaction() {
    }

    public CurrencyTransaction(int amount, String description) {
        // Delegates with the current wall-clock time, so the stamp is taken when the object is
        // built, not when it is stored.
        this(System.currentTimeMillis(), amount, description);
    }

    public CurrencyTransaction(long timeStamp, int amount, String description) {
        this.timeStamp = timeStamp;
        this.amount = amount;
        this.description = description;
    }

    @Override
    public String toString() {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS zzz");
        // Fixing the zone to UTC prints the same date on every device whatever its local zone; a
        // stamp of 0 prints as 1970-01-01 00:00:00.000 UTC.
        sdf.setTimeZone(timeZoneUTC);
        String defaultDateStr = sdf.format(cal.getTime());

        return "Amount: " + amount + "; " +
                "Date: " + defaultDateStr + "; " +
                "Description: " + description;
    }
}
