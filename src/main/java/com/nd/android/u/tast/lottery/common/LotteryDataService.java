/*
 * Fetches lottery and backpack data through the SDK managers and reshapes it for the UI. Before
 * records are returned, user nicknames are filled in from the cached user details. Ranked records
 * are grouped by prize id into a LotUserDataList, and jackpot prizes are copied into a category
 * list the caller supplies. Recent records are flattened into rank header rows, each followed by
 * per-prize rows. No state is kept between calls, and SDK failures reach callers as DaoException
 * except in getItemAmount and for account errors in getUserRecords.
 */
package com.nd.android.u.tast.lottery.common;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.LotteryManager;
import com.nd.android.lottery.sdk.bean.Jackpot;
import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryRecentRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.bean.LotteryRecordSimple;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.PrizeComb;
import com.nd.android.u.tast.lottery.bean.LotUserDataList;
import com.nd.android.u.tast.lottery.dataStructure.LotCategory;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.util.LotteryDataConverter;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord;
import com.nd.android.u.tast.lottery.vo.RecentLotteryRecord.UserLotteryRecord;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LotteryDataService {
    public LotteryDataService(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * The map is attached before the fetch, so the result always has a non-null map. When the
     * service returns null or no items, the map stays empty and the count stays 0.
     */
    public LotUserDataList loadRankRecords(long turnid, long cateid, long prizeid, int start, int size) throws DaoException {
        LotUserDataList list = new LotUserDataList();
        HashMap<Long,List<LotUserData>> map = new HashMap<Long,List<LotUserData>>();
        
        list.setDataMap(map);
        LotteryRecordGroup recordGroup =
    		LotteryManager.INSTANCE.getLotteryService().getLotteryRecordByRank(turnid, cateid, prizeid, start, size);
        if(recordGroup != null) {
            list.setCount(recordGroup.getCount());
        }
    	if(recordGroup != null && recordGroup.getItems() != null && recordGroup.getItems().size() != 0) {
    		for(LotteryRecord record : recordGroup.getItems()){
    		    // The nickname comes only from the local user cache. On a miss, the record keeps
    		    // the name it arrived with.
    		    User user = User.getUserDetailFromCache(record.getUid(),"nickname");
    		    if(user != null) {
    		        record.setUserName(user.getNickName());
    		    }
    		    LotUserData ld = LotteryDataConverter.toLotUserData(record);
    		    // Example: records for prizes 7, 9 and 7 produce {7: [first, third], 9: [second]},
    		    // keeping service order within each list.
    		    if(!map.containsKey(ld.getPrize_id())) {
    		        List<LotUserData> lotUserDataList = new ArrayList<LotUserData>();
    		        lotUserDataList.add(ld);
    		        map.put(ld.getPrize_id(), lotUserDataList);
    		    }else{
    		        map.get(ld.getPrize_id()).add(ld);
    		    }
    		}
    	}
        return list;
    }
    
    /**
     * Swallows DaoException and returns 0. A 0 therefore means a zero amount, a missing item or a
     * failed lookup.
     */
    public int getItemAmount(int itemId) {
        int i=0;
        try {
            Item item = BackpackManager.getInstance().getItemService().getItem(itemId);
            if(item!=null)
                i = item.getAmount();
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return i;
    }
    
    /**
     * Unlike getItemAmount, this lets DaoException reach the caller.
     */
    public int getItemCount(int type) throws DaoException {
        return BackpackManager.getInstance().getItemService().getItemCountById(type);
    }
    
    /**
     * turnId of the result is 0 when list is null, and no request is made. It is -1 when the
     * service returns no jackpot or a first jackpot without prizes. Otherwise it is whatever the
     * first jackpot carries. The caller's list changes only in that last case.
     */
    public Jackpot loadJackpot(List<LotCategory> list, int itemType) throws DaoException{
        Jackpot jp;
        if(list == null) {
            jp = new Jackpot();
            jp.setTurnId(0);
        } else {
            JackpotList jl = LotteryManager.INSTANCE.getJackpotService().getJackpot(itemType);
            if(jl != null && jl.getItems()!=null && jl.getItems().size()!=0) {
                // Only the first jackpot in the response is used; any others are ignored.
                jp = jl.getItems().get(0);
                if(jp != null && jp.getItems() != null && !jp.getItems().isEmpty()) {
                    // The caller's list is cleared and refilled in place. Converted categories
                    // whose cateId is 0 or less are skipped.
                    list.clear();
                    for(PrizeComb pc : jp.getItems()){
                        LotCategory lotPrise = LotteryDataConverter.toLotteryPrize(pc);
                        if(lotPrise.getCateId()>0)
                            list.add(lotPrise);
                    }
                }else {
                    jp = new Jackpot();
                    jp.setTurnId(-1);
                }
            }else {
                jp = new Jackpot();
                jp.setTurnId(-1);
            }
        }
        return jp;
    }
    
    public LotteryResult drawLottery(Context context, long turnid, int lotteryType) throws DaoException {        
		LotteryResult lotteryResult = LotteryManager.INSTANCE.getJackpotService().lottery(turnid, lotteryType);
		// A null result is turned into a DaoException, so callers never receive null from this
		// method.
		if(lotteryResult == null)
			throw new DaoException(-1, context.getString(R.string.lot_wrong_return_data));
        return lotteryResult;
    }
    
    public LotteryRecordGroup getMarqueeRecords(long turnid) throws DaoException {
        // The group is returned as the service gave it, possibly null or without items. Only the
        // nicknames are filled in from the cache.
        LotteryRecordGroup recordGroup = LotteryManager.INSTANCE.getLotteryService().getLotteryRecordInMarquee(turnid);
        if(recordGroup != null && recordGroup.getItems() != null) {
        	for(LotteryRecord lotteryRecord:recordGroup.getItems()){
        		User user = User.getUserDetailFromCache(lotteryRecord.getUid(), "nickname");
        		if(user!=null)
        			lotteryRecord.setUserName(user.getNickName());
        	}
        }
        return recordGroup;
    }
    
    /**
     * Returns null when reading the current user throws AccountException. The first service
     * argument is fixed at 0L.
     */
    public LotteryRecordGroup getUserRecords(int start, int size, int time) throws DaoException{
        LotteryRecordGroup recordgroup = null;
        try {
        	long uid = UCManager.getInstance().getCurrentUser().getUserInfo().getUid();
        	recordgroup = LotteryManager.INSTANCE.getLotteryService().getLotteryRecordByUser(0L, start, size, uid, time);
        } catch (AccountException e) {
            e.printStackTrace();
        }
        return recordgroup;
    }

    /**
     * Example: sorted groups with ranks 1, 1 and 2 give [header rank 1 (count of both rank-1
     * groups), row 1, row 2, header rank 2, row 3].
     */
    public List<RecentLotteryRecord> getRecentRecords(long turnid) throws DaoException {
        List<RecentLotteryRecord> list;
        LotteryRecordGroupWrapper lotteryRecordGroupWrapper = LotteryManager.INSTANCE.getLotteryService().getRecentLotteryRecord(turnid);
        if(lotteryRecordGroupWrapper!=null && lotteryRecordGroupWrapper.getItems()!=null) {
            list = new ArrayList<RecentLotteryRecord>();
            List<LotteryRecentRecordGroup> recordGroupList = lotteryRecordGroupWrapper.getItems();
            // Header detection compares each group with its neighbour. It relies on groups of
            // equal rank being adjacent after this natural-order sort.
            Collections.sort(recordGroupList);
            for (int i = 0; i < recordGroupList.size(); i++) {
                // For i == 0 this placeholder is never compared, because the isHead test
                // short-circuits on i == 0.
                LotteryRecentRecordGroup prelotteryRecentRecordGroup = new LotteryRecentRecordGroup();
                if(i>0){
                    prelotteryRecentRecordGroup = recordGroupList.get(i-1);
                }
                LotteryRecentRecordGroup lotteryRecentRecordGroup = recordGroupList.get(i);
                boolean isHead = (i == 0 || prelotteryRecentRecordGroup.getRank() != lotteryRecentRecordGroup.getRank()) ? true : false;
                if(isHead) {
                    int rank = lotteryRecentRecordGroup.getRank();
                    // The header count is the sum over every group of this rank in the whole list,
                    // not only the adjacent ones.
                    RecentLotteryRecord rlr0 = new RecentLotteryRecord(true, turnid, rank, countByRank(rank, recordGroupList));
                    rlr0.setCateId(lotteryRecentRecordGroup.getCate_id());
                    rlr0.setPrizeId(lotteryRecentRecordGroup.getPrize_id());
                    list.add(rlr0);
                }
                RecentLotteryRecord rlr = new RecentLotteryRecord();
                List<UserLotteryRecord> ulrList = buildUserRecords(lotteryRecentRecordGroup.getRecent_logs());
                
                rlr.setCount(lotteryRecentRecordGroup.getCount());
                rlr.setPrizeId(lotteryRecentRecordGroup.getPrize_id());
                rlr.setCateId(lotteryRecentRecordGroup.getCate_id());
                rlr.setIsHead(false);
                rlr.setTurnId(turnid);
                rlr.setPrizeName(lotteryRecentRecordGroup.getPrize_name());
                rlr.setPrizeDentryId(lotteryRecentRecordGroup.getImgfile_id());
                rlr.setUserLotteryRecordList(ulrList);
                
                list.add(rlr);
            }
        }else {
            // With no data the result is an empty list, never null.
            list = new ArrayList<RecentLotteryRecord>(0);
        }
        return list;
        
    }

    /**
     * Sums getCount over every group with the given rank. For example, rank-2 groups with counts 3
     * and 4 give 7.
     */
    private int countByRank(int rank, List<LotteryRecentRecordGroup> list) {
        int count = 0;
        for(LotteryRecentRecordGroup o : list) {
            if(o.getRank()== rank) {
                count += o.getCount();
            }
        }
        return count;
    }
    
    /**
     * Keeps at most the first two records, in input order. A null or empty input gives an empty
     * list, and a cache miss leaves the user name unset.
     */
    private List<UserLotteryRecord> buildUserRecords(List<LotteryRecordSimple> lotteryRecordSimpleList) {
        List<UserLotteryRecord> list = new ArrayList<UserLotteryRecord>(2);
        if(lotteryRecordSimpleList != null && !lotteryRecordSimpleList.isEmpty()) {
            for(LotteryRecordSimple lotteryRecordSimple: lotteryRecordSimpleList) {
                UserLotteryRecord ulr = new UserLotteryRecord(lotteryRecordSimple.getId(),lotteryRecordSimple.getUid(),lotteryRecordSimple.getCreate_dt());
                User user = User.getUserDetailFromCache(lotteryRecordSimple.getUid(),"");
                if(user!=null) {
                    ulr.setUserName(user.getNickName());
                }
                list.add(ulr);
                if(list.size() == 2)
                    break;//最多取两个用户中奖数据
            }
        }
        return list;
    }
 }
