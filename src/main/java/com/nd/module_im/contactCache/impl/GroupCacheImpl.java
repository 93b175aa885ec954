/*
 * Keeps two expiring LRU caches keyed by a group id string: one holds Group objects and one holds
 * display names. Both are served as RxJava observables. On a cache miss, getContact asks the
 * provider on an io thread, and the result is observed on the Android main thread. The constructor
 * registers the instance with the SDK's group list, so group info, level, removal and member-role
 * callbacks keep entries that are already cached up to date. Name changes for cached groups are
 * pushed through a PublishSubject, which getKeepActionDisplayName filters by type and key.
 */
package com.nd.module_im.contactCache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.module_im.common.utils.ExpiringLruCache;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GroupCacheImpl implements IContactMemoryCache<Group>, IGroupChangedObserver, IGroupMemberChangedObserver {

	protected final ExpiringLruCache<String, CharSequence> mNameCache;
	protected final ExpiringLruCache<String, Group> mContactCache;

	protected final IContactDisplayName<Group> mContactDisplayName;

	protected IContactProvider<Group> mContactProvider;

	/**
	 * A hot stream of name updates; since a PublishSubject replays nothing, a subscriber sees only
	 * changes emitted after it subscribes.
	 */
	protected final PublishSubject<NameChageObj> mNamePublishSubject;
	/**
	 * Used only by onGroupMemberRoleChange, to reload a group from the local database.
	 */
	private GroupOperator groupOperator = null;

	public GroupCacheImpl() {
		// TODO 此缓存应该改为可以随着内存大小进行条目调整，而非写死300
		// TODO 同时可以也可以以内存大小为单位进行设置total……
		mNameCache = new ExpiringLruCache<>(300, 86400000L);
		// Both caches are built with the same arguments, 300 and 86400000L, and 86400000 ms is one
		// day.
		mContactCache = new ExpiringLruCache<>(300, 86400000L);
		mContactDisplayName = new GroupDisplayNameImpl();
		mNamePublishSubject = PublishSubject.create();

		mContactProvider = new GroupProviderImpl();

		_IMManager.instance.getMyGroups().addGroupChangedObserver(this);
		_IMManager.instance.getMyGroups().addGroupMemberChangedObserver(this);
		groupOperator = GroupFactory.getGroupOperator(
				IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
	}

	/**
	 * 缓存和获取是一气呵成的: 缓存如果不存在，利用getter函数获取
	 */
	protected Group getContact(String key) throws ContactProviderException {
		// A read-through lookup: on a miss it asks the provider and stores the result. A provider
		// exception propagates before the put, so a failed lookup leaves no entry.
		Group o = mContactCache.get(key);
		if (o == null) {
			o = mContactProvider.getContact(key);
			mContactCache.put(key, o);
		}
		return o;
	}

	private Observable<NameValue> loadDisplayName(final String key) {
		return Observable.create(new Observable.OnSubscribe<NameValue>() {
			@Override
			public void call(Subscriber<? super NameValue> subscriber) {
				// The lowered priority applies to whatever thread runs the subscription, which is
				// the io scheduler when called through getDisplayName.
				Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
				try {
					Group obj = GroupCacheImpl.this.getContact(key);
					if (obj != null) {
						CharSequence displayName = mContactDisplayName.getDisplayName(obj);
						// An empty name is still emitted but is not cached, so a later
						// getDisplayName call tries the lookup again instead of serving an empty
						// string.
						if (!TextUtils.isEmpty(displayName)) {
							mNameCache.put(key, displayName);
						}

						subscriber.onNext(NameValue.fromValue(displayName));
					}
				} catch (ContactProviderException e) {
					// Wrapping the failure in GetContactException tags it with the GROUP type and
					// the key.
					subscriber.onError(new GetContactException(ContactCacheType.GROUP, key, e));
				} finally {
					subscriber.onCompleted();
				}
			}
		});
	}

	@Override
	public Observable<NameValue> getKeepActionDisplayName(final ContactCacheType type, final String key) {
		// Emits only names pushed later by updateName for this exact type and key, not the current
		// name.
		return mNamePublishSubject.filter(new Func1<NameChageObj, Boolean>() {
			@Override
			public Boolean call(NameChageObj chageObj) {
				return chageObj.type == type && chageObj.key.equals(key);
			}
		}).map(new Func1<NameChageObj, NameValue>() {
			@Override
			public NameValue call(NameChageObj nameChageObj) {
				return NameValue.fromValue(nameChageObj.name);
			}
		});
	}

	@Override
	@NonNull
	public Observable<NameValue> getDisplayName(@NonNull final String key) {
		// An empty or null key yields a stream that completes without emitting any item.
		if (TextUtils.isEmpty(key)) {
			return Observable.empty();
		}

		// Lookups run in this order: the name cache, then the Group cache (which also fills the
		// name cache), then an asynchronous load.
		CharSequence cachedName = mNameCache.get(key);
		if (!TextUtils.isEmpty(cachedName)) {
			return Observable.just(NameValue.fromValue(cachedName));
		}

		Group cachedContact = mContactCache.get(key);
		if (cachedContact != null) {
			CharSequence displayName = mContactDisplayName.getDisplayName(cachedContact);
			mNameCache.put(key, displayName);
			return Observable.just(NameValue.fromValue(displayName));
		}

		// 尝试先提供key，随后再获取真正信息(如果有)
		Observable<NameValue> getValueIOOb = loadDisplayName(key)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());

		// On a full miss the subscriber first gets NameValue.fromKey(key) as a placeholder, then
		// the loaded name. If loading fails, the error is replaced by NameValue.fromValue(key), so
		// key "123" ends with "123" shown as the name.
		return Observable.merge(Observable.just(NameValue.fromKey(key)), getValueIOOb)
				.onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
					@Override
					public Observable<? extends NameValue> call(Throwable throwable) {
						return Observable.just(NameValue.fromValue(key));
					}
				});
	}

	/**
	 * 获取元素
	 */
	@Override
	@NonNull
	public Observable<CacheValue<Group>> get(@NonNull final String key) {
		if (TextUtils.isEmpty(key)) {
			return Observable.empty();
		}

		// A hit is returned synchronously and marked as coming from the cache. A miss is loaded on
		// io and marked fromIO, and provider errors reach the subscriber unwrapped.
		Group cache = mContactCache.get(key);
		if (cache != null) {
			return Observable.just(CacheValue.fromCache(cache));
		}

		return Observable.create(new Observable.OnSubscribe<CacheValue<Group>>() {
			@Override
			public void call(Subscriber<? super CacheValue<Group>> subscriber) {
				Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
				try {
					subscriber.onNext(CacheValue.fromIO(GroupCacheImpl.this.getContact(key)));
				} catch (ContactProviderException e) {
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io());
	}

	@Override
	@Nullable
	public Group getFromCache(@NonNull final String key) {
		// Never starts a load; null means the group is absent or its entry has expired.
		return mContactCache.get(key);
	}

	/**
	 * 更新value
	 */
	@UiThread
	protected void updateName(ContactCacheType type, String key, String value) {
		// Names are tracked only for groups whose Group object is still cached; unknown groups and
		// empty names are ignored.
		if (mContactCache.get(key) == null || TextUtils.isEmpty(value)) {
			return;
		}

		CharSequence oldValue = mNameCache.get(key);
		// Publishes only when the text actually changes, so renaming "A" to "A" emits nothing.
		if (oldValue == null || !oldValue.equals(value)) {
			mNameCache.put(key, value);
			NameChageObj chageObj = new NameChageObj(type, key, value);
			mNamePublishSubject.onNext(chageObj);
		}
	}

	protected void updateContact(String key, Group component) {
		// Replaces only an existing entry, so SDK callbacks never add groups that have not been
		// looked up.
		if (mContactCache.get(key) != null) {
			mContactCache.put(key, component);
		}
	}

	@Override
    public void remove(String key) {
        mNameCache.remove(key);
        mContactCache.remove(key);
    }

	/**
	 * 清除元素
	 */
	@Override
	public void clear() {
		mNameCache.evictAll();
		mContactCache.evictAll();
	}

	@Override
	public void onGroupListInit() {}

	@Override
	public void onCreateGroup(Group group) {}

	@Override
	public void onAddGroup(Group group) {}

	@Override
	public void onRemoveGroup(long gid) {
		// The long id becomes its decimal string, which is the same key form GroupProviderImpl
		// parses.
		remove(gid+"");
	}

	@Override
	public void onJoinGroupAccept(Group group) {}

	@Override
	public void onGroupInfoChange(Group group, Map<String, Object> params) {
		if (null != group) {
			// The contact is refreshed before the name because updateName returns early when the
			// group is not cached.
			updateContact(group.getGid() + "", group);
			updateName(ContactCacheType.GROUP, group.getGid()+"", group.getGroupName());
		}
	}

	@Override
	public void onGroupInitFailed(Throwable throwable) {}

	@Override
	public void onGroupLevelChanged(Group group) {
		updateContact(group.getGid() + "", group);
	}

	@Override
	public void onAddGroupMember(long gid, List<GroupMember> list) {}

	@Override
	public void onRemoveGroupMember(long gid, List<String> list) {}

	@Override
	public void onInviteGroupMemberAccept(long l, GroupMember groupMember) {}

	@Override
	public void onGroupMemberQuit(long l, String s) {}

	@Override
	public void onGroupMemberRoleChange(long groupId, List<String> memberIds, RoleInfo role) {
		// Checks whether the current user is among the members whose role changed. Only in that
		// case is the group reloaded from the database and, if it is cached, replaced.
		boolean notNeedRefreshGroup = true;
		for (String memberUri : memberIds) {
			if (memberUri.equals(IMSDKGlobalVariable.getCurrentUri())) {
				notNeedRefreshGroup = false;
				break;
			}
		}
		
		if (!notNeedRefreshGroup) {
			Group groupFormDb = groupOperator.dbGetGroup(groupId);
			updateContact(groupId+"", groupFormDb);
		}
		
	}

	@Override
	public void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> roleList) {
	}

	@Override
	public void onGroupMemberInit(long gid, List<GroupMember> list) {}
}
