/*
 * Supplies session settings from configuration: a session interval in milliseconds, a config
 * string, and the config value keyed by the app's channel. Its key strings come from a static
 * table decoded character by character when the class loads.
 */
package unnamed;

import android.content.Context;

/**
 * 提供session间隔、配置值和渠道信息。
 */
public final class SessionConfig {
    private static final String[] strings;

    // 字符串表：每个字符按其位置异或解码
    static {
        String[] encoded = { "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every five characters, so index 0 and index 5 use the same
                // value.
                switch (index % 5) {
                    case 0:
                        mask = 38;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 119;
                        break;
                    default:
                        mask = 47;
                        break;
                }
                chars[index] = (char) (mask ^ chars[index]);
                index++;
            } while (index < chars.length);
            // Interning makes each decoded key share one instance with equal strings.
            strings[n] = new String(chars).intern();
        }
    }

    public static String getConfigString(Context context) {
        return DeviceUtil.getConfigValue(context,
                strings[2],
                strings[1]);
    }

    public static long getSessionInterval() {
        long l = ConfigReader.getLong(
                Config.context, strings[3],
                3600000L);
        // A zero or negative value falls back to 3600000 ms, one hour, the same value passed as
        // the default.
        if (l <= 0L) {
            l = 3600000L;
        }
        return l;
    }

    public static String getChannelId(
            Context context) {
        
        String str = ChannelUtil.getChannel(context);
        if (StringUtil.isEmpty(str)) {
            // An empty channel is replaced by the key in strings[0]; the lookup's default argument
            // is an empty string.
            str = strings[0];
        }
        return DeviceUtil.getConfigValue(context, str, "");
    }

}
