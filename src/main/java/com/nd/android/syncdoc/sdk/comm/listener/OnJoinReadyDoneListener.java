/*
 * Decides what to do once joining a synced document is ready. The decision depends on whether the
 * LinkParameter already knows the current page.
 */
package com.nd.android.syncdoc.sdk.comm.listener;

import com.nd.android.syncdoc.sdk.LinkParameter;
import com.nd.android.syncdoc.sdk.comm.SyncDocLink;
import com.nd.android.syncdoc.sdk.msgbean.BaseSyncDocMsg;
import com.nd.android.syncdoc.sdk.msgbean.SyncDocMsgFactory;
import com.nd.android.syncdoc.sdk.observer.ISyncDocObserver;

public class OnJoinReadyDoneListener implements OnJoinReadyListener
{
	SyncDocLink syncDocLink;
	
	public OnJoinReadyDoneListener(SyncDocLink syncDocLink)
	{
		this.syncDocLink = syncDocLink;
	}

	@Override
	public void doAction(LinkParameter linkParameter)
	{
		if (linkParameter != null)
		{	
			// A page of -1 means no page is known yet, so a "sync_query" message is built from the
			// parameter and sent through the link. Any other page value is pushed straight to the
			// observer.
			if (linkParameter.getCurrentPage() == -1)
			{
				BaseSyncDocMsg baseSyncDocMsg = SyncDocMsgFactory.createCommonMsg("sync_query", 
						syncDocLink.getCurrentUid(), 
						linkParameter);
				
				syncDocLink.sendMsg(baseSyncDocMsg);
			}else
			{
				ISyncDocObserver syncDocObserver = syncDocLink.getSyncDocObserver();
				
				// The observer may be absent; in that case the known page is silently dropped.
				if (syncDocObserver != null)
				{
					syncDocObserver.SyncDocPage(linkParameter.getCurrentPage());
				}
			}

		}
	}

}
