/*
 * Feeds a RecyclerView with a list of net-disk entries and hands per-row work to one of two layout
 * delegates, a list one and an icon one, chosen by the current view mode. Each row's view type
 * packs the entry kind shifted left by the mode value. Holder creation shifts it back to ask the
 * current delegate for a directory or file holder, and wires in the matching click listener.
 * Binding fills the holder from the entry and then, when the injected transfer cache has a record
 * for it, overlays transfer status. The entry list is owned here and changed through the add, set,
 * clear, remove and replace methods, all but replace notifying the view when they change the list.
 */
package com.nd.android.sdp.netdisk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.sdk.netdisklist.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.transmit.cache.TransmitCache;
import com.nd.android.sdp.netdisk.ui.dagger.ComponentHolder;
import com.nd.android.sdp.netdisk.ui.enunn.DentryType;
import com.nd.android.sdp.netdisk.ui.enunn.ViewType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

/**
 * 列表
 */

public class FileListAdapter extends RecyclerView.Adapter<IFileAdapter.DentryViewHolder> {

    private static final String TAG = FileListAdapter.class.getSimpleName();

    /**
     * Given to holders of non-directory rows by createDentryViewHolder, while
     * directoryClickListener goes to directory rows.
     */
    private IFileAdapter.OnItemActionListener fileClickListener;
    private IFileAdapter.OnItemActionListener directoryClickListener;

    // WARNING:
    //    PLEASE DO NOT MODIFY THIS COLLECTION DIRECTLY!
    //    INSTEAD, USE THE PUBLIC METHODS OF THE ADAPTER TO MODIFY IT!
	public List<NetDiskDentry> getDentries() {
		return dentries;
	}
    /**
     * Only this list's elements change; setDentries copies into it rather than adopting the
     * caller's list.
     */
    private List<NetDiskDentry> dentries = new ArrayList<>();

    private IFileAdapter iconAdapter;
    private IFileAdapter listAdapter;
    /**
     * Delegate that createDentryViewHolder asks for new holders; it points at listAdapter or
     * iconAdapter.
     */
    private IFileAdapter currentAdapter;

    /**
     * Its value is the shift width used both to pack row view types and to unpack them.
     */
    private ViewType viewMode = ViewType.AsList;

    /**
     * Consulted on every bind, so the inject call in each constructor has to run before any row is
     * bound.
     */
    @Inject
    TransmitCache thumbnailHelper;

    /**
     * Takes a ready delegate as the list delegate and keeps the default list mode; only the
     * delegate is checked for null, so the listeners may be null here.
     */
    FileListAdapter(IFileAdapter adapter, IFileAdapter.OnItemActionListener fileClickListener, IFileAdapter.OnItemActionListener directoryClickListener) {
        if (adapter == null) {
            throw new IllegalArgumentException();
        }
        this.fileClickListener = fileClickListener;
        this.directoryClickListener = directoryClickListener;
        ComponentHolder.INSTANCE.getComponent().inject(this);
        this.listAdapter = this.currentAdapter = adapter;
        notifyDataSetChanged();
    }

