/*
 * Database row for one cached language resource, holding the source text of a resource id in one
 * language. The row key joins the language and the resource id. Equality and hashing both use only
 * that key, so two objects for the same language and id match even if their source text differs.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * The index statement keeps two %s slots that must be filled before it is valid SQL; it indexes
 * the language column.
 */
@Table(name=LanguageResourceInfo.TABLE_NAME,
execAfterTableCreated=""
                        + LanguageResourceInfo.TABLE_INDEX)
public class LanguageResourceInfo
{

    public static final String TABLE_NAME = "LanguageResourceInfo";

    public static final String COLUMN_ID = "id";

    public static final String COLUMN_LANGUAGE = "language";

    public static final String COLUMN_RES_ID = "resId";

    public static final String COLUMN_SRC = "src";

    public final static String TABLE_INDEX =
            "create index index_%s on %s (" +
                    LanguageResourceInfo.COLUMN_LANGUAGE + ")";

    /**
     * Leaves every field null, including the key.
     */
    public LanguageResourceInfo()
    {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The key is built only when language and resId are both non-empty; for example, "en" and
     * "title" give "entitle". Otherwise infoId stays null.
     */
    public LanguageResourceInfo(String language, String resId, String src)
    {
        super();
        this.language = language;
        this.resourceId = resId;
        this.source = src;
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(resId)){
            infoId = this.language + this.resourceId;
        }
    }

    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column=LanguageResourceInfo.COLUMN_ID)
    private String infoId = null;

    @NotNull
    @Column(column=LanguageResourceInfo.COLUMN_LANGUAGE)
    private String language;

    @Column(column=LanguageResourceInfo.COLUMN_RES_ID)
    @NotNull
    private String resourceId;

    @Column(column=LanguageResourceInfo.COLUMN_SRC)
    private String source;

    public String getLanguage()
    {
        return language;
    }

    public String getResId()
    {
        return resourceId;
    }

    public String getSrc()
    {
        return source;
    }

    /**
     * Two objects are equal only when both keys are non-null and equal. An object with a null key
     * equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object o) {

        if (null == o){
            return false;
        }

        if (o instanceof LanguageResourceInfo){

            if (((LanguageResourceInfo) o).infoId == null || infoId == null){
                return false;
            }

            return ((LanguageResourceInfo)o).infoId.equals(infoId);
        }

        return false;
    }

    /**
     * A null key falls back to identity hashing, which stays consistent with equals.
     */
    @Override
    public int hashCode() {

        if (infoId == null){
            return super.hashCode();
        }
        return infoId.hashCode();
    }

    public String getId()
    {
        return infoId;
    }
}
