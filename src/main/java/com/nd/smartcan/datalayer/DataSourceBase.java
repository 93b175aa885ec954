/*
 * Base for data sources that holds paging settings, alias and action-field maps, JS convertor
 * settings and a raw definition map, and gathers fetched items into results. Each fetched result
 * is merged into one cumulative mAllResult through addToAllResult, and result() returns that first
 * when it exists. bindArgument stores values under "${key}" names, while bindData rewrites
 * "${name}" placeholders inside string values of the raw definition in place. Several interface
 * methods here return fixed values (false, null) or do nothing.
 */
package com.nd.smartcan.datalayer;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.IDataResult;
import com.nd.smartcan.datalayer.interfaces.IDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 所有数据源的基类
 *  
 */
public abstract class DataSourceBase implements IDataSource {

	/**
	 * Starts at -1, and reset() sets it back to -1; nothing else in this class changes it.
	 */
	protected int mPage = -1;
	/**
	 * Defaults to 100; addToAllResult copies this value, not the page size of the incoming result,
	 * into mAllResult.
	 */
	protected int mPageSize = 100;
	protected IDataResult mResult;
	protected IDataResult mAllResult;
    protected Map<String, String> mAlias;
    protected Map<String, String> mActionField;
    protected boolean mHasNextSource = false;
    protected Object mJsContext = null;
    protected String mJsConvertFile = null;
    private IDataResult mListMapResult;
    protected Map<String, Object> mRawDefine;
    protected Map<String, Object> mBindParam;
    protected int mLastPageCondition;

	public DataSourceBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public int getLastPageCondition(){
		return mLastPageCondition;
	}
	
	@Override
	public void setLastPageCondition(final int lastPageCondition){
		mLastPageCondition = lastPageCondition;
	}
	
	@Override
	public void setPageSize( final int pagesize ) {
		mPageSize = pagesize;
	}

	@Override
	public int getPageSize() {
		return mPageSize;
	}
	
	@Override
	public int getPage()
	{
		return mPage;
	}

    @Override
    public void setAlias(Map<String, String> alias) {
        mAlias = alias;
    }

    @Override
    public void setActionField(Map<String, String> actionField) {
        mActionField = actionField;
    }

    @Override
    public synchronized IDataResult result() {
        // Prefers the cumulative result; otherwise the list-map result, with the JS convertor file
        // always applied and the JS context only when set; otherwise allResult(), which here
        // yields a new empty ListMapResult rather than null.
        if(mAllResult != null) {
            return mAllResult;
        } else if(mListMapResult != null) {
            mListMapResult.setJsConvertFile(mJsConvertFile);
            if(mJsContext != null) {
                mListMapResult.setJsContext(mJsContext);
            }
            return mListMapResult;
        }
		return allResult();
	}

	@Override
	public IDataResult allResult() {

		return mAllResult != null ? mAllResult : new ListMapResult();

	}

	/**
	 * Needs mResult and mAllResult already set; each map is wrapped once and the same MapObject is
	 * added to both results.
	 */
	public void addResult(List<Map<String, Object>> res) {
		
		for (Map<String, Object> theMap : res) {
            MapObject theObj = new MapObject(theMap);
			mResult.addItem(theObj);
			mAllResult.addItem(theObj);
		}
	}
	
    @Override
    public void addToAllResult(IDataResult iDataResult) {
    	
        if (mAllResult == null) {
            
            try {
                // The first merge creates an empty result of the incoming object's class through
                // its no-argument constructor; later merges append to it.
                mAllResult = iDataResult.getClass().newInstance();
                
            } catch (InstantiationException e) {
                Logger.w(getClass(), "" + e.getMessage());
                
            } catch (IllegalAccessException e) {
                Logger.w(getClass(), "" + e.getMessage());
            }
        }

        // Items accumulate across calls, while total, page, the two flags and global are
        // overwritten by the latest incoming result.
        mAllResult.addResult( iDataResult.allItems() );
        mAllResult.setTotal( iDataResult.total() );
        mAllResult.setPage( iDataResult.getPage() );
        mAllResult.setPageSize( mPageSize );
        mAllResult.setHasNextSource( iDataResult.hasNextSource() );
        mAllResult.setCanLoadMoreInCurrentDs( iDataResult.canLoadMoreInCurrentDs() );
        mAllResult.setAlias( mAlias );  
        mAllResult.setActionField( mActionField );
        mAllResult.setJsConvertFile( mJsConvertFile );
        mAllResult.setGlobal( iDataResult.getGlobal() );

    	if(mJsContext != null) {
    		mAllResult.setJsContext(mJsContext);
    	}
    }
	
