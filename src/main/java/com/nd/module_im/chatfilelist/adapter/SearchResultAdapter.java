/*
 * Holds search results in the FileListAdapter list and remembers the keyword of the latest page.
 * setData uses that keyword to tell whether a new page continues the current search or starts a
 * new one, and clear() drops both the keyword and the rows.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.FileListFilteredData;
import com.nd.module_im.chatfilelist.model.TransferItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The files found by a search of the chat's files, page by page, with the keyword they were
 * searched with.
 */
public class SearchResultAdapter extends FileListAdapter {

    private String keyword;

    public SearchResultAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** shows a page of results; a page of another keyword (or the first page) replaces the list */
    public void setData(FileListFilteredData data, boolean append) {
        if (data == null) {
            return;
        }
        // A page with a null item list still counts, so a page for a new keyword with no items
        // empties the rows.
        List<TransferItem> found = data.getItems() == null ? new ArrayList<TransferItem>() : data.getItems();
        // Example: rows for "a" are shown and a page for "a" arrives with append true, so its
        // items go after the current rows. A page for "b", or any page with append false, replaces
        // them. A null stored keyword never counts as the same search.
        boolean sameSearch = keyword != null && keyword.equals(data.getKeyword());
        keyword = data.getKeyword();
        if (append && sameSearch) {
            appendItems(found);
        } else {
            // The adapter keeps its own copy of the page's list rather than the page's list
            // object.
            setItems(new ArrayList<>(found));
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public TransferItem getTransferItem(int position) {
        return getItemAt(position);
    }

    public void clear() {
        keyword = null;
        setItems(new ArrayList<TransferItem>());
    }
}
