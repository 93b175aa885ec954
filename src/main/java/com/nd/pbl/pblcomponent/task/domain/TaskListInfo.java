/*
 * Jackson binding for the user task list reply: the outer object has one result, which holds the
 * user profile, a message, a schedules string and the dataobj task array. User carries avatar,
 * nickname, level, exp and arrays of Vip and Item. Each Dataobj task carries its text, its state
 * and two reward arrays of ActionReward and AuthReward. Every class sets ignoreUnknown, so extra
 * keys from the server are dropped instead of failing the parse. TaskRewardInfo uses User,
 * ActionReward and AuthReward as well, so a change to them alters both replies.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户任务列表 {"result":{"user":{...},"message":"","schedules":"1/3","dataobj":[{...}]}}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskListInfo {
    /**
     * Null when the reply has no result key, so callers check it before reaching into its fields.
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
     * TaskRewardInfo.Result mirrors it field for field, but the two are separate types, so one
     * cannot be passed where the other is expected.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {
        @JsonProperty("user")
        private User user;
        /**
         * Plain text from the server; null when absent.
         */
        @JsonProperty("message")
        private String message;
        /**
         * Kept as raw text, such as "1/3" in the sample reply; no code here parses it.
         */
        @JsonProperty("schedules")
        private String schedules;
        /**
         * Task array; null when the key is absent and empty when the server sends [].
         */
        @JsonProperty("dataobj")
        private Dataobj[] dataobj;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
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
     * Shared with TaskRewardInfo.Result, whose user field has this type.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        @JsonProperty("avatar")
        private String avatar;
        @JsonProperty("nickName")
        private String nickName;
        /**
         * Boxed Integer, so an absent level or exp stays null, and unboxing it into an int throws
         * NullPointerException.
         */
        @JsonProperty("level")
        private Integer level;
        @JsonProperty("exp")
        private Integer exp;
        /**
         * Each entry carries only an icon string.
         */
        @JsonProperty("vip")
        private Vip[] vip;
        /**
         * Item entries pair a code with an icon and a value, all as strings.
         */
        @JsonProperty("items")
        private Item[] items;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public Integer getExp() {
            return exp;
        }

        public void setExp(Integer exp) {
            this.exp = exp;
        }

        public Vip[] getVip() {
            return vip;
        }

        public void setVip(Vip[] vip) {
            this.vip = vip;
        }

        public Item[] getItems() {
            return items;
        }

        public void setItems(Item[] items) {
            this.items = items;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Item {
        @JsonProperty("code")
        private String code;
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("value")
        private String value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Only the icon string is bound; any other key in a vip entry is ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Vip {
        @JsonProperty("icon")
        private String icon;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * One task row. Its fourteen fields are twelve Strings and two arrays, so any value a caller
     * treats as a number must be parsed first.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Dataobj {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("cycle")
        private String cycle;
        @JsonProperty("desc")
        private String desc;
        @JsonProperty("status")
        private String status;
        @JsonProperty("name")
        private String name;
        @JsonProperty("link")
        private String link;
        @JsonProperty("type")
        private String type;
        /**
         * The key is camelCase endDate, unlike end_date in TaskListInfoV2.UserTask, so the two
         * classes cannot read each other's JSON.
         */
        @JsonProperty("endDate")
        private String endDate;
        @JsonProperty("schedule")
        private String schedule;
        @JsonProperty("target")
        private String target;
        /**
         * ActionReward and AuthReward have the same two fields but are separate types, so an array
         * of one cannot be assigned to the other.
         */
        @JsonProperty("actionRewards")
        private ActionReward[] actionRewards;
        @JsonProperty("authRewards")
        private AuthReward[] authRewards;
        @JsonProperty("number")
        private String number;
        /**
         * Read as a string; nothing here checks that it is present or unique across the dataobj
         * array.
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

        public ActionReward[] getActionRewards() {
            return actionRewards;
        }

        public void setActionRewards(ActionReward[] actionRewards) {
            this.actionRewards = actionRewards;
        }

        public AuthReward[] getAuthRewards() {
            return authRewards;
        }

        public void setAuthRewards(AuthReward[] authRewards) {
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

    /**
     * TaskRewardInfo.Dataobj reuses it for its actionRewards array.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ActionReward {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("desc")
        private String desc;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * TaskRewardInfo.Dataobj reuses it for its authRewards array.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AuthReward {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("desc")
        private String desc;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
