package com.nd.smartcan.content;

import com.nd.android.smartcan.datacollection.EventSave;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * <b>说明：</b>把采集到的打点事件存入表 dataCollectionTable，由 {@link CsManager} 的上报线程定时上传
 */
class EventSaveImpl implements EventSave {

    private static final String TAG = "EventSaveImpl";
    private final EventBeanOrmDao mOrmDao = new EventBeanOrmDao();

    EventSaveImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void save(Deque<EventInfo> pendingPostBuff) {
        if (pendingPostBuff == null || pendingPostBuff.isEmpty()) {
            return;
        }
        List<EventBean> beans = new LinkedList<EventBean>();
        while (!pendingPostBuff.isEmpty()) {
            EventInfo info = pendingPostBuff.poll();
            if (info == null) {
                continue;
            }
            EventBean bean = new EventBean();
            bean.setEventName(info.getEventName());
            bean.setTraceName(info.getTraceName());
            bean.setType(String.valueOf(info.getType()));
            bean.setExtendInfo(String.valueOf(info.getExtendInfo()));
            bean.setCurrentTimeMillis(info.getCurrentTimeMillis());
            beans.add(bean);
        }
        if (!beans.isEmpty() && mOrmDao.insert(beans) == 0) {
            Logger.w(TAG, "events not saved: " + beans.size());
        }
    }
}
