/*
 * Carries a new notice text and converts it to and from JSON with org.json under the key content,
 * instead of through Jackson reflection.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.IJsonConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改公告时，提交的内容
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostGroupNotice implements IJsonConverter {

	@JsonProperty("content") private String notice;

	public PostGroupNotice() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	/**
	 * Emits a JSON object holding the notice under the content key, and ignores obj.
	 */
	@Override
	public String toJson(Object obj) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null notice removes the key, so the output is {}.
			jsonObject.put("content", this.notice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public Object toObject(String json) {
        PostGroupNotice postGroupNotice = new PostGroupNotice();

        try {
            JSONObject jsonObject = new JSONObject(json);
            postGroupNotice.setNotice(jsonObject.optString("content"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postGroupNotice;
    }
}
