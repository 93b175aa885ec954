/*
 * Scores and timings shared by word, sentence and paragraph results; info holds a tip id.
 */
package com.nd.sof.sanalysis.model;

/**
 * 解析结果
 */
public class BaseParseResult {
    public int overall;
    public int rank;
    public long wavetime;
    public long systime;
    public static class Info {
        public int tipId;
    }
    public Info info;
}
