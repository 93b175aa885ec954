/*
 * Converts between maps and beans with one shared Jackson ObjectMapper configured once in the
 * static block.
 */
package com.nd.smartcan.datalayer.tools;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class PojoConverter {
	private static ObjectMapper mapper = new ObjectMapper();

	
	static{
		// for map to bean activity
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		
		// for none value of bean
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}
	
    // 保留对Hack类的引用
    public PojoConverter() {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }
    
	/**
	 * Map keys with no matching bean property are ignored instead of failing the conversion.
	 */
	public static <T> T map2pojo(Map<?, ?> map, Class<T> pojo) {
		return mapper.convertValue(map, pojo);
	}
	
	/**
	 * Bean properties whose value is null are left out of the resulting map.
	 */
	public static Map<?, ?> pojo2map(Object pojo) {
		return mapper.convertValue(pojo, Map.class);
	}
	
}
