/*
 * Holds prizes from JSON grouped by rank: the outer list keeps a total from the count key and a
 * list of PrizeListGroup entries. Each entry holds its own prizes, rank and count, and entries
 * sort by rank.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 奖品列表数据结构
 */
public class PrizeList {
    /**
     * 按照奖品组合分类的奖品组合条目
     */
    public static class PrizeListGroup implements Comparable<PrizeListGroup>{
        @JsonProperty("items")
        private List<Prize> mItems;
        @JsonProperty("rank")
        private int mRank;
        @JsonProperty("count")
        private int mCount;

        public PrizeListGroup() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<Prize> getItems() {
            return mItems;
        }

        public void setItems(List<Prize> pItems) {
            this.mItems = pItems;
        }

        public int getRank() {
            return mRank;
        }

        public void setRank(int pRank) {
            this.mRank = pRank;
        }

        public int getCount() {
            return mCount;
        }

        public void setCount(int pCount) {
            this.mCount = pCount;
        }

		/**
		 * Ascending by rank: rank 2 against rank 5 gives -3, so rank 2 comes first; a null
		 * argument returns 1.
		 */
		@Override
		public int compareTo(PrizeListGroup another) {
			return another == null ? 1 : mRank - another.mRank;
		}

		/**
		 * Delegates to Object, so equality stays identity-based: two groups of the same rank
		 * compare as 0 yet are not equal.
		 */
		@Override
		public boolean equals(Object o) {
			return super.equals(o);
		}

		@Override
		public int hashCode() {
			return super.hashCode();
		}
    }
    
    @JsonProperty("items")
    private List<PrizeListGroup> mItems;
    /**
     * The count key lands in mTotal, which is exposed as getTotal.
     */
    @JsonProperty("count")
    private int mTotal;

    public PrizeList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public List<PrizeListGroup> getItems() {
        return mItems;
    }

    public void setItems(List<PrizeListGroup> pItems) {
        this.mItems = pItems;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int pTotal) {
        this.mTotal = pTotal;
    }

}
