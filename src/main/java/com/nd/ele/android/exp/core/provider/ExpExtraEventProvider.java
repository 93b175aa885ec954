/*
 * Static helpers that publish exam-platform events on the shared EventBus, each under a fixed
 * string key. Only postChangePosition and postFirstErrorQuestion attach a payload, and the other
 * methods post the key alone. Subscribers must register for these exact key strings.
 */
package com.nd.ele.android.exp.core.provider;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 考试平台外部发送的事件
 */

public class ExpExtraEventProvider {

    public ExpExtraEventProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void postAutoSubmit() {
        EventBus.postEvent("ele.exp.core.ON_AUTO_SUBMIT_PAPER");
    }

    public static void postManualSubmit() {
        EventBus.postEvent("ele.exp.core.ON_MANUAL_SUBMIT_PAPER");
    }

    public static void postNoConfirmSubmit() {
        EventBus.postEvent("ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER");
    }

    public static void postChangePosition(int position) {
        // The int is boxed, so listeners receive an Integer object as the event payload.
        EventBus.postEvent("ele.exp.core.CHANGE_QUIZ_POSITION", Integer.valueOf(position));
    }

    public static void postExit() {
        EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
    }

    public static void postResetPaperPlayer() {
        EventBus.postEvent("ele.exp.core.ON_RESET_PAPER_PLAYER");
    }

    public static void postFirstErrorQuestion(String itemId) {
        EventBus.postEvent("ele.exp.core.ON_FIRST_ERROR_QUESTION", itemId);
    }
}
