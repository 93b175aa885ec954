/*
 * Stored row of one template in one language. The constructor builds the primary key from the
 * language and the template id, so the same template id can have one row per language. The
 * language column gets an index once the table is created.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.text.TextUtils;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.NotNull;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * A message template in one language, kept in the table "LanguageTemplate". The template text
 * holds parameters ({name}) and resource ids (#12#) that LanguageManager fills in.
 */
@Table(name = LanguageTemplate.TABLE_NAME,
        execAfterTableCreated = "create index index_%s on %s (" + LanguageTemplate.COLUMN_LANGUAGE + ")")
public class LanguageTemplate {
    public static final String TABLE_NAME = "LanguageTemplate";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TEMPLATE_ID = "template_id";
    public static final String COLUMN_LANGUAGE = "language";
    public static final String COLUMN_TEMPLATE = "template";

    /** language + template id. */
    @Id
    @NoAutoIncrement
    @NotNull
    @Column(column = COLUMN_ID)
    private String id;

    @NotNull
    @Column(column = COLUMN_TEMPLATE_ID)
    private String templateId;

    @NotNull
    @Column(column = COLUMN_LANGUAGE)
    private String language;

    @Column(column = COLUMN_TEMPLATE)
    private String template;

    public LanguageTemplate() {
    }

    public LanguageTemplate(String templateId, String language, String template) {
        this.templateId = templateId;
        this.language = language;
        this.template = template;
        // The key is set only when both parts are non-empty; otherwise id stays null. The parts
        // are joined with no separator, so language "en" and template id "t1" give the key "ent1".
        if (!TextUtils.isEmpty(templateId) && !TextUtils.isEmpty(language)) {
            this.id = language + templateId;
        }
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getLanguage() {
        return language;
    }

    public String getTemplate() {
        return template;
    }
}
