/*
 * Replaces a chat item's raw content text and title with a localized version. getReplaceObservable
 * reads the support-language, language-resource and language-template headers from the message and
 * hands them to LanguageManager for formatting. With a null message it emits the raw text
 * unchanged. replaceRawMessage and replaceTitle each keep their own subscription, cancel the
 * previous one, keep only the text of the emitted pair and push it to View or ITitleView, bound to
 * that view's lifecycle through RxUtils.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.support.v4.util.Pair;

import com.nd.module_im.common.utils.RxUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageResource;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageTemplate;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportLanguage;
import nd.sdp.android.im.sdk.multiLanguage.LanguageManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设置title和content的多语言转换
 */
public class MultiLanguageItemPresenter {

    /**
     * Content request still in flight; kept so the next replaceRawMessage call can cancel it
     * before starting another.
     */
    private Subscription mSubscribe;
    /**
     * Held apart from mSubscribe so a content request and a title request never cancel each other.
     */
    private Subscription mTitleSubscribe;

    /**
     * Null when built with the one-argument constructor; replaceTitle still runs the lookup but
     * never calls setRealTitle.
     */
    ITitleView mTitleView;
    View mView;

    public MultiLanguageItemPresenter(View view) {
        this(null, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MultiLanguageItemPresenter(ITitleView titleView, View view) {
        mTitleView = titleView;
        mView = view;
    }

    public void replaceRawMessage(ISDPMessage message, CharSequence rawMessage) {
        // Cancel the previous content lookup so a slow result for an earlier message cannot land
        // on this item after it was rebound.
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }

        // Only the pair's second value, the text, reaches the view; the boolean is dropped. The
        // composer ties delivery to mView's lifecycle.
        mSubscribe = getReplaceObservable(message, rawMessage)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                        return booleanCharSequencePair.second;
                    }
                })
                .compose(RxUtils.<CharSequence>getLifeCycleComposer(mView))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence s) {
                        // mView may be null because the constructors accept any value.
                        if (mView != null) {
                            mView.setRealContent(s);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only printed, so the view keeps whatever text it already
                        // showed.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Like replaceRawMessage, a new request cancels the title request still running, so an
     * earlier result cannot overwrite the title of a different message.
     */
    public void replaceTitle(ISDPMessage message, String title) {
        if (mTitleSubscribe != null && !mTitleSubscribe.isUnsubscribed()) {
            mTitleSubscribe.unsubscribe();
        }

        mTitleSubscribe = getReplaceObservable(message, title)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> booleanCharSequencePair) {
                        return booleanCharSequencePair.second;
                    }
                })
                .compose(RxUtils.<CharSequence>getLifeCycleComposer(mTitleView))
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence s) {
                        if (mTitleView != null) {
                            mTitleView.setRealTitle(s);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Static so other callers can reuse the lookup without a presenter; emits a (flag, text) pair.
     */
    public static Observable<Pair<Boolean, CharSequence>> getReplaceObservable(ISDPMessage message, CharSequence rawMessage) {
        Observable<Pair<Boolean, CharSequence>> observable;

        if (message == null) {
            // The immediate scheduler on both sides makes the unchanged text arrive synchronously
            // on the subscribing thread, e.g. (true, "hello") for raw text "hello".
            observable = Observable.just(Pair.create(true, rawMessage))
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(Schedulers.immediate());

        } else {
            MessageHeader_SupportLanguage support = (MessageHeader_SupportLanguage) message.getHeader(MessageHeader_SupportLanguage.class);
            MessageHeader_LanguageResource resource = (MessageHeader_LanguageResource) message.getHeader(MessageHeader_LanguageResource.class);
            MessageHeader_LanguageTemplate template = (MessageHeader_LanguageTemplate) message.getHeader(MessageHeader_LanguageTemplate.class);
            // The casts assume getHeader returns the requested header type; all three headers and
            // the raw text go to formatResources together.
            observable = LanguageManager.getInstance().formatResources(template, rawMessage, support, resource);
        }

        return observable;
    }

    public interface ITitleView {
        void setRealTitle(CharSequence s);
    }

    public interface View {
        void setRealContent(CharSequence s);
    }
}
