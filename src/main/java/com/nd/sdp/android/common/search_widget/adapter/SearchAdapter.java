package com.nd.sdp.android.common.search_widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.sdp.android.common.search_widget.section.SectionAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter made of sections in the order they were added (by tag). Each section takes
 * its header, content (or loading / failed row) and footer. Content rows get view types from
 * the section with an offset of 10000 per section; header, footer and state rows get negative
 * types. The offsets follow a number that each section gets once, when it is added, and not its
 * place in the list: the list recycles rows by view type, so two sections that held the same
 * place one after the other must not share a type (a progress row shown for a group's row).
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * A content type missing from typeOwners is traced back by dividing by 10000, so a section's
	 * types must stay within [(slot + 1) * 10000, (slot + 2) * 10000).
	 */
	private static final int TYPE_STEP = 10000;
	private static final int HEADER = 1;
	private static final int FOOTER = 2;
	private static final int LOADING = 3;
	private static final int FAILED = 4;
	/**
	 * Negative types are -(slot * 10 + kind) with kind 1 to 4: slot 0's header is -1, slot 2's
	 * footer is -22.
	 */
	private static final int KINDS = 10;

	private final LinkedHashMap<String, SectionAdapter> sections = new LinkedHashMap<>();
	/**
	 * The section that produced each content view type, for onCreateViewHolder.
	 */
	private final Map<Integer, SectionAdapter> typeOwners = new java.util.HashMap<>();
	/**
	 * The number each section got when it was added.
	 */
	private final Map<SectionAdapter, Integer> slots = new java.util.WeakHashMap<>();
	private int nextSlot;

	public void addSection(String tag, SectionAdapter section) {
		// The slot is taken before adding, so re-adding the same section object under any tag
		// keeps its old number.
		slotOf(section);
		sections.put(tag, section);
	}

	private int slotOf(SectionAdapter section) {
		Integer slot = slots.get(section);
		if (slot == null) {
			// Slots only grow; removing or clearing sections does not hand numbers back.
			slot = nextSlot++;
			slots.put(section, slot);
		}
		return slot;
	}

	/**
	 * Only enabled sections are searched; a type from a disabled or removed section throws.
	 */
	private SectionAdapter sectionOfSlot(int slot) {
		for (SectionAdapter section : visibleSections()) {
			if (slotOf(section) == slot) {
				return section;
			}
		}
		throw new IllegalStateException("no section " + slot);
	}

	public void removeSection(String tag) {
		sections.remove(tag);
	}

	public SectionAdapter getSection(String tag) {
		return sections.get(tag);
	}

	/**
	 * The live map of sections; removing from it removes the section.
	 */
	public Map<String, SectionAdapter> getSections() {
		return sections;
	}

	public void clear() {
		sections.clear();
		// Slots stay with each section object, so a section added again keeps its types.
		typeOwners.clear();
		notifyDataSetChanged();
	}

	private List<SectionAdapter> visibleSections() {
		List<SectionAdapter> list = new ArrayList<>();
		for (SectionAdapter section : sections.values()) {
			// Disabled sections take no rows and get no types.
			if (section.isEnabled()) {
				list.add(section);
			}
		}
		return list;
	}

	@Override
	public int getItemCount() {
		int count = 0;
		for (SectionAdapter section : visibleSections()) {
			count += section.getTotalCount();
		}
		return count;
	}

	/**
	 * {section index, position inside the section} of an adapter position.
	 */
	private int[] locate(int position) {
		List<SectionAdapter> list = visibleSections();
		int start = 0;
		for (int i = 0; i < list.size(); i++) {
			int total = list.get(i).getTotalCount();
			if (position < start + total) {
				return new int[]{i, position - start};
			}
			start += total;
		}
		// Positions past the last row of the enabled sections throw.
		throw new IndexOutOfBoundsException("Invalid position " + position);
	}

	@Override
	public int getItemViewType(int position) {
		int[] loc = locate(position);
		SectionAdapter section = visibleSections().get(loc[0]);
		int inSection = loc[1];
		int slot = slotOf(section);
		// Slot 0 gives base 0, so its header, footer and state rows are -1 to -4.
		int base = -(slot * KINDS);
		if (section.hasHeader()) {
			if (inSection == 0) {
				return base - HEADER;
			}
			inSection--;
		}
		// getTotalCount includes header and footer, so after dropping the header the footer is at
		// total - 2, or total - 1 without one: total 5 with both puts it at 3.
		if (section.hasFooter() && inSection == section.getTotalCount() - (section.hasHeader() ? 2 : 1)) {
			return base - FOOTER;
		}
		// Loading and failed states give every non-header, non-footer row that row type.
		switch (section.getState()) {
			case LOADING:
				return base - LOADING;
			case FAILED:
				return base - FAILED;
			default:
				int type = section.getSectionViewType(inSection, (slot + 1) * TYPE_STEP);
				// Recorded so onCreateViewHolder and onViewRecycled reach the section that
				// produced the type.
				typeOwners.put(type, section);
				return type;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Non-negative types are content rows; negatives decode to slot and kind.
		if (viewType >= 0) {
			SectionAdapter owner = typeOwners.get(viewType);
			if (owner == null) {
				// Falls back to the slot encoded in the type when typeOwners lacks it, as after
				// clear.
				owner = sectionOfSlot(viewType / TYPE_STEP - 1);
			}
			return owner.onCreateViewHolder(parent, viewType);
		}
		// For example, -22 gives slot 2 and kind 2, a footer.
		int index = (-viewType) / KINDS;
		int kind = (-viewType) % KINDS;
		SectionAdapter section = sectionOfSlot(index);
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (kind) {
			case HEADER:
				return section.createHeaderViewHolder(inflate(inflater, parent, section.getHeaderResId()));
			case FOOTER:
				return section.createFooterViewHolder(inflate(inflater, parent, section.getFooterResId()));
			case FAILED:
				return section.createEmptyViewHolder(inflate(inflater, parent, section.getFailedResId()));
			// LOADING, and any other kind, gets a centred ProgressBar built in code.
			default:
				FrameLayout frame = new FrameLayout(parent.getContext());
				frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				frame.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
				return section.createLoadingViewHolder(frame);
		}
	}

	private static View inflate(LayoutInflater inflater, ViewGroup parent, Integer resId) {
		// No layout, or id 0, gives an empty zero-height row so the section's holder still gets a
		// view.
		if (resId == null || resId == 0) {
			View view = new View(parent.getContext());
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			return view;
		}
		return inflater.inflate(resId, parent, false);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int[] loc = locate(position);
		SectionAdapter section = visibleSections().get(loc[0]);
		int inSection = loc[1];
		if (section.hasHeader()) {
			if (inSection == 0) {
				section.bindHeaderViewHolder(holder);
				return;
			}
			inSection--;
		}
		if (section.hasFooter() && inSection == section.getTotalCount() - (section.hasHeader() ? 2 : 1)) {
			section.bindFooterViewHolder(holder);
			return;
		}
		// Loading and failed rows also arrive here, with their index inside the section.
		section.bindViewHolder(holder, inSection);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
		int type = holder.getItemViewType();
		// Only content holders are passed back; header, footer and state holders are not.
		SectionAdapter owner = type >= 0 ? typeOwners.get(type) : null;
		if (owner != null) {
			owner.recycleViewHolder(holder);
		}
	}
}
