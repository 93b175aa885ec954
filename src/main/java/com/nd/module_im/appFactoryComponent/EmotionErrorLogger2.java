/*
 * Adapts the emotion library's error-logger hook to the shared app logger, so each reported tag
 * and message is written at error level.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.smartcan.commons.util.logger.Logger;

class EmotionErrorLogger2 implements EmotionErrorLogger.ErrorLogger {
    final IMComponent component;

    EmotionErrorLogger2(IMComponent component) {
        this.component = component;
    }

    @Override
    public void log(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
