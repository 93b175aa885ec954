/*
 * Brings the per-user IM database from its stored version up to 27, the version
 * IMDbUtils.createDefaultIM passes to DbUtils.create. onUpgrade uses oldVersion only to choose
 * where to enter a switch whose cases fall through. Every UpgradeToN step after that entry point
 * then runs in ascending order against the same DbUtils. Each step therefore assumes the one
 * before it has already run.
 */
package nd.sdp.android.im.core.orm;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo10;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo11;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo12;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo13;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo14;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo15;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo16;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo17;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo18;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo19;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo20;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo21;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo22;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo23;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo24;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo25;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo26;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo27;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo4;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo5;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo6;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo7;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo8;
import nd.sdp.android.im.core.orm.upgrade.UpgradeTo9;

public class IMDbUpgradeListener implements DbUtils.DbUpgradeListener{

    public IMDbUpgradeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

        // A downgrade or an unchanged version skips the switch entirely.
        if (oldVersion < newVersion) {

            // Example: oldVersion 20 enters at case 20 and runs UpgradeTo21 through UpgradeTo27,
            // seven steps in sequence. Versions 0 to 3 share one entry point that starts at
            // UpgradeTo4. Once entered, the chain runs through UpgradeTo27 whatever newVersion is.
            switch (oldVersion) {
                case 0:
                case 1:
                case 2:
                case 3:
                    UpgradeTo4.upgrade(db);
                case 4:
                    UpgradeTo5.upgrade(db);
                case 5:
                    UpgradeTo6.upgrade(db);
                case 6:
                    UpgradeTo7.upgrade(db);
                case 7:
                    UpgradeTo8.upgrade(db);
                case 8:
                    UpgradeTo9.upgrade(db);
                case 9:
                    UpgradeTo10.upgrade(db);
                case 10:
                    UpgradeTo11.upgrade(db);
                case 11:
                    UpgradeTo12.upgrade(db);
                case 12:
                    UpgradeTo13.upgrade(db);
                case 13:
                    UpgradeTo14.upgrade(db);
                case 14:
                    UpgradeTo15.upgrade(db);
                case 15:
                    UpgradeTo16.upgrade(db);
                case 16:
                    UpgradeTo17.upgrade(db);
                case 17:
                    UpgradeTo18.upgrade(db);
                case 18:
                    UpgradeTo19.upgrade(db);
                case 19:
                    UpgradeTo20.upgrade(db);
                case 20:
                    UpgradeTo21.upgrade(db);
                case 21:
                    UpgradeTo22.upgrade(db, "0");
                case 22:
                    UpgradeTo23.upgrade(db);
                case 23:
                    UpgradeTo24.upgrade(db);
                case 24:
                    UpgradeTo25.upgrade(db);
                case 25:
                    UpgradeTo26.upgrade(db);
                // A new schema version needs its own case and step appended before default. The
                // version number passed in IMDbUtils.createDefaultIM must be raised to match.
                case 26:
                    UpgradeTo27.upgrade(db);
                // An oldVersion of 27 or above lands here and changes nothing.
                default:

                    break;
            }
        }
    }

}
