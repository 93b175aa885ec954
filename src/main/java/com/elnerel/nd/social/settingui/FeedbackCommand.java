/*
 * Request command that posts a FeedbackInfo through FeedbackDao. execute delegates to
 * submitFeedback, which reads the server's reply back into the same FeedbackInfo type.
 */
package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

public class FeedbackCommand extends RequestCommand {

    public FeedbackInfo info;

    public FeedbackCommand(FeedbackInfo csInfo) {
        info = csInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object execute() throws Exception {
        return submitFeedback();
    }

    /**
     * 提交反馈信息
     *
     * @return 服务端返回的反馈结果
     */
    public FeedbackInfo submitFeedback() throws Exception {
        // The returned object holds the parsed reply, not the info field that was sent.
        FeedbackInfo result = new FeedbackDao().post(info, null, FeedbackInfo.class);
        return result;
    }
}
