package com.nd.hy.androd.cache.log.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 *
 * 通用工具
 */
public class CommonUtil {
    /**
     * 转换 object to json string
     * @param object 实体对象
     * @return json str if is null return null
     */
    public static String  objectToJsonStr(Object object){
        // Stays null for null input or when Jackson fails; callers must handle null.
        String result = null ;
        if(object != null ){
            // A new mapper per call keeps no shared state between calls.
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                result = objectMapper.writeValueAsString(object);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return result ;
    }

    /**
     * 转换json str to object
     * @param jsonStr　参数对应的json字符串
     * @param valueType object class
     * @param <T> 泛型
     * @return obj, or null if parsing fails
     */
    public static <T> T  jsonStrToObject(String  jsonStr,Class<T> valueType){
        // Any failure, including a null or malformed jsonStr, is printed and yields null.
        T obj = null ;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            obj = objectMapper.readValue(jsonStr,valueType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  obj;
    }
}
