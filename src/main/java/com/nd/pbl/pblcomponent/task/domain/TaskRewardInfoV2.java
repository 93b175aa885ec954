/*
 * Jackson binding for a reward list whose items are UserTask entries. Each entry has a reward
 * status and count, task text, an expiry string, a reward code, and the RewardItem and Bonus
 * arrays borrowed from TaskListInfoV2. Unknown keys are ignored at both levels.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 成长体系用户奖励 {"items":[{"reward_code":"","reward_count":1,"reward_status":0,...}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskRewardInfoV2 {
    /**
     * Null when items is absent.
     */
    @JsonProperty("items")
    private UserTask[] items;

    public UserTask[] getItems() {
        return items;
    }

    public void setItems(UserTask[] items) {
        this.items = items;
    }

    /**
     * Distinct from TaskListInfoV2.UserTask despite the same name. It drops task_status, cycle,
     * link, type, end_date and the schedule fields, and adds expire_time, reward_count and
     * reward_code.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserTask {
        /**
         * Primitive int: a missing reward_status or reward_count reads as 0, the same as a 0 the
         * server sends.
         */
        @JsonProperty("reward_status")
        private int reward_status;
        @JsonProperty("task_name")
        private String task_name;
        @JsonProperty("desc")
        private String desc;
        /**
         * Kept as a string; no time format is parsed here.
         */
        @JsonProperty("expire_time")
        private String expire_time;
        @JsonProperty("reward_count")
        private int reward_count;
        @JsonProperty("reward_code")
        private String reward_code;
        /**
         * Shared element types, so a RewardItem read here has the same num string as in the task
         * list.
         */
        @JsonProperty("reward_items")
        private TaskListInfoV2.RewardItem[] reward_items;
        @JsonProperty("bonuses")
        private TaskListInfoV2.Bonus[] bonuses;
        @JsonProperty("task_tag")
        private String task_tag;

        public int getReward_status() {
            return reward_status;
        }

        public void setReward_status(int reward_status) {
            this.reward_status = reward_status;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public int getReward_count() {
            return reward_count;
        }

        public void setReward_count(int reward_count) {
            this.reward_count = reward_count;
        }

        public String getReward_code() {
            return reward_code;
        }

        public void setReward_code(String reward_code) {
            this.reward_code = reward_code;
        }

        public TaskListInfoV2.RewardItem[] getReward_items() {
            return reward_items;
        }

        public void setReward_items(TaskListInfoV2.RewardItem[] reward_items) {
            this.reward_items = reward_items;
        }

        public TaskListInfoV2.Bonus[] getBonuses() {
            return bonuses;
        }

        public void setBonuses(TaskListInfoV2.Bonus[] bonuses) {
            this.bonuses = bonuses;
        }

        public String getTask_tag() {
            return task_tag;
        }

        public void setTask_tag(String task_tag) {
            this.task_tag = task_tag;
        }
    }
}
