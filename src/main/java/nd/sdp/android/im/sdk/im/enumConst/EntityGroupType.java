/*
 * Describes the kind of conversation a message belongs to, with an integer code and a string code,
 * and resolves either code back to a type with P2P as the default.
 */
package nd.sdp.android.im.sdk.im.enumConst;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 实体组类型
 */
public enum EntityGroupType {
    /**
     * 用户对用户
     */
    P2P(0, "P2P"),

    /**
     * 用户对群组
     */
    GROUP(1, "GRP"),

    /**
     * 用户对讨论组
     */
    CNF(2, "GRP"),

    /**
     * 用户对聊天室
     */
    CHATROOM(3, "CHATROOM"),
    ;

    /**
     * 实体组类型的整数值
     */
    private int value;

    /**
     * 实体组类型的字符串值
     */
    private String typeString;

    EntityGroupType(int value, String typeString) {
        this.value = value;
        this.typeString = typeString;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes, for example 7, fall back to P2P instead of null.
     */
    public static EntityGroupType getType(int value) {
        for (EntityGroupType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return P2P;
    }

    /**
     * 根据字符串得到实体组类型
     *
     * 如获得null，则默认为P2P群组
     */
    @NonNull
    public static EntityGroupType getType(String typeString) {

        if (typeString != null) {
            for (EntityGroupType type : values()) {
                // GROUP and CNF share "GRP", so a lookup of "grp" always returns GROUP, which
                // comes first. Null or unmatched strings give P2P.
                if (typeString.equalsIgnoreCase(type.typeString)) {
                    return type;
                }
            }
        }

        return P2P;
    }

    public String getTypeString() {
        return this.typeString;
    }
}
