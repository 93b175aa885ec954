/*
 * Message names and payload keys for messages sent outside the exam player, grouped into Name and
 * Key. These values follow no shared prefix; ELENROLL_STATE_CHANGE, for instance, has none. Any
 * subscriber matching the old text stops receiving a message if its value changes.
 */
package com.nd.ele.android.exp.core.common.event;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 类描述：
 * <p/>
 * <b>消息名</b><->{@link ExpSdpEvents.Name}
 */
@SuppressWarnings("unused")
public class ExpSdpEvents {

    public ExpSdpEvents() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 对外发送的消息名*/
    public static class Name {
        /**
         * 订阅该消息，则可以直接收到用户做题后提交成功的答案信息
         */
        public static final String SUBMIT_SUCCESS = "ele_exp_core_submit_success";

        /**
         * 培训班终考报名中心状态变更，只限于终考，其他不需要关注
         */
        public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

        public Name() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** 常用的Key */
    public static class Key {
        /** 最近的作答时间*/
        public static final String LATEST_ANSWER_TIME = "latest_answer_time";

        public Key() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
