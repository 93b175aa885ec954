/*
 * Declares whether the multi-select message menu is turned on.
 */
package com.nd.module_im.im.viewmodel;

public interface MultMsgMenuProvider {
    
    /**
     * 是否启动多选
     * 
     * 
     * @return true/false
     */
    boolean enableMultMsgActivityMenu();
}
