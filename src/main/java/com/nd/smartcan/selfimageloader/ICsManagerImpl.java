/*
 * Rebuilds the address in one regex pass: each token is looked up and appended with the text
 * before it, then the text after the last token is added.
 */
package com.nd.smartcan.selfimageloader;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用 GlobalHttpConfig 中绑定的值替换地址里的 ${Key} 占位符；没有绑定值的占位符保持原样
 */
public class ICsManagerImpl implements ICsManager {

    /**
     * Group 1 is the key between the braces; a key cannot hold '}', so "${a}${b}" yields two
     * separate matches.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    public ICsManagerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getRealUrl(String uri) {
        if (TextUtils.isEmpty(uri) || !uri.contains("${")) {
            return uri;
        }
        Matcher matcher = PLACEHOLDER.matcher(uri);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            Object value = GlobalHttpConfig.getArgument(matcher.group(1));
            // Example: with Host bound to "h", "${Host}/x" becomes "h/x"; with no value or an
            // empty one, "${Host}" stays in the result.
            String replacement = value == null || TextUtils.isEmpty(value.toString()) ? matcher.group(0) : value.toString();
            // quoteReplacement stops a '$' or '\' inside a value from being read as a group
            // reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
