/*
 * Converts any exception into a StarCmdException that carries a user-facing message. One shared
 * instance holds two thread-safe tables, keyed by error code and by HTTP status, whose values are
 * string resource ids or literal strings. Registration methods fill the tables and parse reads
 * them. parse extracts the status and extra error info reflectively through getValue. It prefers
 * the code table, then the status table, then a short message from JSON error info, and finally
 * the default message resource.
 */
package com.nd.sdp.star.starmodule.exception;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异常解析器
 *
 *   1、解析器先检索对errorCode的映射表，如果找不到，则再检索对httpStatus的映射表；
 *   2、如果都找不到，则按如下规则处理：
 *       A、异常对象中如果存在errorInfo对象，且errorInfo的json属性能get到对象，且其中的message节点的内容大小小于250个字符时，解析为该消息；
 *       B、以上都找不到时，返回默认消息
 *
 *   示例：
 *   StarExceptionParser.getInstance().setDefaultMessage(R.string.starapp_common_http_error);
 *   StarExceptionParser.getInstance().registerHttpStatus(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(), R.string.starapp_common_http_parse_error);
 *
 *   try{
 *
 *   }catch (Exception ex){
 *      ex = StarExceptionParser.getInstance().parse(ex);
 *   }
 */
public class StarExceptionParser {

    /**
     * Created eagerly; the constructor is public, so separate parsers with their own tables can
     * also exist.
     */
    private static StarExceptionParser ourInstance = new StarExceptionParser();

    public static StarExceptionParser getInstance() {
        return ourInstance;
    }

    /**
     * Values are Integer resource ids or Strings. An empty string makes parse skip that entry and
     * continue with the JSON and default rules.
     */
    private final Map<String,Object> codeMap = new ConcurrentHashMap<>();

    private final Map<Integer,Object> httpStatusMap = new ConcurrentHashMap<>();

    /** 未知异常的默认消息 */
    private int defaultMessage = R.string.starapp_common_http_error;

    public StarExceptionParser() {

        // add default status

        codeMap.put("APP/NO_NETWORK",R.string.starapp_common_http_no_network);

        httpStatusMap.put(Status.CLIENT_ERROR_UNPROCESSABLE_ENTITY.getCode(),R.string.starapp_common_http_parse_error);
        httpStatusMap.put(408,R.string.starapp_common_http_timeout);

        httpStatusMap.put(1001,R.string.starapp_common_http_no_network);

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册 errorCode 与 其对应的消息(String值)，不设定，则表示不提示错误。
     *
     * @param errorCode 错误码
     * @param message 错误消息
     */
    public void registerErrorCode(String errorCode,String message){
        // Null is stored as "" because ConcurrentHashMap rejects null values.
        codeMap.put(errorCode,message == null ? "" : message);
    }

    /**
     * 注册 errorCode 与 其对应的消息(R 资源项的值)
     *
     * @param errorCode 错误码
     * @param message 错误消息(R 资源项的值)
     */
    public void registerErrorCode(String errorCode,int message){
        codeMap.put(errorCode,message);
    }

    /**
     * 注册http status 与 其对应的消息(String值)，不设定，则表示不提示错误。
     *
     * @param httpStatus Http状态
     * @param message 错误消息
     */
    public void registerHttpStatus(int httpStatus,String message){
        httpStatusMap.put(httpStatus,message == null ? "" : message);
    }

    /**
     * 注册http status 与 其对应的消息(R 资源项的值)
     *
     * @param httpStatus Http状态
     * @param message 错误消息(R 资源项的值)
     */
    public void registerHttpStatus(int httpStatus,int message){
        httpStatusMap.put(httpStatus,message);
    }

    /**
     * 未知异常默认的错误消息(R 资源项的值)
     *
     * @param message 错误消息(R 资源项的值)
     */
    public void setDefaultMessage(int message){
        defaultMessage = message;
    }

    /**
     * 解析异常对象
     *
     * @param ex 异常对象
     * @return 经过解析后的异常对象
     */
    public StarCmdException parse(Exception ex){
        if(ex instanceof StarCmdException){
            return (StarCmdException)ex;
        }

        Object msg = null;

        // Without a status, httpCode is 0, which matches only if 0 was registered.
        Status status = getValue(ex,Status.class,"getStatus");
        int httpCode = status == null ? 0 : status.getCode();

        ExtraErrorInfo extraInfo = getValue(ex,ExtraErrorInfo.class,"getErrorInfo","getExtraErrorInfo");
        String extraInfoCode = extraInfo == null ? null : extraInfo.getCode();

        // The code table wins over the status table. For example, code APP/NO_NETWORK with status
        // 408 gives the no-network text, not the timeout text.
        if(extraInfoCode != null && codeMap.containsKey(extraInfoCode)){
            msg = codeMap.get(extraInfoCode);
        }else if(httpStatusMap.containsKey(httpCode)){
            msg = httpStatusMap.get(httpCode);
        }

        if(msg != null){
            // A resource id resolves through the app Context; a null context or empty text drops
            // this result and the later rules apply.
            String message = getString(msg);
            if(message != null && message.length() > 0){
                return new StarCmdException(message,status,extraInfo);
            }
        }

        String json = extraInfo == null ? null : extraInfo.getJson();
        String errMsg = extraInfo == null ? null : extraInfo.getMessage();
        // The server message is used only when the raw JSON starts with "{" and ends with "}" and
        // the message is under 250 characters; a 300-character message falls to the default.
        if(json != null && json.startsWith("{") && json.endsWith("}") && errMsg != null && errMsg.length() < 250){
            return new StarCmdException(errMsg,status,extraInfo);
        }

        // Only this default case passes the original exception on, as the fourth constructor
        // argument.
        return new StarCmdException(getString(defaultMessage),status,extraInfo,ex);
    }

    /**
     * Integers are treated as string resource ids and give null when no Context exists; any other
     * non-null object uses toString.
     */
    private static String getString(Object obj){
        if(obj instanceof Integer){
            Context context = AppContextUtils.getContext();
            return context == null ? null : context.getString((int)obj);
        }else if(obj != null){
            return obj.toString();
        }

        return null;
    }

    /**
     * 根据 {@param bean} 属性中获取对应类型的值
     *
     * @param bean 解析基础
     * @param cls 目标对象的类型
     * @param defMethodName 默认的方法名，如果不指定或无法获取到返回值，则按默认规则取值
     * @param <T> 目标对象的类型
     *
     * @return 目标对象
     */
    public static<T> T getValue(Object bean,Class<T> cls,String... defMethodName){

        Method findMethod = null;

        try{
            // Each named no-arg public method is tried in order and the first that exists is used,
            // even if it returns null. Only when none exists does the scan below pick any getter
            // whose declared return type equals cls exactly, not a subtype. Any failure, including
            // a null bean, returns null.
            if(defMethodName != null && defMethodName.length > 0){
                for(String name:defMethodName){
                    try{
                        findMethod = bean.getClass().getMethod(name);
                        break;
                    }catch (Exception ex){}
                }
            }

            if(findMethod == null){
                Method[] all = bean.getClass().getMethods();
                for(Method val:all){
                    if(val.getName().startsWith("get")
                            && val.getParameterTypes().length == 0
                            && cls.equals(val.getReturnType())){
                        findMethod = val;
                        break;
                    }
                }
            }

            if(findMethod != null){
                return (T)findMethod.invoke(bean);
            }

        }catch (Exception ex){}

        return null;
    }

}
