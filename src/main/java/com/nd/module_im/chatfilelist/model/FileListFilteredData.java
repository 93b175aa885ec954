/*
 * Extends FileListData with the keyword the batch was filtered by, so a batch of search results
 * carries its own query.
 */
package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

public class FileListFilteredData extends FileListData {

    private String keyword;

    public FileListFilteredData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
