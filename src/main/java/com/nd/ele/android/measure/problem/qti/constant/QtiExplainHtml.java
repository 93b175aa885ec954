package com.nd.ele.android.measure.problem.qti.constant;

/**
 * 试卷解析页面 Html
 */
public class QtiExplainHtml {

    //客观题解析模板
    public static final String OBJECT_EXPLAIN_HTML = "<div class=\"answer\">\n" +
            "    <div class=\"answer-check %1$s dwb\">\n" +
            "        <div class=\"status yes flex1\">\n" +
            "            <span class=\"label-name vm\">%2$s</span> <i class=\"vm\">%3$s</i>\n" +
            "        </div>\n" +
            "        <div class=\"status %4$s flex1\">\n" +
            "            <span class=\"label-name\">%5$s</span> <i class=\"vm\">%6$s</i>\n" +
            "        </div>\n" +
            "        <div class=\"icon-box\">\n" +
            "            <i class=\"status-icon\"></i>\n" +
            "        </div>\n" +
            "    </div>\n" +
            "    <div class=\"analysis\">\n" +
            "        <div class=\"tit dwb\">\n" +
            "            <div class=\"flex1 ellipsis\">%7$s</div>\n" +
            "        </div>\n" +
            "        <div class=\"cont\">%8$s\n" +
            "        </div>\n" +
            "    </div>\n" +
            "</div>";

    //主观题解析html
    public static final String SUBJECT_EXPLAIN_HTML = "<div class=\"answer\">\n" +
            "    <div class=\"analysis\">\n" +
            "        <div class=\"tit dwb\">\n" +
            "            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
            "            <span class=\"txt %2$s\">%3$s</span>\n" +
            "        </div>\n" +
            "        <div class=\"cont\">%4$s\n" +
            "        </div>\n" +
            "    </div>\n" +
            "    <div class=\"analysis\">\n" +
            "        <div class=\"tit dwb\">\n" +
            "            <div class=\"flex1 ellipsis\">%5$s</div>\n" +
            "        </div>\n" +
            "        <div class=\"cont\">%6$s\n" +
            "        </div>\n" +
            "    </div>\n" +
            "</div>";

    //通用解析html
    public static final String EXPLAIN_HTML = "<div class=\"answer\">\n" +
            "    <div class=\"analysis\">\n" +
            "        <div class=\"tit dwb\">\n" +
            "            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
            "        </div>\n" +
            "        <div class=\"cont\">%2$s\n" +
            "        </div>\n" +
            "    </div>\n" +
            "</div>";

    //成功标志
    public static final String EXPLAIN_SUCCESS = "success";
    //未作答标志
    public static final String EXPLAIN_UNDO = "undo";
    //错误标志
    public static final String EXPLAIN_ERROR = "error";
}
