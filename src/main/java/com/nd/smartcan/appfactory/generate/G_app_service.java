/*
 * Builds, on each call to createList, a new list of 53 entry maps holding per-component service
 * settings, and returns it through the IJsonListCreator interface. Each entry is a LinkedHashMap
 * with a "component" map (name, then namespace) followed by a "properties" map of String keys to
 * String values, mostly URLs. A local stack tracks the container being filled. An entry and then
 * each of its child maps is pushed, filled and popped, so between entries the stack holds only the
 * result list. Nothing is kept between calls, and every map keeps its insertion order.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds no fields, so every instance behaves the same and one call to createList cannot affect
 * another. All of its output is assembled from literals inside that method.
 */
public class G_app_service implements IJsonListCreator{
/**
 * Takes no arguments and sets no state. Its only statement is the guarded print below, so
 * constructing an instance has no visible effect.
 */
public G_app_service() {
		// never true at runtime; only keeps a class reference to Hack
		if(Boolean.FALSE){
			System.out.println(Hack.class);
		}
	}
	
	// Builds one entry per component ("component" with name/namespace, "properties" with its service settings),
	// nesting the containers on a stack while they are filled.
	@Override
	public ArrayList<Object> createList() {
		// Raw Stack whose top is always the container being filled. For each component the depth
		// runs 1 (result list), 2 (entry), 3 (component map), 2, 3 (properties map), 2, then back
		// to 1. After the first push, every push below is matched by exactly one pop, which lets
		// each step find its parent with peek instead of a named variable. An extra or missing pop
		// would throw EmptyStackException or ClassCastException at a later peek, or would attach
		// maps to the wrong parent.
		java.util.Stack stack = new java.util.Stack();
		// The initial capacity of 53 equals the number of entry maps added below, one per
		// component from wallet to parent-report, so the backing array never has to grow during
		// the method.
		ArrayList<Object> result = new ArrayList<>(53);
		// The result list goes in first and stays at the bottom of the stack for the whole method.
		// It is never popped, and the peek just before the return hands back this same object.
		stack.push(result);
		// This cast succeeds because the list pushed one line up is on top. The same happens
		// before every later entry: after the two pops that close a component, peek again yields
		// the result list. So item_localtion_6, item_localtion_12 and the later list variables all
		// refer to result.
		ArrayList<Object> item_localtion_0 = (ArrayList<Object>) stack.peek();

		// Each entry map gets capacity 2 for its two keys, component and properties. LinkedHashMap
		// keeps them in insertion order, so anything iterating an entry sees component before
		// properties.
		stack.push(new LinkedHashMap<>(2));
		// The entry is added to the list while still empty. The list holds a reference, so the
		// puts made later through item_localtion_1 show up in the list without a second add.
		item_localtion_0.add(stack.peek());
		Map item_localtion_1 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		// Pushing before the put makes the new map both the value stored under component and the
		// new top of the stack, so the next peek targets it.
		item_localtion_1.put("component", stack.peek());
		Map item_localtion_2 = (Map) stack.peek();

		// Every component map in this method holds exactly these two keys, name then namespace.
		// Many entries share a namespace such as com.nd.social or com.nd.sdp.component, and in
		// those entries only the name differs.
		item_localtion_2.put("name", "wallet");
		item_localtion_2.put("namespace", "com.nd.sdp.component");
		// This pop must come before the properties map is pushed. Otherwise the following peek
		// would return the component map, and properties would be nested inside it instead of
		// sitting beside it in the entry.
		stack.pop();

		// After the pop, the entry map from the start of this block is back on top, so
		// item_localtion_3 is the same object as item_localtion_1.
		Map item_localtion_3 = (Map) stack.peek();

		// The capacity argument matches the number of puts that follow, five here. The same holds
		// for every properties map below, ranging from 1 for single-key components up to 56 for
		// elearning-configs.
		stack.push(new LinkedHashMap<>(5));
		item_localtion_3.put("properties", stack.peek());
		Map item_localtion_4 = (Map) stack.peek();

		// Every property value in this method is a String literal, URLs and plain settings alike.
		// Nothing here parses, checks or joins them, so each string reaches the caller exactly as
		// written, scheme and trailing slash included.
		item_localtion_4.put("loveFund_host", "https://svc1.example");
		item_localtion_4.put("uc_host", "https://svc2.example");
		// wallet_env holds the String "8", not an Integer, so a reader that needs a number must
		// parse it. payment_env and envInt further down are stored the same way.
		item_localtion_4.put("wallet_env", "8");
		item_localtion_4.put("wallet_host", "https://svc3.example");
		// This value ends in a slash, while h5Host in pblcomponent uses the same host without one.
		// Both strings are kept exactly as given.
		item_localtion_4.put("wallet_protocol_host", "https://svc4.example/");
		// Closing a component takes two pops. This one removes the properties map and leaves the
		// entry on top. The pop two lines down removes the entry and leaves the result list, so
		// the depth ends at 1, where it started.
		stack.pop();
		Map item_localtion_5 = (Map) stack.peek();
		stack.pop();
		// Peek now returns the result list again, so the next entry is appended after wallet. Each
		// following block repeats the same push, fill and pop steps with its own name, namespace
		// and properties.
		ArrayList<Object> item_localtion_6 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_6.add(stack.peek());
		Map item_localtion_7 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_7.put("component", stack.peek());
		Map item_localtion_8 = (Map) stack.peek();

		item_localtion_8.put("name", "cscom");
		item_localtion_8.put("namespace", "com.nd.sdp.library");
		stack.pop();

		Map item_localtion_9 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_9.put("properties", stack.peek());
		Map item_localtion_10 = (Map) stack.peek();

		// These two values repeat the ContentBaseUrl and ContentDownBaseUrl strings of
		// uc_component further down. Each entry owns its own map, so editing one entry's value
		// leaves the other unchanged.
		item_localtion_10.put("ContentBaseUrl", "http://svc5.example/v0.1/");
		item_localtion_10.put("ContentDownBaseUrl", "http://svc6.example/v0.1/");
		stack.pop();
		Map item_localtion_11 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_12 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_12.add(stack.peek());
		Map item_localtion_13 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_13.put("component", stack.peek());
		Map item_localtion_14 = (Map) stack.peek();

		item_localtion_14.put("name", "ele-compulsory-learning-business");
		item_localtion_14.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_15 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_15.put("properties", stack.peek());
		Map item_localtion_16 = (Map) stack.peek();

		// The same key and value also appear in the elearning and elearning-configs entries. The
		// three are separate map entries, so a change must be made in every entry where it should
		// apply.
		item_localtion_16.put("eforcelearn2_host", "http://svc7.example");
		stack.pop();
		Map item_localtion_17 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_18 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_18.add(stack.peek());
		Map item_localtion_19 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_19.put("component", stack.peek());
		Map item_localtion_20 = (Map) stack.peek();

		item_localtion_20.put("name", "train");
		item_localtion_20.put("namespace", "com.nd.elearning");
		stack.pop();

		Map item_localtion_21 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_21.put("properties", stack.peek());
		Map item_localtion_22 = (Map) stack.peek();

		// train2_host here has the same string as train2_host in elearning and elearning-configs,
		// again as independent copies.
		item_localtion_22.put("train2_host", "http://svc8.example");
		stack.pop();
		Map item_localtion_23 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_24 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_24.add(stack.peek());
		Map item_localtion_25 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_25.put("component", stack.peek());
		Map item_localtion_26 = (Map) stack.peek();

		item_localtion_26.put("name", "pblcomponent");
		item_localtion_26.put("namespace", "com.nd.pbl");
		stack.pop();

		Map item_localtion_27 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(7));
		item_localtion_27.put("properties", stack.peek());
		Map item_localtion_28 = (Map) stack.peek();

