/*
 * Builds, on each call to createMap, a fresh nested map of English UI strings: a root map keyed by
 * section names such as "el-rank-rn", each value a map from message key to text. A Stack tracks
 * the map being filled. Each section is pushed, linked into the root through peek, filled and
 * popped, leaving only the root for the final peek. It has the same five sections and keys as the
 * zhCN file and lacks the default file's "el-subscription-rn".
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_react_app_i18n_en implements IJsonMapCreator {

	public G_react_app_i18n_en() {
		// never runs; keeps a reference to Hack in the class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> createMap() {

		Stack<Object> stack = new Stack<Object>();

		// Initial capacity 5 matches the five sections put below; it is a sizing hint, not a
		// limit.
		Map<String, Object> map_1 = new LinkedHashMap<String, Object>(5);
		stack.push(map_1);
		do {
			// Captured before the first push, so each put of a section below targets the root;
			// calling peek at that point would return a section map instead.
			Map<String, Object> top = (Map<String, Object>) stack.peek();
			Map<String, Object> new_top;
			new_top = new LinkedHashMap<String, Object>(21);
			stack.push(new_top);
			top.put("el-channel-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				// Keys in each section are put in alphabetical order, and because LinkedHashMap
				// iterates in insertion order, the returned section lists them the same way.
				top2.put("all", "All");
				top2.put("cancel", "Cancel");
				top2.put("channelNotFound", "The channel you visited does not exist.");
				top2.put("doing", "Ongoing");
				top2.put("end", "Has ended");
				top2.put("endWhen", "End at: ");
				top2.put("filter", "Filter");
				top2.put("hottest", "Hottest");
				top2.put("loading", "loading...");
				top2.put("networkError", "Network error. Try again later.");
				top2.put("newest", "Latest");
				top2.put("noData", "No data.");
				top2.put("noDataTip", "No data.");
				top2.put("recommend", "Comprehensive");
				top2.put("recommend_foot_tostudy", "Recommended are the essence, first to learn it~");
				top2.put("recommend_foryou", "Recommend For You");
				top2.put("resourceNotFound", "The resource you visited does not exist.");
				top2.put("retry", "Retry");
				top2.put("startFrom", "Start at: ");
				top2.put("uploadLog", "Please upload logs to solve issues.");
				top2.put("waiting", "Not start");
			} while (false);
			// This pop keeps the stack one deep between sections; without it the final peek would
			// return this section instead of the root.
			stack.pop();
			new_top = new LinkedHashMap<String, Object>(7);
			stack.push(new_top);
			top.put("el-learningcard-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				// The leading space in " Course" and the trailing space in "Hour " are part of the
				// stored text and are returned unchanged.
				top2.put("course", " Course");
				top2.put("experience", "Free experience");
				top2.put("hour", " Hours");
				top2.put("people", " Persons");
				top2.put("period", "Periodic");
				top2.put("score", " Points");
				top2.put("unSupportResource", "Unsupported Resource");
			} while (false);
			stack.pop();
			new_top = new LinkedHashMap<String, Object>(21);
			stack.push(new_top);
			top.put("el-rank-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				top2.put("before", ", over");
				top2.put("earnHour", "Earn hour");
				top2.put("hour", "h");
				top2.put("loading", "loading...");
				top2.put("minute", "m");
				top2.put("myRank", "My ranking ");
				top2.put("networkError", "Network error.");
				top2.put("networkErrorTip", "Please upload the log to help us analyze the problem further.");
				top2.put("noData", "Ranking data updating");
				top2.put("noDataTip", "Please continue to strive for the rank");
				top2.put("percentPeople", "% people");
				top2.put("rankAll", "All");
				top2.put("rankHour", "Hour ");
				top2.put("rankMonth", "Month");
				top2.put("rankPoint", "Point ");
				top2.put("rankScore", "Score ");
				top2.put("rankWeek", "Week");
				top2.put("retry", "Retry");
				top2.put("second", "s");
				top2.put("studyScore", "Study result ");
				top2.put("title", "Learning tyrants ranking");
			} while (false);
			stack.pop();
			new_top = new LinkedHashMap<String, Object>(1);
			stack.push(new_top);
			top.put("el-showwindow-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				top2.put("more", "More");
			} while (false);
			stack.pop();
			new_top = new LinkedHashMap<String, Object>(6);
			stack.push(new_top);
			top.put("el-tag-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				top2.put("all", "All");
				top2.put("back", "Back");
				top2.put("noData", "No data.");
				top2.put("noDataTip", "No data.");
				top2.put("ok", "OK");
				top2.put("reset", "Reset");
			} while (false);
			stack.pop();
		} while (false);

		// A new root is built on every call, so a caller that changes the returned map does not
		// affect later calls.
		Map<String, Object> rootResult = (Map<String, Object>) stack.peek();
		return rootResult;
	}
}
