package com.nd.hy.android.sdp.qa.service.protocol;

import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;

import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;

import rx.Observable;

public interface WebClientApi {
    /**
     * Literal path kept outside ApiUrl; the returned session id later feeds CsContext.getUUID, so
     * it must be UUID text.
     */
    @GET("/v1/upload_sessions")
    Observable<CsSessionVo> getCsSession();

    //回复采纳
    @PUT(ApiUrl.ACCEPT_ANSWER)
    Observable<QuestionReplyList.ReplyItem> adoptAnswer(@Path(ApiField.ID) String answerId, @Path(ApiField.IS_ACCEPTED) boolean accepted);
}
