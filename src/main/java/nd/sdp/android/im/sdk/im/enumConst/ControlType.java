/*
 * Names each control instruction by its protocol type string and by the ControlMessageImpl
 * subclass that carries it. getControlType resolves a received type name to a constant, and
 * createMessage then builds an empty message object of the bound class by reflection.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Burn;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_ForceOffline;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Recall;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Shaking;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_Typing;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServer;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;

public enum ControlType {
    //TypingControlMessage
    TYPING("TYPING", ControlMessage_Typing.class),
    //ShakingControlMessage
    SHAKING("SHAKE_WINDOW", ControlMessage_Shaking.class),
    //BurnControlMessage
    BURN("BURN_AFTER_READ", ControlMessage_Burn.class),
	//RevokedControlMessage
    RECALL_MESSAGE("RECALL_MESSAGE", ControlMessage_Recall.class),
	//UploadCcsControlMessage
    UPLOAD_TO_SERVER("UPLOAD_TO_SERVER", ControlMessage_UploadToServer.class),

    UPLOAD_TO_SERVER_RESPOND("UPLOAD_TO_SERVER_RESPOND", ControlMessage_UploadToServerResponse.class),

    FORCE_OFF_LINE("FORCE_OFF_LINE", ControlMessage_ForceOffline.class),
    ;
    private String typeName;

    /**
     * The field holds a raw Class, but the constructor's type bound limits it to
     * ControlMessageImpl subclasses, which keeps the cast in createMessage valid.
     */
    private Class messageClass;

    <T extends ControlMessageImpl> ControlType(@NonNull String type, @NonNull Class<T> clazz) {
        this.typeName = type;
        this.messageClass = clazz;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public static ControlType getControlType(String typeName) {
        for (ControlType controlType : values()) {
            // The match ignores case, so "typing" finds TYPING. A null name never matches and
            // returns null, as does any unknown name.
            boolean equal = controlType.typeName.equalsIgnoreCase(typeName);
            if (equal) {
                return controlType;
            }
        }
        return null;
    }


    @NonNull
    public ControlMessageImpl createMessage() {
        ControlMessageImpl res = null;
        try {
            // The bound class needs an accessible no-argument constructor.
            res = (ControlMessageImpl)(messageClass.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // On a reflection failure the stack trace is printed and a plain ControlMessageImpl is
        // returned instead, so the result is never null.
        if (res == null) {
           return new ControlMessageImpl();
        } else {
            return res;
        }
    }
}
