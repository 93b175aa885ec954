/*
 * Keeps one local database row per sender and receiver pair holding a time value, through the
 * framework's ORM DAO keyed by Integer. saveData deletes any rows for the pair before inserting
 * the new one, and getData reads the pair back.
 */
package com.nd.android.backpacksystem.sdk.dao;

import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class FlowerSendStatusDao extends OrmDao<FlowerSendStatus, Integer> {
    public FlowerSendStatusDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void saveData(long fromUid, long toUid, long toTime) {
        FlowerSendStatus data = new FlowerSendStatus();
        data.setFromUid(fromUid);
        data.setToUid(toUid);
        data.setToTime(toTime);

        // The delete runs first, so after a successful save the pair holds only the row just
        // inserted.
        String sql = "delete from flower_send_status where from_uid=" + fromUid + " and to_uid=" + toUid;
        executeRaw(sql);
        insert(data);
    }

    public FlowerSendStatus getData(long fromUid, long toUid) {
        String sql = "select * from flower_send_status where from_uid=" + fromUid + " and to_uid=" + toUid;
        List<FlowerSendStatus> list = query(sql);
        // A null or empty result gives null; otherwise the first row is returned, with no ordering
        // applied.
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }
}
