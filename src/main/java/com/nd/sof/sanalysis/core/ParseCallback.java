/*
 * Base for the word, sentence and paragraph callbacks; onFail reports any parse failure.
 */
package com.nd.sof.sanalysis.core;

public interface ParseCallback {
    void onFail(EngineParseException e);
}
