package com.nd.android.mycontact.tree.node;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public enum NodeFactory {
	INSTANCE;
	private Map<NodeType, Class<? extends TreeNode>> nodeClasses = new HashMap<NodeType, Class<? extends TreeNode>>();
	NodeFactory(){
		nodeClasses.put(NodeType.User, UserNode.class);
		nodeClasses.put(NodeType.Depart, DepartNode.class);
		nodeClasses.put(NodeType.Org, OrganizationNode.class);
		nodeClasses.put(NodeType.Default, TreeNode.class);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Unknown or null types, and any failure to instantiate, fall back to a plain TreeNode, so
	 * this never returns null.
	 */
	public TreeNode create(NodeType type, long nodeId, long serial, String name){
		TreeNode node;
		Class cls = nodeClasses.get(type);
		if(cls != null){
			try {
				// newInstance needs each registered class to have a public no-argument
				// constructor.
				node = (TreeNode)cls.newInstance();
				node.init(nodeId, serial, name);
				return node;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		node = new TreeNode();
		node.init(nodeId, serial, name);
		return node;
	}
	
}
