/*
 * Wraps one page address string and recomputes its protocol, plugin, page name, sequence and URL
 * variants through ProtocolUtils on every call. The parameter map, by contrast, is parsed once in
 * the constructor and can be extended afterwards with setParam. There are two comparisons:
 * isEqualTo compares the raw strings, while equal compares the parsed parts and the parameter
 * maps. An ApfCommand can be attached and read back; the class does nothing else with it.
 */
package com.nd.smartcan.appfactory.vm;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * APF Resource path
 * <br>1. url 业务方关注
 * <br>2. uri 框架关注
 */

public class  PageUri {
    // cmp://com.nd.sdp.component.article/article--1234--id.444--type.1

    private String mUrl = null;
    /**
     * Stays null until setParam receives a non-empty map, so callers of getParam must allow for
     * null.
     */
    private Map<String, String> paramMap;
    
	private ApfCommand mApfCommand;
    
    public PageUri(String url) {
        mUrl = url;
        // Parameters encoded in the URL itself become the initial map; later setParam calls change
        // the map but never the URL string.
        Map<String, String> params = ProtocolUtils.parseParam(mUrl);
        setParam(params);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public final String getProtocol() {
    	return ProtocolUtils.parseProtocol(mUrl);
    }
    
    public final String getPlugin() {
        return ProtocolUtils.parsePlugin(mUrl);
    }
    
    public final String getPageName() {
        return ProtocolUtils.parsePageName(mUrl);
    }
    
    public final String getPageSeq() {
    	return ProtocolUtils.parsePageSeq(mUrl);
    }
    
    public final Map<String, String> getParam() {
    	return paramMap;
    }

    /**
     * Returns null for an empty key or when no parameters exist; otherwise the stored value is
     * passed through ProtocolUtils.URLDecoder.
     */
    public final  String getParamHaveURLDecoder(String key){
        String result = null;

        if(!TextUtils.isEmpty(key) && paramMap != null){
            String value = paramMap.get(key);
            result = ProtocolUtils.URLDecoder(value);
        }

        return result;
    }
    
    /**
     * 参数合并
     * @param param
     */
    public final void setParam(Map<String, String> param) {
 
        // Null or empty input leaves the map unchanged. Otherwise entries are merged in and a key
        // already present takes the new value, so {id=1} merged with {id=2, t=3} gives {id=2,
        // t=3}.
        if (param != null && !param.isEmpty()) {
            if(null == paramMap) {
                paramMap = new HashMap<String, String>(); 
            }
                
            paramMap.putAll(param);   
        }
    }
    
    /**
     *  相等判断
     * @param apfUrl ApfUrl
     * @return 是否相等
     */
    public final boolean isEqualTo(PageUri apfUrl) {
       
    	// Compares only the full URL strings; a null argument, or an argument whose URL is null,
    	// yields false.
    	if (apfUrl != null && apfUrl.getPageUrl() != null) {
    		return apfUrl.getPageUrl().equals(mUrl); 	
    	}
    	
    	return false;    	
    }
    
    public final String getPageUrl() {
        return mUrl;
    }

    public final String getUrlWithourProtocal() {
        return getUrlWithoutProtocal();
    }

    public final String getUrlWithoutProtocal() {
        return ProtocolUtils.parseUrlWithoutProtocal(mUrl);
    }
    
    public final String getUrlWithOutSeqParam() {
    	return ProtocolUtils.parseUrlWithoutSeqParam(mUrl);
    }
    
    public final boolean isValid() {
    	
    	// A plain prefix test on the string rather than a parse of the scheme; a null or empty URL
    	// is invalid.
    	if (!TextUtils.isEmpty(mUrl)
    			&& (mUrl.startsWith("cmp")
    					|| mUrl.startsWith("http")
    					|| mUrl.startsWith("https")
    					|| mUrl.startsWith("react")
    					|| mUrl.startsWith("online")
    					|| mUrl.startsWith("plugin")
    					|| mUrl.startsWith("local"))) {
    		return true;
    	}
    	
    	return false;
    }
    
    @Override
    public String toString() {
    	return mUrl;
    }
    
    /**
     * get url URI
     * @return URI
     */
    public URI getURI() {
    	// An empty URL and one that java.net.URI rejects both surface as IllegalArgumentException,
    	// so callers do not handle the checked URISyntaxException.
    	if(TextUtils.isEmpty(mUrl)) {
    		throw new IllegalArgumentException("uri is empty:" + mUrl);
    	}
    	try {
    		return new URI(mUrl);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("uri is invalid:" + mUrl);
		}
    }

	/**
	 * 跟另外的PageUri比较，完全相同，则返回true.
     * 如果要比较的参数为null，则返回fasle;
	 *
     * @param pageUri 要比较的url
	 * @return true表示完全一样
	 */
	public boolean equal(PageUri pageUri) {
		if(pageUri == null) {
			return false;
		}

		if(!TextUtils.equals(this.getProtocol(), pageUri.getProtocol())) {
			return false;
		}

		if(!TextUtils.equals(this.getPlugin(), pageUri.getPlugin())) {
			return false;
		}

		if(!TextUtils.equals(this.getPageName(), pageUri.getPageName())) {
			return false;
		}

		if(!TextUtils.equals(this.getPageSeq(), pageUri.getPageSeq())) {
			return false;
		}

		// Null and empty parameter maps are treated alike: if neither side has parameters, the two
		// addresses are equal.
		if(((this.paramMap == null || this.paramMap.isEmpty()) && (pageUri.getParam() == null || pageUri.getParam().isEmpty()))) {
			return true;
		}

		// At least one side is non-empty by now, so a null map on either side means a mismatch.
		if(this.paramMap == null || pageUri.getParam() == null) {
			return false;
		}
        // 如果比较两者参数的数量相等，则后面循环是次数也是相等的
        if(this.paramMap.size() != pageUri.getParam().size()){
            return false;
        }
        Map<String, String> otherParam = pageUri.getParam();
		// With equal sizes, finding every key of this map in the other with the same value proves
		// the maps are identical; TextUtils.equals lets two null values match.
		for(Map.Entry<String, String> entry : this.paramMap.entrySet()) {
			String key = entry.getKey();
			if(!otherParam.containsKey(key)) {
				return false;
			}
			if(!TextUtils.equals(otherParam.get(key), entry.getValue())) {
				return false;
			}
		}

		return true;
	}

	public ApfCommand getCommand() {
		return mApfCommand;
	}

	public void setCommand(ApfCommand cmd) {
		mApfCommand = cmd;
	}
}