	protected void clearAllResult() {
		
		mAllResult = null;
	}

	@Override
	public void bindArgument(String key, Object value) {
		if(mBindParam == null) {
			mBindParam = new HashMap<String, Object>();
		}
		
		// Example: bindArgument("id", 5) stores 5 under "${id}"; a later call with the same key
		// replaces the value.
		mBindParam.put( String.format("${%1$s}", key), value);
	}
	
	@Override
	public boolean hasRefreshResult() {
		
		return false;
	}
	
	@Override
	public void useRefreshResult() {
		
	}
	
	@Override
	public boolean cacheExpire() {
		
		return false;
	}

	@Override
	public void cancel() {

	}

	@Override
	public void reset() {
		// Clears only the page and results; bound arguments, raw definition, alias, action field
		// and JS settings are kept.
		mPage = -1;
		mResult = null;
		mAllResult = null;
	}

	@Override
	public void setJsConvertorFile(String jsfile) {
		mJsConvertFile = jsfile;
	}

	@Override
	public void setJsContext(Object context) {
		mJsContext = context;
	}
	
	@Override
	public String getJsConvertorFile(){
		return mJsConvertFile;
	}
	
	@Override
	public Object getJsContext(){
		return mJsContext;
	}

	@Override
	public void bindData(Map<String, String> dataMap, String... params) {
		if( params == null || dataMap == null) {
			return;
		}
		String regEx="\\$\\{(\\w+)\\}";
        Pattern pattern=Pattern.compile(regEx);
        
		for (String param : params) {
			// split takes a regular expression, so the dot is escaped and "a.b" yields the
			// path segments "a" and "b".
			String[] keys = param.split("\\.");
			// Walks mRawDefine one segment at a time; a missing segment or a node that is not a
			// map makes node null and ends the walk with nothing to replace.
			Object node = mRawDefine;
			Object parent = null;
			String lastKey = null;
			for (String key : keys) {
				if(node == null) {
					break;
				}
				parent = node;
				lastKey = key;
				node = node instanceof Map<?,?> ? ((Map<?, ?>) node).get(key) : null;
			}
			
			// Only a String at the end of the path is rewritten. Example: param "api.url" with raw
			// {api:{url:"/u/${uid}"}} and dataMap {uid:"7"} puts "/u/7" back under url;
			// placeholders that have no value in dataMap, or contain non-word characters, stay as
			// they are.
			if(node instanceof String) {
				String replaced = (String) node;
				Matcher m = pattern.matcher((String) node);
				while (m.find()) {
					String toReplaceString = m.group(1);
					String value = dataMap.get(m.group(1));
					if(value != null) {
						// Writes the running result back into the parent map after each replaced
						// placeholder, so that map has to accept puts.
						replaced = replaced.replace("${" + toReplaceString + "}", value);
						((Map<Object, Object>) parent).put(lastKey, replaced);
					}
				}
			}
		}
	}

	@Override
	public void setRawDefine(Map<String, Object> ds) {
		mRawDefine = ds;		
	}
	
	@Override
	public void applyParam(Map<String, Object> param) {
		if(param != null){
			Set<String> keySet = param.keySet();
			for(String key:keySet){
				// Each entry goes through bindArgument, so its key is stored wrapped as "${key}";
				// a null map is ignored.
				bindArgument(key,param.get(key));
			}
		}
	}

    @Override
    public void setOptions(Map<String, Object> options) {

    }

    @Override
    public Map<String, Object> getOptions() {
        return null;
    }
}
