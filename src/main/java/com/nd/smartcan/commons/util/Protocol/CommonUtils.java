package com.nd.smartcan.commons.util.Protocol;

/**
 * 事件名协议前缀的解析。事件名可以带 "@协议@" 前缀（多个协议以逗号分隔），例如 "@http@evt"；
 * 不带前缀的事件发给所有协议。"http" 前缀是给内置 WebView 加的额外标记，不限制其他协议。
 */
public final class CommonUtils {
    private static final char MARK = '@';
    private static final String HTTP = "http";
    private static final String REACT = "react";

    private CommonUtils() {
    }

    /**
     * The protocol part of "@p@name", or "" when the name has no prefix.
     */
    public static String getEventProtocol(String eventName) {
        if (eventName == null || eventName.length() < 2 || eventName.charAt(0) != MARK) {
            return "";
        }
        // For example "@http@evt" gives "http"; "@@evt" gives "", and so does "@http" with no
        // closing mark.
        int end = eventName.indexOf(MARK, 1);
        if (end < 0) {
            return "";
        }
        return eventName.substring(1, end);
    }

    /**
     * The event name with any "@p@" prefix removed.
     */
    public static String getEventName(String eventName) {
        if (eventName == null) {
            return null;
        }
        String protocol = getEventProtocol(eventName);
        // "@@evt" has an empty protocol but still a prefix. Stripping the protocol length plus two
        // marks turns "@http@evt" into "evt".
        if (protocol.length() == 0 && !eventName.startsWith("@@")) {
            return eventName;
        }
        return eventName.substring(protocol.length() + 2);
    }

    /**
     * Whether an event with this protocol prefix goes to the given protocol.
     */
    public static boolean isEventSend(String eventProtocol, String protocol) {
        if (eventProtocol == null || eventProtocol.trim().length() == 0) {
            return true;
        }
        for (String p : eventProtocol.split(",")) {
            String name = p.trim();
            // Each name is trimmed and compared ignoring case. Any "http" entry sends the event to
            // every protocol, so "react,http" also reaches "cmp".
            if (name.equalsIgnoreCase(protocol) || name.equalsIgnoreCase(HTTP)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEventSendReact(String eventProtocol) {
        return isEventSend(eventProtocol, REACT);
    }
}
