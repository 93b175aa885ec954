/*
 * Supplies the fixed data id "data-right" for the frame of a sent message.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.sdp.imapp.fix.Hack;

public class BoxSendStragedy implements IBoxStragedy{

	public BoxSendStragedy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDataId() {
		return "data-right";
	}
}
