/*
 * Holds a shopping search response: BaseResponseInfo status fields plus a nested DataBean with the
 * result page. DataBean lists MallShoppingItem results together with a total and the paging state
 * that the server reports for the next page.
 */
package com.syrora.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 赚钱商圈搜索返回数据
 *
 */
public class MallShoppingData extends BaseResponseInfo implements Serializable {

    private static final long serialVersionUID = -6718565659274618889L;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to an enclosing MallShoppingData and can be created
     * on its own.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = -576194823967604449L;
        private int total;
        /**
         * Unannotated, so it reads the key dataList and is null when that key is absent.
         */
        private List<MallShoppingItem> dataList;
        /**
         * The paging fields default to false and 0 when their keys are absent, so a missing
         * have_next_page reads as no further page.
         */
        @SerializedName(value = "have_next_page")
        private boolean haveNextPage;
        @SerializedName(value = "next_page_index")
        private int nextPageIndex;
        @SerializedName(value = "next_page_type")
        private int nextPageType;

        public List<MallShoppingItem> getDataList() {
            return dataList;
        }

        public int getNextPageIndex() {
            return nextPageIndex;
        }

        public int getNextPageType() {
            return nextPageType;
        }

        public int getTotal() {
            return total;
        }

        public boolean isHaveNextPage() {
            return haveNextPage;
        }

        public void setDataList(List<MallShoppingItem> dataList) {
            this.dataList = dataList;
        }

        public void setHaveNextPage(boolean haveNextPage) {
            this.haveNextPage = haveNextPage;
        }

        public void setNextPageIndex(int nextPageIndex) {
            this.nextPageIndex = nextPageIndex;
        }

        public void setNextPageType(int nextPageType) {
            this.nextPageType = nextPageType;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
