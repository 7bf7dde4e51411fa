package stubserver;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in server for the app's backend: its one clock, Chengdu time whatever the machine's time
 * zone. The system property stubserver.time ("HH:mm") sets the time of day, today; the clock then
 * stands at it.
 */
final class ShopClock {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private ShopClock() {
    }

    static ZonedDateTime now() {
        String clock = System.getProperty("stubserver.time");
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        return clock == null ? now : now.with(LocalTime.parse(clock));
    }

    static long millis() {
        return now().toInstant().toEpochMilli();
    }

    /** The instant's date and time of day in Chengdu. */
    static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(ZONE), Locale.CHINA);
        c.setTimeInMillis(millis);
        return c;
    }

    /** Dates and times written and read in Chengdu time. */
    static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone(ZONE));
        return format;
    }
}
