/*
 * Maps the server's official-account type strings to constants, with an empty string standing for
 * all types.
 */
package nd.sdp.android.im.contact.psp.enumConst;

public enum OfficialAccountType {
    //sub->普通号，ent->企业号
    TYPE_ENT("ENT"),
    TYPE_SUB("SUB"),
    OfficialAccountAll("");
    private String value;

    OfficialAccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Uses an exact, case-sensitive match, so "ent" does not match TYPE_ENT; unknown values and
     * null both return null.
     */
    public static OfficialAccountType getType(String typeValue) {
        for (OfficialAccountType type : OfficialAccountType.values()) {
            if (type.value.equals(typeValue)) {
                return type;
            }
        }
        return null;
    }
}
