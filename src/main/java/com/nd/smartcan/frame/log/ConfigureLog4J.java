/*
 * Keeps one lazily created wrapper around a LogConfigurator that builds the app's log4j setup. The
 * defaults send output to logcat only, with no file output, and let all levels through. init must
 * run first: it creates the logs directory under the app's external files dir and sets the log
 * file path there. configure then reads an optional log.properties that can override the level,
 * appenders and size limits, and applies the result. The setters write into the same
 * LogConfigurator, so their values take effect at configure unless log.properties replaces them.
 * The backup helpers zip every smartcan.log* file into a uniquely named archive and then delete
 * the rotated copies.
 */
package com.nd.smartcan.frame.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.StringUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.helpers.OptionConverter;

public class ConfigureLog4J {
    private static final String TAG = "ConfigureLog4J";

    /**
     * 所有的根目录为externalStorage的SmartCan目录名
     */
    private static final String SMARTCAN_DIR_NAME = "smartcan";

    /**
     * 日志文件默认名称
     */
    private static final String DEFAULT_LOG_FILE_NAME = "smartcan.log";

    /**
     * 日志实际文件所在目录名称
     */
    private static final String LOG_DIR_NAME = "logs";

    private static final String LOG_PROPERTIES = "log.properties";
    private static final String PROPERTY_USE_FILE_APPENDER = "UseFileAppender";
    private static final String PROPERTY_USE_LOG_CAT_APPENDER = "UseLogCatAppender";
    private static final String PROPERTY_MAX_BACKUP_SIZE = "MaxBackupSize";
    private static final String PROPERTY_MAX_FILE_SIZE = "MaxFileSize";
    private static final String PROPERTY_LEVEL = "Level";
    private static final String ZIP_EXT = ".zip";

    /**
     * Shared instance made by the first getInstance call; the private constructor stops other code
     * from creating more.
     */
    private static ConfigureLog4J mInstance;
    /**
     * Holds every setting this class exposes; configure hands it to log4j in one step.
     */
    final LogConfigurator logConfigurator = new LogConfigurator();
    /**
     * Set by init; the code shown only writes it.
     */
    Context mContext;
    /**
     * 指向最外层目录输出 SmartCan File的目录, 如：/sdcard/android/data/$(appPackage)/files/smartcan
     */
    File mSmartcanFileDir;

