/*
 * Looks up resource protocols by string key or by protocol type constant, and checks whether a key
 * exists.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;

/**
 * 协议的获取
 */
public interface IApfProtocol {

    IResourceProtocol getProtocol(String protocolKey);

    IResourceProtocol getProtocol(ProtocolConstant.TYPE_PROTOCOL subTypeProtocol);

    boolean existProtocol(String protocolKey);
}
