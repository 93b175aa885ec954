/*
 * Envelope whose result binds to the paragraph score object.
 */
package com.nd.sof.sanalysis.model;

public class ParagraphParseResultWrapper extends BaseParseResultWraper{
    public ParagraphParseResult result;
}
