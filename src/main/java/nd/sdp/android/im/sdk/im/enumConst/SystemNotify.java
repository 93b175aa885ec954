package nd.sdp.android.im.sdk.im.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 系统通知消息类型
 *
 */
public enum SystemNotify {
    FRIEND_ADDED(true),//frd_added
    FRIEND_REMOVED(false),//NTF_FRD_DELETE
    FRIEND_REQUESTED(true),//NTF_FRD_REQUEST
    FRIEND_REFUSED(true),//NTF_FRD_DECLINE
    FRIEND_ACCEPTED(true),//NTF_FRD_ACCEPT
    FRIEND_APPROVAL_CONVERSATION(true),//FRD_APPROVAL
    FRIEND_REQUEST_DELETE(false),//NTF_REQ_DELETE
    FRIEND_WITHOUT_APPROVAL(true),
    /**
     * No branch in getTypeByString yields GROUP_CREATED's neighbours GROUP_ADDED,
     * GROUP_JOIN_ACCEPTED from any other key, or several other constants; only the mapped strings
     * listed in getTypeByString can produce a constant from text.
     */
    GROUP_CREATED(true),

    /**
     * getTypeByString never returns GROUP_ADDED, so it can only be used by name.
     */
    GROUP_ADDED(true),
    GROUP_MEMBER_ADDED(true),
    GROUP_MEMBER_REMOVED(true),//GRP_MB_DELETED
    GROUP_MEMBER_EXIT(false),//GRP_MB_EXIT
    GROUP_MEMBER_ROLE_CHANGED(false),//GRP_MB_GRD_CHANGED
    GROUP_SELF_EXIT(true),//NTF_GRP_MB_EXIT
    GROUP_KICKED(true),//NTF_GRP_MB_DELETED
    GROUP_JOIN_REQUESTED_NTF(true),
    GROUP_JOIN_REFUSED(true),//NTF_GRP_REQUEST_REFUSED
    GROUP_JOIN_ACCEPTED(false),
    GROUP_INVITED(true),
    GROUP_INVITATION_ACCEPTED(false),
    GROUP_INVITATION_REFUSED(true),//NTF_GRP_INVITE_REFUSED
    GROUP_DISMISSED(true),
    GROUP_INFO_CHANGED(false),
    GROUP_ICON_CHANGED(false),

    /**
     * Both GRP_MB_GRD_CHANGED and GRP_MB_ROLE_CHANGED describe member role changes but map to
     * separate constants: the first to GROUP_MEMBER_ROLE_CHANGED, the second to this one.
     */
    GROUP_MEMBER_ROLE_CHANGED_NEW(false),//GRP_MB_ROLE_CHANGED
    GROUP_ROLE_HIERARCHY_CHANGED(false),//GRP_ROLE_CHANGED
    GROUP_ROLE_PERMISSION_CHANGED(true),//GRP_ROLE_PERM_CHANGED
    GROUP_ROLE_RESET(true),//GRP_ROLE_RESET
    GROUP_ROLE_NAME_CHANGED(false),//GRP_ROLE_NAME_CHANGED
    GROUP_LEVEL_UP(false),//GRP_GRADE_UP
    GROUP_LEVEL_DOWN(false),//GRP_GRADE_DOWN
    /**
     * The NTF_ grade keys map here, while GRP_GRADE_UP and GRP_GRADE_DOWN map to GROUP_LEVEL_UP
     * and GROUP_LEVEL_DOWN; the two pairs carry opposite boolean values.
     */
    NTF_GROUP_LEVEL_UP(true),//NTF_GRP_GRADE_UP
    NTF_GROUP_LEVEL_DOWN(true),//NTF_GRP_GRADE_DOWN

    /**
     * 黑名单类
     */

    BLACK_ADD(false),//NTF_BLK_ADD
    BLACK_REMOVE(false),//NTF_BLK_DELETE

    FRIEND_EDIT(false),//NTF_FRD_EDIT

    FRIEND_GROUP_ADD(false),//NTF_TAG_ADD
    FRIEND_GROUP_DEL(false),//NTF_TAG_DELETE
    FRIEND_GROUP_MODIFY(false),//NTF_TAG_EDIT
    MESSAGE_READ(false),//message read

