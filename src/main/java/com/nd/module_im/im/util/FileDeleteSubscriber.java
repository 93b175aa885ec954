/*
 * Does the work behind an Observable that deletes a file message's file. It builds a ChatFileInfo
 * from the file URL and passes it to ChatFileManager with type 2 for group conversations and 1
 * otherwise, plus the conversation's chatter URI parsed as a long. Any exception from that step is
 * printed and swallowed. The recall processor is then told the URL, and the subscriber always
 * completes and never receives an error.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.chatfilelist.bean.ChatFileInfo;
import com.nd.module_im.chatfilelist.manager.ChatFileManager;
import com.nd.module_im.viewInterface.chat.longClick.MessageRecallProcessor;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

final class FileDeleteSubscriber implements Observable.OnSubscribe {
    final ISDPFile file;
    final ISDPMessage message;
    final String url;

    FileDeleteSubscriber(ISDPFile file, ISDPMessage message, String url) {
        this.file = file;
        this.message = message;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        deleteFileAndNotify((Subscriber) subscriber);
    }

    public void deleteFileAndNotify(Subscriber<? super Object> subscriber) {
        try {
            ChatFileInfo fileinfo = new ChatFileInfo();
            fileinfo.setUrl(this.file.getUrl());
            ChatFileManager.deleteFile(fileinfo, MessageUtils.isGroupMessage(this.message) ? 2 : 1, Long.parseLong(_IMManager.instance.getConversation(this.message.getConversationId()).getChatterURI()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageRecallProcessor.INSTANCE.onFileDeleted(this.url);
        subscriber.onCompleted();
    }
}
