/*
 * Keeps a process-wide registry that maps a namespace string to any object. The map is a public
 * static field, so the static getters, every instance and direct writers all share it;
 * putInterface writes through an instance from getInstance.
 */
package com.nd.smartcan.datalayer.manager;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class InterfacesManager {

	/**
	 * A HashMap, so a repeated namespace replaces the earlier object, and an unknown namespace
	 * reads back as null.
	 */
	public static Map<String,Object> interfaces =  new HashMap<String,Object>(); // <接口命名空间,对象>

	public static Object getInterface(String maker){
		return interfaces.get(maker);
	}
	
	/**
	 * 与getInterface相同
	 * @param maker
	 * @return
	 */
	public static Object getSdk(String maker){
		return interfaces.get(maker);
	}
	
	private static InterfacesManager interfacesManager = null; 

	public InterfacesManager(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds the instance on first call without locking; later calls return that same object.
	 */
	public static InterfacesManager getInstance(){
		if( InterfacesManager.interfacesManager  == null)
		{
			InterfacesManager.interfacesManager = new InterfacesManager();
		}

		return InterfacesManager.interfacesManager;	
	}

	public void putInterface(String maker,Object sdk){
		interfaces.put(maker, sdk);
	}

}