    /**
     * 公众号的subscribe,unsubscribe,collect,uncollect，changeinfo，changeMenu，cancel通知
     */
    PSP_SUBSCRIBE_VALUE(false),
    PSP_UNSUBSCRIBE_VALUE(false),
    PSP_COLLECT_VALUE(false),
    PSP_UNCOLLECT_VALUE(false),
    PSP_CHANGE_INFO_VALUE(false),
    PSP_CHANGE_MENU_VALUE(false),
    PSP_CANCEL_VALUE(false),
    POL_ND_CHANGE(false),
    CONCERN_ADD(false),
    CONCERN_DELETE(false),
    /**
     * The chat room constants are the last three declared and the last three branches in
     * getTypeByString.
     */
    CHATROOM_MEMBER_LOGIN(true),
    CHATROOM_MEMBER_LOGOUT(true),
    CHATROOM_KICKOFF(true);

    /**
     * These strings are the keys getTypeByString matches. Changing one changes which incoming
     * value maps to its enum constant, and the trailing comments on the constants above repeat
     * some of them, so keep both in step.
     */
    public static final String FRD_REQUESTED	=	"NTF_FRD_REQUEST";
    public static final String FRD_REQUEST_ACCEPTED	=	"NTF_FRD_ACCEPT";
    public static final String FRD_REFUSED	=	"NTF_FRD_DECLINE";
    public static final String FRD_REQUEST_DELETE	=	"NTF_REQ_DELETE";
    public static final String FRD_REMOVED	=	"NTF_FRD_DELETE";
    public static final String FRD_APPROVAL	=	"FRD_APPROVAL";
    public static final String NTF_FRD_WITHOUT_APPROVAL	=	"NTF_FRD_WITHOUT_APPROVAL";
    /**
     * This is the only lower-case key here; matching ignores case, so it still pairs with
     * FRIEND_ADDED.
     */
    public static final String FRD_ADDED	=	"frd_added";
    public static final String FRD_EDIT		=	"NTF_FRD_EDIT";

    /**
     * No branch in getTypeByString tests GRP_REQUEST, so that string resolves to null.
     */
    public static final String GRP_REQUEST	=	"GRP_REQUEST";
    public static final String GRP_REQUEST_ACCEPTED	=	"NTF_GRP_REQUEST_ACCEPTED";
    public static final String GRP_REQUEST_REFUSED	=	"NTF_GRP_REQUEST_REFUSED";
    public static final String GRP_REQUEST_P2P	=	"NTF_GRP_REQUEST";
    public static final String GRP_INVITED	=	"NTF_GRP_INVITE";
    public static final String GRP_INVITATION_ACCEPTED	=	"NTF_GRP_INVITE_ACCEPTED";
    public static final String GRP_INVITATION_DECLINED	=	"NTF_GRP_INVITE_REFUSED";
    public static final String GRP_CREATED				=	"GRP_CREATED";

    public static final String GRP_MB_ADDED			=	"GRP_MB_ADDED";
    public static final String GRP_MB_DELETED		=	"GRP_MB_DELETED";
    public static final String	GRP_SELF_EXIT			=	"NTF_GRP_MB_EXIT";
    public static final String GRP_MB_EXIT			=	"GRP_MB_EXIT";
    public static final String GRP_KICKED			=	"NTF_GRP_MB_DELETED";
    public static final String GRP_MB_ROLE_CHANGED	=	"GRP_MB_ROLE_CHANGED";
    public static final String GRP_MB_GRD_CHANGED	=	"GRP_MB_GRD_CHANGED";
    public static final String GRP_INFO_CHANGED		=	"GRP_INFO_CHANGED";
    public static final String GRP_ICON_CHANGED		=	"GRP_ICON_CHANGED";
    public static final String GRP_DISMISSED		=	"NTF_GRP_DISMISSED";
    public static final String GRP_ROLE_CHANGED		=	"GRP_ROLE_CHANGED";
    public static final String GRP_ROLE_PERM_CHANGED=	"GRP_ROLE_PERM_CHANGED";
    public static final String GRP_ROLE_RESET		=	"GRP_ROLE_RESET";
    public static final String GRP_ROLE_NAME_CHANGED=	"GRP_ROLE_NAME_CHANGED";
    public static final String GRP_LEVEL_UP			=	"GRP_GRADE_UP";
    public static final String GRP_LEVEL_DOWN		=	"GRP_GRADE_DOWN";
    public static final String NTF_GRP_GRADE_UP		=	"NTF_GRP_GRADE_UP";
    public static final String NTF_GRP_GRADE_DOWN	=	"NTF_GRP_GRADE_DOWN";

