/*
 * Walks an in-memory list of row maps with a position that starts at -1, before the first row.
 * moveToNext steps forward and parks the position at the row count once it passes the end, and
 * reads at any position outside 0 to count-1 return null.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于内存列表的查询结果
 */
public class ListCursor implements ICursor {

    private final List<? extends Map<String, String>> mRows;
    private int mPosition = -1;

    /**
     * @param rows 每一行一组 key-value，可为 null（没有数据）
     */
    public ListCursor(List<? extends Map<String, String>> rows) {
        // A null list becomes empty, so getCount is 0 and every move returns false.
        mRows = rows != null ? rows : new ArrayList<HashMap<String, String>>();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public boolean moveToNext() {
        // Example: with 2 rows and starting from -1, calls move to 0, then to 1, then return false
        // with the position at 2.
        if (mPosition + 1 >= mRows.size()) {
            mPosition = mRows.size();
            return false;
        }
        mPosition++;
        return true;
    }

    @Override
    public boolean moveToFirst() {
        if (mRows.isEmpty()) {
            return false;
        }
        mPosition = 0;
        return true;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public String getString(String key) {
        Map<String, String> row = currentRow();
        return row == null ? null : row.get(key);
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> row = currentRow();
        return row == null ? null : new HashMap<String, String>(row);
    }

    @Override
    public void close() {
        // Closing only moves past the end, so later reads return null; the row list is kept.
        mPosition = mRows.size();
    }

    private Map<String, String> currentRow() {
        if (mPosition < 0 || mPosition >= mRows.size()) {
            return null;
        }
        return mRows.get(mPosition);
    }
}
