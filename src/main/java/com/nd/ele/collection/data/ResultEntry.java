/*
 * Plain bean for the outcome of a favorites operation. Jackson binds it through its getters and
 * setters and ignores unknown keys.
 */
package com.nd.ele.collection.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The answer of a collection operation: whether it succeeded, the collection's id (after adding) or the error message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultEntry implements Serializable {

    /**
     * A fresh instance reads as failed, with id 0 and no message, until the setters fill it,
     * because boolean and long default to false and 0.
     */
    private boolean success;
    private long collectionId;
    private String message;

    public ResultEntry() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
