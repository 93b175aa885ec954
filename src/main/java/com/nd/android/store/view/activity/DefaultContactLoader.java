/*
 * Request command that fetches the store's default customer-service contact from the contacts
 * service. The request takes no order id or other data from the activity.
 */
package com.nd.android.store.view.activity;

import android.content.Context;

import com.nd.android.store.command.ContextRequestCommand;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.contact.ContactInfo;
import com.nd.sdp.imapp.fix.Hack;

class DefaultContactLoader extends ContextRequestCommand
{
     final OrderDetailActivity activity;
     
    DefaultContactLoader(OrderDetailActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public Object request() throws Exception
    {
        // request is the generic entry point; fetchDefaultContact gives the typed result, and any
        // exception it throws propagates out of request.
        return fetchDefaultContact();
    }
    
    /**
     * 获取默认的联系客服信息
     */
    public ContactInfo fetchDefaultContact() throws Exception
    {
        return ServiceFactory.INSTANCE.getContactsService().getDefaultContact();
    }
    
}
