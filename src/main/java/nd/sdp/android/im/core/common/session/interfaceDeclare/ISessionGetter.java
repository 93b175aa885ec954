/*
 * Declares the two lookups a session getter offers: a cached read by id and a fresh fetch by id.
 */
package nd.sdp.android.im.core.common.session.interfaceDeclare;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

public interface ISessionGetter {
    /**
     * 从本地缓存获取Session
     */
    ISession getSessionFromLocal(String id);

    /**
     * 从服务器获取Session
     */
    ISession getSessionFromSever(String id);
}
