/*
 * Builds a SELECT over the messages table that finds stored rows which make an incoming message
 * redundant. A row matches if it is in the same conversation and either shares its msgId or shares
 * its non-empty replaceId with a later time. For example, conversationId "c'1", msgId 42,
 * replaceId "r1" and time 100 give: select msgId,replaceId,time from messages where conversationId
 * = 'c''1' and (msgId = 42 or (replaceId = 'r1' and time > 100)).
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 抛弃本地消息的查询语句构建器
 */
public class AbandonConditionBuilder {
    public AbandonConditionBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回抛弃本地消息的查询条件
     * @param message 新消息
     * @return 查询抛弃消息的sql语句
     */
    public static String getAbandonString(SDPMessageImpl message) {
        if (message == null) {
            return null;
        }

        String where = buildAbandonCondition(message);

        // 添加会话条件
        StringBuilder builder = new StringBuilder("select ");

        builder.append("msgId");
        builder.append(",");
        builder.append("replaceId");
        builder.append(",");
        builder.append("time");

        builder.append(" from ").append("messages").append(" where ");

        builder.append("conversationId");
        builder.append(" = '");
        builder.append(escapeSqlValue(message.getConversationId()));
        builder.append("' and (");

        builder.append(where);
        builder.append(")");

        return builder.toString();
    }

    /**
     * 构建查询抛弃本地消息的条件
     * @param message 新消息
     * @return 条件
     */
    private static String buildAbandonCondition(SDPMessageImpl message) {
        // A stored message with the same msgId makes this one a copy, read or not (a message sent
        // by self arrives marked read).
        String current = "msgId";
        // The msgId is concatenated without quotes, as a numeric literal.
        String where = current.concat(" = ").concat(message.getMsgId() + "");

        String replaceCondition = buildReplaceCondition(message);

        if (replaceCondition != null) {
            where = where.concat(" or ").concat(replaceCondition);
        }

        return where;
    }

    /**
     * 替换消息的抛弃条件
     * @param message 替换消息
     * @return 条件
     */
    private static String buildReplaceCondition(SDPMessageImpl message) {
        String replaceId = message.getReplaceId();
        String res = null;

        if (!TextUtils.isEmpty(replaceId)) {
            // replaceId相同，且be replaced的消息的发送时间戳大于替换消息的时间戳，丢弃来消息，否则替换
            StringBuilder builder = new StringBuilder();

            builder.append("(").append("replaceId").append(" = '").append(escapeSqlValue(replaceId)).append("' and ");

            builder.append("time").append(" > ").append(message.getTime());

            builder.append(")");

            res = builder.toString();
        }

        return res;
    }

    /**
     * 转义sql字符串字面量中的单引号
     */
    private static String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