    /**
     * Baseline used until log.properties or a caller changes it: root level ALL, file appender
     * off, logcat appender on.
     */
    private ConfigureLog4J() {
        setRootLevel(Level.ALL);
        setUseFileAppender(false);
        setUseLogCatAppender(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ConfigureLog4J getInstance() {
        if (null == mInstance) {
            mInstance = new ConfigureLog4J();
        }
        return mInstance;
    }

    /**
     * 初始化Log4j框架， 默认的islog4j使用的是外部存储中的日志目录+默认日志名字
     * 例如：/sdcard/android/data/$(appPackage)/files/smartcan/logs/smartcan.log
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        mSmartcanFileDir = mContext.getExternalFilesDir(SMARTCAN_DIR_NAME);
        // Builds <external files>/smartcan/logs; moveBackupLogsToZipFile lists this same directory
        // to find log files.
        final File logDir = new File(mSmartcanFileDir + File.separator + LOG_DIR_NAME);
        if (!logDir.exists()) {//makedir
            logDir.mkdirs();
        }

        // Active log file, e.g. .../smartcan/logs/smartcan.log; the backup helpers pick files by
        // this name as a prefix.
        logConfigurator.setFileName(logDir.getAbsolutePath() + File.separator + DEFAULT_LOG_FILE_NAME);

    }

    private void loadDefaultFileConfigure() {
        Log.d(TAG, "loadDefaultFileConfigure start");

        // log.properties sits in the smartcan directory, beside logs rather than inside it, and is
        // found through mSmartcanFileDir, which init sets.
        final File configFile = new File(mSmartcanFileDir, LOG_PROPERTIES);//log.properties

        if (configFile.exists()) {//如果存在配置文件，则加载
            Log.w(TAG, "存在配置文件，强制加载文件：" + configFile.getAbsolutePath());

            loadConfigure(configFile.getAbsolutePath());
        } else {
            Log.d(TAG, "no configFile");
        }
        Log.d(TAG, "loadDefaultFileConfigure end");
    }

    /**
     * Reads the properties file and pushes each value through the public setters, so the rules of
     * those setters apply here too.
     */
    private void loadConfigure(String configFileName) {
        Log.d(TAG, "loadConfigure start");
        final File smartcanlogConfigFile = new File(configFileName);
        if (smartcanlogConfigFile.exists()) {
            //OFF < ERROR < WARN <INFO < DEBUG < TRACE < ALL

            final Properties pro = new Properties();
            try {
                pro.load(new FileInputStream(smartcanlogConfigFile));

                // Level.toLevel falls back to the current root level, so a missing or unknown
                // Level value, e.g. "VERBOSE", leaves the level unchanged, while "WARN" sets WARN.
                setRootLevel(Level.toLevel(pro.getProperty(PROPERTY_LEVEL), logConfigurator.getRootLevel()));
                // Boolean.parseBoolean gives false for a missing key, so a file without
                // UseFileAppender turns file output off; the next line does the same for logcat.
                setUseFileAppender(Boolean.parseBoolean(pro.getProperty(PROPERTY_USE_FILE_APPENDER)));
                setUseLogCatAppender(Boolean.parseBoolean(pro.getProperty(PROPERTY_USE_LOG_CAT_APPENDER)));
                // The current backup count is passed as the fallback for a missing or non-numeric
                // value.
                setMaxBackupSize(StringUtils.parseStringToInt(
                        pro.getProperty(PROPERTY_MAX_BACKUP_SIZE), logConfigurator.getMaxBackupSize()));
                // Goes through the String overload, so values like "5MB" are accepted.
                setMaxFileSize(pro.getProperty(PROPERTY_MAX_FILE_SIZE));

            } catch (IOException e) {
                Log.e(TAG, "loadConfigure:" + e.getMessage());
            }
        }
        Log.d(TAG, "loadConfigure end");
    }

    /**
     * Synchronized so two callers cannot reload and apply at once; the file is re-read on every
     * call, so edits to log.properties take effect on the next configure.
     */
    public synchronized void configure() {
        Log.d(TAG, "configure start");

        loadDefaultFileConfigure();

        try {
            Log.d(TAG, "isUseLogCatAppender=" + logConfigurator.isUseLogCatAppender());
            Log.d(TAG, "isUseFileAppender=" + logConfigurator.isUseFileAppender());
            Log.d(TAG, "FileName=" + logConfigurator.getFileName());
            Log.d(TAG, "MaxFileSize=" + logConfigurator.getMaxFileSize());
            Log.d(TAG, "MaxBackupSize=" + logConfigurator.getMaxBackupSize());
            Log.d(TAG, "RootLevel=" + logConfigurator.getRootLevel());

            // Any exception is only logged below and not rethrown, so callers get no sign of
            // failure.
            logConfigurator.configure();
        } catch (Exception ex) {
            Log.e(TAG, "日志配置失败，请先调用init。错误：" + ex.getMessage());
        }
        Log.d(TAG, "configure end");
    }


    /**
     * 设置指定日志文件大小
     *
     * @param maxFileSize
     */
    public void setMaxFileSize(long maxFileSize) {
        this.logConfigurator.setMaxFileSize(maxFileSize);
    }

    /**
     * 设置指定日志文件大小
     *
     * @param value
     */
    public void setMaxFileSize(String value) {
        // OptionConverter.toFileSize reads KB, MB or GB suffixes in powers of 1024, e.g. "10MB"
        // gives 10 × 1024 × 1024 = 10485760 bytes; a null value keeps the current size.
        logConfigurator.setMaxFileSize(OptionConverter
                .toFileSize(value, logConfigurator.getMaxFileSize()));
    }

    public void setLogCatPattern(String logCatPattern) {
        this.logConfigurator.setLogCatPattern(logCatPattern);
    }

    public boolean isUseFileAppender() {
        return logConfigurator.isUseFileAppender();
    }

    /**
     * 设置日志输出的等级
     *
     * @param level
     */
    public void setRootLevel(Level level) {
        this.logConfigurator.setRootLevel(level);
    }

    /**
     * 获取日志文件的最大大小
     *
     * @return
     */
    public long getMaxFileSize() {
        return logConfigurator.getMaxFileSize();
    }

    public int getMaxBackupSize() {
        return logConfigurator.getMaxBackupSize();
    }

    public String getFilePattern() {
        return logConfigurator.getFilePattern();
    }

    public void setUseFileAppender(boolean useFileAppender) {
        this.logConfigurator.setUseFileAppender(useFileAppender);
    }

    /**
     * 设置指定日志保存数量
     *
     * @param maxBackupSize
     */
    public void setMaxBackupSize(int maxBackupSize) {
        this.logConfigurator.setMaxBackupSize(maxBackupSize);
    }

    public void setFilePattern(String filePattern) {
        this.logConfigurator.setFilePattern(filePattern);
    }

    public void setUseLogCatAppender(boolean useLogCatAppender) {
        this.logConfigurator.setUseLogCatAppender(useLogCatAppender);
    }

    public boolean isUseLogCatAppender() {
        return logConfigurator.isUseLogCatAppender();
    }

    public void setLevel(String logName, Level level) {
        this.logConfigurator.setLevel(logName, level);
    }

    public Level getRootLevel() {
        return logConfigurator.getRootLevel();
    }

    public String getLogCatPattern() {
        return logConfigurator.getLogCatPattern();
    }

    /**
     * 移动所有后备份日志到指定ZIP文件
     *
     * @param dirPath 指定ZIP文件名目录
     * @return 是否成功
     * @throws IOException
     */
    public boolean moveBackupLogs(String dirPath) throws IOException {
        // Names the archive after the current time in DateUtil.STR_TIME format inside dirPath; if
        // <time>.zip exists, <time>_1.zip, <time>_2.zip and so on are tried.
        final String zipFileName = getNotExistsFileName(dirPath,
                DateUtil.getDateFormatString(System.currentTimeMillis(), DateUtil.STR_TIME.toPattern()), 0, ZIP_EXT);

        final boolean result = moveBackupLogsToZipFile(zipFileName);
        return result;
    }

    /**
     * 移动所有后备份日志到指定ZIP文件
     *
     * @param zipFileName 指定ZIP文件名称（含全路径名)
     * @return 是否成功
     * @throws IOException
     */
    public boolean moveBackupLogsToZipFile(String zipFileName) throws IOException {
        // Zips every log file first and only then deletes the rotated ones; if zipping throws, the
        // method exits before any delete.
        Log.d(TAG, "moveBackupLogsToZipFile start");
        //清理所有的log文件到zip
        final File logDir = new File(mSmartcanFileDir, LOG_DIR_NAME);

        // The prefix match takes in the active smartcan.log as well as its numbered backups.
        final File[] files = logDir.listFiles(new FilenameFilter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean accept(File dir, String filename) {
                return filename.startsWith(DEFAULT_LOG_FILE_NAME);
            }
        });

        boolean result = false;
        // listFiles returns null when logDir is missing or cannot be read; in that case nothing is
        // zipped and false is returned.
        if (null != files) {
            //将所有的日志文件生成ZIP文件
            result = zipFile(files, zipFileName);
            //删除所有smartcan.log.*文件
            for (File file : files) {
                // The trailing dot excludes the active smartcan.log, which is archived but kept,
                // and deletes only names such as smartcan.log.1.
                if (file.getName().startsWith(DEFAULT_LOG_FILE_NAME + '.')) {
                    Log.d(TAG, "delete File:" + file.getName());

                    file.delete();
                }
            }
        }
        Log.d(TAG, "moveBackupLogsToZipFile end");
        return result;
    }

    /**
     * 从已知目录文件名下生成唯一不存在的文件名
     *
     * @param dirPath
     * @param filePre
     * @param addPre
     * @param endWith
     * @return
     */
    private synchronized String getNotExistsFileName(String dirPath, String filePre, int addPre, String endWith) {
        // addPre 0 adds no suffix and 1 or more adds "_n"; the method calls itself with addPre + 1
        // until it finds a name not on disk.
        String fileName = dirPath + File.separator + filePre;
        if (addPre >= 1) {
            fileName += "_" + addPre;
        }
        fileName += endWith;
        Log.d(TAG, "getNotExistsFileName, fileName=" + fileName);

        final File file = new File(fileName);
        if (file.exists()) {
            //递归
            fileName = getNotExistsFileName(dirPath, filePre, addPre + 1, endWith);
        }
        return fileName;
    }

    /**
     * 将指定的文件列表压缩到zip文件中
     *
     * @param files
     * @param zipFileName
     */
    private boolean zipFile(File[] files, String zipFileName) throws IOException {
        Log.d(TAG, "zipFile start");
        // An empty file list or an empty target name gives false without creating a zip.
        if (null == files || files.length == 0 || TextUtils.isEmpty(zipFileName)) {
            return false;
        }

        // FileOutputStream truncates any file already at zipFileName; moveBackupLogs avoids this
        // by choosing a name not on disk.
        final ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFileName));
        final int BUFFER = 1024;
        byte buffer[] = new byte[BUFFER];
        File f;
        ZipEntry ze;
        InputStream is;
        int readLen = 0;
        for (int i = 0; i < files.length; i++) {
            f = files[i];
            ze = new ZipEntry(f.getName());
            ze.setSize(f.length());
            // Each entry keeps the source file's name and modification time, so entries in the
            // archive match the logs they came from.
            ze.setTime(f.lastModified());

            zos.putNextEntry(ze);
            is = new BufferedInputStream(new FileInputStream(f));

            // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually
            // read.
            while ((readLen = is.read(buffer, 0, BUFFER)) != -1) {
                zos.write(buffer, 0, readLen);
            }
            is.close();
            Log.d(TAG, "zipFile fileName=" + f.getName());

        }
        // Closing the stream writes the zip's central directory; an archive left unclosed cannot
        // be read.
        zos.close();
        Log.d(TAG, "zipFile end");
        return true;
    }

}
