/*
 * Holds the marking result for one question of a user's paper, read by Jackson, with an optional
 * list of Sub entries. Each Sub carries its own score, status, addition and remark. The question
 * score is a float while each Sub score is an int, so sub-scores cannot hold fractions and are
 * never summed into the parent here.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class UserQuestionMark {
    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;
    @JsonProperty("create_time")
    private String createTime;
    /**
     * subs is null when the key is absent, and it may also be an empty list, so both cases need
     * handling before iteration.
     */
    @JsonProperty("subs")
    private List<Sub> subs;
    @JsonProperty("session_id")
    private String sessionId;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("paper_id")
    private String paperId;
    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("score")
    private float score;
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * updateUser is an int while createUser is a long. An update_user value beyond int range makes
     * Jackson fail to bind this object.
     */
    @JsonProperty("update_user")
    private int updateUser;
    @JsonProperty("user_id")
    private long userId;
    @JsonProperty("id")
    private String id;
    @JsonProperty("create_user")
    private long createUser;
    @JsonProperty("status")
    private int status;
    @JsonProperty("addition")
    private String addition;

    public UserQuestionMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRemark() {
        return remark;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public float getScore() {
        return score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public long getCreateUser() {
        return createUser;
    }

    public int getStatus() {
        return status;
    }

    public String getAddition() {
        return addition;
    }



    /**
     * The class is static so Jackson can instantiate it without an enclosing UserQuestionMark,
     * which a non-static inner class would require.
     */
    public static class Sub {
        @JsonProperty("score")
        private int score;
        @JsonProperty("status")
        private int status;
        @JsonProperty("addition")
        private String addition;
        @JsonProperty("remark")
        private String remark;

        public Sub() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getAddition() {
            return addition;
        }

        public String getRemark() {
            return remark;
        }
    }
}
