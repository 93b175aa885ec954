/*
 * Envelope whose result binds to the sentence score object.
 */
package com.nd.sof.sanalysis.model;

public class SentenceParseResultWraper extends BaseParseResultWraper {
    public SentenceParseResult result;
}
