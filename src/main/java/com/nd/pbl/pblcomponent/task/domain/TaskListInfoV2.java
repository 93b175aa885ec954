/*
 * Jackson binding for a task list whose items are UserTask entries. Each task carries its status
 * codes, text fields, progress numbers and two reward lists. RewardItem gives a name, an icon and
 * a count string, and Bonus groups an icon with its own RewardItem array. TaskRewardInfoV2 reuses
 * RewardItem and Bonus, so edits here change both replies.
 */
package com.nd.pbl.pblcomponent.task.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 成长体系任务列表 {"items":[{"task_name":"","task_status":1,"reward_items":[{"name":"","num":"5","icon":""}],...}]}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskListInfoV2 {
    /**
     * Null when the key is absent; empty for [].
     */
    @JsonProperty("items")
    private UserTask[] items;

    public UserTask[] getItems() {
        return items;
    }

    public void setItems(UserTask[] items) {
        this.items = items;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserTask {
        /**
         * Primitive int, so a reply without task_status reads as 0, which cannot be told apart
         * from a real 0; the same holds for reward_status.
         */
        @JsonProperty("task_status")
        private int task_status;
        @JsonProperty("reward_status")
        private int reward_status;
        @JsonProperty("cycle")
        private String cycle;
        @JsonProperty("desc")
        private String desc;
        @JsonProperty("task_name")
        private String task_name;
        @JsonProperty("link")
        private String link;
        @JsonProperty("type")
        private String type;
        /**
         * Snake-case end_date, unlike endDate in TaskListInfo.Dataobj.
         */
        @JsonProperty("end_date")
        private String end_date;
        /**
         * Boxed Integer, unlike the two status ints: an absent schedule or max_schedule stays
         * null, and unboxing either, as in schedule < max_schedule, throws NullPointerException.
         */
        @JsonProperty("schedule")
        private Integer schedule;
        @JsonProperty("max_schedule")
        private Integer max_schedule;
        /**
         * Plain string; binding checks no set of allowed values.
         */
        @JsonProperty("task_tag")
        private String task_tag;
        /**
         * Rewards listed on the task itself; bonuses holds further groups, each with its own
         * reward_items.
         */
        @JsonProperty("reward_items")
        private RewardItem[] reward_items;
        @JsonProperty("bonuses")
        private Bonus[] bonuses;

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public int getReward_status() {
            return reward_status;
        }

        public void setReward_status(int reward_status) {
            this.reward_status = reward_status;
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

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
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

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public Integer getSchedule() {
            return schedule;
        }

        public void setSchedule(Integer schedule) {
            this.schedule = schedule;
        }

        public Integer getMax_schedule() {
            return max_schedule;
        }

        public void setMax_schedule(Integer max_schedule) {
            this.max_schedule = max_schedule;
        }

        public String getTask_tag() {
            return task_tag;
        }

        public void setTask_tag(String task_tag) {
            this.task_tag = task_tag;
        }

        public RewardItem[] getReward_items() {
            return reward_items;
        }

        public void setReward_items(RewardItem[] reward_items) {
            this.reward_items = reward_items;
        }

        public Bonus[] getBonuses() {
            return bonuses;
        }

        public void setBonuses(Bonus[] bonuses) {
            this.bonuses = bonuses;
        }
    }

    /**
     * Also the element type of TaskRewardInfoV2.UserTask.reward_items.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RewardItem {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("name")
        private String name;
        /**
         * The count arrives as text, such as "5" in the sample, so it must be parsed before any
         * arithmetic.
         */
        @JsonProperty("num")
        private String num;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Nests RewardItem, so one Bonus can list several rewards under a single icon.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Bonus {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("reward_items")
        private RewardItem[] reward_items;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public RewardItem[] getReward_items() {
            return reward_items;
        }

        public void setReward_items(RewardItem[] reward_items) {
            this.reward_items = reward_items;
        }
    }
}
