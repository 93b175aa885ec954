/*
 * Callbacks for black-list changes: one initialization signal plus single-user add and remove by
 * user id.
 */
package nd.sdp.android.im.sdk.friend;

/**
 * 只处理单条添加和删除
 *
 */
public interface IBlackListChangedObserver {
	void onInited();
	void onAddBlackList(String userId);
	void onRemoveBlackList( String userId);
	
}