    public static final String BLK_ADD		=	"NTF_BLK_ADD";
    public static final String BLK_DELETE	=	"NTF_BLK_DELETE";

    public static final String TAG_ADD		=	"NTF_TAG_ADD";
    public static final String TAG_DEL		=	"NTF_TAG_DELETE";
    public static final String TAG_MODIFY	=	"NTF_TAG_EDIT";


    //personalized_service begin
    //for cmd
    public static final String CMD_POL_ND_CHANGE="POL_ND_CHANGE";

    public static final String OA_SUBSCRIBE = "OA_SUBSCRIBE";
    public static final String OA_UNSUBSCRIBE = "OA_UNSUBSCRIBE";
    public static final String OA_COLLECT = "OA_COLLECT";
    public static final String OA_UNCOLLECT = "OA_UNCOLLECT";
    public static final String OA_CHANGE_INFO = "OA_CHANGE_INFO";
    public static final String OA_CHANGE_MENU = "OA_CHANGE_MENU";
    public static final String OA_CANCEL = "OA_CANCEL";
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    /**
     * This key holds a space and is matched as is; surrounding whitespace is not trimmed, so "
     * message read" resolves to null.
     */
    public static final String MESSAGE_READ_STR = "message read";


    // group_concern begin
    public static final String CONCER_ADD = "NTF_CONCERN_ADD";
    public static final String CONCER_DELETE = "NTF_CONCERN_DELETE";
    // group_concern end

    //chat_room
    public static final String CHR_MEMBER_LOGIN = "CHR_MEMBER_LOGIN";
    public static final String CHR_MEMBER_LOGOUT = "CHR_MEMBER_LOGOUT";
    public static final String CHR_KICKOFF = "CHR_KICKOFF";

    private boolean value;

    /**
     * Each constant carries one boolean, fixed at declaration and read back through getValue();
     * nothing in this enum tells what true means, so callers define it.
     */
    private SystemNotify(boolean value) {
        this.value = value;
        // Boolean.FALSE unboxes to false, so the println never runs; the branch only makes this
        // constructor refer to Hack.class, and removing it drops that reference.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean getValue() {
        return value;
    }

