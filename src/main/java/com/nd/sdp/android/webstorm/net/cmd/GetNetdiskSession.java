/*
 * Fetches the netdisk Session from GetSessionDao, with no argument, as a framework command result.
 */
package com.nd.sdp.android.webstorm.net.cmd;

import com.nd.android.sdp.netdisk.sdk.common.dao.GetSessionDao;
import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.Session;
import com.nd.smartcan.frame.command.RequestCommand;

/**
 * Get NetDisk Session Cmd
 */
public class GetNetdiskSession extends RequestCommand<Session> {

    @Override
    public Session execute() throws Exception {

        GetSessionDao getSessionDao = new GetSessionDao();

        // The DAO result is cast to Session, so a result of any other type would throw
        // ClassCastException here.
        Session session = (Session) getSessionDao.get(null);

        return session;
    }
}
