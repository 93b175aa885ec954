package com.nd.smartcan.datalayer.interfaces;

import com.nd.smartcan.datalayer.exception.SdkException;

import java.util.Map;

/**
 * 说明：数据源对象
 */
public interface IDataSource {
	
	/**
	 * 数据源检索监听器
	 */
	public interface IDataSourceRetrieveListener{
		/**
		 * 首先会同步或者异步加载缓存数据
		 * @param ds
		 * @param result 缓存数据
		 * @param isExpire 是否过期
		 * @param e 异常，一定为SdkException异常
		 */
		public void onCacheDataRetrieve(IDataSource ds, IDataResult result, boolean isExpire, SdkException e );
		/**
		 * 如果缓存数据过期(isExpire = true)
		 * 如果数据源设置了useRefreshResult，则会调用此方法，如果未设置，则不会调用
		 * 如果缓存没有过期，则不会调用
		 * @param ds
		 * @param result 后台数据（新的缓存数据）
		 * @param e 异常
		 */
		public void onServerDataRetrieve(IDataSource ds, IDataResult result, SdkException e);
		/**
		 * 如果发生错误，或者有新数据返回，会调用此方法
		 * @param ds
		 */
		public void done(IDataSource ds);
	}
	
	/**
	 * 异步调用的回调，用于nextPage
	 */
	public interface IDataSourceComplete{
		/**
		 * Receives only the data source; results are read back from it, for example through
		 * result() or allResult().
		 */
		public void completion(IDataSource ds);
	}
	
	/**
	 * 设置数据显示的字段，未设置，将使用原始值
	 */
	public void setActionField(Map<String, String> actionField);
	/**
	 * 设置具体的值
	 * @param values
	 * @param actionField
	 */
	public void bindData(Map<String, String> values, String...actionField);
	/**
	 * 异步返回数据，结果通过监听器回调
	 * @param listener
	 * @param exclude
	 */
	public void retrieveDataAsync(IDataSourceRetrieveListener listener, boolean exclude);
	/**
	 * 返回数据，包含缓存和后台数据，后台的数据，在缓存数据过期时，也会返回，可以通过hasRefreshResult判断
	 * 建议使用CoreObject的对应方法，它包装了回调
	 * @param exclude 排除缓存的数据
	 * 
	 * @return
	 * @throws SdkException
	 */
	public IDataResult retrieveData(boolean exclude) throws SdkException;
	/**
	 * 获取缓存数据
	 * @return
	 */
	public IDataResult result();
	/**
	 * 获取当前页的数据，为了方便，你需要调用retrieveData后，才可以调用
	 * @return 如果没有超过最大页码，调用此方法才有效
	 */
	public IDataResult allResult();
	/**
	 * 同步加载下一页
	 * @param exclude
	 * @return
	 * @throws SdkException
	 */
	public IDataResult nextPage(boolean exclude) throws SdkException;
	/**
	 * 警告下面几个方法不能滥用，只有在调用nextPage后，才能调用
	 */
	/**
	 * 告诉使用者，数据已经到结尾
	 * 建议调用父类的方法 CoreObject#haveNextPage
	 * @return
	 */
	public boolean haveNextPage();
	/**
	 * 设置合并数据，也就是allResult..
	 * 警告不要使用
	 * @param result
	 */
	public void addToAllResult(IDataResult result);
	
	/**
	 * 把刷新后的数据返回，只有在数据源设置了"useRefreshResult"时才会返回数据
	 * @return
	 */
	public boolean hasRefreshResult();
	
	/**
	 * 使用刷新后的数据源，一定要在getResult之前调用...
	 */
	public void useRefreshResult();
	/**
	 * 提交下一页数据，该代码不是异步执行，可复用于CollObject...
	 * 监听不知道会什么时候触发。
	 * @param listener
	 */
	public void nextPageAsync(final IDataSourceRetrieveListener listener);
	/**
	 * 异步获取下一页数据，回调接口，会在UI线程中执行
	 * 记住completion 不会调用，会直接抛到UI线程
	 * @param completion
	 */
	public void nextPageWithCompletion(final IDataSourceComplete completion);
	/**
	 * 取消操作
	 */
	public void cancel();
	/**
	 * 重置当前的数据源,重置后需要重新调用retrieveData
	 */
	public void reset();
	/**
	 * 判断缓存是否过期
	 * @return
	 */
	public boolean cacheExpire();
	/**
	 * 绑定参数
	 * @param key 参数名，也就是目标占位符
	 * @param value 参数值
	 */
	public void bindArgument(String key, Object value);
	/**
	 * 应用参数,如果不应用，那么配置将被lock死
	 * @param param 不接受null键或者值的参数key/value
	 */
	public void applyParam(Map<String, Object> param);
	/**
	 * 获取当前的缓存页
	 * @return
	 */
	public int getPage();
	/**
	 * @return the pageSize
	 */
	public int getPageSize();
	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize);
	/**
	 * 设置转化JS文件
	 * @param filePath
	 */
	public void setJsConvertorFile(String filePath);
	
	/**
	 * 获取js转换文件的内容
	 * @return
	 */
	public String getJsConvertorFile();
	
	/**
	 * 设置js转换文件使用的var，通常为一个CoreObject，但是也不排除其它地方使用
	 * @param ctx
	 */
	public void setJsContext( Object ctx);
	/**
	 * 返回js转换的context，通常是一个前端对象，比如CoreObject
	 * @return
	 */
	public Object getJsContext();
	/**
	 * 设置字典
	 * @param dict
	 */
	public void setAlias(Map<String, String> dict);
	/**
	 * 获取选项
	 */
	public Map<String, Object>getOptions();
	/**
	 * 设置选项
	 * @param options
	 */
	public void setOptions(Map<String, Object>options);
	/**
	 * 获取设置的最后一页的判断的条件
	 */
	public int getLastPageCondition();
	/**
	 * 设置最后一页判断条件
	 */
	public void setLastPageCondition(int condition);
	
	/**
	 * 设置原始数据，如果设置了，只适合DB数据（读取本地的DB）
	 * @param raw
	 */
	public void setRawDefine(Map<String, Object> raw);
}
