/*
 * Contract that returns a fixed data id for a message frame.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/**
 * 框的真实ID
 */
public interface IBoxStragedy {

    String getDataId();
}
