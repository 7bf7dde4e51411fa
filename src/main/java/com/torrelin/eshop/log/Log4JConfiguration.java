/*
 * Reads logging settings from Configuration and applies them to a LogConfigurator, which sets up
 * log4j when configure() runs at the end. The logcat and file appenders are switched on
 * independently. Levels go on in a fixed order: root level, then ERROR for "org.apache", then one
 * per "log.level." key, so a "log.level.org.apache" key overrides that ERROR default.
 */
package com.torrelin.eshop.log;

import android.os.Environment;
import android.util.Log;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.Enumeration;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public class Log4JConfiguration {

    private static final String TAG = "Log4JConfiguration";

    private static final String keyLogcatPattern = "log4j.logcatPattern";
    private static final String keyRootLevel = "log4j.rootLevel";
    private static final String keyToLogcat = "log4j.toLogCat";
    private static final String keyToFile = "log4j.toFileLog";
    private static final String keyFileLogPattern = "log4j.fileLogPattern";

    private static final String keyLogFile = "log4j.logFile";
    private static final String keyMaxFileSize = "log4j.maxFileSize";

    public static void configure() {
        LogConfigurator logConfigurator = new LogConfigurator();


        boolean useLogCat = Configuration.getBoolean(keyToLogcat);
        boolean useFileLog = Configuration.getBoolean(keyToFile);
        String fileLogPattern = Configuration.get(keyFileLogPattern);
        String logcatPattern = Configuration.get(keyLogcatPattern);

        Log.i(TAG, "useLogCat: " + useLogCat + " useFileLog: " + useFileLog);

        logConfigurator.setUseLogCatAppender(useLogCat);
        if (StringUtils.isNotBlank(logcatPattern)) {
            logConfigurator.setLogCatPattern(logcatPattern);
        }

        logConfigurator.setUseFileAppender(useFileLog);

        if (useFileLog) {

            // The relative path is resolved against external storage; by default it is
            // Auditing/isales.log under that root.
            File logFile = new File(Environment.getExternalStorageDirectory(), Configuration.get(keyLogFile, "Auditing" + File.separator + "isales.log"));
            logConfigurator.setFileName(logFile.getAbsolutePath());
            Log.i(TAG, "LogFile: " + logFile.getAbsolutePath());
        }

        if (StringUtils.isNotBlank(fileLogPattern)) {
            logConfigurator.setFilePattern(fileLogPattern);
        }


        // For example, " warn " becomes "WARN". log4j's toLevel returns DEBUG for an unrecognized
        // name.
        Level level = Level.toLevel(Configuration.get(keyRootLevel, "DEBUG").trim().toUpperCase());
        logConfigurator.setRootLevel(level);
        logConfigurator.setLevel("org.apache", Level.ERROR);

        String levelKeyPrefix = "log.level.";
        Enumeration<String> levelKeys = Configuration.keysLike(levelKeyPrefix);

        int prefixLen = levelKeyPrefix.length();
        while (levelKeys.hasMoreElements()) {
            String levelKey = levelKeys.nextElement();
            // For example, "log.level.com.foo" gives logger "com.foo".
            String logger = levelKey.substring(prefixLen);
            // An empty value becomes DEBUG through toLevel's fallback.
            level = Level.toLevel(Configuration.get(levelKey, "").trim().toUpperCase());
            logConfigurator.setLevel(logger, level);
            Log.i(TAG, "Logger : " + logger + " ==> " + level);
        }

        try {
            // A non-numeric value throws NumberFormatException (Long.valueOf does the same for
            // null), and the configurator keeps its own default size.
            logConfigurator.setMaxFileSize(Long.valueOf(Configuration.get(keyMaxFileSize)));
        } catch (NumberFormatException e) {
            //ignore this exception
        }

        // Must run last: settings made after it are not applied.
        logConfigurator.configure();

    }
}
