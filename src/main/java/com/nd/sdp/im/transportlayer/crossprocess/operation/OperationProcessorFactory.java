/*
 * Builds and holds the table that routes each cross-process request to its processor by operation
 * code. The constructor registers one processor for each code in OperationCode, and two of them
 * also receive the Context. getInstance lazily creates a shared instance from the transport
 * layer's app context. A caller passes the request Bundle to getProcessor, which reads the "CODE"
 * entry and returns the matching processor or null; the caller then runs procRequest on it.
 * registerOperation keeps at most one processor per code and can also add processors after
 * construction.
 */
package com.nd.sdp.im.transportlayer.crossprocess.operation;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.AckMessageProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.BurnMessageProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.GetConvHistoryMessageProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.GetConvMsgMaxReadIDProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.GetConvMsgReceiptSummaryProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.GetConvReadCursorBatchProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.GetInboxMessageProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.GetPartnerReadCursorBatchProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.LoginChatRoomConvProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.LogoutChatRoomConvProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.MarkDeliveredConvMessageProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.MarkReadConvMessageProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.QuerySelfLoginDetailProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.QueryUserOnlineInfoProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.RecallMessageProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.SendMessageProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.StartIMProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.StopIMProcessor;
import com.nd.sdp.im.transportlayer.crossprocess.operation.processor.SubscribeConvOnlineStatusProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class OperationProcessorFactory {

    /**
     * Code-to-processor table, filled by the constructor and registerOperation and read by
     * getProcessor. It never holds key 0 because registration rejects that code.
     */
    private Map<Integer, BaseOperationProcessor> operationMap = new HashMap<>();

    /**
     * Shared instance created on the first getInstance call; constructing the class directly gives
     * a separate instance with its own table.
     */
    private static OperationProcessorFactory instance = null;

    private Context mContext = null;

    /**
     * Rejects a null Context before anything is registered, so no factory exists without one.
     */
    public OperationProcessorFactory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Can not Init OperationProcessorFactory with a null Context");
        }
        mContext = context;

        // Each code is registered once here. Registering a different processor class under any of
        // these codes later would make registerOperation throw.
        registerOperation(new StartIMProcessor(mContext, OperationCode.StartIM));
        registerOperation(new StopIMProcessor(mContext, OperationCode.StopIM));
        registerOperation(new RecallMessageProcessor(OperationCode.RecallMessage));
        registerOperation(new SendMessageProcessor(OperationCode.SendMessage));
        registerOperation(new QueryUserOnlineInfoProcessor(OperationCode.QueryUserOnlineInfo));
        registerOperation(new AckMessageProcessor(OperationCode.AckMessage));
        registerOperation(new MarkReadConvMessageProcessor(OperationCode.MarkReadConvMessage));
        registerOperation(new GetConvMsgMaxReadIDProcessor(OperationCode.GetMaxReadConvMsgID));
        registerOperation(new GetConvHistoryMessageProcessor(OperationCode.GetConvHistoryMsg));
        registerOperation(new GetConvReadCursorBatchProcessor(OperationCode.GetConvReadCursorBatch));
        registerOperation(new GetInboxMessageProcessor(OperationCode.GetInboxMessage));
        registerOperation(new BurnMessageProcessor(OperationCode.BurnMessage));
        registerOperation(new MarkDeliveredConvMessageProcessor(OperationCode.MarkDeliveredConvMessage));
        registerOperation(new GetConvMsgReceiptSummaryProcessor(OperationCode.GetConvMsgReceiptSummary));
        registerOperation(new GetPartnerReadCursorBatchProcessor(OperationCode.GetPartnerReadCursorBatch));
        registerOperation(new QuerySelfLoginDetailProcessor(OperationCode.QuerySelfLoginDetail));
        registerOperation(new LoginChatRoomConvProcessor(OperationCode.LoginChatRoomConv));
        registerOperation(new LogoutChatRoomConvProcessor(OperationCode.LogoutChatRoomConv));
        registerOperation(new SubscribeConvOnlineStatusProcessor(OperationCode.SubscribeConvOnlineStatus));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the instance on first use with the app context from TransportLayerFactory. If that
     * context is null, the constructor throws and instance stays null, so the next call tries
     * again.
     */
    public static OperationProcessorFactory getInstance() {
        if (instance == null) {
            instance = new OperationProcessorFactory(TransportLayerFactory.getInstance().getAppContext());
        }
        return instance;
    }




    /**
     * Returns the processor registered for the request's code. It returns null when the code is
     * missing, not positive or unregistered, so callers must check before calling procRequest.
     */
    public IOperationProcessor getProcessor(Bundle bundle) {
        IOperationProcessor operatorProcessor = null;
        // A bundle without "CODE" yields the default 0, which the next check turns into a null
        // result.
        int nEventCode = bundle.getInt("CODE", 0);
        if (nEventCode <= 0) {
            return null;
        }

        // A positive but unregistered code, e.g. 10003, is absent from the map and comes back as
        // null.
        operatorProcessor = operationMap.get(nEventCode);


        // Logged on every lookup, null results included.
        TransportLogUtils.TestE("CoreService", "Processor:" + operatorProcessor+" Code:"+nEventCode);
        return operatorProcessor;
    }

    public void registerOperation(BaseOperationProcessor operationProcessor) {
        // A null processor or code 0 is refused with IllegalArgumentException before the map is
        // touched.
        if (operationProcessor == null || operationProcessor.getCode() == 0) {
            throw new IllegalArgumentException("RegisterEvent Argument Error");
        }

        BaseOperationProcessor existprocessor = operationMap.get(operationProcessor.getCode());
        if (existprocessor != null) {
            // Registering the same class again (canonical names compared ignoring case) returns
            // silently, so the first instance stays in the map.
            if (existprocessor.getClass().getCanonicalName().equalsIgnoreCase(operationProcessor.getClass().getCanonicalName())) {
                return;
            }
            // A different class for an occupied code throws instead of replacing the existing
            // handler.
            throw new IllegalArgumentException("This code" + operationProcessor.getCode() + " is Already Register to Another Handler:" + existprocessor.getClass().getCanonicalName());
        }

        operationMap.put(operationProcessor.getCode(), operationProcessor);
    }
}
