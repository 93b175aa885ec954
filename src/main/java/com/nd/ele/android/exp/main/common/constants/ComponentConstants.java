/*
 * Holds string constants for the component: its key, a channel name, and the names of
 * configuration entries that each point to a service host.
 */
package com.nd.ele.android.exp.main.common.constants;

/**
 * 组件常量类
 */
public class ComponentConstants {

    /**
     * The key is used exactly as written, dashes and dots included, so changing it changes the
     * identity that every user of the constant passes.
     */
    public static final String COMPONENT_KEY = "com.nd.sdp.component.elearning-exam-player";       //组件Key
    public static final String CHANNEL_NAME = "examplayer";

    /**
     * Each value from here down is the name of a host setting, not a host address. It is matched
     * as written, so keep the spelling of every value as it is.
     */
    public static final String EXAM_HOST = "examHost";
    public static final String ANSWER_HOST = "answerApiHost";
    public static final String MARK_HOST = "markApiHost";
    public static final String RESOURCE_GATEWAY_HOST = "resourceGatewayHost";   //资源平台域名
    public static final String PERIOD_HOST = "perodicExamApiHost";   //练习后端域名
    public static final String PERIOD_Gateway_HOST = "perodicExamGateawayHost";   //练习polo域名
    public static final String ONLINE_EXAM_Gateway_HOST = "onlineExamGatewayHost";   //考试polo域名
    public static final String PK_HOST = "pkApiHost";   //pk后端域名
    public static final String PK_GATEWAY_HOST = "pkHost";   //pkpolo域名
    public static final String WQ_GATEWAY_HOST = "wqGatewayHost";   //我的错题跳转polo域名
    public static final String WQ_API_HOST = "wqApiHost";   //我的错题后端域名

    //题库后台接口前缀
    public static final String QUESTION_BANK_API_HOST = "questionBankApiHost";

}
