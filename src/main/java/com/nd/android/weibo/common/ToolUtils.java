/*
 * Offers static helpers for building requests: turning a parameter map into an encoded query
 * string, encoding a single value, and checking a dotted IPv4 address.
 */
package com.nd.android.weibo.common;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {
   /**
    * Joins entries as key=value with & between them and encodes only the values, so an empty map
    * gives "". The order follows the map's iterator, so a HashMap gives no fixed order.
    */
   public static String getParamString(Map<String, String> map) {
   	   StringBuilder url = new StringBuilder(); 
       Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); 
       boolean bFirst = true;
       while (iter.hasNext()) {
     	 if (!bFirst) {
           url.append("&"); 
     	 }
         Map.Entry<String, String> entry = iter.next(); 
         String key = entry.getKey();
         // offset, limit and count are sent as $-prefixed query keys
         if ("offset".equals(key) || "limit".equals(key) || "count".equals(key)) {
       	   url.append("$");
         }
         url.append(key) 
            .append("=") 
            .append(getURLParam(entry.getValue()));         
         if (bFirst) {
        	 bFirst = false;
         }
       } 
       return url.toString();		
   }
   
   /**
    * Returns "" instead of an encoded value if Uri.encode throws an AssertionError.
    */
   public static String getURLParam(String content) {
	    String temp = "";
	    try {
	        temp = Uri.encode(content, "utf-8");
	    } catch (AssertionError e) {
	        e.printStackTrace();
	    }
	    return temp;
	}
   
   public static boolean isValidIP(String ip) {
	String regex = "^([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])"
				+ "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"
				+ "$";
	   Pattern pattern = Pattern.compile(regex);
	   Matcher matcher = pattern.matcher(ip);   
	   return matcher.matches();
   }

}
