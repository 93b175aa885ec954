/*
 * Manages a user's wrong-question tags and flags through the data layer's wrong-question service:
 * tag counts and user tag lists, creating, updating and deleting tags, attaching tags to a
 * question, and setting its mastered and key marks. Every method forwards its arguments to the
 * wrong-question API from BaseManager and returns the resulting Observable unchanged.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.UserTagForCreate;
import com.nd.ele.android.exp.data.model.wq.UserTagForUpdate;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;

public class WqManager extends BaseManager implements DataLayer.WqService {
    public WqManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<TagCount>> getWqUserTags(String userTagType, WrongQuestionStatParam wrongQuestionStatParam) {
        return getWqApi().getWqUserTags(userTagType, wrongQuestionStatParam);
    }

    @Override
    public Observable<List<UserTag>> getUserTags(long userId, String tagType) {
        return getWqApi().getUserTags(userId, tagType);
    }

    @Override
    public Observable<UserTag> updateUserTag(String userTagId, UserTagForUpdate userTagForUpdate) {
        return getWqApi().updateUserTag(userTagId, userTagForUpdate);
    }

    @Override
    public Observable<Void> deleteUserTag(String userTagId) {
        // The Observable carries no payload type, so callers can only watch for completion or
        // error.
        return getWqApi().deleteUserTag(userTagId);
    }

    @Override
    public Observable<Void> updateWrongQuestionTag(String wrongQuestionId, String tagType, List<String> userTagIds) {
        // Takes the whole list of user tag ids for one tag type at once; how tags absent from the
        // list are treated is left to the API.
        return getWqApi().updateWrongQuestionTag(wrongQuestionId, tagType, userTagIds);
    }

    @Override
    public Observable<UserTag> addUserTag(UserTagForCreate userTagForCreate) {
        return getWqApi().addUserTag(userTagForCreate);
    }

    @Override
    public Observable<WrongQuestion> updateIsMastered(String wrongQuestionId, boolean isMastered) {
        // The mark is set by an explicit boolean, so this one call both sets and clears it, as
        // does updateIsMarkKey below.
        return getWqApi().updateIsMastered(wrongQuestionId, isMastered);
    }

    @Override
    public Observable<WrongQuestion> updateIsMarkKey(String wrongQuestionId, boolean isMarkKey) {
        return getWqApi().updateIsMarkKey(wrongQuestionId, isMarkKey);
    }
}
