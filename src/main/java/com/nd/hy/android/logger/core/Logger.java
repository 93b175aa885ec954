/*
 * Keeps a process-wide set of named loggers that all share one root logger. init runs once with a
 * Context. It records the app's files, cache and external directories as substitution properties,
 * then either configures the root from the assets properties file or falls back to a single logcat
 * output. A logger with no outputs of its own logs through the root, using the root's level and
 * outputs while still tagging messages with its own name. Each log call filters by level, copies
 * the output list under a lock, then calls every output outside the lock.
 */
package com.nd.hy.android.logger.core;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.logger.core.appender.Appender;
import com.nd.hy.android.logger.core.kernel.Kernel;
import com.nd.hy.android.logger.core.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志记录器。init 读取 assets 中的 hy_logger.properties 配置根记录器的级别与输出器：
 * <pre>
 * root=DEBUG,FILE
 * appender.FILE=输出器类名
 * appender.FILE.fileName=${app.files}/log/app.log   （属性经 setter 设置）
 * </pre>
 * 没有配置文件时输出到 logcat。可用的变量：app.files、app.cache、app.external。
 * 名称为空或未单独配置的记录器使用根记录器的输出器。
 */
public class Logger {

    public static final String CONFIG_FILE = "hy_logger.properties";
    private static final String ROOT = "root";

    /**
     * Set once by init and never cleared; a non-null value makes every later init call return at
     * once.
     */
    private static volatile Context sContext;
    private static final Map<String, Logger> sLoggers = new ConcurrentHashMap<>();
    /**
     * Created eagerly and never stored in sLoggers; getLogger maps null, empty and "root" names to
     * this instance.
     */
    private static final Logger sRoot = new Logger(ROOT);

    private final String mName;
    /**
     * Volatile so a level set by configure or setLevel is seen by log calls on other threads
     * without the lock; messages whose level ordinal is below this are dropped.
     */
    private volatile LogMessage.Level mLevel = LogMessage.Level.DEBUG;
    /**
     * Guarded by this logger's monitor because LinkedHashMap is not thread-safe; insertion order
     * is the order outputs are called in, and adding an existing name replaces that output.
     */
    private final Map<String, Appender> mAppenders = new LinkedHashMap<>();

