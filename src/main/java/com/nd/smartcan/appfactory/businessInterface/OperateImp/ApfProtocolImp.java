/*
 * Resolves protocols through the ProtocolManager held by AppFactory, fetched again on each call.
 * When that manager is null, lookups return null and existence checks return false instead of
 * failing.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfProtocol;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 从协议管理器中获取协议
 */
public class ApfProtocolImp implements IApfProtocol {

    private static final String TAG = "ApfProtocolImp";

    @Override
    public IResourceProtocol getProtocol(String protocolKey) {
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        if (protocolManager == null) {
            Logger.w(TAG, "ProtocolManager is null");
            return null;
        }
        return protocolManager.getProtocol(protocolKey);
    }

    @Override
    public IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL subTypeProtocol) {
        // Delegates using the constant's toString as the key, so it matches only if protocols are
        // stored under that text; a null type gives null.
        return subTypeProtocol == null ? null : getProtocol(subTypeProtocol.toString());
    }

    @Override
    public boolean existProtocol(String protocolKey) {
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        return protocolManager != null && protocolManager.existProtocol(protocolKey);
    }
}
