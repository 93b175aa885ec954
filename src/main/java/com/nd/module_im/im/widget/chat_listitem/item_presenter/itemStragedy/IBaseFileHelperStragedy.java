/*
 * Contract for reacting to a tap on a file message's failure icon.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IBaseFileHelperStragedy {
  void setMessage(ISDPMessage message);
  void failedIconClick();
}
