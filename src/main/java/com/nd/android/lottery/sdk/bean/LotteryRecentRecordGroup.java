/*
 * Groups recent lottery records under one prize, carrying that prize's ids, name, image id, a
 * count and the record list, and orders groups by rank through compareTo. Its fields carry no
 * Jackson annotations, so their snake_case names and the matching getters and setters are all that
 * any binding can go by.
 */
package com.nd.android.lottery.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 抽奖记录的分组，包括奖项名称，图标信息和该奖项包含的获奖记录列表
 */
public class LotteryRecentRecordGroup implements Comparable<LotteryRecentRecordGroup> {
    private int turn_id;
    private int cate_id;
    private int rank;
    private int prize_id;
    private String prize_name;
    private String imgfile_id;
    private int count;
    private List<LotteryRecordSimple> recent_logs;

    public LotteryRecentRecordGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTurn_id() {
        return turn_id;
    }

    public void setTurn_id(int turn_id) {
        this.turn_id = turn_id;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getImgfile_id() {
        return imgfile_id;
    }

    public void setImgfile_id(String imgfile_id) {
        this.imgfile_id = imgfile_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LotteryRecordSimple> getRecent_logs() {
        return recent_logs;
    }

    public void setRecent_logs(List<LotteryRecordSimple> recent_logs) {
        this.recent_logs = recent_logs;
    }

    @Override
    public int compareTo(LotteryRecentRecordGroup another) {
        // Orders groups by ascending rank: rank 1 against rank 3 gives 1 - 3 = -2, so rank 1 sorts
        // first. A null argument returns 1, which places this group after null, and groups with
        // equal rank compare as 0.
        return another == null ? 1 : this.rank - another.rank;
    }
}
