package com.nd.android.mycontact.tree.node;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public enum NodeFactory {
	INSTANCE;
	private Map<NodeType, Class<? extends TreeNode2>> nodeClasses = new HashMap<NodeType, Class<? extends TreeNode2>>();
	NodeFactory(){
		nodeClasses.put(NodeType.User, UserNode.class);
		nodeClasses.put(NodeType.Depart, DepartNode.class);
		nodeClasses.put(NodeType.Org, OrganizationNode.class);
		nodeClasses.put(NodeType.Default, TreeNode2.class);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Unknown or null types, and any failure to instantiate, fall back to a plain TreeNode2, so
	 * this never returns null.
	 */
	public TreeNode2 create(NodeType type, long nodeId, long serial, String name){
		TreeNode2 node;
		Class cls = nodeClasses.get(type);
		if(cls != null){
			try {
				// newInstance needs each registered class to have a public no-argument
				// constructor.
				node = (TreeNode2)cls.newInstance();
				node.init(nodeId, serial, name);
				return node;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		node = new TreeNode2();
		node.init(nodeId, serial, name);
		return node;
	}
	
}
