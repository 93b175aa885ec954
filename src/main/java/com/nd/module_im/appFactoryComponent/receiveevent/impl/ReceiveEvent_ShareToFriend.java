/*
 * Builds a LINK message from share parameters and opens a recipient chooser for it. shareToFriend
 * reads the fields and builds the JSON on an RxJava io thread. Then, on the main thread, it either
 * starts MultiSendMessageActivity with the JSON text when shareExtend.multiSelect is true, or
 * converts the JSON through ForwardMessageFactory and opens the forward contact selector. A
 * failure while building shows a share-failed toast, and onRecieveEvent returns null before any of
 * this work finishes.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.support.v4.util.Pair;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.MultiSendMessageActivity;
import com.nd.module_im.im.forward.ForwardMessageFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiveEvent_ShareToFriend extends ReceiveEvent_Base {
    private static final String EVENT_SHARE_TO_FRIEND = "im_event_share_to_friend";
    /**
     * 组件触发事件名
     */
    private static final String DISPOSE_SHARE_TO_FRIEND = "shareToFriend";
    /**
     * Keys read from the incoming map; shareJumpCmpURL takes priority over shareJumpWebURL as the
     * link.
     */
    private static final String KEY_CMP = "shareJumpCmpURL";
    private static final String KEY_TITLE = "shareTitle";
    private static final String KEY_URL = "shareJumpWebURL";
    private static final String KEY_CONTENT = "shareContent";
    private static final String KEY_IMG_URL = "shareImgURL";
    private static final String KEY_IMG_DENTRY_ID = "shareImgDentryId";
    private static final String KEY_EXTEND = "shareExtend";
    private static final String KEY_MULTISELECT = "multiSelect";


    public ReceiveEvent_ShareToFriend() {
        super(EVENT_SHARE_TO_FRIEND, DISPOSE_SHARE_TO_FRIEND, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private MapScriptable shareToFriend(final Context context, final MapScriptable par){
        if (par == null || par.isEmpty()){
            return null;
        }


        // Emits a single pair: whether multi-select was requested, and the link message JSON.
        Observable.create(new Observable.OnSubscribe<Pair<Boolean, JSONObject>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, JSONObject>> subscriber) {

                try{
                    String title = (String) par.get(KEY_TITLE);
                    String content = (String) par.get(KEY_CONTENT);
                    String url = (String) par.get(KEY_CMP);
                    String imgId = (String) par.get(KEY_IMG_DENTRY_ID);
                    String imgUrl = (String) par.get(KEY_IMG_URL);

                    // The web URL is used only when the component URL is missing or empty.
                    if (TextUtils.isEmpty(url)){
                        url = (String) par.get(KEY_URL);
                    }

                    // A title and a link are both required; if either is missing an exception is
                    // thrown, which reaches onError and shows the toast.
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)){
                        throw new Exception("error in title "+title+" "+url);
                    }

                    boolean multiSel = false;
                    // multiSelect defaults to false and is used only when shareExtend is a Map
                    // whose multiSelect value is a Boolean, so a string value "true" still leaves
                    // it false.
                    if (par.containsKey(KEY_EXTEND) && par.get(KEY_EXTEND) instanceof Map){
                        Map<String, Object> extend = (Map<String, Object>) par.get(KEY_EXTEND);
                        if (extend.containsKey(KEY_MULTISELECT) && extend.get(KEY_MULTISELECT) instanceof Boolean){
                            multiSel = (boolean) extend.get(KEY_MULTISELECT);
                        }
                    }

                    JSONObject msg = createLinkMessage(title, content, url, imgId, imgUrl);
                    subscriber.onNext(Pair.create(multiSel, msg));
                    subscriber.onCompleted();
                }
                catch (Exception e){
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Boolean, JSONObject>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.display(context, R.string.im_chat_share_faild);
                    }

                    @Override
                    public void onNext(Pair<Boolean, JSONObject> msgRet) {
                        if (msgRet.first){
                            MultiSendMessageActivity.start(context, msgRet.second.toString());
                        }else{
                            // Errors while building the forward message are only printed here,
                            // because onError covers only the work inside the Observable.
                            try{
                                ISDPMessage msg = ForwardMessageFactory.INSTANCE.createMessage(msgRet.second);
                                SelectContactManager.startSelectContactActivityByForward(context, msg);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                });



        return null;
    }



    /**
     * 组装消息json体
     * @param title 标题
     * @param content 摘要
     * @param url 链接
     * @return 消息json体
     * @throws Exception
     */
    final JSONObject createLinkMessage(String title, String content, String url, String imgDentryId, String imgUrl) throws Exception {
        // Produces
        // {"content_type":"LINK","content":{"link":...,"title":...,"summary":...,"image":{...}}};
        // org.json's put with a null value leaves that key out, so a null content gives no summary
        // entry.
        JSONObject object = new JSONObject();
        object.put("content_type", "LINK");
        JSONObject jsonLinkObject = new JSONObject();
        jsonLinkObject.put("link", url);
        jsonLinkObject.put("title", title);
        jsonLinkObject.put("summary", content);

        // An image dentry id takes priority over an image URL, and with neither the link has no
        // image entry.
        if (!TextUtils.isEmpty(imgDentryId)) {
            JSONObject jsonSrcDentry = new JSONObject();
            jsonSrcDentry.put("dentryId", imgDentryId);
            jsonLinkObject.put("image", jsonSrcDentry);
        } else if (!TextUtils.isEmpty(imgUrl)){
            JSONObject jsonSrcDentry = new JSONObject();
            jsonSrcDentry.put("src", imgUrl);
            jsonLinkObject.put("image", jsonSrcDentry);
        }

        object.put("content", jsonLinkObject);
        return object;

    }



    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable par) {
        return shareToFriend(context, par);
    }
}
