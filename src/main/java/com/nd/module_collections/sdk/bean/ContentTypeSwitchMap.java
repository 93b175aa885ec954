/*
 * Builds, once at class initialisation, a lookup from ContentType ordinals to fixed case numbers 1
 * through 6 for TEXT, LINK, IMAGE, AUDIO, FILE and VIDEO, so a switch can branch on the array
 * entry for value.ordinal() instead of on the ordinal itself.
 */
package com.nd.module_collections.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

class ContentTypeSwitchMap
{
    /**
     * Maps each ContentType ordinal to a fixed case number from 1 to 6, so a switch keeps working
     * if the enum constants are reordered. Unmapped ordinals stay 0.
     */
    static final int[] $SwitchMap$com$nd$module_collections$sdk$bean$ContentType = new int[ContentType.values().length];

    /**
     * Runs once when the class is first used, so the array is filled before any switch reads it.
     */
    static
    {
        // Each entry is guarded on its own, so a constant missing at runtime leaves only that slot
        // at 0 and the rest still load.
        try
        {
            // Example: if TEXT is declared first, slot 0 gets 1; if TEXT later moves to third
            // place, the 1 moves to slot 2 and a switch matching case 1 still finds TEXT.
            $SwitchMap$com$nd$module_collections$sdk$bean$ContentType[ContentType.TEXT.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$nd$module_collections$sdk$bean$ContentType[ContentType.LINK.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$nd$module_collections$sdk$bean$ContentType[ContentType.IMAGE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$nd$module_collections$sdk$bean$ContentType[ContentType.AUDIO.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$nd$module_collections$sdk$bean$ContentType[ContentType.FILE.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$com$nd$module_collections$sdk$bean$ContentType[ContentType.VIDEO.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only keeps a
        // reference to Hack.
        if (Boolean.FALSE)
        	System.out.println(Hack.class);
    }
}
