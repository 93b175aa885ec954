/*
 * Converts SDK lottery beans into the LotUserData and LotCategory structures used by the lottery
 * screens, copying fields one by one. The record's creation time, a millisecond value, becomes
 * month-day text through formatDate. The converters do no null checks, so a null bean throws from
 * its first getter.
 */
package com.nd.android.u.tast.lottery.util;

import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.PrizeComb;
import com.nd.android.u.tast.lottery.dataStructure.LotCategory;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LotteryDataConverter {

    /**
     * 格式化时间
     * @param dateL long时间
     * @param format 格式化样式
     * @return
     */
    public static String formatDate(long dateL, String format) {
        // This text is returned only when formatting throws NumberFormatException.
        String formatDate = "err date";
        try {
            // SimpleDateFormat(String) uses the device's default locale and time zone, so the same
            // millisecond value can print differently on other devices.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = new Date(dateL);
            formatDate = sdf.format(date);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    public static LotUserData toLotUserData(LotteryRecord lotteryRecord) {
        LotUserData lotUserData = new LotUserData();
        lotUserData.setId(lotteryRecord.getId());
        lotUserData.setUid(lotteryRecord.getUid());
        lotUserData.setUser_name(lotteryRecord.getUserName());
        lotUserData.setRank(lotteryRecord.getRank());
        lotUserData.setPrize_id(lotteryRecord.getPrizeId());
        lotUserData.setPrize_name(lotteryRecord.getPrizeName());
        // Only month and day are kept, two digits each and separated by a dash; the year and time
        // of day are dropped.
        lotUserData.setCreate_dt(formatDate(lotteryRecord.getCreateDate(), "MM-dd"));
        // The record's type is carried in LotUserData's flag field.
        lotUserData.setFlag(lotteryRecord.getType());
        lotUserData.setImageId(lotteryRecord.getImageId());
        return lotUserData;
    }

    public static LotCategory toLotteryPrize(PrizeComb pc) {
        LotCategory lotPrise = new LotCategory();
        lotPrise.setCateId(pc.getId());
        lotPrise.setCateName(pc.getName());
        // The prize rank is stored in LotCategory's count field, not a quantity.
        lotPrise.setCount(pc.getRank());
        lotPrise.setImageId(pc.getImageId());
        return lotPrise;
    }
}
