/*
 * Holds one view reference for a presenter: attach replaces it, detach clears it, and getView
 * returns null while detached, so callers check before use.
 */
package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;

public class ViewAttacher<T>
{
    private T view;

    public ViewAttacher()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void attach(T v)
    {
        this.view = v;
    }

    public void detach()
    {
        this.view = null;
    }

    public T getView()
    {
        return this.view;
    }
}
