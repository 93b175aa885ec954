/*
 * Holds a server response listing the users tied to a source. Jackson fills total from the "total"
 * field and the user list from "items".
 */
package com.nd.module_collections.sdk.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.FavoriteUsers;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ResultGetUsersBySourceId
{
    @JsonProperty("total")  
    private int total;
    /**
     * Mapped from the JSON key "items"; it stays null when the response has no such field.
     */
    @JsonProperty("items")
    private List<FavoriteUsers> list;
    
    public ResultGetUsersBySourceId()
    {
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }
    
    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }
    
    public List<FavoriteUsers> getList()
    {
        return list;
    }

    public void setList(List<FavoriteUsers> list)
    {
        this.list = list;
    }
}
