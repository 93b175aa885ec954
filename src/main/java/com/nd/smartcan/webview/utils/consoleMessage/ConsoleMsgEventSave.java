/*
 * A process-wide singleton that appends batches of collected events to a UTF-8 log file, one line
 * for each event's extend info. Each save creates the folder if needed, rotates the file once it
 * is past the limit, then opens it for appending, writes the batch and closes it. save is
 * synchronized on the single instance, so batches from different threads never interleave.
 */
package com.nd.smartcan.webview.utils.consoleMessage;

import android.content.Context;

import com.nd.android.smartcan.datacollection.EventSave;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Deque;

/**
 * Keeps the pages' console messages, collected under the trace "webview_consoleMsg", in a text
 * file of the app (files/webview/console.log), one message a line. When the file passes its size
 * limit the older half is dropped by starting a new file, the old one kept as console.log.1.
 */
public class ConsoleMsgEventSave implements EventSave {

    private static final String TAG = "ConsoleMsgEventSave";
    /**
     * That is 512 KiB; the check runs before writing, so a file can exceed it by one batch before
     * it is rotated.
     */
    private static final long MAX_SIZE = 512 * 1024;

    private static ConsoleMsgEventSave sInstance;

    private final File mFile;

    private ConsoleMsgEventSave(Context context) {
        File dir = new File(context.getFilesDir(), "webview");
        mFile = new File(dir, "console.log");
    }

    public static synchronized ConsoleMsgEventSave instance(Context context) {
        if (sInstance == null) {
            // The application context is kept when there is one, so a screen is not held; later
            // calls ignore their context argument.
            sInstance = new ConsoleMsgEventSave(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    @Override
    public synchronized void save(Deque<EventInfo> events) {
        if (events == null || events.isEmpty()) {
            return;
        }
        File dir = mFile.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Logger.w(TAG, "cannot make " + dir);
            return;
        }
        // Example: a 600 KiB file is renamed to console.log.1, replacing any earlier one, and this
        // batch starts a new console.log. If the rename fails, the batch is still appended to the
        // old file.
        if (mFile.length() > MAX_SIZE) {
            File old = new File(dir, mFile.getName() + ".1");
            if (old.exists() && !old.delete()) {
                Logger.w(TAG, "cannot delete " + old);
            }
            if (!mFile.renameTo(old)) {
                Logger.w(TAG, "cannot rotate " + mFile);
            }
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(mFile, true), "UTF-8");
            for (EventInfo event : events) {
                // An event without extend info writes no line.
                if (event == null || event.getExtendInfo() == null) {
                    continue;
                }
                writer.write(String.valueOf(event.getExtendInfo()));
                writer.write('\n');
            }
        } catch (IOException e) {
            Logger.w(TAG, "cannot write console messages: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
