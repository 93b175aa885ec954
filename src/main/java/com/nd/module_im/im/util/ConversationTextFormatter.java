package com.nd.module_im.im.util;

/**
 * 会话文本占位符格式化工具类
 * <p>
 * 支持以下占位符：
 * 单聊/组聊通用：
 *   - {selfUid}: 自己的uid
 *   - {selfNickname}: 我的昵称
 *   - {convid}: 会话ID
 * 单聊专属：
 *   - {peerUid}: 对方的uid
 *   - {peerNickname}: 对方的昵称
 * 组聊专属：
 *   - {gid}: 群聊id
 *   - {groupName}: 群聊名称
 *   - {gName}: 群聊名称（别名）
 * </p>
 */
public class ConversationTextFormatter {

    /**
     * 解析并替换单聊场景的占位符
     *
     * @param rawTitle     原始文本（可包含占位符）
     * @param selfUid       我的uid
     * @param selfNickname 我的昵称
     * @param partnerUid       对方的uid
     * @param partnerNickname 对方昵称
     * @param conversationId 会话ID
     * @return 替换后的文本
     */
    public static String formatSingleChatPlaceholders(String rawTitle,
                                                       String selfUid,
                                                       String selfNickname,
                                                       String partnerUid,
                                                       String partnerNickname,
                                                       String conversationId) {
        // Each placeholder is replaced literally, every time it occurs; a null argument throws
        // NullPointerException from String.replace.
        return rawTitle
                .replace("{selfUid}", selfUid)
                .replace("{selfNickname}", selfNickname)
                .replace("{peerUid}", partnerUid)
                .replace("{peerNickname}", partnerNickname)
                .replace("{convid}", conversationId);
    }

    /**
     * 解析并替换群聊场景的占位符
     *
     * @param rawTitle      原始文本（可包含占位符）
     * @param selfUid        自己的uid
     * @param selfNickname  自己的昵称
     * @param gid           群聊id
     * @param groupName      群聊名称
     * @param conversationId 会话ID
     * @return 替换后的文本
     */
    public static String formatGroupPlaceholders(String rawTitle,
                                                  String selfUid,
                                                  String selfNickname,
                                                  String gid,
                                                  String groupName,
                                                  String conversationId) {
        // {gName} and {groupName} both become the group name, and {peerUid} and {peerNickname} are
        // left untouched here.
        return rawTitle
                .replace("{selfUid}", selfUid)
                .replace("{selfNickname}", selfNickname)
                .replace("{gid}", gid)
                .replace("{groupName}", groupName)
                .replace("{gName}", groupName)
                .replace("{convid}", conversationId);
    }
}
