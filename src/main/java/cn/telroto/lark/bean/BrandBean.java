package cn.telroto.lark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌
 */

public class BrandBean implements Serializable {

    private List<ContentBean> content;

    /**
     * Returns the held list itself, so a caller that changes it changes this bean too.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Left non-final so Kotlin sees List<? extends ContentBean> and List<ContentBean> as the same
     * type in the brand map of SearchVehicleBrandContract.
     */
    public static class ContentBean implements Serializable {
        /**
         * Kept as text; a numeric id from the server is read as its digits.
         */
        private String brandId;
        private String brandName;
        /**
         * Capital initial A–Z; the brand list is grouped by it.
         */
        private String brandInitial;

        /**
         * Ids compare as strings, so "7" and "07" are different ids.
         */
        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandInitial() {
            return brandInitial;
        }
    }
}
