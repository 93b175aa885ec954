/*
 * Page of FlowerRank entries parsed through BaseDataList, with a toString that prints the count
 * and then one tab-indented rankId, uid and amount line per entry for logging.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FlowerRankList extends BaseDataList<FlowerRank> {

    public FlowerRankList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("count:").append(getCount()).append("\n");
        b.append("items:").append("\n");
        // A null list and an empty list print the same output. For example, count 0 with no items
        // gives "count:0\nitems:\n\tempty" with no trailing newline.
        if (getItems() == null || getItems().isEmpty()) {
            b.append("\t").append("empty");
        } else {
            List<FlowerRank> tItems = getItems();
            FlowerRank tFlowerRank;
            for (int i = 0; i < tItems.size(); i++) {
                tFlowerRank = tItems.get(i);
                b.append("\t");
                b.append("rankId").append(":").append(tFlowerRank.getRankId()).append(", ");
                b.append("uid").append(":").append(tFlowerRank.getUid()).append(", ");
                b.append("amount").append(":").append(tFlowerRank.getAmount()).append("\n");
            }
        }
        return b.toString();
    }
}
