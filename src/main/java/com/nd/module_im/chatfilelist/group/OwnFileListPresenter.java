/*
 * File list presenter for one-to-one chats: it looks up the P2P conversation by entity id, marks
 * entries whose file matches a transfer task of this conversation as transferred, and lets users
 * delete only downloaded entries they own.
 */
package com.nd.module_im.chatfilelist.group;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.module_im.chatfilelist.model.TransmitStatus2;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter.FileListView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 单聊会话的文件列表实现
 */

public class OwnFileListPresenter extends BaseFileListPresenter {

	public OwnFileListPresenter(Context context, final FileListView view) {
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
	protected List<TransferItem> toFileItems(List<DentryEntity> entities) {
		List<TransferItem> list = super.toFileItems(entities);
		
		//查询本会话的传输任务
		List<ITransmitTaskInfo> transmits = (List) TransmitManager.queryBuilder()
				.byTag(conversationId)
				.queryInfo()
				.toBlocking()
				.first();
		
		for (TransferItem item: list) {
			for (ITransmitTaskInfo taskInfo: transmits) {
				if (taskInfo.getMd5().equals(item.getLocalPath())) {
					item.setStatus(TransmitStatus2.TRANSMIT_SUCCESS);
					item.setUrl(taskInfo.getLocalPath());
					break;
				}
			}
		}
		return list;
	}
	
	@Override
	protected boolean canDelete(TransferItem fileInfo) {
		if (fileInfo != null) {
			// startTime holds the entity's uid, so only the current user's own entries pass;
			// others get a toast, and a null item is refused silently.
			if (fileInfo.getStartTime() != IMGlobalVariable.getCurrentUid()) {
				view.showToast(R.string.im_chat_cant_delte_file_belong_other);
				return false;
			}
			return true;
		}
		return false;
	}
}
