/*
 * Holds one page of answer items read from "total" and "items". Both the list setter and the list
 * getter copy, so no caller shares the held list. A null list is stored and returned as null
 * rather than as an empty list.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAnswerList implements Serializable {
    /**
     * A count set on its own, not computed from the list, so it can differ from the list's size.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<MyAnswerItem> myAnswerList;

    public MyAnswerList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Copies the argument. For example, passing a list of 3 items and then adding a 4th to that
     * list leaves this page holding 3. Passing null clears the list to null.
     */
    public void setQuestionItemList(List<MyAnswerItem> questionItemList) {
        if (questionItemList == null) {
            myAnswerList = null;
        } else {
            myAnswerList = new ArrayList<>(questionItemList);
        }
    }

    public List<MyAnswerItem> getQuestionItemList() {
        return myAnswerList == null ? null : new ArrayList<>(myAnswerList);
    }
}
