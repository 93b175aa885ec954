/*
 * Jackson deserializer that turns a server time string into epoch milliseconds as a Long by
 * passing the token text to GroupTimeUtils.getTimeByServerString; a null parser, a JSON null, an
 * empty string or an unparsable string all come out as 0.
 */
package nd.sdp.android.im.contact.group.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import nd.sdp.android.im.contact.group.utils.GroupTimeUtils;

/**
 * 把服务器返回的字符串时间转换为milSecond
 *
 */
public class ServerTimeDeserialize extends JsonDeserializer<Long> {
    public ServerTimeDeserialize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {

        // Parsing uses the token's text, so for example "2015-08-07T01:01:21.000+0800" becomes
        // 1438880481000.
        return jsonParser == null ? Long.valueOf(0) : Long.valueOf(GroupTimeUtils.getTimeByServerString(jsonParser.getText()));
    }

    @Override
    public Long getNullValue() {
        // Jackson uses this for a JSON null, so a missing time becomes 0 rather than null.
        return Long.valueOf(0);
    }
}
