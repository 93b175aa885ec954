/*
 * Holds a stream message's file name, numeric type, session and md5, each set through its own
 * setter after construction; nothing here derives or checks them.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

public class StreamMessageImpl extends SDPMessageImpl implements IStreamMessage {
    @Transient
    private String fileName;
    @Transient
    private int type;
    @Transient
    private String session;

    @Transient
    private String md5;

    public String getSession() {
        return session;
    }
    public StreamMessageImpl() {
        super();
        contentType = ContentType.STREAM.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getFileName() {
        // A missing file name reads as "", so this getter never returns null; getType returns 0
        // when setType was never called.
        if(null == fileName){
            return "";
        }
        return fileName;
    }


    @Override
    public int getType() {
        return type;
    }
    public void setFileName(String value) {
        fileName = value;
    }

    public void setType(int value) {
        type = value;
    }

    @Override
   public boolean equals(Object o) {
        // Requires a StreamMessageImpl before deferring to the base comparison; hashCode stays the
        // base one.
        if(o == null || !(o instanceof StreamMessageImpl)){
            return false;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
   public  String getMd5(){
       return md5;
   }
    public void setMd5(String md5) {
       this.md5 = md5;
   }




    public void setSession(String session) {
        this.session = session;
    }

}
