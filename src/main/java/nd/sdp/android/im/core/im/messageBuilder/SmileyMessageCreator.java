package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

/**
 * Builds smiley messages from thumbnail and original paths plus size and format hints.
 */
public class SmileyMessageCreator extends AbstractMessageCreator {
	
	public SmileyMessageCreator(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 通过标签，及实际支持后缀格式，创建表情消息
	 * @param thumbPath  缩略图文件路径
	 * @param originalPath 原始文件路径
	 * @param fullSize1 长支持格式后缀
	 * @param fullSize2 宽支持格式后缀
	 * @param thumbnailSize1 长缩略图支持格式后缀
	 * @param isNomalizePath 确认是否需要规范化路径标识
	 * @throws IMException 消息构造异常
	 * @return 当前消息构造对象
	 */
    public IMessageCreator fromSrc(String thumbPath, String originalPath, String fullSize1, String fullSize2, String thumbnailSize1
            , int thumbnailSize2, int thumbPreferSize, boolean isNomalizePath) throws IMException {
        // The thumbnailSize2 and thumbPreferSize arguments are integers, unlike the string format
        // suffixes before them. The order of the arguments must match the order of the
        // SmileyMessageImpl.newInstance parameters.
        mMessage = SmileyMessageImpl.newInstance(thumbPath, originalPath, fullSize1, fullSize2, thumbnailSize1, thumbnailSize2, thumbPreferSize,isNomalizePath);
        return this;
    }

}
