// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), not the original library.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A recognizer without a speech service: it takes the audio of a session and, when the session
 * stops, reports that nothing could be recognised (10118 when no audio came, 20001 otherwise).
 */
public class SpeechRecognizer {
    public static final int ERROR_NO_DATA = 10118;
    public static final int ERROR_NO_SERVICE = 20001;

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private long audioBytes;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    /**
     * Parameters are only stored and never change how this stub behaves, whereas the SDK applies
     * them to its recognition session.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        audioBytes = 0;
        listener.onBeginOfSpeech();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        if (listener == null || data == null || offset < 0 || length < 0 || offset + length > data.length) {
            return ERROR_NO_DATA;
        }
        audioBytes += length;
        return 0;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        l.onEndOfSpeech();
        if (audioBytes == 0) {
            l.onError(new SpeechError(ERROR_NO_DATA, "no audio data"));
        } else {
            l.onError(new SpeechError(ERROR_NO_SERVICE, "speech recognition service not available"));
        }
    }

    public void cancel() {
        listener = null;
    }

    public boolean isListening() {
        return listener != null;
    }
}
