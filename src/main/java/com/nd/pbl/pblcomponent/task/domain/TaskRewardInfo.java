/*
 * Jackson binding for the reward list reply, shaped like TaskListInfo: result holds a user, a
 * message, schedules and a dataobj array. It reuses TaskListInfo.User, ActionReward and AuthReward
 * but declares its own Result and Dataobj with the same fields. A change to the shared types
 * reaches both replies, while a change to Dataobj here leaves TaskListInfo.Dataobj as it was.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户奖励列表，结构同任务列表 {"result":{"user":{...},"dataobj":[{...}]}}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskRewardInfo {
    /**
     * Null when the reply has no result key; callers check it before reading user or dataobj.
     */
    @JsonProperty("result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Same four keys as TaskListInfo.Result, yet a separate type, so neither can be passed where
     * the other is expected.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {
        /**
         * Typed as TaskListInfo.User, so its fields bind the same way as in the task list, and
         * level and exp can be null.
         */
        @JsonProperty("user")
        private TaskListInfo.User user;
        @JsonProperty("message")
        private String message;
        /**
         * Raw text; no code here parses it.
         */
        @JsonProperty("schedules")
        private String schedules;
        /**
         * Null when absent, empty for [].
         */
        @JsonProperty("dataobj")
        private Dataobj[] dataobj;

        public TaskListInfo.User getUser() {
            return user;
        }

        public void setUser(TaskListInfo.User user) {
            this.user = user;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSchedules() {
            return schedules;
        }

        public void setSchedules(String schedules) {
            this.schedules = schedules;
        }

        public Dataobj[] getDataobj() {
            return dataobj;
        }

        public void setDataobj(Dataobj[] dataobj) {
            this.dataobj = dataobj;
        }
    }

    /**
     * Fourteen fields matching TaskListInfo.Dataobj key for key, including camelCase endDate and
     * taskCode.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Dataobj {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("cycle")
        private String cycle;
        @JsonProperty("desc")
        private String desc;
        /**
         * Kept as a String, so compare it as text, not as an int.
         */
        @JsonProperty("status")
        private String status;
        @JsonProperty("name")
        private String name;
        @JsonProperty("link")
        private String link;
        @JsonProperty("type")
        private String type;
        @JsonProperty("endDate")
        private String endDate;
        @JsonProperty("schedule")
        private String schedule;
        @JsonProperty("target")
        private String target;
        /**
         * The element types come from TaskListInfo, so ActionReward arrays from either reply share
         * one class.
         */
        @JsonProperty("actionRewards")
        private TaskListInfo.ActionReward[] actionRewards;
        @JsonProperty("authRewards")
        private TaskListInfo.AuthReward[] authRewards;
        @JsonProperty("number")
        private String number;
        /**
         * String; nothing here checks that it is present.
         */
        @JsonProperty("taskCode")
        private String taskCode;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public TaskListInfo.ActionReward[] getActionRewards() {
            return actionRewards;
        }

        public void setActionRewards(TaskListInfo.ActionReward[] actionRewards) {
            this.actionRewards = actionRewards;
        }

        public TaskListInfo.AuthReward[] getAuthRewards() {
            return authRewards;
        }

        public void setAuthRewards(TaskListInfo.AuthReward[] authRewards) {
            this.authRewards = authRewards;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }
    }
}
