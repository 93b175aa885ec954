/*
 * Holds the upload paths the platform returns for one file-transfer session, with a separate path
 * for audio, images, general files and video. getPath(SDPFileImpl) chooses one of these paths from
 * the runtime type of the file. Equality and hashing depend only on the session string, so
 * instances that share a session are treated as one.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoThumb;
import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 * 说明:支撑平台返回基类
 */
public class GroupSession implements ISession {
	@JsonProperty("audio_path") private String audioPath;
	@JsonProperty("img_path") private String imgPath;
	@JsonProperty("file_path") private String filePath;
	@JsonProperty("video_path") private String videoPath;
	@JsonProperty("session") private String session;

	public GroupSession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The branches are tested in order, so VideoThumb is checked before PictureFileImpl; a
	 * VideoThumb that is also a PictureFileImpl gets videoPath. Any other type, and null, falls
	 * through to filePath.
	 */
	public String getPath(SDPFileImpl sdpFile) {
        if(sdpFile instanceof AudioFileImpl){
            return  audioPath;
        }else if (sdpFile instanceof VideoThumb){
            return videoPath;
        }else if(sdpFile instanceof PictureFileImpl){
            return  imgPath;
        }else if(sdpFile instanceof VideoFileImpl){
            return videoPath;
        }
        else {
            return filePath;
        }
	}

	public String getAudio_path() {
		return audioPath;
	}

	public void setAudio_path(String audio_path) {
		this.audioPath = audio_path;
	}

	public String getImg_path() {
		return imgPath;
	}

	public void setImg_path(String img_path) {
		this.imgPath = img_path;
	}

	public String getFile_path() {
		return filePath;
	}

	public void setFile_path(String file_path) {
		this.filePath = file_path;
	}

	public String getVideo_path() {
		return videoPath;
	}

	public void setVideo_path(String video_path) {
		this.videoPath = video_path;
	}

	@Override public String getSession() {
		return session;
	}

	/**
	 * The ISession form without an argument always gives the general file path, whatever the file
	 * type.
	 */
	@Override public String getPath() {
		return filePath;
	}

	public void setSession(String session) {
		this.session = session;
	}

	/**
	 * True only when o is a GroupSession whose session is non-null and equal to this one's. An
	 * instance whose session is null therefore equals nothing.
	 */
	@Override public boolean equals(Object o) {
		return (!(o == null || !(o instanceof GroupSession)))
				&& (!(((GroupSession)o).getSession() == null))
				&& (((GroupSession) o).getSession().equals(getSession()));
	}

	/**
	 * When session is null this falls back to Object's identity hash, which matches equals never
	 * matching such an instance.
	 */
	@Override public int hashCode() {
		return getSession() != null ? getSession().hashCode() : super.hashCode();
	}


}
