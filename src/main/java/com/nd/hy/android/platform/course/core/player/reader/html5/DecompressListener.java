/*
 * Callback pair receiving an unpacked directory path or a failure.
 */
package com.nd.hy.android.platform.course.core.player.reader.html5;

public interface DecompressListener {
    void onComplete(String destPath);

    void onError(Throwable throwable);
}
