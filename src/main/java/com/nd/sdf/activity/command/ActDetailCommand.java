/*
 * Fetches the detail of one activity: the constructor stores the activity id, and retrieveData
 * builds a fresh ActDetailDao for that id on each call, then passes the listener, parameters and
 * refresh flag straight to its get.
 */
package com.nd.sdf.activity.command;

import com.nd.sdf.activity.dao.ActDetailDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class ActDetailCommand<T> extends RetrieveDataCommand<IDataRetrieveListener> {

    private String actId;

    public ActDetailCommand(String id) {
        actId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



    @Override
    public void retrieveData(IDataRetrieveListener listener, Map<String, Object> param, boolean isRefresh) {

        ActDetailDao<Object> detailDao = new ActDetailDao<>(actId);
        detailDao.get(listener, param, isRefresh);
    }
}
