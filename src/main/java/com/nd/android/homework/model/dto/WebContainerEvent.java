/*
 * Carries which web page a message came from; the FROM_ constants name the known sources.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

public class WebContainerEvent {

    public String from;

    public static final String FROM_CORRECT_PAGE = "correct_page";
    public static final String FROM_SPEECH_PAGE = "speech_page";
    public static final String FROM_ANSWER_DETAIL_PAGE = "answer_detail_page";
    public static final String FROM_SUIT_QUESTION_SORT_PAGE = "suit_question_sort_page";

    /**
     * Stores any string, null included, without checking it against the constants.
     */
    public WebContainerEvent(String from) {
        this.from = from;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
