/*
 * Jackson target for a single number: member_rev is read into a public long, which stays 0 if the
 * key is missing; other keys are ignored.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群rev返回 Bean 类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupSynInfoRev {


	@JsonProperty("member_rev")
	public long memberRev;

	public ResultGroupSynInfoRev() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
