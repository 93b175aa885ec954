/*
 * Holds connection state shared by transport managers and reports status changes to the
 * notification sink from TransportLayerFactory. The constructor pulls the config from the factory
 * and the observer and token store from TransportComponents, so the factory's application context
 * must already be set if the config has not been created yet. Observer registration edits the
 * factory's single shared list rather than a per-instance one.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.auth.AuthProviderFactory;
import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.auth2.TransportObserver;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.packet.AuthPacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class BaseTransportLayerManager implements ITransportLayerManager {

	protected final Object lock = new Object();

	protected long currentUri = 0;

	public boolean started = false;

	protected int reconnectCount = 0;

	protected IMConnectionLayerStatus connectionStatus = IMConnectionLayerStatus.Disconnected;

	public TransportConfig transportConfig;

	public TransportObserver transportChannel;

	protected TokenStore messageCache;

	public BaseTransportLayerManager() {
		this.transportConfig = TransportLayerFactory.getInstance().getTransportConfigManager();
		this.transportChannel = TransportComponents.getInstance().getObserver();
		this.messageCache = TransportComponents.getInstance().getComponentCache();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The base versions start and stop nothing and report false.
	 */
	@Override
	public boolean startIM(long aAmsTimeout) {
		return false;
	}

	@Override
	public boolean stopIM() {
		return false;
	}

	/**
	 * Null observers and ones already in the list are skipped, so adding the same observer twice
	 * leaves one entry.
	 */
	@Override
	public void addIMConnectionStatusObserver(IIMConnectionStatusObserver observer) {
		List<IIMConnectionStatusObserver> list = TransportLayerFactory.getInstance().getConnObserverList();
		if(!list.contains(observer)&&observer!=null)
		{
			list.add(observer);
		}
	}

	@Override
	public void removeIMConnectionStatusObserver(IIMConnectionStatusObserver observer) {
		List<IIMConnectionStatusObserver> list = TransportLayerFactory.getInstance().getConnObserverList();
		if(list.contains(observer)&&observer!=null)
		{
			list.remove(observer);
		}
	}

	/**
	 * The old value is kept so the sink hears only real changes: Disconnected to Connected
	 * notifies once, and a second Connected call is silent.
	 */
	protected void updateConnectionStatus(
			IMConnectionLayerStatus newStatus) {
		IMConnectionLayerStatus oldStatus = connectionStatus;
		synchronized (connectionStatus) {
			connectionStatus = newStatus;
		}
		if (oldStatus.getValue() != connectionStatus.getValue()) {
			notifyConnectionStatus(newStatus);
		}
	}

	protected void notifyConnectionStatus(IMConnectionLayerStatus iMStatus) {
		TransportLayerFactory.getInstance().getOperateNotification()
				.onConnectionStatusChanged(iMStatus.getValue());
	}

	@Override
	public IMConnectionLayerStatus getConnectionStatus() {
		return connectionStatus;
	}

	@Override
	public boolean isConnected() {
		return getConnectionStatus() == IMConnectionLayerStatus.Connected;
	}

	/**
	 * Returns the decimal form of currentUri, so "0" until it is set.
	 */
	@Override
	public String getCurrentURI() {
		return currentUri +"";
	}

	/**
	 * An interruption or any other exception ends the wait early; the trace is printed and the
	 * method returns normally.
	 */
	public void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The current auth provider builds the request from the token store's user id as a string plus
	 * the store itself; the cast means a provider returning another type throws
	 * ClassCastException.
	 */
	protected AuthPacket getCacheEntry()
	{
		return (AuthPacket)AuthProviderFactory.getInstance().getProvider().buildRequest(messageCache.getUserId() + "", messageCache);
	}
}
