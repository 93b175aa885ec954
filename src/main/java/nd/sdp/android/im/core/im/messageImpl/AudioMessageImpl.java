/*
 * Represents an audio message whose payload is one AudioFileImpl, which serves as both the upload
 * file and the transmit file. newInstance builds it from a local file after checking the file and
 * reading its duration. newInstanceByFileInfo builds it from existing metadata and falls back to
 * newInstance when md5, duration or mime are missing but the local file exists. setBurn switches
 * to the burn content type and sets mQosFlag to 2.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;

public class AudioMessageImpl extends BaseTransmitMessageImpl implements IAudioMessage {

	@Transient
	private AudioFileImpl audioFile;
	public AudioMessageImpl(){
		contentType = ContentType.AUDIO.getStringValue();
		mDefaultRemainTime = 6;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public IAudioFile  getAudioFile() {
		return this.audioFile;
	}
	
	@Override
	public void setFile(SDPFileImpl audioFile){
		// A null argument logs an error and keeps the previous file. A non-audio file type is
		// ignored without notice.
		if(audioFile == null){
			Logger.e("chatLog","set audio message file null");
		}
		else
		{
			if(audioFile instanceof AudioFileImpl)
				this.audioFile = (AudioFileImpl)audioFile;
		}
	}
	

	public static AudioMessageImpl newInstance(String filePath)throws IMException{
	
			File audioFile = IMFileUtils.fileCheck(filePath);

			int[] fileInfo;
				 // Only the first element of the media info is used, as the duration. A null
				 // result or a non-positive duration raises IMException with code 1.
				 fileInfo = IMFileUtils.getMediaInfo(filePath);
				 if (null == fileInfo || fileInfo[0] <= 0) {
					 throw new IMException(1,"Audio file invaild exception");
				 }

		AudioMessageImpl message = new AudioMessageImpl();
		AudioFileImpl file = new AudioFileImpl();
		
		IMFileUtils.initIMFileData(file, audioFile);
		file.setDuration(fileInfo[0]);
		message.setFile(file);
		file.setMessage(message);
		
		message.setLocalPath(filePath);
		message.setRead(true);
		return message;
	}
	
	public static AudioMessageImpl newInstanceByFileInfo(MessageAudioInfo fileInfo)throws IMException{
		
		if(fileInfo == null)
			throw new IMException("audio info can't be null");
		
		final String filePath = fileInfo.path;
		// True only when the path is non-empty and a file exists there.
		final boolean isFileExist = TextUtils.isEmpty(filePath)==false&&new File(filePath).exists();
		
		String audioName = fileInfo.name;
		// When no name is given, a random UUID with an ".amr" suffix is used, and the mime lookup
		// below tries that name first.
		if(TextUtils.isEmpty(audioName))
			audioName = UUID.randomUUID() +".amr";
		
		final String md5 = fileInfo.md5;
		final int duration = fileInfo.duration;
		final long fileSize = fileInfo.size;
		
		// Without md5 or a positive duration, the metadata cannot stand alone. With no local file
		// this throws code 0; otherwise the message is rebuilt from the file and the rest of the
		// info is ignored.
		if(TextUtils.isEmpty(md5) || duration<=0)
		{
			if(TextUtils.isEmpty(filePath) || isFileExist==false )
				throw new IMException(0," md5 = "+md5+", fileSize = "+fileSize+", duration = "+duration);
			
			//Has File - directly use this file
			return AudioMessageImpl.newInstance(filePath);
			
		}
		
		AudioMessageImpl message = new AudioMessageImpl();
		AudioFileImpl file = new AudioFileImpl();
		file.setFilesize(fileSize);
		
		String mimeType = fileInfo.mime;
		// The mime type is resolved in order: the given mime, then the name's extension, then the
		// path's extension. If all are empty, the local file must exist, and the message is
		// rebuilt from it.
		if(TextUtils.isEmpty(mimeType)){
			mimeType = IMFileUtils.getExtensionName(audioName);
			if(TextUtils.isEmpty(mimeType) && TextUtils.isEmpty(filePath) == false)
				mimeType = IMFileUtils.getExtensionName(filePath);
			if(TextUtils.isEmpty(mimeType) ){
				//try to get mimetype from the file directly 
				if(isFileExist==false)
					throw new IMException(0," mime is empty ");
				return AudioMessageImpl.newInstance(filePath);
			}
		}
		file.setMimeType(mimeType);
		
		
		// The local path is left empty because the file is referenced remotely, with dentryId
		// stored as its URL and zero bytes transmitted so far.
		message.setLocalPath("");
		
		file.setName(audioName);
		file.setTransmitBytes(0L);
		file.setUrl(fileInfo.dentryId);
		file.setMd5(md5);
		file.setDuration(duration);
		
		message.setFile(file);
		file.setMessage(message);
		message.setRead(true);
		return message;
	}
	
	@Override
	public SDPFileImpl getUploadFile(){
		return audioFile;
	}
	
	@Override
	protected File getTransmitFile(){
		if(audioFile != null){
			try {
				return audioFile.getTransmitFile();
			} catch (IMException e) {
			
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	public boolean equals(Object object) {
		return object != null && object instanceof AudioMessageImpl && super.equals(object);
	}
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean isBurn() {
		// The burn state depends only on the content type string that setBurn writes.
		return  "audio-burn/xml".equals(contentType);
	}

	@Override
	public void setBurn() {
		this.contentType = "audio-burn/xml";
		this.mQosFlag = 2;
	}

    @Override
    public boolean isNeedAutoResend() {
        // Whether an automatic resend is needed depends on isUploadable for the current audio
        // file.
        return isUploadable(audioFile);
    }
}
