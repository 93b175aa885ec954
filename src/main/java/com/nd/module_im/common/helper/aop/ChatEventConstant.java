/*
 * Holds fixed string constants grouped into public static final nested classes, one per screen or
 * menu area of the chat module. Each nested class pairs one EVENT_ID with PARAM_ strings that are
 * readable Chinese labels for actions in that area. Each EVENT_ID is "IM_" followed by the
 * lowercased rest of its class name. The file has no methods and no mutable state, and callers
 * read the constants statically, so no call order applies. Labels such as "返回" recur across
 * groups, so a label identifies an action only together with its group's EVENT_ID.
 */
package com.nd.module_im.common.helper.aop;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The class is final, so it cannot be subclassed; its groups are reached by qualified name, for
 * example ChatEventConstant.IM_HOME_TAB.EVENT_ID.
 */
public final class ChatEventConstant {

    /**
     * The constructor is public, so instances can be made, but it sets no fields; every member
     * here is static, so an instance carries nothing.
     */
    public ChatEventConstant(){
        super();
        // Boolean.FALSE is a field read, not a constant expression, so the language does not treat
        // this branch as dead and it still names Hack.class; at run time the test unboxes to false
        // and nothing is printed.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 首页tab
     */
    public static final class IM_HOME_TAB{
        /**
         * Each of these static final String fields is initialised with a literal, so it is a
         * compile-time constant and other classes copy its text when they are compiled; a changed
         * value reaches them only after they are recompiled too.
         */
        public static final String EVENT_ID = "IM_home_tab";
        public static final String PARAM_TAB_CLICK = "聊天";
        /**
         * PARAM_TAB_READALL holds the same text as IM_HOME_MORE.PARAM_READ_ALL; only the EVENT_ID,
         * "IM_home_tab" versus "IM_home_more", tells the two apart.
         */
        public static final String PARAM_TAB_READALL = "全部已阅";

        /**
         * Same constructor pattern as the outer class; the nested class is static, so it needs no
         * enclosing ChatEventConstant instance.
         */
        public IM_HOME_TAB(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 首页右上角更多
     */
    public static final class IM_HOME_MORE{
        public static final String EVENT_ID = "IM_home_more";
        public static final String PARAM_ADD_QRCODE = "扫一扫";
        public static final String PARAM_ADD_FRIEND = "添加好友";
        /**
         * This text, "发起群聊", is also the value of IM_GROUP_HOME.PARAM_ADD_GROUP, so the two are
         * told apart only by group.
         */
        public static final String PARAM_ADD_GROUP = "发起群聊";
        public static final String PARAM_ADD_OFFICAL = "添加公众号";
        public static final String PARAM_ADD_BUG = "BUG 反馈";
        public static final String PARAM_READ_ALL = "全部已阅";

        /**
         * The three labels after the blank line do not use the PARAM_ADD_ prefix, but they belong
         * to the same group, so all nine labels pair with "IM_home_more".
         */
        public static final String PARAM_CONTACT = "通讯录";
        public static final String PARAM_CREATE_MEETING = "创建会议";
        public static final String PARAM_JOIN_MEETING = "加入会议";

        public IM_HOME_MORE(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 首页底部导航
     */
    public static final class IM_HOME_NAV{
        public static final String EVENT_ID = "IM_home_nav";
        /**
         * "更多" is also the value of PARAM_MORE in IM_GROUP_HOME and IM_TALK_INPUT.
         */
        public static final String PARAM_MORE = "更多";
        public static final String PARAM_FRIEND = "好友";
        public static final String PARAM_GROUP = "群组";
        public static final String PARAM_BLACKLIST = "黑名单";
        public static final String PARAM_OFFICAL = "公众号";
        public static final String PARAM_ORG = "组织";
        /**
         * "搜索" recurs as PARAM_SEARCH in IM_FREN_SEARCH, IM_GROUP_HOME, IM_PUBLIC_SEARCH and
         * IM_CHOOSE_MEMBER; matching on this label alone cannot tell which search is meant.
         */
        public static final String PARAM_SEARCH = "搜索";

        public IM_HOME_NAV(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 首页消息item news
     */
    public static final class IM_HOME_NEWS{
        public static final String EVENT_ID = "IM_home_news";
        public static final String PARAM_AVATAR = "头像";
        public static final String PARAM_HISTORY_MSG = "历史消息";
        public static final String PARAM_UP = "置顶";
        public static final String PARAM_DELETE = "删除";
        /**
         * PARAM_UP_CANCEL is PARAM_UP's text "置顶" with the prefix "取消", giving a matched pair of
         * opposite actions.
         */
        public static final String PARAM_UP_CANCEL = "取消置顶";
        public static final String PARAM_UN_FOLLOW = "取消关注/";
        public static final String PARAM_UN_COLLECTION = "取消收藏";
        public static final String PARAM_READ = "已阅";

        public IM_HOME_NEWS(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * 新加好友
     */
    public static final class IM_FREN_ADD{
        public static final String EVENT_ID = "IM_fren_add";
        public static final String PARAM_LIST_ADD_FRIEND = "列表添加好友";
        /**
         * The bare words "取消" and "确定" used here also appear as IM_PUBLIC_DATA.PARAM_CLEAR_CANCEL
         * and PARAM_CLEAR_CONFIRM.
         */
        public static final String PARAM_CANCEL = "取消";
        public static final String PARAM_CONFIRM = "确定";

        public IM_FREN_ADD(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 搜索好友
     */
    public static final class IM_FREN_SEARCH{
        public static final String EVENT_ID = "IM_fren_search";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_SEARCH = "搜索";
        public static final String PARAM_ADD_FRIEND = "添加好友";
        /**
         * PARAM_SEARCH_SUCCESS has this same text in IM_GROUP_HOME and IM_CHOOSE_MEMBER as well.
         */
        public static final String PARAM_SEARCH_SUCCESS = "搜索成功";
        public static final String PARAM_LIST_SELECT = "列表选择";

        public IM_FREN_SEARCH(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * 群组tab主页
     */
    public static final class IM_GROUP_HOME{
        public static final String EVENT_ID = "IM_group_home";
        public static final String PARAM_RECENT_GROUP = "最近群聊";
        public static final String PARAM_SEARCH = "搜索";
        public static final String PARAM_SEARCH_SUCCESS = "搜索成功";
        /**
         * PARAM_GO_CHAT here is "进入聊天", while IM_GROUP_SET_2.PARAM_GO_CHAT is "发起聊天"; the same
         * constant name holds different text in different groups.
         */
        public static final String PARAM_GO_CHAT = "进入聊天";
        public static final String PARAM_ADD_GROUP = "发起群聊";
        public static final String PARAM_JOIN_GROUP = "加入群聊";
        public static final String PARAM_MORE = "更多";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_GROUP_SETTING = "群组设置";
        public static final String PARAM_MY_ALL_GROUP = "我的所有群";

        public IM_GROUP_HOME(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * 黑名单
     */
    public static final class IM_TALK_SET_BLACKLIST{
        public static final String EVENT_ID = "IM_talk_set_blacklist";
        /**
         * The four values cover each pairing of two actions (add, remove) with two outcomes
         * (confirm, cancel), written as action, em dash, outcome.
         */
        public static final String PARAM_ADD_CONFIRM = "添加到黑名单—确定";
        public static final String PARAM_ADD_CANCEL = "添加到黑名单—取消";
        public static final String PARAM_DEL_CONFIRM = "移除黑名单—确定";
        public static final String PARAM_DEL_CANCEL = "移除黑名单—取消";

        public IM_TALK_SET_BLACKLIST(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 点击文件
     */
    public static final class IM_TALK_SET_FILE{
        public static final String EVENT_ID = "IM_talk_set_file";
        public static final String PARAM_BACK = "返回";
        /**
         * PARAM_DOWNLOAD here is "下载文件", while IM_TALK_NEWS.PARAM_DOWNLOAD is the shorter "下载".
         */
        public static final String PARAM_DOWNLOAD = "下载文件";
        public static final String PARAM_OPEN = "打开文件";

        public IM_TALK_SET_FILE(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * 点击后的设置主页
     */
    public static final class IM_TALK_SET_HOME{
        public static final String EVENT_ID = "IM_talk_set_home";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_TA_HOMEPAGE = "TA的主页";
        public static final String PARAM_ADD_FRIEND = "加为好友";
        public static final String PARAM_DELETE_FRIEND = "删除好友";
        /**
         * PARAM_CONCERN is the bare label; the OFF2ON and ON2OFF variants add "—关到开" and "—开到关".
         * In those suffixes 关 is off and 开 is on, matching the constant names.
         */
        public static final String PARAM_CONCERN = "特别关心";
        public static final String PARAM_CONCERN_OFF2ON = "特别关心—关到开";
        public static final String PARAM_CONCERN_ON2OFF = "特别关心—开到关";
        /**
         * Worked example: this value "消息免打扰—关到开" is the exact text of PARAM_UN_DISTURB_OFF2ON in
         * IM_GROUP_SET_2 and IM_PUBLIC_DATA too, so the string alone could come from any of the
         * three; only EVENT_ID "IM_talk_set_home", "IM_group_set_2" or "IM_public_data" separates
         * them.
         */
        public static final String PARAM_UN_DISTURB_OFF2ON = "消息免打扰—关到开";
        public static final String PARAM_UN_DISTURB_ON2OFF = "消息免打扰—开到关";
        public static final String PARAM_CHAT_FILE = "来往文件记录";
        public static final String PARAM_EDIT_REMARK = "修改备注名";
        public static final String PARAM_ADD_BLACKLIST = "添加到黑名单";
        /**
         * PARAM_CLEAR_HISTORY and PARAM_HISTORY carry the same texts as their namesakes in
         * IM_GROUP_SET_2.
         */
        public static final String PARAM_CLEAR_HISTORY = "清空聊天记录";
        public static final String PARAM_HISTORY = "聊天记录";

        public IM_TALK_SET_HOME(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 私聊右上角
     */
    public static final class IM_PRIVATE_TALK_MORE{
        public static final String EVENT_ID = "IM_private_talk_more";
        public static final String PARAM_SEND_FLOWER = "送花";
        public static final String PARAM_COLLECTION = "收藏";
        public static final String PARAM_ERP_ASSIGNMENT = "ERP下单";
        public static final String PARAM_NET_DISK = "云盘";
        /**
         * PARAM_TACK_PIC is "拍照", whereas IM_TALK_INPUT.PARAM_TAKE_PIC is "发送拍照"; the names differ
         * in spelling and the texts differ.
         */
        public static final String PARAM_TACK_PIC = "拍照";
        public static final String PARAM_PHOTO = "照片";

        public IM_PRIVATE_TALK_MORE(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * 群-设置-》屏蔽 接收消息
     */
    public static final class IM_GROUP_SET_2{
        public static final String EVENT_ID = "IM_group_set_2";
        public static final String PARAM_UN_DISTURB_OFF2ON = "消息免打扰—关到开";
        public static final String PARAM_UN_DISTURB_ON2OFF = "消息免打扰—开到关";
        public static final String PARAM_POLICY_AUTOMATIC_GRANT = "同意加入";
        public static final String PARAM_POLICY_AUTOMATIC_REJECT = "拒绝请求";
        public static final String PARAM_POLICY_MANUAL_GRANT = "管理员审批";
        public static final String PARAM_GO_CHAT = "发起聊天";
        public static final String PARAM_DISMISS_GROUP = "解散群";
        /**
         * Dismiss, quit and clear each follow one form: a base label, then that label plus "—确定"
         * and plus "—取消". For example, PARAM_QUIT_GROUP "退出群" gives PARAM_QUIT_CONFIRM "退出群—确定".
         */
        public static final String PARAM_DISMISS_CONFIRM = "解散群—确定";
        public static final String PARAM_DISMISS_CANCEL = "解散群—取消";
        public static final String PARAM_ALLOW_ANYONE_ADD_OFF2ON = "允许所有人添加成员—关到开";
        public static final String PARAM_ALLOW_ANYONE_ADD_ON2OFF = "允许所有人添加成员—开到关";
        public static final String PARAM_JOIN_POLICY = "请求加入群策略";
        public static final String PARAM_QUIT_GROUP = "退出群";
        public static final String PARAM_QUIT_CONFIRM = "退出群—确定";
        public static final String PARAM_QUIT_CANCEL = "退出群—取消";
        public static final String PARAM_CLEAR_HISTORY = "清空聊天记录";
        public static final String PARAM_CLEAR_CONFIRM = "清空聊天记录—确定";
        public static final String PARAM_CLEAR_CANCEL = "清空聊天记录—取消";
        public static final String PARAM_HISTORY = "聊天记录";

        public IM_GROUP_SET_2(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 群-》设置1
     */
    public static final class IM_GROUP_SET_1{
        public static final String EVENT_ID = "IM_group_set_1";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_GROUP_AVATAR = "群头像";
        /**
         * Both avatar-change values start with "群头像修改" and a dash, unlike PARAM_GROUP_AVATAR's
         * plain "群头像".
         */
        public static final String PARAM_GROUP_AVATAR_PHOTO = "群头像修改—选择照片";
        public static final String PARAM_GROUP_AVATAR_TAKE_PIC = "群头像修改—拍照";
        public static final String PARAM_GROUP_NAME = "群名称";
        public static final String PARAM_GROUP_ROLE = "群职位";
        public static final String PARAM_GROUP_LEVEL = "群等级";
        public static final String PARAM_GROUP_NOTICE = "群公告";
        public static final String PARAM_GROUP_INTRODUCTION = "群简介";
        public static final String PARAM_GROUP_MEMBER = "群成员";
        public static final String PARAM_GROUP_ADD_MEMBER = "添加群成员";
        public static final String PARAM_GROUP_QRCODE = "群二维码";
        public static final String PARAM_TRANSFER_GROUP = "转让群";
        public static final String PARAM_GROUP_SHARE = "群共享";

        public IM_GROUP_SET_1(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 群-设置主页
     */
    public static final class IM_GROUP_TALK_NEWS{
        /**
         * Here the PARAM constant comes before EVENT_ID; since each field is a literal constant,
         * declaration order has no effect on the values. "群组设置" also appears as
         * IM_GROUP_HOME.PARAM_GROUP_SETTING.
         */
        public static final String PARAM_GROUP_SETTING = "群组设置";
        public static final String EVENT_ID = "IM_group_talk_news";

        public IM_GROUP_TALK_NEWS(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 群-开始
     */
    public static final class IM_GROUP_START{
        public static final String EVENT_ID = "IM_group_start";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_ALLOW_ANYONE = "允许任何人";
        /**
         * PARAM_NO_ALLOW_ANYONE is PARAM_ALLOW_ANYONE's text with the prefix "不".
         */
        public static final String PARAM_NO_ALLOW_ANYONE = "不允许任何人";
        public static final String PARAM_NEED_VALIDATION = "需要验证";
        public static final String PARAM_FINISH = "完成";
        public IM_GROUP_START(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 公众号搜索
     */
    public static final class IM_PUBLIC_SEARCH{
        public static final String EVENT_ID = "IM_public_search";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_SEARCH = "搜索";
        public static final String PARAM_RECOMMEND = "推荐";
        /**
         * PARAM_SEARCH_BACK joins PARAM_SEARCH_OFFICAL's text and PARAM_BACK's text with an em
         * dash: "查找公众号" + "—" + "返回".
         */
        public static final String PARAM_SEARCH_BACK = "查找公众号—返回";
        public static final String PARAM_LIST_SELECT = "列表选择";
        public static final String PARAM_SEARCH_OFFICAL = "查找公众号";

        public IM_PUBLIC_SEARCH(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 公众号主页
     */
    public static final class IM_PUBLIC_DETAIL{
        public static final String EVENT_ID = "IM_public_detail";
        /**
         * This group has a single PARAM constant besides its EVENT_ID.
         */
        public static final String PARAM_FULL_TEXT = "阅读全文";

        public IM_PUBLIC_DETAIL(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 公众号资料
     */
    public static final class IM_PUBLIC_DATA{
        public static final String EVENT_ID = "IM_public_data";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_UN_DISTURB_OFF2ON = "消息免打扰—关到开";
        public static final String PARAM_UN_DISTURB_ON2OFF = "消息免打扰—开到关";
        /**
         * PARAM_HISTORY here is "查看历史记录", not the "聊天记录" held by PARAM_HISTORY in IM_TALK_SET_HOME
         * and IM_GROUP_SET_2.
         */
        public static final String PARAM_HISTORY = "查看历史记录";
        public static final String PARAM_UN_FOLLOW = "取消关注";
        public static final String PARAM_UN_FOLLOW_CANCEL = "取消关注—取消";
        public static final String PARAM_UN_FOLLOW_CONFIRM = "取消关注—确定";
        public static final String PARAM_GO_OFFICAL = "进入公众号";
        public static final String PARAM_CLEAR_HISTORY = "清空历史记录";
        /**
         * Unlike IM_GROUP_SET_2, whose clear outcomes read "清空聊天记录—确定", these clear outcomes are
         * the bare words "取消" and "确定".
         */
        public static final String PARAM_CLEAR_CANCEL = "取消";
        public static final String PARAM_CLEAR_CONFIRM = "确定";

        public IM_PUBLIC_DATA(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 回话转发主页
     */
    public static final class IM_CHOOSE_MEMBER{
        public static final String EVENT_ID = "IM_choose_member";
        /**
         * The search, success and list-select labels here repeat IM_FREN_SEARCH's texts exactly,
         * so EVENT_ID "IM_choose_member" is what marks them as belonging to this group.
         */
        public static final String PARAM_SEARCH = "搜索";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_CANCEL = "取消";
        public static final String PARAM_SEARCH_SUCCESS = "搜索成功";
        public static final String PARAM_LIST_SELECT = "列表选择";

        public IM_CHOOSE_MEMBER(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     *点新闻弹出
     */
    public static final class IM_TALK_NEWS{
        public static final String EVENT_ID = "IM_talk_news";
        public static final String PARAM_BACK = "返回";
        public static final String PARAM_FORWARD = "转发";
        public static final String PARAM_ASSIGNMENT = "下单";
        public static final String PARAM_DELETE = "删除";
        public static final String PARAM_COPY = "复制";
        public static final String PARAM_DOWNLOAD = "下载";
        public static final String PARAM_SHARE = "分享";
        public static final String PARAM_SAVE_NETDISK = "转存云盘";
        public static final String PARAM_ZOOM = "缩放";
        public static final String PARAM_RECALL = "撤回";
        public static final String PARAM_MY_HOMEPAGE = "我的主页";
        /**
         * "TA的主页" is also IM_TALK_SET_HOME.PARAM_TA_HOMEPAGE; PARAM_MY_HOMEPAGE has no counterpart
         * elsewhere in the file.
         */
        public static final String PARAM_TA_HOMEPAGE = "TA的主页";
        public static final String PARAM_CHAT_SETTING = "聊天设置";
        /**
         * "取消" recurs as PARAM_CANCEL in IM_FREN_ADD and IM_CHOOSE_MEMBER.
         */
        public static final String PARAM_CANCEL = "取消";

        public IM_TALK_NEWS(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     *输入控件局部25块
     */
    public static final class IM_TALK_INPUT{
        public static final String EVENT_ID = "IM_talk_input";
        public static final String PARAM_CLICK_MICROPHONE = "点击话筒";
        public static final String PARAM_CLICK_SMAIL = "点击表情";
        public static final String PARAM_CLICK_KEYBOARD = "点击键盘";
        public static final String PARAM_MORE = "更多";
        /**
         * The sending labels in this group mostly begin with "发送". PARAM_NET_DISK here is
         * "发送云盘文件", while IM_PRIVATE_TALK_MORE.PARAM_NET_DISK is just "云盘".
         */
        public static final String PARAM_TAKE_PIC = "发送拍照";
        public static final String PARAM_SEND_PHOTO = "发送照片";
        public static final String PARAM_SEND_FILE = "发送文件";
        public static final String PARAM_NET_DISK = "发送云盘文件";
        public static final String PARAM_SEND_TEXT = "发送文字";
        public static final String PARAM_SEND_AUDIO = "发送语音";
        public static final String PARAM_HANDWRITE = "手写";
        public static final String PARAM_QUICK_REPLY = "快捷回复";

        /**
         * The last nested constructor repeats the same never-run Boolean.FALSE branch as every
         * other constructor in the file.
         */
        public IM_TALK_INPUT(){
            super();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