    private Logger(String name) {
        mName = name;
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized void init(Context context) {
        if (sContext != null) {
            return;
        }
        // The application context is preferred so the stored reference does not hold on to an
        // Activity; the passed context is kept only when it has none.
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        StringUtils.putProperty("app.files", sContext.getFilesDir().getAbsolutePath());
        StringUtils.putProperty("app.cache", sContext.getCacheDir().getAbsolutePath());
        File external = sContext.getExternalFilesDir(null);
        // getExternalFilesDir can return null, for example when external storage is unavailable,
        // so app.external then points at the internal files directory.
        StringUtils.putProperty("app.external", (external != null ? external : sContext.getFilesDir()).getAbsolutePath());
        // A missing file or any read error gives null here, which selects the logcat fallback
        // instead of failing init.
        Properties config = readConfig(sContext);
        if (config == null) {
            sRoot.addAppender("LOGCAT", new LogcatAppender());
        } else {
            configure(config);
        }
    }

    private static Properties readConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            try {
                Properties properties = new Properties();
                properties.load(in);
                return properties;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void configure(Properties config) {
        // With no root key the level stays DEBUG and no outputs are added, so the root writes
        // nowhere. For example "INFO, FILE" splits into "INFO" and " FILE", giving level INFO and
        // output FILE.
        String root = config.getProperty(ROOT, "DEBUG");
        String[] parts = root.split(",");
        try {
            // An unknown level is reported and the root keeps its previous level; the outputs
            // listed after it are still processed.
            sRoot.mLevel = LogMessage.Level.valueOf(parts[0].trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            Kernel.logError("unknown log level " + parts[0]);
        }
        for (int i = 1; i < parts.length; i++) {
            String name = parts[i].trim();
            String className = config.getProperty("appender." + name);
            if (className == null) {
                Kernel.logError("appender " + name + " has no class");
                continue;
            }
            try {
                // Needs a public no-argument constructor. A failure here, in the cast or in
                // setProperty's name building skips only this output.
                Appender appender = (Appender) Class.forName(className.trim()).newInstance();
                String prefix = "appender." + name + ".";
                // Every key under this output's prefix is applied as a setter property, so
                // appender.FILE.fileName sets fileName; the order keys are applied in is
                // unspecified.
                for (String key : config.stringPropertyNames()) {
                    if (key.startsWith(prefix)) {
                        setProperty(appender, key.substring(prefix.length()), config.getProperty(key).trim());
                    }
                }
                sRoot.addAppender(name, appender);
            } catch (Exception e) {
                Kernel.logError("appender " + name + " can not be created", e);
            }
        }
    }

    private static void setProperty(Appender appender, String property, String value) {
        // Builds a bean-style name, so fileName gives setFileName; an empty property name throws
        // from charAt, and configure's catch then skips the whole output.
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : appender.getClass().getMethods()) {
            // All public methods, inherited ones included, are scanned; the first one-argument
            // overload taking String, int, long or boolean is used, and other parameter types are
            // skipped.
            if (!method.getName().equals(setter) || method.getParameterTypes().length != 1) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            try {
                if (type == String.class) {
                    method.invoke(appender, value);
                } else if (type == int.class) {
                    method.invoke(appender, Integer.parseInt(value));
                } else if (type == long.class) {
                    method.invoke(appender, Long.parseLong(value));
                } else if (type == boolean.class) {
                    method.invoke(appender, Boolean.parseBoolean(value));
                } else {
                    continue;
                }
                return;
            } catch (Exception e) {
                Kernel.logError("can not set " + property + " of appender " + appender.getName(), e);
                return;
            }
        }
        Kernel.logError("appender " + appender.getName() + " has no property " + property);
    }

    public static Logger getRootLogger() {
        return sRoot;
    }

    /**
     * Loggers are created on first request and kept for the life of the process, so a name always
     * maps to the same instance and its level and outputs persist.
     */
    public static Logger getLogger(String name) {
        if (name == null || name.length() == 0 || ROOT.equals(name)) {
            return sRoot;
        }
        Logger logger = sLoggers.get(name);
        if (logger == null) {
            logger = new Logger(name);
            sLoggers.put(name, logger);
        }
        return logger;
    }

    public String getName() {
        return mName;
    }

    public void setLevel(LogMessage.Level level) {
        mLevel = level;
    }

    public synchronized void addAppender(String name, Appender appender) {
        appender.setName(name);
        mAppenders.put(name, appender);
    }

    public synchronized Appender getAppender(String name) {
        Appender appender = mAppenders.get(name);
        // Non-root loggers fall back to the root's output of that name; on the root a miss returns
        // null.
        if (appender == null && this != sRoot) {
            return sRoot.getAppender(name);
        }
        return appender;
    }

    public void debug(String message) {
        log(LogMessage.Level.DEBUG, message, null);
    }

    public void info(String message) {
        log(LogMessage.Level.INFO, message, null);
    }

    public void warn(String message) {
        log(LogMessage.Level.WARN, message, null);
    }

    public void error(String message) {
        log(LogMessage.Level.ERROR, message, null);
    }

    public void error(String message, Throwable t) {
        log(LogMessage.Level.ERROR, message, t);
    }

    private void log(LogMessage.Level level, String message, Throwable t) {
        Logger target = this;
        // A logger with no outputs takes both level and outputs from the root, so setLevel on such
        // a logger has no effect until it gets an output.
        synchronized (this) {
            if (mAppenders.isEmpty()) {
                target = sRoot;
            }
        }
        // The enum's declaration order is used as severity; with the target at INFO, a DEBUG call
        // returns here.
        if (level.ordinal() < target.mLevel.ordinal()) {
            return;
        }
        // Root messages carry an empty name, which LogcatAppender turns into the HyLogger tag;
        // child loggers keep their own name even when writing through the root's outputs.
        LogMessage msg = new LogMessage(this == sRoot ? "" : mName, level, message, t);
        Appender[] appenders;
        synchronized (target) {
            // Copied while locked so doAppend runs without holding the monitor and concurrent
            // addAppender calls cannot disturb the loop.
            appenders = target.mAppenders.values().toArray(new Appender[0]);
        }
        for (Appender appender : appenders) {
            try {
                appender.doAppend(msg);
            } catch (Exception e) {
                // A failing output is reported through Kernel and does not stop the remaining
                // outputs.
                Kernel.logError("appender " + appender.getName() + " failed", e);
            }
        }
    }

    /**
     * The fallback output init installs when no config file can be read; INFO, WARN and ERROR map
     * to the matching logcat priority and every other level prints at DEBUG.
     */
    private static final class LogcatAppender extends Appender {
        @Override
        public boolean activateHandler() {
            return true;
        }

        @Override
        public void append(LogMessage msg, String logContent) {
            String tag = msg.getLoggerName() == null || msg.getLoggerName().length() == 0 ? "HyLogger" : msg.getLoggerName();
            int priority;
            switch (msg.getLevel()) {
                case INFO:
                    priority = Log.INFO;
                    break;
                case WARN:
                    priority = Log.WARN;
                    break;
                case ERROR:
                    priority = Log.ERROR;
                    break;
                default:
                    priority = Log.DEBUG;
                    break;
            }
            Log.println(priority, tag, logContent);
        }
    }
}
