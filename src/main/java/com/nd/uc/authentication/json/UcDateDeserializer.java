/*
 * Jackson deserializer that turns a JSON token's text into a Date using the shared UC time format.
 * A string the format cannot parse is logged as a warning and yields null, so one bad date field
 * does not abort reading the whole object.
 */
package com.nd.uc.authentication.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.authentication.UCManagerConstant;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * 按UC时间格式反序列化日期，解析失败时返回null
 */
public class UcDateDeserializer extends JsonDeserializer<Date> {
	private static final String TAG="UcDateDeserializer";

	public UcDateDeserializer() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Date deserialize(JsonParser jp, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		String dateStr=jp.getText();
		Date date=null;
		try {
			date=UCManagerConstant.UC_TIME_FORMAT.parse(dateStr);
		} catch (ParseException e) {
			Logger.w(TAG, "deserialize:"+e.getMessage());
		}
		// Null here means the text did not match the format.
		return date;
	}

}
