/*
 * Jackson target for a single number: group_rev is read into a public long, which stays 0 when
 * absent; other keys are ignored.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群rev返回 Bean 类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupSynRev {


	@JsonProperty("group_rev")
	public long groupRev;

	public ResultGroupSynRev() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
