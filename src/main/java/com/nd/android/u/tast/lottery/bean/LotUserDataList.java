/*
 * Holds one page of ranked lottery records. It keeps a total count and groups the records into
 * lists keyed by prize id, as LotteryDataService.loadRankRecords fills them.
 */
package com.nd.android.u.tast.lottery.bean;

import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;

public class LotUserDataList {
    public LotUserDataList(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private int count;
    /**
     * Keyed by prize id. Each list keeps its records in the order the lottery service returned
     * them.
     */
    private HashMap<Long,List<LotUserData>> dataMap;
    
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public HashMap<Long,List<LotUserData>> getDataMap() {
        return dataMap;
    }
    public void setDataMap(HashMap<Long,List<LotUserData>> dataMap) {
        this.dataMap = dataMap;
    }
   
    
}
