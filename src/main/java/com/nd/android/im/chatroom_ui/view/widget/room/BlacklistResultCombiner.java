/*
 * Folds a kick result list and a blacklist result list into one Boolean for the kick-and-blacklist
 * action.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

class BlacklistResultCombiner implements Func2<List<Boolean>,List<Boolean>,Boolean> {
    final ChatRoomHeadClickHelper.KickAndBlackMemberAction kickAndBlackAction;

    BlacklistResultCombiner(ChatRoomHeadClickHelper.KickAndBlackMemberAction kickAndBlackMemberAction) {
        this.kickAndBlackAction = kickAndBlackMemberAction;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<Boolean> removeResult, List<Boolean> blackResult) {
        return combineResults(removeResult, blackResult);
    }

    /**
     * True only if both lists are non-null, non-empty and start with true; the checks run in order
     * so get(0) never meets a null or empty list. Example: [true] with [false] gives false.
     */
    public Boolean combineResults(List<Boolean> removeResult, List<Boolean> blackResult) {
        boolean b = removeResult != null &&
                !removeResult.isEmpty() &&
                blackResult != null &&
                !blackResult.isEmpty() &&
                removeResult.get(0) &&
                blackResult.get(0);
        return b;
    }
}
