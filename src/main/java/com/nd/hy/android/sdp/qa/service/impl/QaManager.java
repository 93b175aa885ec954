/*
 * Question-and-answer service built on the injected ClientApi. Most methods return the API's
 * Observable unchanged. The list, search and create/edit calls add a doOnNext that turns a null
 * item into a BizException carrying a localized failure hint. Because RxJava routes an exception
 * thrown in doOnNext to onError, subscribers see a failure instead of a null item. getQuestionList
 * is the only method that can bypass the HTTP API, when EleQaConfig supplies its own QA service.
 */
package com.nd.hy.android.sdp.qa.service.impl;

import android.net.Uri;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.config.IConfig;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class QaManager extends BaseManager implements DataLayer.QaService {

    public QaManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<QuestionList> getQuestionList(final String targetId, final int type, final int pageIndex, final int pageSize) {
        Observable<QuestionList> observable;
        // The data source is chosen when this method is called, not when the Observable is
        // subscribed.
        if(EleQaConfig.getInstance().getQaService()!=null){

            // defer postpones the synchronous getQaList call until subscription, so it runs once
            // per subscriber and on the subscriber's scheduler instead of on the calling thread
            // now.
            observable=  Observable.defer(new Func0<Observable<QuestionList>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<QuestionList> call() {
                    // In RxJava 1, Observable.just emits even a null value, so a null result from
                    // the config service reaches the doOnNext check below and becomes an error.
                    return Observable.just(EleQaConfig.getInstance().getQaService().getQaList(targetId,type,pageIndex,pageSize))
                            .doOnNext(new Action1<QuestionList>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(QuestionList  questionList) {
                                    // Throwing here ends the stream with onError carrying the
                                    // BizException; subscribers never receive the null list.
                                    if (questionList == null) {
                                        throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                                    }
                                }
                            });
                }
            });



        }else {


            // When a config exists, custom_id and custom_type are read from it; without one, both
            // stay null.
            IConfig config=EleQaConfig.getInstance().getConfig();
            String custom_id=null;
            String custom_type=null;
            if(config!=null){
                custom_id=config.getCustomId();
                custom_type= config.getCustomType();

            }
            // The API method takes its arguments in a different order than this method: type, page
            // index, page size, then targetId.
            observable = getApi().getQuestionList(type,pageIndex,pageSize,targetId)
                    .doOnNext(new Action1<QuestionList>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(QuestionList  imageAlbum) {
                            if (imageAlbum == null) {
                                throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                            }
                        }
                    });
        }




        return observable;

    }

    @Override
    public Observable<QuestionList> searchQuestionList(String custom_id, int custom_type, String searchKey, Boolean isAccepted, int page, int size, String biz_view) {
                // The search key is percent-encoded before it goes to the API; for example, "a b"
                // becomes "a%20b".
                String queryStr = Uri.encode(searchKey);
        return getApi().searchQuestionList(custom_id,custom_type,queryStr,isAccepted,page,size,biz_view)
                .doOnNext(new Action1<QuestionList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QuestionList  imageAlbum) {
                        // A null search result turns into an onError with the failure hint, the
                        // same rule that getQuestionList follows.
                        if (imageAlbum == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    @Override
    public Observable<MyAnswerList> getMyAnswers( String custom_id, Boolean isAccepted, int page, int size) {
        // The arguments go through unchanged, and the same null-to-BizException rule applies to
        // the answer list.
        return getApi().getMyAnswers(custom_id,isAccepted,page,size)
                .doOnNext(new Action1<MyAnswerList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(MyAnswerList  myAnswerListList) {
                        if (myAnswerListList == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    @Override
    public Observable<Void> createQuestion(CreateQuestionVo createQuestionVo) {
        // The created question echoed back by the API is null-checked and then mapped to Void. A
        // successful call therefore emits one onNext(null) followed by onCompleted, and the
        // server's body is dropped.
        return getApi().createQuestion(createQuestionVo)
                .doOnNext(new Action1<CreateQuestionVo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CreateQuestionVo  imageAlbum) {
                        if (imageAlbum == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                }).map(new Func1<CreateQuestionVo, Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Void call(CreateQuestionVo createQuestionVo) {
                        // Returning null is the only possible Void value; callers should react to
                        // completion, not to the emitted item.
                        return null;
                    }
                });


    }

    @Override
    public Observable<Void> editQuestion(EditQuestionVo editQuestionVo) {
        // The question id is read from the argument before any request is built, so a null
        // editQuestionVo throws synchronously here rather than through onError.
        return getApi().editQuestion(editQuestionVo.getQuestionId(), editQuestionVo)
                .doOnNext(new Action1<EditQuestionVo>()      {                                     //使用自定义Action1<T>可以让客户端在数据到来时得到通知
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(EditQuestionVo editQuestionVo) {
                        if (editQuestionVo == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                })
                .map(new Func1<EditQuestionVo, Void>() {                                        //签名为Func1<T,R> ，此时T是EditQuestionVo R是Void
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Void call(EditQuestionVo editQuestionVo) {
                        // As with createQuestion, the echoed body is dropped, and the caller sees
                        // only a null Void item and completion.
                        return null;
                    }
                });
    }

    @Override
    public Observable<QuestionList.QuestionItem> getQuestion(String questionId) {
        // Unlike the list calls, there is no null check, so a null body would be emitted to
        // subscribers as is.
        return getApi().getQuestion(questionId);

    }

    @Override
    public Observable<String> deleteQuestion(String questionId) {
        // Passed straight through, and the API's string response reaches the caller unchanged.
        return getApi().deleteQuestion(questionId);
    }

    @Override
    public Observable<QuestionReplyList> getReplyList(String questionId, int page, int size) {
        // Paged replies to one question; a null page becomes a BizException via onError.
        return getApi().getReplyList(questionId,page,size)
                .doOnNext(new Action1<QuestionReplyList>()      {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QuestionReplyList  questionReplyList) {
                        if(questionReplyList == null){
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    @Override
    public Observable<CreateReplyVo> createReply(CreateReplyVo createReplyVo) {
        // Unlike createQuestion, the echoed CreateReplyVo is passed on to the caller after the
        // null check, so the caller can use the server's copy.
        return getApi().createReply(createReplyVo)
                .doOnNext(new Action1<CreateReplyVo>()      {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CreateReplyVo  createReplyVo) {
                        if(createReplyVo == null){
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    @Override
    public Observable<EditReplyVo> editReply(EditReplyVo editReplyVo) {
        // The reply id is read from the argument eagerly, so a null editReplyVo fails before the
        // request is created, outside the Observable.
        return getApi().editReply(editReplyVo.getReplyId(),editReplyVo)
                .doOnNext(new Action1<EditReplyVo>()      {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(EditReplyVo  editReplyVo) {
                        if(editReplyVo == null){
                            throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                        }
                    }
                });
    }

    @Override
    public Observable<String> deleteReply(String replyId) {
        // These deletion and follow calls pass their ids straight to the API, with no null check
        // on the string result.
        return getApi().deleteReply(replyId);

    }

    @Override
    public Observable<String> followQuestion(String questionId) {
        return getApi().followQuestion(questionId);
    }

    @Override
    public Observable<String> cancleFollowQuestion(String questionId) {
        return getApi().cancleFollowQuestion(questionId);
    }

    @Override
    public Observable<QuestionList> getFollowQuestionList(Boolean isAccepted, int page, int size) {
        // Passed through without the null check that getQuestionList applies, so a null list
        // reaches subscribers.
        return getApi().getFollowQuestionList(isAccepted,page,size);
    }

    @Override
    public Observable<AnswerReplyList> getAnswerReplyList(String answerId, int pagetIndex, int pageSize) {

               // Paged replies under one answer, passed through unchanged.
               return getApi().getAnswerReplyList(answerId,pagetIndex,pageSize);
    }

    @Override
    public Observable<ReplyReturnVo> createAnswerReply(CreateAnswerReplyVo createReplyVo) {

        // Delegates to the API's addAnswerReply and returns its ReplyReturnVo as is.
        return getApi().addAnswerReply(createReplyVo);
    }

    @Override
    public Observable<QuestionReplyList.ReplyItem> answerLikeAction(String answerId, boolean isLikeAction) {

        // The flag selects the endpoint: true calls answerLike, false calls answerDisLike, and
        // both return the same ReplyItem type.
        if(isLikeAction)
            return getApi().answerLike(answerId);
        else
            return getApi().answerDisLike( answerId);


    }

    @Override
    public Observable<String> delectAnswerReply(String repleyId) {
        // Passed through unchanged, and the API's string response goes directly to the caller.
        return getApi().delectAnswerReply(repleyId);
    }


    @Override
    public Observable<CreateQuestionVo> alterQuestion(String questionId, CreateQuestionVo  createQuestionVo) {

        // Unlike editQuestion, this takes the question id separately, returns the API's echoed
        // CreateQuestionVo, and adds no null check or mapping.
        return getApi().alterQuestion(questionId,createQuestionVo);
    }

}
