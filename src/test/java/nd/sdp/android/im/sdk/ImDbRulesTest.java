package nd.sdp.android.im.sdk;

import android.app.Application;

import nd.sdp.android.im.core.orm.frame.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * im-sdk's rules for its database files: a kept file keeps its version and tables.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImDbRulesTest {

    @Test
    public void openingWithoutAVersionKeepsTheFileAndItsTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DbUtils db = DbUtils.create(app, "kept.db", 3, null);
        db.execNonQuery("create table note (text varchar(20))");
        db.execNonQuery("insert into note values ('kept')");
        DbUtils.create(app, "kept.db");
        db = DbUtils.create(app, "kept.db", 3, null);
        assertEquals(3, db.getDatabase().getVersion());
        assertTrue(db.getDatabase().rawQuery("select * from note", null).moveToFirst());
    }
}
