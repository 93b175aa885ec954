/*
 * Builds, on each call to createMap, a new nested map of Chinese UI strings under five section
 * keys, from "el-channel-rn" to "el-tag-rn". The root is pushed on a Stack. Each section map is
 * pushed, stored in the root under its name, filled through peek and popped, so the final peek
 * returns the root. Its values match those the default file gives for the same sections, but here
 * the keys are put in alphabetical order.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_react_app_i18n_zhCN implements IJsonMapCreator {

	public G_react_app_i18n_zhCN() {
		// never runs; keeps a reference to Hack in the class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> createMap() {

		Stack<Object> stack = new Stack<Object>();

		Map<String, Object> map_1 = new LinkedHashMap<String, Object>(5);
		stack.push(map_1);
		do {
			Map<String, Object> top = (Map<String, Object>) stack.peek();
			Map<String, Object> new_top;
			new_top = new LinkedHashMap<String, Object>(21);
			stack.push(new_top);
			// stack.peek() is the section map just pushed, so the root stores a reference to it
			// and sees every put made below.
			top.put("el-channel-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				top2.put("all", "全部");
				top2.put("cancel", "取消");
				top2.put("channelNotFound", "您访问的频道不存在");
				top2.put("doing", "进行中");
				top2.put("end", "已结束");
				top2.put("endWhen", "结束于: ");
				top2.put("filter", "筛选");
				top2.put("hottest", "最热");
				top2.put("loading", "正在加载中，请稍后...");
				top2.put("networkError", "网络出现故障");
				top2.put("newest", "最新");
				top2.put("noData", "没有数据");
				top2.put("noDataTip", "偷懒君未添加相关内容哦!");
				top2.put("recommend", "综合");
				top2.put("recommend_foot_tostudy", "推荐的都是精华，先去学习吧~");
				top2.put("recommend_foryou", "为你推荐");
				top2.put("resourceNotFound", "您访问的资源不存在");
				top2.put("retry", "重试");
				top2.put("startFrom", "开始于: ");
				top2.put("uploadLog", "请上传日志帮助我们进一步分析问题");
				top2.put("waiting", "未开始");
			} while (false);
			stack.pop();
			new_top = new LinkedHashMap<String, Object>(7);
			stack.push(new_top);
			top.put("el-learningcard-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				// Values such as " 门课程" and " 学时" begin with a space, which is kept as part of the
				// string.
				top2.put("course", " 门课程");
				top2.put("experience", "免费体验");
				top2.put("hour", " 学时");
				top2.put("people", " 人");
				top2.put("period", "周期");
				top2.put("score", " 学分");
				top2.put("unSupportResource", "暂不支持播放该类型资源");
			} while (false);
			stack.pop();
			new_top = new LinkedHashMap<String, Object>(21);
			stack.push(new_top);
			top.put("el-rank-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				top2.put("before", ",超过");
				top2.put("earnHour", "获得学时");
				top2.put("hour", "时");
				top2.put("loading", "加载中...");
				top2.put("minute", "分");
				top2.put("myRank", "我的排名: ");
				top2.put("networkError", "网络出现故障");
				top2.put("networkErrorTip", "请上传日志帮助我们进一步分析问题");
				// Here noData holds ranking-specific text, unlike the same key in el-channel-rn
				// and el-tag-rn; a key alone does not pick one text, because the section decides
				// which.
				top2.put("noData", "排行榜数据更新ing");
				top2.put("noDataTip", "请大家继续努力争取榜上有名");
				top2.put("percentPeople", "%的人");
				top2.put("rankAll", "总榜");
				top2.put("rankHour", "学时");
				top2.put("rankMonth", "月榜");
				top2.put("rankPoint", "积分");
				top2.put("rankScore", "成绩");
				top2.put("rankWeek", "周榜");
				top2.put("retry", "重试");
				top2.put("second", "秒");
				top2.put("studyScore", "学习成绩");
				top2.put("title", "学霸排行榜");
			} while (false);
			stack.pop();
			new_top = new LinkedHashMap<String, Object>(1);
			stack.push(new_top);
			top.put("el-showwindow-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				top2.put("more", "更多");
			} while (false);
			// Each section is popped before the next push, so the stack returns to one entry and
			// the root stays on top.
			stack.pop();
			new_top = new LinkedHashMap<String, Object>(6);
			stack.push(new_top);
			top.put("el-tag-rn", stack.peek());
			do {
				Map<String, Object> top2 = (Map<String, Object>) stack.peek();
				top2.put("all", "全部");
				top2.put("back", "返回");
				top2.put("noData", "没有数据");
				top2.put("noDataTip", "偷懒君未添加相关内容哦!");
				top2.put("ok", "完成");
				top2.put("reset", "重置");
			} while (false);
			stack.pop();
		} while (false);

		// Only the root remains on the stack here; this same map object is returned, not copied.
		Map<String, Object> rootResult = (Map<String, Object>) stack.peek();
		return rootResult;
	}
}