    /**
     * Requires the mode and both listeners, then builds the delegate for that mode through
     * switchAdapter.
     */
    FileListAdapter(ViewType viewType, IFileAdapter.OnItemActionListener fileClickListener, IFileAdapter.OnItemActionListener directoryClickListener) {
        if (viewType == null || fileClickListener == null || directoryClickListener == null) {
            throw new IllegalArgumentException();
        }
        this.fileClickListener = fileClickListener;
        this.directoryClickListener = directoryClickListener;
        ComponentHolder.INSTANCE.getComponent().inject(this);
        this.viewMode = viewType;
        this.switchAdapter(viewMode);
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each delegate is created on first use and reused afterwards. The full notify makes
     * RecyclerView recompute view types with the new shift and look up holders under those new
     * types.
     */
    private void switchAdapter(ViewType viewType) {
        switch (viewType) {
            case AsList:
                if (listAdapter == null) {
                    listAdapter = new FileListAdapter_List();
                }
                currentAdapter = listAdapter;
                break;
            case AsIcon:
                if (iconAdapter == null) {
                    iconAdapter = new FileListAdapter_Icon();
                }
                currentAdapter = iconAdapter;
                break;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == this.dentries ? 0 : this.dentries.size();
    }

    @Override
    public int getItemViewType(int position) {
        NetDiskDentry DentryInfo = this.dentries.get(position);
        int code;
        switch (DentryType.fromDentry(DentryInfo)) {
            case Directory:
                code = DentryType.Directory.value;
                break;
            case File:
                code = DentryType.File.value;
                break;
            default:
                code = 0;
                break;
        }
        // Packs the kind into a mode-specific number: with a kind value of 1 and a mode value of 2
        // the type is 4, and createDentryViewHolder turns 4 back into 1 with a right shift.
        // Entries of neither kind give 0 in every mode.
        int type = code << this.viewMode.getValue();
        return type;
    }
    
	/**
	 * Linear scan matching on the dentry id string; returns the first match, or -1 for a null
	 * entry, an empty id or no match.
	 */
	public int indexOfDentry(TransmitDentry DentryInfo) {
		if (null == DentryInfo
				|| TextUtils.isEmpty(DentryInfo.getDentryId())) {
			return -1;
		}
		int length = dentries.size();
		int result = -1;
		for (int i = 0; i < length; i++) {
			NetDiskDentry nextDentry = dentries.get(i);
			if (DentryInfo.getDentryId().equals(nextDentry.getDentryId())) {
				return i;
			}
		}
		return result;
	}

    @Override
    public IFileAdapter.DentryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createDentryViewHolder(parent, viewType);
    }

    public IFileAdapter.DentryViewHolder createDentryViewHolder(ViewGroup parent, int viewType) {
        // Undoes the shift applied in getItemViewType to get the bare entry kind back for the
        // delegate.
        int dType = viewType >> this.viewMode.getValue();
        IFileAdapter.DentryViewHolder dentryVH = currentAdapter.createViewHolder(parent, dType);
        // Directory rows get the directory listener; any other kind, including an unknown one,
        // gets the file listener.
        dentryVH.setOnItemActionListener(dType == DentryType.Directory.value ? this.directoryClickListener : this.fileClickListener);
        return dentryVH;
    }

    @Override
    public void onBindViewHolder(IFileAdapter.DentryViewHolder holder, int position) {
        this.bindDentryViewHolder(holder, position);
    }

    /**
     * Appends and refreshes the whole list rather than sending an insert notification.
     */
    public void addDentry(NetDiskDentry dentryInfo) {
        this.dentries.add(dentryInfo);
        this.notifyDataSetChanged();
    }

    /**
     * The holder is filled from the entry first, which resets it, and only then gets the cached
     * transfer record, so the reset does not wipe the transfer status. Rows without a cache entry
     * keep the plain look.
     */
    public void bindDentryViewHolder(IFileAdapter.DentryViewHolder holder, int position) {
        NetDiskDentry DentryInfo = this.dentries.get(position);
        holder.bindDentry(DentryInfo);
        if (thumbnailHelper.isCached(DentryInfo)) {
            holder.bindTransmitDentry(thumbnailHelper.getCachedDentry(DentryInfo));
        }
    }

    public void setViewMode(ViewType type) {
        this.viewMode = type;
        this.switchAdapter(this.viewMode);
    }

    /**
     * A null list is ignored and keeps the current entries. Otherwise the elements are copied into
     * the owned list, so later changes to the caller's list do not reach the adapter.
     */
    public void setDentries(List<NetDiskDentry> infos) {
        if (null != infos) {
            this.dentries.clear();
            this.dentries.addAll(infos);
            this.notifyDataSetChanged();
        }
    }
	
	public void clearDentries() {
		if (dentries != null) {
			dentries.clear();
		}
		// Notifies even when the list was already empty.
		this.notifyDataSetChanged();
	}

    public void removeDentry(NetDiskDentry DentryInfo) {
        // The position is looked up before removing so RecyclerView can animate a single removal.
        // Both indexOf and remove use equals and act on the first match; an absent entry changes
        // nothing and sends no notification.
        int position = this.dentries.indexOf(DentryInfo);
        this.dentries.remove(DentryInfo);
        if (position >= 0) {
            this.notifyItemRemoved(position);
        }
    }

    public ViewType getViewMode() {
        return this.viewMode;
    }

    /**
     * 替换指定id的dentry数据<br>
     * <p>操作是变更指定id的dentry的数据，id不存在时则不变更</p>
     *
     * @param dentry 指定id的dentry和数据
     */
    public void replaceDentry(NetDiskDentry dentry) {

        // Every element whose getId() compares == to the new one's is removed, and the new entry
        // is added at the cursor, putting it in the same slot. No notify call is made here, so
        // rows change only on a later notification or rebind.
        ListIterator<NetDiskDentry> iterator = dentries.listIterator();
        while (iterator.hasNext()) {

            if (iterator.next().getId() == dentry.getId()) {
                iterator.remove();
                iterator.add(dentry);
            }
        }
    }
}
