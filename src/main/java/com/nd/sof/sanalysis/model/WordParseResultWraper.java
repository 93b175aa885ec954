/*
 * Envelope whose result binds to the word score object.
 */
package com.nd.sof.sanalysis.model;

public class WordParseResultWraper extends BaseParseResultWraper {
    public WordParseResult result;
}
