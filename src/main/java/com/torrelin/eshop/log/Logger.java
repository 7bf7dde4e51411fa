/*
 * Wraps a per-name logger that sends each message to Android logcat, log4j, both or neither, after
 * checking the message's level against a threshold. Thresholds come from "log.level.<name>" keys,
 * read once when the class loads, or else from the "log.rootLevel" default. The two sink flags are
 * read from "log.logcat" and "log.log4j" when each instance is built. getLogger caches instances
 * by name, so repeated lookups share one object, its level and its flags.
 */
package com.torrelin.eshop.log;

import android.util.Log;

import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Level;

public class Logger {

    private static Map<String, Logger> loggerMap = new ConcurrentHashMap<String, Logger>();
    private static Map<String, Level> loggerLevelMap = new ConcurrentHashMap<String, Level>();

    private Level level;
    /**
     * Uses the "log.rootLevel" key, not the "log4j.rootLevel" key read by Log4JConfiguration. An
     * unrecognized value falls back to DEBUG.
     */
    private static Level defaultLevel = Level.toLevel(Configuration.get("log.rootLevel", "DEBUG"));

    private final String tag;
    org.apache.log4j.Logger log4jLogger;
    private boolean useLogCat;
    private boolean useLog4j;

    /**
     * Turns both sinks on for this instance only, but because getLogger shares instances, every
     * caller holding this name sees the change. The level check still applies.
     */
    public Logger forceLogging(){
        useLogCat = true;
        useLog4j = true;
        return this;
    }

    static {
        Enumeration<String> logKeys = Configuration.keysLike("log.level.");
        int prefixLen = "log.level.".length();
        while (logKeys.hasMoreElements()) {
            String logKey = logKeys.nextElement();
            // Keys are stored without the prefix. Configuration changes after class load are not
            // picked up.
            loggerLevelMap.put(logKey.substring(prefixLen), Level.toLevel(Configuration.get(logKey, "DEBUG")));
        }
    }

    public Logger(String name) {
        this.tag = name;
        // The match is on the exact name only. A level set for "com.foo" does not reach
        // "com.foo.Bar".
        if ((level = loggerLevelMap.get(name)) == null) {
            level = defaultLevel;
        }
        log4jLogger = org.apache.log4j.Logger.getLogger(name);
        useLogCat = Configuration.getBoolean("log.logcat");
        useLog4j = Configuration.getBoolean("log.log4j");
    }

    public static Logger getLogger(Class<?> clz) {
        // Anonymous and local classes have no canonical name, so their binary name is used
        // instead.
        String name = clz.getCanonicalName() != null ? clz.getCanonicalName() : clz.getName();
        // A top-level class's canonical name equals its plain name, so getLogger(Foo.class) and
        // getLogger("com.x.Foo") share one instance. A nested class is keyed "Outer.Inner", not
        // "Outer$Inner".
        Logger logger = loggerMap.get(name);
        if (logger == null) {
            logger = new Logger(name);
            loggerMap.put(name, logger);
        }
        return logger;
    }

    public static Logger getLogger(String name) {
        Logger logger = loggerMap.get(name);
        if (logger == null) {
            logger = new Logger(name);
            loggerMap.put(name, logger);
        }
        return logger;
    }

    public void d(String msg) {
        // This passes when the threshold is at or below DEBUG. For example, with a threshold of
        // INFO, DEBUG >= INFO is false and the message is dropped, while e() passes because ERROR
        // >= INFO.
        if (Level.DEBUG.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.d(tag, msg);
            }
            if (useLog4j) {
                log4jLogger.debug(msg);
            }
        }
    }
    /**
     * Writes at verbose to logcat but at debug to log4j, and uses the same DEBUG threshold as d(),
     * so verbose messages cannot be filtered separately.
     */
    public void v(String msg) {
        if (Level.DEBUG.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.v(tag, msg);
            }
            if (useLog4j) {
                log4jLogger.debug(msg);
            }
        }
    }

    public void i(String msg) {
        if (Level.INFO.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.i(tag, msg);
            }
            if (useLog4j) {
                log4jLogger.info(msg);
            }

        }
    }

    public void w(String msg) {
        if (Level.WARN.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.w(tag, msg);
            }
            if (useLog4j) {
                log4jLogger.warn(msg);
            }
        }
    }

    public void e(String msg) {
        if (Level.ERROR.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.e(tag, msg);
            }
            if (useLog4j) {
                log4jLogger.error(msg);
            }
        }
    }


    /**
     * The Throwable overloads use the same thresholds and sinks as the single-argument versions
     * and pass t on to both outputs.
     */
    public void d(String msg, Throwable t) {
        if (Level.DEBUG.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.d(tag, msg, t);
            }
            if (useLog4j) {
                log4jLogger.debug(msg, t);
            }
        }
    }

    public void v(String msg, Throwable t) {
        if (Level.DEBUG.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.v(tag, msg, t);
            }
            if (useLog4j) {
                log4jLogger.debug(msg, t);
            }
        }
    }

    public void i(String msg, Throwable t) {
        if (Level.INFO.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.i(tag, msg, t);
            }
            if (useLog4j) {
                log4jLogger.info(msg, t);
            }

        }
    }

    public void w(String msg, Throwable t) {
        if (Level.WARN.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.w(tag, msg, t);
            }
            if (useLog4j) {
                log4jLogger.warn(msg, t);
            }
        }
    }

    public void e(String msg, Throwable t) {
        if (Level.ERROR.isGreaterOrEqual(level)) {
            if (useLogCat) {
                Log.e(tag, msg, t);
            }
            if (useLog4j) {
                log4jLogger.error(msg, t);
            }
        }
    }

}
