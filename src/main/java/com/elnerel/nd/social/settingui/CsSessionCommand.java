/*
 * Wraps a CsSessionInfo in a request command. execute delegates to submitSession, which posts the
 * stored info through a new CsSessionDao and returns the reply read as CsSessionResult.
 */
package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

public class CsSessionCommand extends RequestCommand {

    public CsSessionInfo sessionInfo;

    public CsSessionCommand(CsSessionInfo csInfo) {
        sessionInfo = csInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object execute() throws Exception {
        return submitSession();
    }

    /**
     * 提交客服会话信息
     *
     * @return 服务端返回的会话结果
     */
    public CsSessionResult submitSession() throws Exception {
        // Exceptions from post are not caught here, so they reach whoever calls execute.
        CsSessionResult result = new CsSessionDao().post(sessionInfo, null, CsSessionResult.class);
        return result;
    }
}
