/*
 * Assembles error, resource and request message objects by copying the given values into new model
 * instances. Error messages take their text and code from the ErrorType. Resource messages take
 * their type name from the ResourceType and a format that FromatUtil derives from the URL.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ErrorType;
import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 构造各信息对象
 */
public class MessageBuilder {

    public MessageBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * errorType must be non-null, since its description and code are read from it, and the same
     * value is passed back as their argument. context is used only to resolve the description.
     */
    public static ErrorMessage buildErrorMessage(Context context, ErrorType errorType, String cause) {
        //错误信息
        ErrorMessage errorMessage = new ErrorMessage();
        errorMessage.errorType = errorType;
        errorMessage.cause = cause;
        errorMessage.message = errorType.getDescription(context, errorType);
        errorMessage.code = errorType.getCode(errorType);
        return errorMessage;
    }
    public static ResourceMessage buildResourceMessage(ResourceType resType,String resName, String resId,String resUrl){
        //资源信息
        ResourceMessage resourceMessage = new ResourceMessage();
        resourceMessage.name = resName;
        resourceMessage.resId = resId;
        // resType must be non-null. The format is computed from resUrl alone, not from the
        // resource type.
        resourceMessage.type = resType.getTypeName(resType);
        resourceMessage.url = resUrl;
        resourceMessage.format = FromatUtil.getFormat(resUrl);
        return resourceMessage;
    }
    /**
     * The fields are copied as given, with no checks, so null arguments leave the matching fields
     * null.
     */
    public static RequestMessage buildRequestMessage(String request,String ip,String responseHeader,String responseBody){
        //接口调用信息
        RequestMessage requestMessage = new RequestMessage();
        requestMessage.request = request;
        requestMessage.ip = ip;
        requestMessage.responseHeader = responseHeader;
        requestMessage.responseBody = responseBody;
        return requestMessage;
    }
}
