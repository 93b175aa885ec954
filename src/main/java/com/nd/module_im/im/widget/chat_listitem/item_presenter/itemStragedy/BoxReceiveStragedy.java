/*
 * Supplies the fixed data id "data-left" for the frame of a received message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.sdp.imapp.fix.Hack;

public class BoxReceiveStragedy implements IBoxStragedy{

	public BoxReceiveStragedy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDataId() {
		return "data-left";
	}
}