		// envInt is a String "8", like wallet_env, and it is the only key in this map without a
		// Host suffix. The seven keys are inserted in ascending character order.
		item_localtion_28.put("envInt", "8");
		item_localtion_28.put("guardHost", "https://svc9.example");
		item_localtion_28.put("h5Host", "https://svc4.example");
		item_localtion_28.put("levelHost", "https://svc10.example");
		item_localtion_28.put("signHost", "https://svc11.example");
		item_localtion_28.put("taskHost", "https://svc12.example");
		item_localtion_28.put("userHost", "https://svc13.example");
		stack.pop();
		Map item_localtion_29 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_30 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_30.add(stack.peek());
		Map item_localtion_31 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_31.put("component", stack.peek());
		Map item_localtion_32 = (Map) stack.peek();

		// This namespace has one more segment than the other com.nd.sdp.component entries. It is
		// stored as a single string, and nothing here splits or compares its parts.
		item_localtion_32.put("name", "cloud-atlas-component-bussiness");
		item_localtion_32.put("namespace", "com.nd.sdp.component.cloudatlas");
		stack.pop();

		Map item_localtion_33 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_33.put("properties", stack.peek());
		Map item_localtion_34 = (Map) stack.peek();

		item_localtion_34.put("cloud_atlas_host", "http://svc14.example/");
		stack.pop();
		Map item_localtion_35 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_36 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_36.add(stack.peek());
		Map item_localtion_37 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_37.put("component", stack.peek());
		Map item_localtion_38 = (Map) stack.peek();

		item_localtion_38.put("name", "socialShare");
		item_localtion_38.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_39 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_39.put("properties", stack.peek());
		Map item_localtion_40 = (Map) stack.peek();

		item_localtion_40.put("shorturl_url", "https://svc15.example/");
		stack.pop();
		Map item_localtion_41 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_42 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_42.add(stack.peek());
		Map item_localtion_43 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_43.put("component", stack.peek());
		Map item_localtion_44 = (Map) stack.peek();

		// elearning has the second largest properties map, 27 keys. The keys are inserted in
		// ascending character order, and LinkedHashMap keeps that order for anyone iterating the
		// map.
		item_localtion_44.put("name", "elearning");
		item_localtion_44.put("namespace", "com.nd.hy");
		stack.pop();