    /**
     * 获取系统消息枚举值
     * <p>字符串和枚举的对应关系</p>
     * <table border="1" width="100%">
     * <tr>
     * <th>字符串</th><th>枚举</th><th>说明</th>
     * </tr>
     * <tr>
     * <td>{@value #FRD_ADDED}</td><td>{@link #FRIEND_ADDED}</td><td>添加好友</td>
     * </tr>
     * <tr>
     * <td>{@value #FRD_REMOVED}</td><td>{@link #FRIEND_REMOVED}</td><td>删除好友</td>
     * </tr>
     * <tr>
     * <td>{@value #FRD_REQUESTED}</td><td>{@link #FRIEND_REQUESTED}</td><td>请求添加好友</td>
     * </tr>
     * <tr>
     * <td>{@value #FRD_REFUSED}</td><td>{@link #FRIEND_REFUSED}</td><td>拒绝添加好友</td>
     * </tr>
     * <tr>
     * <td>{@value #FRD_REQUEST_ACCEPTED}</td><td>{@link #FRIEND_ACCEPTED}</td><td>接受添加好友</td>
     * </tr>
     * <tr>
     * <td>{@value #FRD_APPROVAL}</td><td>{@link #FRIEND_APPROVAL_CONVERSATION}</td><td>等待对方同意好友请求会话</td>
     * </tr>
     * <tr>
     * <td>{@value #FRD_REQUEST_DELETE}</td><td>{@link #FRIEND_REQUEST_DELETE}</td><td>删除好友请求</td>
     * </tr>
     * <tr>
     * <td>{@value #NTF_FRD_WITHOUT_APPROVAL}</td><td>{@link #FRIEND_WITHOUT_APPROVAL}</td><td>无需申请即可添加</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_CREATED}</td><td>{@link #GROUP_CREATED}</td><td>创建群组</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_ICON_CHANGED}</td><td>{@link #GROUP_ICON_CHANGED}</td><td>更改群组头像</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_INFO_CHANGED}</td><td>{@link #GROUP_INFO_CHANGED}</td><td>更改群组信息</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_INVITATION_ACCEPTED}</td><td></td><td>同意邀请</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_INVITATION_DECLINED}</td><td></td><td>拒绝邀请</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_INVITED}</td><td></td>   <td>邀请入群</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_KICKED}</td><td></td>   <td>被踢出群</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_LEVEL_DOWN}</td><td></td>   <td>群等级下降</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_LEVEL_UP}</td><td></td>   <td>群等级上升</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_MB_ADDED}</td><td></td>   <td>新群成员加入</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_MB_DELETED}</td><td></td>   <td>群成员被删除</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_MB_EXIT}</td><td></td>   <td>群成员退出通知</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_MB_GRD_CHANGED}</td><td></td>   <td>群成员等级变化通知</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_MB_ROLE_CHANGED}</td><td></td> <td>群成员角色发生变化</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_REQUEST}</td><td></td>
     * <td>群通用请求，组会话接收</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_REQUEST_ACCEPTED}</td>
     * <td></td>
     * <td>接收加群请求的结果通知</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_REQUEST_REFUSED}</td>
     * <td></td>
     * <td>拒绝加群请求的结果通知</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_REQUEST_P2P}</td>
     * <td></td>
     * <td>群通用请求，对方直接接收</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_ROLE_CHANGED}</td>
     * <td></td>
     * <td>群全局角色发生变化</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_ROLE_PERM_CHANGED}</td>
     * <td></td>
     * <td>群角色权限发生变化</td>
     * </tr>
     * <tr>
     * <td>{@value #GRP_ROLE_RESET}</td>
     * <td></td>
     * <td>群角色重置</td>
     * </tr>
     * <tr>
     * <td>{@value #BLK_ADD}</td>
     * <td></td>
     * <td>添加到黑名单</td>
     * </tr>
     * <tr>
     * <td>{@value #BLK_DELETE}</td>
     * <td></td>
     * <td>从黑名单移除</td>
     * </tr>
     * <tr>
     * <td>{@value #TAG_ADD}</td>
     * <td></td>
     * <td>新组加入</td>
     * </tr>
     * <tr>
     * <td>{@value #TAG_DEL}</td>
     * <td></td>
     * <td>删除组</td>
     * </tr>
     * <tr>
     * <td>{@value #TAG_MODIFY}</td>
     * <td></td>
     * <td>修改组信息</td>
     * </tr>
     * <tr>
     * <td>{@value #FRD_EDIT}</td>
     * <td></td>
     * <td>修改好友信息</td>
     * </tr>
     * <tr>
     * <td>{@value #OA_SUBSCRIBE}</td>
     * <td></td>
     * <td>个性化服务公众号关注回调</td>
     * </tr>
     * <tr>
     * <td>{@value #OA_UNSUBSCRIBE}</td>
     * <td></td>
     * <td>个性化服务公众号取消关注回调</td>
     * </tr>
     * <tr>
     * <td>{@value #OA_COLLECT}</td>
     * <td></td>
     * <td>个性化服务公众号出现在会话列表回调</td>
     * </tr>
     * <tr>
     * <td>{@value #OA_UNCOLLECT}</td>
     * <td></td>
     * <td>个性化服务公众号不出现在会话列表回调</td>
     * </tr>
     * <tr>
     * <td>{@value #OA_CHANGE_INFO}</td>
     * <td></td>
     * <td>个性化服务公众号描述信息更改回调</td>
     * </tr>
     * <tr>
     * <td>{@value #OA_CHANGE_MENU}</td>
     * <td></td>
     * <td>个性化服务公众号菜单更改回调</td>
     * </tr>
     * <tr>
     * <td>{@value #OA_CANCEL}</td>
     * <td></td>
     * <td>个性化服务公众号注销回调</td>
     * </tr>
     * <tr>
     * <td>{@value #CHR_MEMBER_LOGIN}</td>
     * <td></td>
     * <td>聊天室成员登录</td>
     * </tr>
     * <tr>
     * <td>{@value #CHR_MEMBER_LOGOUT}</td>
     * <td></td>
     * <td>聊天室成员登出</td>
     * </tr>
     * <tr>
     * <td>{@value #CHR_KICKOFF}</td>
     * <td></td>
     * <td>聊天室成员被踢</td>
     * </tr>
     *
     * </table>
     *
     * @param value 字符串值
     * @return 系统消息枚举值
     */
    public static SystemNotify getTypeByString(String value) {
        // Null is the result for a null argument and for any string that matches none of the
        // constants below, so every caller must handle null.
        SystemNotify type = null;
        if (value != null) {
            // Matching is case-insensitive, so "FRD_ADDED" and "frd_added" both give FRIEND_ADDED.
            // The chain stops at the first match, so if two constants ever share a string, the
            // earlier branch wins.
            if (FRD_ADDED.equalsIgnoreCase(value)) type = FRIEND_ADDED;
            else if (FRD_REMOVED.equalsIgnoreCase(value)) type = FRIEND_REMOVED;
            else if (FRD_REQUESTED.equalsIgnoreCase(value)) type = FRIEND_REQUESTED;
            else if (FRD_REFUSED.equalsIgnoreCase(value)) type = FRIEND_REFUSED;
            else if (FRD_REQUEST_ACCEPTED.equalsIgnoreCase(value)) type = FRIEND_ACCEPTED;

            else if (FRD_REQUEST_DELETE.equalsIgnoreCase(value)) type = FRIEND_REQUEST_DELETE;
            else if (FRD_EDIT.equalsIgnoreCase(value)) type = FRIEND_EDIT;

            else if (FRD_APPROVAL.equalsIgnoreCase(value))
                type = FRIEND_APPROVAL_CONVERSATION;
            else if (NTF_FRD_WITHOUT_APPROVAL.equalsIgnoreCase(value)) type = FRIEND_WITHOUT_APPROVAL;
            else if (GRP_CREATED.equalsIgnoreCase(value)) type = GROUP_CREATED;
            else if (GRP_INVITED.equalsIgnoreCase(value)) type = GROUP_INVITED;
            else if (GRP_INVITATION_ACCEPTED.equalsIgnoreCase(value))
                type = GROUP_INVITATION_ACCEPTED;
            else if (GRP_INVITATION_DECLINED.equalsIgnoreCase(value))
                type = GROUP_INVITATION_REFUSED;
            else if (GRP_REQUEST_ACCEPTED.equalsIgnoreCase(value)) type = GROUP_JOIN_ACCEPTED;
            else if (GRP_REQUEST_REFUSED.equalsIgnoreCase(value)) type = GROUP_JOIN_REFUSED;
            else if (GRP_MB_ADDED.equalsIgnoreCase(value)) type = GROUP_MEMBER_ADDED;
            else if (GRP_MB_DELETED.equalsIgnoreCase(value))
                type = GROUP_MEMBER_REMOVED;
            else if (GRP_KICKED.equalsIgnoreCase(value)) type = GROUP_KICKED;
            else if (GRP_MB_GRD_CHANGED.equalsIgnoreCase(value))
                type = GROUP_MEMBER_ROLE_CHANGED;
            else if (GRP_DISMISSED.equalsIgnoreCase(value)) type = GROUP_DISMISSED;
            else if (GRP_INFO_CHANGED.equalsIgnoreCase(value)) type = GROUP_INFO_CHANGED;
            else if (GRP_ICON_CHANGED.equalsIgnoreCase(value)) type = GROUP_ICON_CHANGED;
            else if (GRP_SELF_EXIT.equalsIgnoreCase(value)) type = GROUP_SELF_EXIT;

            else if (GRP_MB_EXIT.equalsIgnoreCase(value)) type = GROUP_MEMBER_EXIT;
            else if (GRP_REQUEST_P2P.equalsIgnoreCase(value)) type = GROUP_JOIN_REQUESTED_NTF;
            else if (BLK_ADD.equalsIgnoreCase(value)) type = BLACK_ADD;
            else if (BLK_DELETE.equalsIgnoreCase(value)) type = BLACK_REMOVE;
            else if (TAG_ADD.equalsIgnoreCase(value)) type = FRIEND_GROUP_ADD;
            else if (TAG_DEL.equalsIgnoreCase(value)) type = FRIEND_GROUP_DEL;
            else if (TAG_MODIFY.equalsIgnoreCase(value)) type = FRIEND_GROUP_MODIFY;
            else if (GRP_MB_ROLE_CHANGED.equalsIgnoreCase(value))
                type = GROUP_MEMBER_ROLE_CHANGED_NEW;
            else if (GRP_ROLE_CHANGED.equalsIgnoreCase(value))
                type = GROUP_ROLE_HIERARCHY_CHANGED;
            else if (GRP_ROLE_PERM_CHANGED.equalsIgnoreCase(value))
                type = GROUP_ROLE_PERMISSION_CHANGED;
            else if (GRP_ROLE_RESET.equalsIgnoreCase(value)) type = GROUP_ROLE_RESET;
            else if (GRP_ROLE_NAME_CHANGED.equalsIgnoreCase(value))
                type = GROUP_ROLE_NAME_CHANGED;

            else if (NTF_GRP_GRADE_UP.equalsIgnoreCase(value)) type = NTF_GROUP_LEVEL_UP;
            else if (NTF_GRP_GRADE_DOWN.equalsIgnoreCase(value)) type = NTF_GROUP_LEVEL_DOWN;
            else if (GRP_LEVEL_UP.equalsIgnoreCase(value)) type = GROUP_LEVEL_UP;
            else if (GRP_LEVEL_DOWN.equalsIgnoreCase(value)) type = GROUP_LEVEL_DOWN;

            //personalized_service begin
            else if (OA_SUBSCRIBE.equalsIgnoreCase(value))
                type = PSP_SUBSCRIBE_VALUE;
            else if (OA_UNSUBSCRIBE.equalsIgnoreCase(value))
                type = PSP_UNSUBSCRIBE_VALUE;
            else if (OA_COLLECT.equalsIgnoreCase(value))
                type = PSP_COLLECT_VALUE;
            else if (OA_UNCOLLECT.equalsIgnoreCase(value))
                type = PSP_UNCOLLECT_VALUE;
            else if (OA_CHANGE_INFO.equalsIgnoreCase(value))
                type = PSP_CHANGE_INFO_VALUE;
            else if (OA_CHANGE_MENU.equalsIgnoreCase(value))
                type = PSP_CHANGE_MENU_VALUE;
            else if (OA_CANCEL.equalsIgnoreCase(value))
                type = PSP_CANCEL_VALUE;
            else if (MESSAGE_READ_STR.equalsIgnoreCase(value))
                type = MESSAGE_READ;
            else if (CMD_POL_ND_CHANGE.equalsIgnoreCase(value))
                type = POL_ND_CHANGE;

                // group_concern begin
            else if (CONCER_ADD.equalsIgnoreCase(value))
                type = CONCERN_ADD;
            else if (CONCER_DELETE.equalsIgnoreCase(value))
                type = CONCERN_DELETE;
                // group_concern end
                // chat_room
            else if (CHR_MEMBER_LOGIN.equalsIgnoreCase(value))
                type = CHATROOM_MEMBER_LOGIN;
            else if (CHR_MEMBER_LOGOUT.equalsIgnoreCase(value))
                type = CHATROOM_MEMBER_LOGOUT;
            else if (CHR_KICKOFF.equalsIgnoreCase(value))
                type = CHATROOM_KICKOFF;
        }
        return type;
    }

}
