/*
 * Lists the sort orders for fetching favorites. Each constant carries the query value sent for it:
 * a field name, optionally followed by a URL-encoded space and asc or desc.
 */
package com.nd.module_collections.sdk.model;

import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

public enum GetFavoritesOrder
{
    CREATE_TIME("create_time"),
    CREATE_TIME_ASC("create_time" + getEncodeSpac() + "asc"),
    CREATE_TIME_DESC("create_time" + getEncodeSpac() + "desc"),
    SCORE("score"),
    SCORE_ASC("score" + getEncodeSpac() + "asc"),
    SCORE_DESC("score" + getEncodeSpac() + "desc"), 
    /**
     * Two keys are joined by a comma: score, encoded space, asc, comma, create_time, encoded
     * space, desc.
     */
    SCORE_ASC_AND_CREATE_TIME_DESC("score" + getEncodeSpac() + "asc,create_time" + getEncodeSpac() + "desc");

    private String value;
    
    private GetFavoritesOrder(String value)
    {
        this.value = value;
        
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }
    
    public String value()
    {
        return this.value;
    }
    
    /**
     * Called from the constant initializers, so it must not read static fields of this enum, which
     * are still unset at that point.
     */
    private static String getEncodeSpac()
    {
        String utf8Spac = " ";
        return CommonUtils.urlEncode(utf8Spac);
    }
}
