/*
 * Shows a single row that offers a web search. The first line is a prefix followed by the current
 * keyword wrapped in resource quote strings, and the second line joins the provider names. The
 * section has a header with a fixed title and no footer, since hasFooter keeps its false default.
 * A tap on the row goes through NetSearchClickListener, which hands the whole keywords list, not
 * the single keyword, to the KeywordClickListener.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NetSearchSectionAdapter extends CollapsibleSectionAdapter {

	public interface KeywordClickListener {
		void onKeywordClick(View view, List<String> keywords);
	}

	/**
	 * Read by NetSearchClickListener when the row is tapped.
	 */
	List<String> keywords;

	private List<String> providers;

	/**
	 * Only shown as text; a tap reports keywords instead.
	 */
	private String keyword;

	KeywordClickListener listener;

	public NetSearchSectionAdapter(List<String> keywords, List<String> providers, String keyword, int headerResId) {
		// The header layout id goes through ParamUtils.checkNotLessThan with a lower bound of 0
		// before it is stored.
		this.headerResId = ParamUtils.checkNotLessThan(headerResId, 0, "headerResId illegal.");
		hasHeader = true;
		this.keywords = keywords;
		this.providers = providers;
		this.keyword = keyword;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getItemCount() {
		// Always exactly one row when loaded, whatever the lists hold.
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_item_section_net, parent, false);
		return new NetItemViewHolder(view);
	}

	public void setListener(KeywordClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		NetItemViewHolder viewHolder = (NetItemViewHolder) holder;
		Context context = viewHolder.keywordView.getContext();
		viewHolder.keywordView.setText(buildKeywordText(context, keyword));

		viewHolder.providersView.setText(buildProvidersText(context, providers));

		viewHolder.rootView.setOnClickListener(new NetSearchClickListener(this));
	}

	/**
	 * Appends prefix, left quote, keyword and right quote in that order. A null keyword is
	 * appended by StringBuilder as the text null.
	 */
	private String buildKeywordText(Context context, String keyword) {
		StringBuilder builder = new StringBuilder();
		builder.append(context.getString(R.string.search_widget_net_search_keyword_prefix))
				.append(context.getString(R.string.search_widget_left_quote))
				.append(keyword)
				.append(context.getString(R.string.search_widget_right_quote));
		return builder.toString();
	}

	/**
	 * Puts the and string between neighbouring names and ends with the dot string only when there
	 * are two or more names. Example: [A, B, C] gives A, and, B, and, C, dot joined together, [A]
	 * gives just A, and null or empty gives an empty string.
	 */
	private String buildProvidersText(Context context, List<String> providers) {
		String ret;
		if (providers != null && !providers.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < providers.size(); ++i) {
				builder.append(providers.get(i));
				if (i < providers.size() - 1) {
					builder.append(context.getString(R.string.search_widget_and));
				}
			}
			if (providers.size() > 1) {
				builder.append(context.getString(R.string.search_widget_dot));
			}
			ret = builder.toString();
		} else {
			ret = "";
		}
		return ret;
	}

	private class NetItemViewHolder extends RecyclerView.ViewHolder {

		private View rootView;

		private TextView keywordView;

		private TextView providersView;

		public NetItemViewHolder(View itemView) {
			super(itemView);

			rootView = itemView;
			keywordView = (TextView) itemView.findViewById(R.id.tv_keyword);
			providersView = (TextView) itemView.findViewById(R.id.tv_providers);
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder createHeaderViewHolder(View headerView) {
		return new NetHeaderViewHolder(headerView);
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		super.bindHeaderViewHolder(holder);
		NetHeaderViewHolder viewHolder = (NetHeaderViewHolder) holder;

		viewHolder.titleView.setText(R.string.search_widget_net_search);
	}

	private class NetHeaderViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;

		public NetHeaderViewHolder(View headerView) {
			super(headerView);
			titleView = (TextView) headerView.findViewById(R.id.tv_title);
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