		Map item_localtion_45 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(27));
		item_localtion_45.put("properties", stack.peek());
		Map item_localtion_46 = (Map) stack.peek();

		item_localtion_46.put("eappkey_host", "http://svc16.example");
		item_localtion_46.put("eassessment_host", "http://svc17.example");
		item_localtion_46.put("echannel_host", "http://svc18.example");
		item_localtion_46.put("ecoupon_host", "http://svc19.example");
		item_localtion_46.put("ecourse_host", "http://svc20.example");
		// Unlike the bare hosts around it, ecourse_play_error carries a full path.
		// elearning-course and elearning-configs use the same key with a different host, so the
		// value read depends on which entry is consulted.
		item_localtion_46.put("ecourse_play_error", "http://svc21.example/v1/log/play/error");
		// In this map several keys share one value. ecourse_host, edocument_host and evideo_host
		// hold the same string, as do eappkey_host, eexam_host_log and elearning2_gateway. They
		// stay distinct keys, so each can be changed alone.
		item_localtion_46.put("edocument_host", "http://svc20.example");
		item_localtion_46.put("eevaluation_host", "http://svc22.example");
		item_localtion_46.put("eexam_host", "http://svc23.example");
		item_localtion_46.put("eexam_host_log", "http://svc16.example");
		// eexam_host_resource here points to a different host than the same key in e-exam and
		// elearning-configs.
		item_localtion_46.put("eexam_host_resource", "http://svc24.example");
		item_localtion_46.put("eforcelearn2_host", "http://svc7.example");
		item_localtion_46.put("eforcelearn_host", "http://svc25.example");
		item_localtion_46.put("einteract_host", "http://svc26.example");
		item_localtion_46.put("elearning2_base", "http://svc27.example");
		item_localtion_46.put("elearning2_gateway", "http://svc16.example");
		item_localtion_46.put("elearning2_log", "http://svc28.example");
		item_localtion_46.put("elearning2_net", "http://svc29.example");
		item_localtion_46.put("emylearn_host", "http://svc30.example");
		item_localtion_46.put("eopencourses_host", "http://svc31.example");
		item_localtion_46.put("eqa_host", "http://svc32.example");
		item_localtion_46.put("eqa_host_mystudy", "http://svc30.example");
		item_localtion_46.put("erecommend_host", "http://svc33.example");
		item_localtion_46.put("etag_host", "http://svc34.example");
		item_localtion_46.put("evideo_91open", "http://svc27.example");
		item_localtion_46.put("evideo_host", "http://svc20.example");
		item_localtion_46.put("train2_host", "http://svc8.example");
		stack.pop();
		Map item_localtion_47 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_48 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_48.add(stack.peek());
		Map item_localtion_49 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_49.put("component", stack.peek());
		Map item_localtion_50 = (Map) stack.peek();

		item_localtion_50.put("name", "activity");
		item_localtion_50.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_51 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(3));
		item_localtion_51.put("properties", stack.peek());
		Map item_localtion_52 = (Map) stack.peek();

		// activity_url ends at a version segment with no slash, while interaction_url and
		// mypage_url end with one. weibo, news and appbox repeat the same interaction_url and
		// mypage_url strings.
		item_localtion_52.put("activity_url", "https://svc35.example/v0.3");
		item_localtion_52.put("interaction_url", "https://svc36.example/v0.1/");
		item_localtion_52.put("mypage_url", "https://svc37.example/v0.1/");
		stack.pop();
		Map item_localtion_53 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_54 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_54.add(stack.peek());
		Map item_localtion_55 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_55.put("component", stack.peek());
		Map item_localtion_56 = (Map) stack.peek();

		item_localtion_56.put("name", "lbs");
		item_localtion_56.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_57 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_57.put("properties", stack.peek());
		Map item_localtion_58 = (Map) stack.peek();

		item_localtion_58.put("lbs_url", "https://svc38.example/v0.1");
		stack.pop();
		Map item_localtion_59 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_60 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_60.add(stack.peek());
		Map item_localtion_61 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_61.put("component", stack.peek());
		Map item_localtion_62 = (Map) stack.peek();

		item_localtion_62.put("name", "weibo");
		item_localtion_62.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_63 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(3));
		item_localtion_63.put("properties", stack.peek());
		Map item_localtion_64 = (Map) stack.peek();

		item_localtion_64.put("interaction_url", "https://svc36.example/v0.1/");
		item_localtion_64.put("microblog_url", "https://svc39.example/v0.1/");
		item_localtion_64.put("mypage_url", "https://svc37.example/v0.1/");
		stack.pop();
		Map item_localtion_65 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_66 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_66.add(stack.peek());
		Map item_localtion_67 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_67.put("component", stack.peek());
		Map item_localtion_68 = (Map) stack.peek();

		item_localtion_68.put("name", "ele-subscription");
		item_localtion_68.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_69 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_69.put("properties", stack.peek());
		Map item_localtion_70 = (Map) stack.peek();

		// my_study_host ends with a slash, while emylearnservice_host in ele-my-study holds the
		// same host without one.
		item_localtion_70.put("channel_host", "http://svc40.example");
		item_localtion_70.put("my_study_host", "http://svc41.example/");
		stack.pop();
		Map item_localtion_71 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_72 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_72.add(stack.peek());
		Map item_localtion_73 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_73.put("component", stack.peek());
		Map item_localtion_74 = (Map) stack.peek();

		item_localtion_74.put("name", "exam-center");
		item_localtion_74.put("namespace", "com.nd.elearning");
		stack.pop();

		Map item_localtion_75 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_75.put("properties", stack.peek());
		Map item_localtion_76 = (Map) stack.peek();

		// Same key and value as eassessment_host in elearning and elearning-configs, kept as a
		// separate copy.
		item_localtion_76.put("eassessment_host", "http://svc17.example");
		stack.pop();
		Map item_localtion_77 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_78 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_78.add(stack.peek());
		Map item_localtion_79 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_79.put("component", stack.peek());
		Map item_localtion_80 = (Map) stack.peek();

		item_localtion_80.put("name", "socialshop");
		item_localtion_80.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_81 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(5));
		item_localtion_81.put("properties", stack.peek());
		Map item_localtion_82 = (Map) stack.peek();

		// This map's keys are also in ascending character order. The uppercase PBL_host_url sorts
		// first because uppercase letters have lower code points. Its value is pblcomponent's
		// userHost host with a version path appended.
		item_localtion_82.put("PBL_host_url", "https://svc13.example/v0.9");
		item_localtion_82.put("after_sale_host_url", "https://svc42.example/v0.1");
		item_localtion_82.put("cmtIrt_host_url", "https://svc36.example/v0.1/");
		item_localtion_82.put("me_host_url", "https://svc37.example/v0.1/");
		item_localtion_82.put("socialshop_host_url", "https://svc43.example/v0.3");
		stack.pop();
		Map item_localtion_83 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_84 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_84.add(stack.peek());
		Map item_localtion_85 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_85.put("component", stack.peek());
		Map item_localtion_86 = (Map) stack.peek();

		item_localtion_86.put("name", "lottery");
		item_localtion_86.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_87 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_87.put("properties", stack.peek());
		Map item_localtion_88 = (Map) stack.peek();

		// backpack_url has the same string here, in flower and in the backpack entry.
		item_localtion_88.put("backpack_url", "https://svc44.example/v0.3");
		item_localtion_88.put("lottery_url", "https://svc45.example/v0.2");
		stack.pop();
		Map item_localtion_89 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_90 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_90.add(stack.peek());
		Map item_localtion_91 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_91.put("component", stack.peek());
		Map item_localtion_92 = (Map) stack.peek();

		item_localtion_92.put("name", "cloudalbum");
		item_localtion_92.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_93 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_93.put("properties", stack.peek());
		Map item_localtion_94 = (Map) stack.peek();

		// Despite the ENVKEY suffix, both keys hold versioned URL strings, and nothing here
		// interprets them.
		item_localtion_94.put("CLOUDALBUM_ENVKEY", "https://svc46.example/v0.1");
		item_localtion_94.put("RENRENTONG_ENVKEY", "https://svc47.example/v0.2/api");
		stack.pop();
		Map item_localtion_95 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_96 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_96.add(stack.peek());
		Map item_localtion_97 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_97.put("component", stack.peek());
		Map item_localtion_98 = (Map) stack.peek();

		item_localtion_98.put("name", "main_component");
		item_localtion_98.put("namespace", "com.nd.smartcan.appfactory");
		stack.pop();

		Map item_localtion_99 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_99.put("properties", stack.peek());
		Map item_localtion_100 = (Map) stack.peek();

		// One value uses http and the other https. The scheme is part of each literal, so changing
		// one does not touch the other.
		item_localtion_100.put("exception_collection_host", "http://svc48.example");
		item_localtion_100.put("report_service_host", "https://svc49.example");
		stack.pop();
		Map item_localtion_101 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_102 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_102.add(stack.peek());
		Map item_localtion_103 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_103.put("component", stack.peek());
		Map item_localtion_104 = (Map) stack.peek();

		item_localtion_104.put("name", "netdisk");
		item_localtion_104.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_105 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		item_localtion_105.put("properties", stack.peek());
		Map item_localtion_106 = (Map) stack.peek();

		// NETDISK_ENVKEY holds a versioned URL, while the three NETDISK_KEY_CS keys hold plain
		// names and a path rather than URLs.
		item_localtion_106.put("NETDISK_ENVKEY", "https://svc50.example/v1.0");
		item_localtion_106.put("NETDISK_KEY_CS_DOWNLOAD_SERVER_NAME", "im_disk");
		// The {userId} placeholder is stored literally. This method does no substitution, so the
		// map holds the braces and text exactly as written.
		item_localtion_106.put("NETDISK_KEY_CS_UPLOAD_PATH", "/cloud_disk/{userId}/temp");
		item_localtion_106.put("NETDISK_KEY_CS_UPLOAD_SERVER_NAME", "cloud_disk");
		stack.pop();
		Map item_localtion_107 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_108 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_108.add(stack.peek());
		Map item_localtion_109 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_109.put("component", stack.peek());
		Map item_localtion_110 = (Map) stack.peek();

		item_localtion_110.put("name", "ele-my-study");
		item_localtion_110.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_111 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_111.put("properties", stack.peek());
		Map item_localtion_112 = (Map) stack.peek();

		item_localtion_112.put("emylearn_host", "http://svc30.example");
		item_localtion_112.put("emylearnservice_host", "http://svc41.example");
		stack.pop();
		Map item_localtion_113 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_114 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_114.add(stack.peek());
		Map item_localtion_115 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_115.put("component", stack.peek());
		Map item_localtion_116 = (Map) stack.peek();

		item_localtion_116.put("name", "uc_component");
		item_localtion_116.put("namespace", "com.nd.sdp");
		stack.pop();

		Map item_localtion_117 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(9));
		item_localtion_117.put("properties", stack.peek());
		Map item_localtion_118 = (Map) stack.peek();

		// uc_component's nine keys make the largest map apart from elearning, im and
		// elearning-configs. CSAvatarInstance holds a plain name, and the other eight values are
		// versioned base URLs that all end in a slash.
		item_localtion_118.put("CSAvatarInstance", "cscommon");
		item_localtion_118.put("CSSessionUrl", "http://svc51.example/v0.1/");
		item_localtion_118.put("CaptchaBaseUrl", "https://svc52.example/v0.1/");
		item_localtion_118.put("ContentBaseUrl", "http://svc5.example/v0.1/");
		item_localtion_118.put("ContentDownBaseUrl", "http://svc6.example/v0.1/");
		item_localtion_118.put("OXUCBaseUrl", "https://svc53.example/v0.93/");
		item_localtion_118.put("UCBaseUrl", "https://svc2.example/v0.93/");
		item_localtion_118.put("UCNewVersionBaseUrl", "https://svc54.example/v1.0/");
		item_localtion_118.put("UCVORGBaseUrl", "https://svc55.example/v0.1/");
		stack.pop();
		Map item_localtion_119 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_120 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_120.add(stack.peek());
		Map item_localtion_121 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_121.put("component", stack.peek());
		Map item_localtion_122 = (Map) stack.peek();

		item_localtion_122.put("name", "aggregationsearchcomponent");
		item_localtion_122.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_123 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_123.put("properties", stack.peek());
		Map item_localtion_124 = (Map) stack.peek();

		// The only entry in the method whose single key is an uppercase URL name. A one-key map
		// still gets its own push and pop pair.
		item_localtion_124.put("PORTAL_URL", "https://svc56.example/v1.0");
		stack.pop();
		Map item_localtion_125 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_126 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_126.add(stack.peek());
		Map item_localtion_127 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_127.put("component", stack.peek());
		Map item_localtion_128 = (Map) stack.peek();

		item_localtion_128.put("name", "notice");
		item_localtion_128.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_129 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		item_localtion_129.put("properties", stack.peek());
		Map item_localtion_130 = (Map) stack.peek();

		// aqapi_url and ucvorg_url are uc_component's UCBaseUrl and UCVORGBaseUrl without the
		// trailing slash. cs_url is ContentBaseUrl without it. news defines its own cs_url on
		// https with the slash, so the same key name maps to different strings in different
		// entries.
		item_localtion_130.put("aqapi_url", "https://svc2.example/v0.93");
		item_localtion_130.put("cs_url", "http://svc5.example/v0.1");
		item_localtion_130.put("notice_url", "http://svc57.example/v0.1");
		item_localtion_130.put("ucvorg_url", "https://svc55.example/v0.1");
		stack.pop();
		Map item_localtion_131 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_132 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_132.add(stack.peek());
		Map item_localtion_133 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_133.put("component", stack.peek());
		Map item_localtion_134 = (Map) stack.peek();

		item_localtion_134.put("name", "im");
		item_localtion_134.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_135 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(26));
		item_localtion_135.put("properties", stack.peek());
		Map item_localtion_136 = (Map) stack.peek();

		// im has 26 keys, all uppercase and inserted in ascending order. For example,
		// IM_CHAT_SERVICE precedes IM_CONFIG_URL because H sorts before O.
		item_localtion_136.put("AGENT_AVATAR_SERVICE", "product_content_im_agent_avata");
		item_localtion_136.put("AGENT_URL", "https://svc58.example/v0.2/api");
		item_localtion_136.put("ALARM_CONFIG_API_BASE_URL_API", "https://svc59.example");
		item_localtion_136.put("APP_MENU_URL", "https://svc60.example/v0.1");
		item_localtion_136.put("CHAT_BACKGROUND_URL", "https://svc61.example/v1.0/api");
		// CHAT_ROOM_CS_SERVER_NAME and CS_SERVER_NAME hold the same name, and GROUP_AVATAR_SERVICE
		// and IM_GROUP_FILE_SERVICE likewise share one. Each pair remains two independent keys.
		item_localtion_136.put("CHAT_ROOM_CS_SERVER_NAME", "chatroom");
		item_localtion_136.put("CHAT_ROOM_URL", "https://svc62.example");
		item_localtion_136.put("CS_SERVER_NAME", "chatroom");
		item_localtion_136.put("ENTITY_GROUP_URL", "https://svc63.example/v0.2/api");
		item_localtion_136.put("FRIEND_URL", "https://svc64.example/v0.1");
		item_localtion_136.put("GROUP_AVATAR_SERVICE", "im_group_file");
		item_localtion_136.put("GROUP_URL", "https://svc65.example/v0.2");
		item_localtion_136.put("HISTORY_MSG_URL", "https://svc66.example/v2.0/");
		item_localtion_136.put("IM_CHAT_SERVICE", "im_conversation_file");
		item_localtion_136.put("IM_CONFIG_URL", "https://svc67.example");
		item_localtion_136.put("IM_CONV_FILE_URL", "https://svc68.example/v0.2");
		item_localtion_136.put("IM_GROUP_FILE_SERVICE", "im_group_file");
		item_localtion_136.put("IM_GROUP_FILE_URL", "https://svc69.example/v0.2.1");
		item_localtion_136.put("IM_GROUP_LEVEL_H5_URL", "https://svc70.example");
		item_localtion_136.put("IM_GROUP_ROLE_SYSTEM_H5_URL", "https://svc71.example");
		// IM_LBS_HOST is a bare host name with no scheme, and its port is the separate String
		// "22200". This method neither joins nor parses them. Integer.parseInt on the port gives
		// 22200, which lies within the 0 to 65535 TCP port range.
		item_localtion_136.put("IM_LBS_HOST", "svc72.example");
		item_localtion_136.put("IM_LBS_HOST_PORT", "22200");
		item_localtion_136.put("IM_RECOMMEND_GROUP_URL", "https://svc73.example/v0.1/api");
		// MEETING_URL has the same string as ConferenceHostURL in videoconference, and
		// APP_MENU_URL matches ConferenceAppMenuHostURL there.
		item_localtion_136.put("MEETING_URL", "https://svc74.example");
		item_localtion_136.put("PSP_URL", "https://svc75.example/v1.8");
		item_localtion_136.put("QRCODE_LOGIN_URL", "https://svc76.example/v2.0");
		stack.pop();
		Map item_localtion_137 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_138 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_138.add(stack.peek());
		Map item_localtion_139 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_139.put("component", stack.peek());
		Map item_localtion_140 = (Map) stack.peek();

		item_localtion_140.put("name", "appraise");
		item_localtion_140.put("namespace", "com.nd.sdp");
		stack.pop();

		Map item_localtion_141 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		item_localtion_141.put("properties", stack.peek());
		Map item_localtion_142 = (Map) stack.peek();

		item_localtion_142.put("appraise_admin_service_host", "https://svc77.example/v06");
		item_localtion_142.put("appraise_service_host", "https://svc78.example/v0.1");
		// appraise_uc_service_host and appraise_vorg_service_host equal notice's aqapi_url and
		// ucvorg_url. parent-report later defines appraise_admin_service_host with a different
		// scheme and host.
		item_localtion_142.put("appraise_uc_service_host", "https://svc2.example/v0.93");
		item_localtion_142.put("appraise_vorg_service_host", "https://svc55.example/v0.1");
		stack.pop();
		Map item_localtion_143 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_144 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_144.add(stack.peek());
		Map item_localtion_145 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_145.put("component", stack.peek());
		Map item_localtion_146 = (Map) stack.peek();

		item_localtion_146.put("name", "appsetting");
		item_localtion_146.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_147 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_147.put("properties", stack.peek());
		Map item_localtion_148 = (Map) stack.peek();

		item_localtion_148.put("maflogcollection_url", "https://svc79.example/v0.1");
		stack.pop();
		Map item_localtion_149 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_150 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_150.add(stack.peek());
		Map item_localtion_151 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_151.put("component", stack.peek());
		Map item_localtion_152 = (Map) stack.peek();

		item_localtion_152.put("name", "news");
		item_localtion_152.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_153 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		item_localtion_153.put("properties", stack.peek());
		Map item_localtion_154 = (Map) stack.peek();

		// This cs_url is https and ends with a slash, unlike notice's cs_url for the same path.
		// Lookups must therefore be scoped to the entry.
		item_localtion_154.put("cs_url", "https://svc5.example/v0.1/");
		item_localtion_154.put("interaction_url", "https://svc36.example/v0.1/");
		item_localtion_154.put("mypage_url", "https://svc37.example/v0.1/");
		item_localtion_154.put("news_url", "https://svc80.example/v0.2/");
		stack.pop();
		Map item_localtion_155 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_156 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_156.add(stack.peek());
		Map item_localtion_157 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_157.put("component", stack.peek());
		Map item_localtion_158 = (Map) stack.peek();

		item_localtion_158.put("name", "video");
		item_localtion_158.put("namespace", "com.nd.hy.android.video");
		stack.pop();

		Map item_localtion_159 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		item_localtion_159.put("properties", stack.peek());
		Map item_localtion_160 = (Map) stack.peek();

		// evideo_91open and evideo_host match elearning's values, and evideo_log has the same
		// string as elearning2_log there. resouceKey has the same URL as ecourse_ndvideo-key in
		// elearning-configs.
		item_localtion_160.put("evideo_91open", "http://svc27.example");
		item_localtion_160.put("evideo_host", "http://svc20.example");
		item_localtion_160.put("evideo_log", "http://svc28.example");
		item_localtion_160.put("resouceKey", "https://svc81.example");
		stack.pop();
		Map item_localtion_161 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_162 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_162.add(stack.peek());
		Map item_localtion_163 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_163.put("component", stack.peek());
		Map item_localtion_164 = (Map) stack.peek();

		item_localtion_164.put("name", "userinfo-view-single-app");
		item_localtion_164.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_165 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_165.put("properties", stack.peek());
		Map item_localtion_166 = (Map) stack.peek();

		// host is the shortest key name in the method, and its value differs from the host keys of
		// every other entry, so it only makes sense read from this entry.
		item_localtion_166.put("host", "https://svc82.example/v0.1");
		item_localtion_166.put("my_page_url", "https://svc83.example/v0.1");
		stack.pop();
		Map item_localtion_167 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_168 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_168.add(stack.peek());
		Map item_localtion_169 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_169.put("component", stack.peek());
		Map item_localtion_170 = (Map) stack.peek();

		item_localtion_170.put("name", "flower");
		item_localtion_170.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_171 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_171.put("properties", stack.peek());
		Map item_localtion_172 = (Map) stack.peek();

		item_localtion_172.put("backpack_url", "https://svc44.example/v0.3");
		// Stored as a 15-digit String, 281474976720166. That is larger than Integer.MAX_VALUE
		// (2147483647), so Integer.parseInt would throw NumberFormatException. Long.parseLong
		// reads it, since it is far below Long.MAX_VALUE.
		item_localtion_172.put("send_flower_im_agent", "281474976720166");
		stack.pop();
		Map item_localtion_173 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_174 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_174.add(stack.peek());
		Map item_localtion_175 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_175.put("component", stack.peek());
		Map item_localtion_176 = (Map) stack.peek();

		item_localtion_176.put("name", "ele-rank");
		item_localtion_176.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_177 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_177.put("properties", stack.peek());
		Map item_localtion_178 = (Map) stack.peek();

		// erank_host has the same string that elearning-configs uses for assist_host,
		// eevaluation_host, einteract_host, eqa_host and eqa_gateway_host.
		item_localtion_178.put("erank_host", "http://svc84.example");
		stack.pop();
		Map item_localtion_179 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_180 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_180.add(stack.peek());
		Map item_localtion_181 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_181.put("component", stack.peek());
		Map item_localtion_182 = (Map) stack.peek();

		item_localtion_182.put("name", "videoconference");
		item_localtion_182.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_183 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(7));
		item_localtion_183.put("properties", stack.peek());
		Map item_localtion_184 = (Map) stack.peek();

		// The three BOX_ICON values are download URLs with a dentryId query parameter. Each whole
		// string, query included, is one literal, and nothing here escapes or splits it.
		item_localtion_184.put("BOX_ICON_CONFERENCE_URL", "https://svc5.example/v0.1/download?dentryId=aaec2e0b-f729-4c48-b41d-71b35e74b94f");
		item_localtion_184.put("BOX_ICON_VIDEO_URL", "https://svc5.example/v0.1/download?dentryId=5a4f4322-7f1a-40c9-a46f-104db27e8349");
		item_localtion_184.put("BOX_ICON_VOICE_URL", "https://svc5.example/v0.1/download?dentryId=611c53f0-cf0b-44ba-84a8-86de693e3221");
		item_localtion_184.put("ConferenceAppMenuHostURL", "https://svc60.example/v0.1");
		item_localtion_184.put("ConferenceChargeHostURL", "http://svc85.example");
		item_localtion_184.put("ConferenceHostURL", "https://svc74.example");
		item_localtion_184.put("vcc_netdisk_host", "https://svc86.example/v0.1");
		stack.pop();
		Map item_localtion_185 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_186 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_186.add(stack.peek());
		Map item_localtion_187 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_187.put("component", stack.peek());
		Map item_localtion_188 = (Map) stack.peek();

		item_localtion_188.put("name", "appbox");
		item_localtion_188.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_189 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(3));
		item_localtion_189.put("properties", stack.peek());
		Map item_localtion_190 = (Map) stack.peek();

		item_localtion_190.put("applist_url", "https://svc87.example/v0.1");
		item_localtion_190.put("interaction_url", "https://svc36.example/v0.1/");
		item_localtion_190.put("mypage_url", "https://svc37.example/v0.1/");
		stack.pop();
		Map item_localtion_191 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_192 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_192.add(stack.peek());
		Map item_localtion_193 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_193.put("component", stack.peek());
		Map item_localtion_194 = (Map) stack.peek();

		item_localtion_194.put("name", "e-exam");
		item_localtion_194.put("namespace", "com.nd.hy");
		stack.pop();

		Map item_localtion_195 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(3));
		item_localtion_195.put("properties", stack.peek());
		Map item_localtion_196 = (Map) stack.peek();

		// eexam_host_resource here matches examplayer_resourceGatewayHost in
		// elearning-exam-player, but not the value of the same key in elearning.
		item_localtion_196.put("eexam_WrongBookApiHost", "http://svc88.example");
		item_localtion_196.put("eexam_host", "http://svc23.example");
		item_localtion_196.put("eexam_host_resource", "http://svc89.example");
		stack.pop();
		Map item_localtion_197 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_198 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_198.add(stack.peek());
		Map item_localtion_199 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_199.put("component", stack.peek());
		Map item_localtion_200 = (Map) stack.peek();

		item_localtion_200.put("name", "open-courses");
		item_localtion_200.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_201 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_201.put("properties", stack.peek());
		Map item_localtion_202 = (Map) stack.peek();

		item_localtion_202.put("eopencourses_host", "http://svc31.example");
		stack.pop();
		Map item_localtion_203 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_204 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_204.add(stack.peek());
		Map item_localtion_205 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_205.put("component", stack.peek());
		Map item_localtion_206 = (Map) stack.peek();

		item_localtion_206.put("name", "elearning-exam-player");
		item_localtion_206.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_207 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(8));
		item_localtion_207.put("properties", stack.peek());
		Map item_localtion_208 = (Map) stack.peek();

		// Six of the eight URLs end in a slash. examplayer_perodicExamGateawayHost and
		// examplayer_resourceGatewayHost do not.
		item_localtion_208.put("examplayer_ExamApiHost", "http://svc90.example/");
		item_localtion_208.put("examplayer_answerApiHost", "http://svc91.example/");
		item_localtion_208.put("examplayer_markApiHost", "http://svc92.example/");
		item_localtion_208.put("examplayer_perodicExamApiHost", "http://svc93.example/");
		item_localtion_208.put("examplayer_perodicExamGateawayHost", "http://svc94.example");
		item_localtion_208.put("examplayer_pkApiHost", "http://svc95.example/");
		item_localtion_208.put("examplayer_pkHost", "http://svc96.example/");
		item_localtion_208.put("examplayer_resourceGatewayHost", "http://svc89.example");
		stack.pop();
		Map item_localtion_209 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_210 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_210.add(stack.peek());
		Map item_localtion_211 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_211.put("component", stack.peek());
		Map item_localtion_212 = (Map) stack.peek();

		item_localtion_212.put("name", "ele-pay-component");
		item_localtion_212.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_213 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_213.put("properties", stack.peek());
		Map item_localtion_214 = (Map) stack.peek();

		item_localtion_214.put("elepaycomponent_gateway_host", "http://svc97.example");
		item_localtion_214.put("elepaycomponent_service_host", "http://svc98.example");
		stack.pop();
		Map item_localtion_215 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_216 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_216.add(stack.peek());
		Map item_localtion_217 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_217.put("component", stack.peek());
		Map item_localtion_218 = (Map) stack.peek();

		item_localtion_218.put("name", "elearn-enroll");
		item_localtion_218.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_219 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_219.put("properties", stack.peek());
		Map item_localtion_220 = (Map) stack.peek();

		item_localtion_220.put("eenroll_api", "http://svc99.example");
		item_localtion_220.put("eenroll_gateway", "http://svc100.example");
		stack.pop();
		Map item_localtion_221 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_222 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_222.add(stack.peek());
		Map item_localtion_223 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_223.put("component", stack.peek());
		Map item_localtion_224 = (Map) stack.peek();

		item_localtion_224.put("name", "payment");
		item_localtion_224.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_225 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_225.put("properties", stack.peek());
		Map item_localtion_226 = (Map) stack.peek();

		// payment_env holds "8" as a String, and wallet_host repeats the wallet entry's value.
		// Both entries keep their own copy.
		item_localtion_226.put("payment_env", "8");
		item_localtion_226.put("wallet_host", "https://svc3.example");
		stack.pop();
		Map item_localtion_227 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_228 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_228.add(stack.peek());
		Map item_localtion_229 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_229.put("component", stack.peek());
		Map item_localtion_230 = (Map) stack.peek();

		item_localtion_230.put("name", "homework");
		item_localtion_230.put("namespace", "com.nd");
		stack.pop();

		Map item_localtion_231 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(5));
		item_localtion_231.put("properties", stack.peek());
		Map item_localtion_232 = (Map) stack.peek();

		// The uppercase keys mix full URLs with a plain service name in CS_SERVICE_NAME. CS_URL
		// adds a static path after the ContentBaseUrl host and version.
		item_localtion_232.put("API_URL", "https://svc101.example/");
		item_localtion_232.put("CS_SERVICE_NAME", "homework");
		item_localtion_232.put("CS_URL", "http://svc5.example/v0.1/static");
		item_localtion_232.put("HTML_URL", "http://svc102.example/");
		item_localtion_232.put("LC_URL", "http://svc103.example");
		stack.pop();
		Map item_localtion_233 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_234 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_234.add(stack.peek());
		Map item_localtion_235 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_235.put("component", stack.peek());
		Map item_localtion_236 = (Map) stack.peek();

		item_localtion_236.put("name", "qr-code");
		item_localtion_236.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_237 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_237.put("properties", stack.peek());
		Map item_localtion_238 = (Map) stack.peek();

		item_localtion_238.put("QRCODE_BASE_URL", "https://svc104.example/v1.0");
		stack.pop();
		Map item_localtion_239 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_240 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_240.add(stack.peek());
		Map item_localtion_241 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_241.put("component", stack.peek());
		Map item_localtion_242 = (Map) stack.peek();

		item_localtion_242.put("name", "elearning-course");
		item_localtion_242.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_243 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		item_localtion_243.put("properties", stack.peek());
		Map item_localtion_244 = (Map) stack.peek();

		item_localtion_244.put("ecourse_biz_data_host", "http://svc105.example");
		item_localtion_244.put("ecourse_host", "http://svc20.example");
		item_localtion_244.put("ecourse_note_host", "http://svc106.example");
		// This ecourse_play_error uses a different host than the elearning entry's value for the
		// same key, but matches the one in elearning-configs.
		item_localtion_244.put("ecourse_play_error", "http://svc28.example/v1/log/play/error");
		stack.pop();
		Map item_localtion_245 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_246 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_246.add(stack.peek());
		Map item_localtion_247 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_247.put("component", stack.peek());
		Map item_localtion_248 = (Map) stack.peek();

		item_localtion_248.put("name", "elearning-act");
		item_localtion_248.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_249 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_249.put("properties", stack.peek());
		Map item_localtion_250 = (Map) stack.peek();

		// Two keys hold the same string, giving two map entries with equal values. erecommend_host
		// here agrees with elearning and elearning-configs, but not with ele-channel.
		item_localtion_250.put("ele_act_host", "http://svc33.example");
		item_localtion_250.put("erecommend_host", "http://svc33.example");
		stack.pop();
		Map item_localtion_251 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_252 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_252.add(stack.peek());
		Map item_localtion_253 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_253.put("component", stack.peek());
		Map item_localtion_254 = (Map) stack.peek();

		item_localtion_254.put("name", "backpack");
		item_localtion_254.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_255 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_255.put("properties", stack.peek());
		Map item_localtion_256 = (Map) stack.peek();

		item_localtion_256.put("backpack_url", "https://svc44.example/v0.3");
		stack.pop();
		Map item_localtion_257 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_258 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_258.add(stack.peek());
		Map item_localtion_259 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_259.put("component", stack.peek());
		Map item_localtion_260 = (Map) stack.peek();

		item_localtion_260.put("name", "vote");
		item_localtion_260.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_261 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_261.put("properties", stack.peek());
		Map item_localtion_262 = (Map) stack.peek();

		item_localtion_262.put("vote_default_share_host", "https://svc107.example");
		item_localtion_262.put("vote_service_host", "https://svc108.example");
		stack.pop();
		Map item_localtion_263 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_264 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_264.add(stack.peek());
		Map item_localtion_265 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_265.put("component", stack.peek());
		Map item_localtion_266 = (Map) stack.peek();

		item_localtion_266.put("name", "elearning-coin-certificate");
		item_localtion_266.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_267 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_267.put("properties", stack.peek());
		Map item_localtion_268 = (Map) stack.peek();

		item_localtion_268.put("ecoupon_host", "http://svc19.example");
		stack.pop();
		Map item_localtion_269 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_270 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_270.add(stack.peek());
		Map item_localtion_271 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_271.put("component", stack.peek());
		Map item_localtion_272 = (Map) stack.peek();

		item_localtion_272.put("name", "ele-channel");
		item_localtion_272.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_273 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_273.put("properties", stack.peek());
		Map item_localtion_274 = (Map) stack.peek();

		item_localtion_274.put("echannel_host", "http://svc18.example");
		// ele-channel's erecommend_host is the only one that differs from the other three entries
		// with that key.
		item_localtion_274.put("erecommend_host", "http://svc109.example");
		stack.pop();
		Map item_localtion_275 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_276 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_276.add(stack.peek());
		Map item_localtion_277 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_277.put("component", stack.peek());
		Map item_localtion_278 = (Map) stack.peek();

		item_localtion_278.put("name", "voting");
		item_localtion_278.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_279 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_279.put("properties", stack.peek());
		Map item_localtion_280 = (Map) stack.peek();

		// VOTING_ENV is the String "4", unlike the "8" in wallet_env, envInt and payment_env.
		// voting_host ends in a '#' fragment marker, which is part of the literal and is not
		// encoded.
		item_localtion_280.put("VOTING_ENV", "4");
		item_localtion_280.put("voting_host", "http://svc110.example/mobile/#");
		stack.pop();
		Map item_localtion_281 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_282 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_282.add(stack.peek());
		Map item_localtion_283 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_283.put("component", stack.peek());
		Map item_localtion_284 = (Map) stack.peek();

		item_localtion_284.put("name", "pblrankinglist");
		item_localtion_284.put("namespace", "com.nd.pbl");
		stack.pop();

		Map item_localtion_285 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_285.put("properties", stack.peek());
		Map item_localtion_286 = (Map) stack.peek();

		item_localtion_286.put("rank_service_host", "https://svc111.example");
		stack.pop();
		Map item_localtion_287 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_288 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_288.add(stack.peek());
		Map item_localtion_289 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_289.put("component", stack.peek());
		Map item_localtion_290 = (Map) stack.peek();

		item_localtion_290.put("name", "ele-note");
		item_localtion_290.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_291 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_291.put("properties", stack.peek());
		Map item_localtion_292 = (Map) stack.peek();

		// ele_note_api_host has the same string as ecourse_note_host in elearning-course and
		// elearning-configs.
		item_localtion_292.put("ele_note_api_host", "http://svc106.example");
		item_localtion_292.put("ele_note_gate_way_host", "http://svc112.example");
		stack.pop();
		Map item_localtion_293 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_294 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_294.add(stack.peek());
		Map item_localtion_295 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_295.put("component", stack.peek());
		Map item_localtion_296 = (Map) stack.peek();

		item_localtion_296.put("name", "collection");
		item_localtion_296.put("namespace", "com.nd.social");
		stack.pop();

		Map item_localtion_297 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_297.put("properties", stack.peek());
		Map item_localtion_298 = (Map) stack.peek();

		item_localtion_298.put("COLLECTIONS_ENVKEY", "https://svc113.example/v0.1");
		stack.pop();
		Map item_localtion_299 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_300 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_300.add(stack.peek());
		Map item_localtion_301 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_301.put("component", stack.peek());
		Map item_localtion_302 = (Map) stack.peek();

		item_localtion_302.put("name", "elearning-configs");
		item_localtion_302.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_303 = (Map) stack.peek();

		// elearning-configs has the largest map in the method, 56 keys, and repeats many keys of
		// elearning and elearning-exam-player. Several repeated keys carry different values here,
		// such as eevaluation_host, einteract_host and eqa_host, so which entry is read decides
		// the value.
		stack.push(new LinkedHashMap<>(56));
		item_localtion_303.put("properties", stack.peek());
		Map item_localtion_304 = (Map) stack.peek();

		// WrongBookApiHost comes first because uppercase W (code point 87) sorts before lowercase
		// letters (97 and up) in the ascending order used for these keys.
		item_localtion_304.put("WrongBookApiHost", "https://svc114.example");
		item_localtion_304.put("admin_host", "http://svc115.example");
		item_localtion_304.put("assist_host", "http://svc84.example");
		item_localtion_304.put("business_course_exam_host", "http://svc23.example");
		item_localtion_304.put("business_course_exam_new_host", "http://svc90.example");
		item_localtion_304.put("business_course_gateway_host", "https://svc116.example");
		item_localtion_304.put("business_course_progress_host", "https://svc117.example");
		item_localtion_304.put("business_course_service_host", "https://svc118.example");
		item_localtion_304.put("e_rn_tag_host", "http://svc119.example");
		item_localtion_304.put("eappkey_host", "http://svc16.example");
		item_localtion_304.put("eassessment_host", "http://svc17.example");
		item_localtion_304.put("ecoupon_host", "http://svc19.example");
		item_localtion_304.put("ecourse_host", "http://svc20.example");
		item_localtion_304.put("ecourse_ndvideo-key", "https://svc81.example");
		item_localtion_304.put("ecourse_note_host", "http://svc106.example");
		item_localtion_304.put("ecourse_play_error", "http://svc28.example/v1/log/play/error");
		item_localtion_304.put("edocument_host", "http://svc20.example");
		item_localtion_304.put("eevaluation_host", "http://svc84.example");
		item_localtion_304.put("eexam_host", "http://svc23.example");
		item_localtion_304.put("eexam_host_log", "http://svc16.example");
		item_localtion_304.put("eexam_host_resource", "http://svc89.example");
		item_localtion_304.put("eforcelearn2_host", "http://svc7.example");
		item_localtion_304.put("eforcelearn_host", "http://svc25.example");
		item_localtion_304.put("einteract_host", "http://svc84.example");
		item_localtion_304.put("elearning2_base", "http://svc27.example");
		item_localtion_304.put("elearning2_gateway", "http://svc16.example");
		item_localtion_304.put("elearning2_log", "http://svc28.example");
		item_localtion_304.put("elearning2_net", "http://svc29.example");
		item_localtion_304.put("emylearn_host", "http://svc30.example");
		item_localtion_304.put("eopencourses_2gateway_host", "http://svc120.example");
		item_localtion_304.put("eopencourses_host", "http://svc31.example");
		item_localtion_304.put("eqa_gateway_host", "http://svc84.example");
		item_localtion_304.put("eqa_host", "http://svc84.example");
		item_localtion_304.put("eqa_host_mystudy", "http://svc30.example");
		item_localtion_304.put("eqa_mystudy_host", "http://svc30.example");
		item_localtion_304.put("eqa_web_host", "http://svc121.example");
		item_localtion_304.put("erec_course_host", "http://svc122.example");
		item_localtion_304.put("erecommend_host", "http://svc33.example");
		item_localtion_304.put("etag_host", "http://svc34.example");
		item_localtion_304.put("evideo_91open", "http://svc27.example");
		item_localtion_304.put("evideo_host", "http://svc20.example");
		// examplayer_examHost here and examplayer_ExamApiHost in elearning-exam-player are
		// different keys, because map lookups are case-sensitive and the names differ.
		item_localtion_304.put("examplayer_answerApiHost", "http://svc91.example/");
		item_localtion_304.put("examplayer_examHost", "http://svc90.example");
		item_localtion_304.put("examplayer_markApiHost", "http://svc92.example/");
		item_localtion_304.put("examplayer_onlineExamGatewayHost", "http://svc123.example");
		item_localtion_304.put("examplayer_onlineExamHost", "http://svc124.example");
		item_localtion_304.put("examplayer_perodicExamApiHost", "http://svc93.example/");
		item_localtion_304.put("examplayer_perodicExamGateawayHost", "http://svc94.example");
		item_localtion_304.put("examplayer_pkApiHost", "http://svc95.example/");
		item_localtion_304.put("examplayer_pkHost", "http://svc96.example/");
		item_localtion_304.put("examplayer_resourceGatewayHost", "http://svc89.example");
		item_localtion_304.put("examplayer_wqApiHost", "https://svc88.example");
		item_localtion_304.put("examplayer_wqGatewayHost", "https://svc114.example");
		item_localtion_304.put("exercise_api_host", "https://svc125.example");
		item_localtion_304.put("exercise_gateway_host", "https://svc126.example");
		item_localtion_304.put("train2_host", "http://svc8.example");
		stack.pop();
		Map item_localtion_305 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_306 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_306.add(stack.peek());
		Map item_localtion_307 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_307.put("component", stack.peek());
		Map item_localtion_308 = (Map) stack.peek();

		item_localtion_308.put("name", "ele-specialty-course");
		item_localtion_308.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_309 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(1));
		item_localtion_309.put("properties", stack.peek());
		Map item_localtion_310 = (Map) stack.peek();

		item_localtion_310.put("especialtycourse_host", "http://svc127.example");
		stack.pop();
		Map item_localtion_311 = (Map) stack.peek();
		stack.pop();
		ArrayList<Object> item_localtion_312 = (ArrayList<Object>) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_312.add(stack.peek());
		Map item_localtion_313 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(2));
		item_localtion_313.put("component", stack.peek());
		Map item_localtion_314 = (Map) stack.peek();

		item_localtion_314.put("name", "parent-report");
		item_localtion_314.put("namespace", "com.nd.sdp.component");
		stack.pop();

		Map item_localtion_315 = (Map) stack.peek();

		stack.push(new LinkedHashMap<>(4));
		item_localtion_315.put("properties", stack.peek());
		Map item_localtion_316 = (Map) stack.peek();

		// appraise_admin_service_host here uses http and a different host than the same key in the
		// appraise entry. Both are kept, each in its own map.
		item_localtion_316.put("appraise_admin_service_host", "http://svc115.example/v06");
		item_localtion_316.put("homework_service_host", "http://svc128.example/v1");
		item_localtion_316.put("performance_service_host", "http://svc129.example/v0.7");
		item_localtion_316.put("report_today_service_host", "http://svc129.example/v0.8");
		stack.pop();
		Map item_localtion_317 = (Map) stack.peek();
		// This last pop removes the parent-report entry and leaves only the result list on the
		// stack, just as at the start of each block.
		stack.pop();

		// retList is the list created at the top. After 53 add calls it holds 53 entry maps in the
		// order the blocks appear, wallet first and parent-report last.
		ArrayList<Object> retList = (ArrayList<Object>) stack.peek();
		// Each call builds a new list and new maps, so a caller may modify the returned structure
		// without affecting what later calls return. The local stack is dropped when the method
		// returns.
		return retList;
		}
}
