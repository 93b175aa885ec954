package nd.sdp.android.im.core.orm.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes the table a class is stored in.
 * <p>name: the default table name (the class name with dots turned into '_' when empty).</p>
 * <p>createTable: a whole CREATE TABLE statement used instead of the one built from the fields.</p>
 * <p>execAfterTableCreated: statements run once the table is created; several may be joined by
 * ';', and every %s in them is replaced by the table name.</p>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name() default "";

    String createTable() default "";

    /**
     * An empty array runs nothing after creation.
     */
    String[] execAfterTableCreated() default {};
}
