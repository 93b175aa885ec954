/*
 * Jackson serializer that writes a millisecond Long as the server's time string through
 * GroupTimeUtils.getServerTimeString, the counterpart of ServerTimeDeserialize.
 */
package nd.sdp.android.im.contact.group.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import nd.sdp.android.im.contact.group.utils.GroupTimeUtils;

public class ServerTimeSerialize extends JsonSerializer<Long> {
    public ServerTimeSerialize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void serialize(Long aLong, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
        // A value of -1 or less is written as the fixed MAX_DEAD_TIME string rather than as a date
        // near the epoch.
        jsonGenerator.writeString(GroupTimeUtils.getServerTimeString(aLong));
    }
}
