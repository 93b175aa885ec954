/*
 * createMap builds and returns a fresh empty LinkedHashMap each time, pushing it as the only entry
 * on a Stack and reading it back with peek, so callers get a map with no keys rather than null.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_zhCN_components_plugin implements IJsonMapCreator {

	public G_zhCN_components_plugin() {
		// never runs; keeps a reference to Hack in the class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> createMap() {

		Stack<Object> stack = new Stack<Object>();

		Map<String, Object> map_1 = new LinkedHashMap<String, Object>(0);
		stack.push(map_1);

		Map<String, Object> rootResult = (Map<String, Object>) stack.peek();
		return rootResult;
	}
}
