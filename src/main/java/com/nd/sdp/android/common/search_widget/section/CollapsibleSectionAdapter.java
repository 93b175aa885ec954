/*
 * Collapsing affects only the footer: the inherited hasFooter flag is cleared and its earlier
 * value kept in footerBeforeCollapse.
 */
package com.nd.sdp.android.common.search_widget.section;

/**
 * Section with one kind of content row (its view type is the section's type offset), whose header
 * can be switched off and which can be shown collapsed.
 */
public abstract class CollapsibleSectionAdapter extends SectionAdapter {

	private boolean expanded = true;
	private boolean footerBeforeCollapse;

	@Override
	public int getSectionViewType(int sectionPosition, int typeOffset) {
		return typeOffset;
	}

	public void setShowHeader(boolean showHeader) {
		hasHeader = showHeader;
	}

	/**
	 * A collapsed section shows no footer row; expanding it again restores the footer.
	 */
	public void setExpanded(boolean expanded) {
		// Repeated calls are ignored; otherwise a second collapse would save the already cleared
		// false, and expanding would never bring the footer back.
		if (this.expanded == expanded) {
			return;
		}
		this.expanded = expanded;
		if (expanded) {
			hasFooter = footerBeforeCollapse;
		} else {
			footerBeforeCollapse = hasFooter;
			hasFooter = false;
		}
	}

	public boolean isExpanded() {
		return expanded;
	}
}
