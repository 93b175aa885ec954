/*
 * Small string helpers: lenient number parsing that falls back to 0, digit and emptiness checks,
 * stack-trace capture, length clipping and replacement of bracketed tokens.
 */
package nd.sdp.android.im.core.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字串工具类
 *
 */
public final class StringUtils {
    private StringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Any parse failure, including null, gives 0, so "0" and "12x" both return 0, while "-5"
     * returns -5.
     */
    public static long getLong(String str) {
        long ret = 0;
        try {
            ret = Long.parseLong(str);
        } catch (Exception e) {
            // do nothing;
        }

        return ret;
    }

    /**
     * Overflow also gives 0; for example, "3000000000" makes parseInt throw.
     */
    public static int getInt(String str) {
        int ret = 0;
        try {
            ret = Integer.parseInt(str);
        } catch (Exception e) {
            // do nothing;
        }

        return ret;
    }

    /**
     * 判断字符串是否全部由数字组成
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){
    	
    	if(TextUtils.isEmpty(str))
    		return false;
    		
        // matches() requires the whole string to be digits, so "-1" and "1.5" return false; the
        // pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
    
    /**
     * 判断字符串为空(null和空字符串)
     *
     * @param text
     * @return
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 从异常栈里提取有效信息
     *
     * @param throwable
     * @return
     */
    public static String getErrorInfoFromException(Throwable throwable) {
        // A null throwable gives null; otherwise the result is the full printed stack trace
        // wrapped in CRLF pairs.
        String errorInfo = null;
        try {
            if (throwable != null) {
                StringWriter writer = new StringWriter();
                PrintWriter pw = new PrintWriter(writer);
                throwable.printStackTrace(pw);
                pw.close();
                errorInfo = "\r\n" + writer.toString() + "\r\n";
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return errorInfo;
    }

    /**
     * 确保字符串的长度不超过指定的长度，即max
     *
     * @param orig
     * @param max
     * @return
     */
    public static String fitMaxLength(String orig, int max) {
        // Null or empty input is returned unchanged, and "abcdef" with max 3 gives "abc". A
        // negative max with non-empty input makes substring throw.
        if (!TextUtils.isEmpty(orig) && orig.length() > max) {
            orig = orig.substring(0, max);
        }

        return orig;
    }

	/***
	 * 
	 * 主要用来拼接表情,如果是其他的则不显示
	 * 
	 * @param input
	 * @param replaceStr
	 * 
	 * @return
	 */
	public static String replaceEmotion(String input, String replaceStr) {
		// Replaces each [word:word] token, where \w covers letters, digits and underscore;
		// "hi[smile:01]" with "*" gives "hi*". replaceStr is a regex replacement, so $ and \ in it
		// are special, and a null input throws.
		return input.replaceAll("\\[(\\w*):(\\w*)\\]", replaceStr);
	}
}
