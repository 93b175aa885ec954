/*
 * File list presenter for an official account chat: the conversation is looked up as P2P, keyed by
 * the account id as text, and downloaded entries can never be deleted. An account status observer
 * is added after base init and removed after base release, so unsubscribing from this account
 * closes the view.
 */
package com.nd.module_im.chatfilelist.group;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 公众号文件列表
 */

public class OfficialAccountFileListPresenter extends BaseFileListPresenter {
	/**
	 * Created with the presenter, so add and remove act on the same instance.
	 */
	private IOAStatusObserver oaStatusObserver = new OfficialAccountStatusObserver(this);
	
	public OfficialAccountFileListPresenter(Context context, final FileListView view) {
		super(context, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IConversation getConversation(long entityId) {
		return _IMManager.instance.getConversation(""+entityId, EntityGroupType.P2P);
	}
	
	@Override
	protected boolean canDelete(TransferItem fileInfo) {
		return false;
	}
	
	@Override
	public void init(int entityType, long targetId, String conversationId) {
		super.init(entityType, targetId, conversationId);
		OAObserverManager.getInstance().addOAStatusObserver(oaStatusObserver);
	}
	
	@Override
	public void release() {
		super.release();
		OAObserverManager.getInstance().removeOAStatusObserver(oaStatusObserver);
	}
}
