package com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.item;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;

/**
 * One row of the task rank list: a rank row with its TaskRank, or a "loading more" / "no more"
 * row without data.
 */
public class RankBase {

    private final String dataType;
    private final TaskRank data;

    /**
     * data is null for the "loading more" and "no more" rows.
     */
    public RankBase(String dataType, TaskRank data) {
        this.dataType = dataType;
        this.data = data;
    }

    /**
     * Returns the String given to the constructor, typed as Object.
     */
    public Object getDataType() {
        return dataType;
    }

    public TaskRank getData() {
        return data;
    }
}
