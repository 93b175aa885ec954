/*
 * Paragraph result that adds integer integrity, fluency and accuracy scores, plus a score for each
 * detail text.
 */
package com.nd.sof.sanalysis.model;

import java.util.List;

/**
 * 段落解析对象
 */
public class ParagraphParseResult extends BaseParseResult {
    public int integrity;
    public static class Detail {
        public String text;
        public int score;
    }
    public List<Detail> details;
    public int fluency;
    public int accuracy;
}
