/*
 * ORM row for one blacklisted entry, kept in the black_list table with its string id in column
 * _fid. The id is not auto-incremented, so it must be set before saving. The unique index on _fid,
 * built after the table is created, allows only one row per id.
 */
package nd.sdp.android.im.contact.friend.model;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/**
 * 黑名单
 */
@Table(name = "black_list",
        execAfterTableCreated = "CREATE UNIQUE INDEX IF NOT EXISTS black_list_idx ON black_list(_fid ASC)")
public class BlackList {
    @Id(column = "_fid")
    @NoAutoIncrement
    private String fId;

    public BlackList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }
}
