/*
 * Explanation status keys and HTML templates for the per-question answer explanation panel. Each
 * template is a format string with positional specifiers such as %1$s, so String.format fills it
 * by index. Too few arguments throws MissingFormatArgumentException, and extra arguments are
 * ignored. Values are inserted as given, so any HTML inside an argument becomes markup.
 */
package com.nd.ele.android.exp.core.common.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Slot counts: EXPLAIN_HTML and REMARK_HTML take 2 (title, content). SUBJECT_EXPLAIN_HTML takes 8,
 * where %2$s is a CSS class and %3$s is status text beside the first title. OBJECT_EXPLAIN_HTML
 * takes 10, where %1$s and %4$s are CSS classes on the answer-check block and the second status
 * block. Its first status block has the fixed class yes. For example, String.format(EXPLAIN_HTML,
 * "Analysis", "text") yields one analysis block titled Analysis with content text.
 */
public class QtiExplainHtml {

    /** 提交过程中出现的异常*/
    public static final String EXPLAIN_ERROR = "error";
    /** 单项 或者 多项*/
    public static final String EXPLAIN_SUCCESS = "success";
    /** 主观*/
    public static final String EXPLAIN_REFER = "refer";
    /** 未做*/
    public static final String EXPLAIN_UNDO = "undo";


    /** 标题加内容的解析html*/
    public static final String EXPLAIN_HTML = "<div class=\"answer\">\n" +
            "    <div class=\"analysis\">\n" +
            "        <div class=\"tit dwb\">\n"+
            "            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
            "        </div>\n"+
            "        <div class=\"cont\">%2$s\n"+
            "        </div>\n"+
            "    </div>\n"+
            "</div>";

    /** 带答案对错状态的解析html*/
    public static final String OBJECT_EXPLAIN_HTML = "<div class=\"answer\">\n" +
            "    <div class=\"answer-check %1$s dwb\">\n"+
            "        <div class=\"status yes flex1\">\n"+
            "            <span class=\"label-name vm\">%2$s</span> <i class=\"vm\">%3$s</i>\n"+
            "        </div>\n" +
            "        <div class=\"status %4$s flex1\">\n"+
            "            <span class=\"label-name\">%5$s</span> <i class=\"vm\">%6$s</i>\n"+
            "        </div>\n" +
            "        <div class=\"icon-box\">\n"+
            "            <i class=\"status-icon\"></i>\n"+
            "        </div>\n" +
            "    </div>\n" +
            "    <div class=\"analysis\">\n"+
            "        <div class=\"tit dwb\">\n"+
            "            <div class=\"flex1 ellipsis\">%7$s</div>\n"+
            "        </div>\n" +
            "        <div class=\"cont\">%8$s\n"+
            "        </div>\n" +
            "    </div>\n" +
            "    <div class=\"analysis\">\n" +
            "        <div class=\"tit dwb\">\n"+
            "            <div class=\"flex1 ellipsis\">%9$s</div>\n"+
            "        </div>\n"+
            "        <div class=\"cont\">%10$s\n" +
            "        </div>\n" +
            "    </div>\n"+
            "</div>";



    /** 标题带状态文字的三段解析html*/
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
            "    <div class=\"analysis\">\n" +
            "        <div class=\"tit dwb\">\n" +
            "            <div class=\"flex1 ellipsis\">%7$s</div>\n" +
            "        </div>\n" +
            "        <div class=\"cont\">%8$s\n" +
            "        </div>\n" +
            "    </div>\n" +
            "</div>";

    /** 每个题目留的备注状态*/
    public static final String REMARK_HTML = "<div class=\"answer\">\n" +
            "    <div class=\"analysis\">\n" +
            "        <div class=\"tit dwb\">\n" +
            "            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
            "        </div>\n"+
            "        <div class=\"cont\">%2$s\n" +
            "        </div>\n" +
            "    </div>\n" +
            "</div>";

    public QtiExplainHtml() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
