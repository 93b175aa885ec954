/*
 * Holds the regular expressions for mention tags, typed @-names, uids and #topics#. The full tag
 * pattern joins the begin, name and end fragments into "<M [0-9]+>@.+?</M>"; its lazy name part
 * stops at the first "</M>", so adjacent tags match one by one.
 */
package utils.wbAtUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

public class WbRegexUtils {
    /**
     * 获取@信息的开始标签
     */
    private static String M_TAG_STRING_BEGIN = "<M [0-9]+>";
    /**
     * 获取@消息的结束标签
     */
    public static String M_TAG_STRING_END = "</M>";
    /**
     * 获取@用户的名字
     */
    private static String M_AT_PATTERN_STRING = "@.+?";

    /**
     * 匹配<M 12345>相关字符串
     */
    public static final Pattern M_TAG_BEGIN_PATTERN = Pattern.compile(M_TAG_STRING_BEGIN);
    /**
     * 匹配<M 12345>@xx</M>相关字符串
     */
    public static final Pattern AT_M_TAG_PATTERN = Pattern.compile(
            new StringBuilder(M_TAG_STRING_BEGIN)
                    .append(M_AT_PATTERN_STRING)
                    .append(M_TAG_STRING_END).toString()
    );
    /**
     * 以@开始，匹配到</M>之前的最短字符串
     */
    public static final Pattern AT_USER_PATTERN = Pattern.compile("@.+?(?=" + M_TAG_STRING_END + ")");
    /**
     * 手动输入@符号后的字符串
     */
    private static String AUTO_AT_PATTERN_STRING = "@[^\\s@]+";
    public static final Pattern AUTO_AT_PATTERN = Pattern.compile(AUTO_AT_PATTERN_STRING);

    /**
     * 匹配数字形式的uid
     */
    public static final Pattern AT_UID_PATTERN = Pattern.compile("[0-9]+");

    /** 匹配话题标签正则表达式，例：#TopicName# */
    public static final Pattern HASHTAGS_PATTERN = Pattern.compile("#([^\\[\\]\\#\\{\\};\\>\\<@\\-/\\(\\)$\\\\]{1,40})#");

    public WbRegexUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
