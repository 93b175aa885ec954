/*
 * Holds one static helper that doubles each single quote in a string before the DAOs use it as a
 * query value.
 */
package com.nd.android.db;

import com.nd.sdp.imapp.fix.Hack;

public class ConfDBUtils {
	
	public ConfDBUtils(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	// SQLite特殊字符转义：将单引号(')替换为两个单引号('')
	static public String sqliteEscape(String keyWord){
		keyWord = keyWord.replace("'","''");
		return keyWord;
		}
}
