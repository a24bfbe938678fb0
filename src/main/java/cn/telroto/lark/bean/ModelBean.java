/*
 * Wraps a list of ContentBean entries, each a flat set of model attributes with getters and
 * setters and no logic. Nine of the entry's fields are typed Object, ten are String and one is
 * double, so callers must check runtime types before using the Object values. Nothing validates,
 * copies or converts data on the way in or out.
 */
package cn.telroto.lark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this also serializes the content list and each entry, so every Object field must
 * hold a serializable value at that point.
 */
public class ModelBean  implements Serializable {

    /**
     * Null until set; the setter keeps the caller's list rather than a copy.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One model entry. Fields are independent; no accessor derives one value from another.
     */
    public static class ContentBean implements Serializable {
        /**
         * Declared as Object, so a value is kept with whatever runtime type was supplied; casting
         * it to the wrong type throws ClassCastException.
         */
        private Object brandId;
        private Object brandName;
        private Object createdby;
        private Object createdon;
        /**
         * Years are kept as text, so comparing them without parsing is character-wise: "2009" <
         * "2010" holds, but "999" sorts after "1000".
         */
        private String maxRegYear;
        private String minRegYear;
        private String modelDischargeStandard;
        private String modelGearType;
        /**
         * The identifier stays text, so leading zeros survive: "007" and "7" remain distinct.
         */
        private String modelId;
        private String modelLiter;
        private String modelMakerType;
        private String modelName;
        /**
         * A double that reads 0.0 when never set; binary floating point cannot hold every decimal
         * exactly, for example 0.1.
         */
        private double modelPrice;
        private String modelSeatNumber;
        private String modelYear;
        private Object modifiedby;
        private Object modifiedon;
        private Object seriesGroupName;
        private Object seriesId;
        private Object seriesName;

        /**
         * Returns the stored Object untouched; callers decide its type with instanceof before use.
         */
        public Object getBrandId() {
            return brandId;
        }

        public void setBrandId(Object brandId) {
            this.brandId = brandId;
        }

        public Object getBrandName() {
            return brandName;
        }

        public void setBrandName(Object brandName) {
            this.brandName = brandName;
        }

        public Object getCreatedby() {
            return createdby;
        }

        public void setCreatedby(Object createdby) {
            this.createdby = createdby;
        }

        public Object getCreatedon() {
            return createdon;
        }

        public void setCreatedon(Object createdon) {
            this.createdon = createdon;
        }

        public String getMaxRegYear() {
            return maxRegYear;
        }

        public void setMaxRegYear(String maxRegYear) {
            this.maxRegYear = maxRegYear;
        }

        public String getMinRegYear() {
            return minRegYear;
        }

        public void setMinRegYear(String minRegYear) {
            this.minRegYear = minRegYear;
        }

        public String getModelDischargeStandard() {
            return modelDischargeStandard;
        }

        public void setModelDischargeStandard(String modelDischargeStandard) {
            this.modelDischargeStandard = modelDischargeStandard;
        }

        public String getModelGearType() {
            return modelGearType;
        }

        public void setModelGearType(String modelGearType) {
            this.modelGearType = modelGearType;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getModelLiter() {
            return modelLiter;
        }

        public void setModelLiter(String modelLiter) {
            this.modelLiter = modelLiter;
        }

        public String getModelMakerType() {
            return modelMakerType;
        }

        public void setModelMakerType(String modelMakerType) {
            this.modelMakerType = modelMakerType;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        /**
         * Returns the raw double, with no rounding or currency formatting applied.
         */
        public double getModelPrice() {
            return modelPrice;
        }

        public void setModelPrice(double modelPrice) {
            this.modelPrice = modelPrice;
        }

        public String getModelSeatNumber() {
            return modelSeatNumber;
        }

        public void setModelSeatNumber(String modelSeatNumber) {
            this.modelSeatNumber = modelSeatNumber;
        }

        public String getModelYear() {
            return modelYear;
        }

        public void setModelYear(String modelYear) {
            this.modelYear = modelYear;
        }

        public Object getModifiedby() {
            return modifiedby;
        }

        public void setModifiedby(Object modifiedby) {
            this.modifiedby = modifiedby;
        }

        public Object getModifiedon() {
            return modifiedon;
        }

        public void setModifiedon(Object modifiedon) {
            this.modifiedon = modifiedon;
        }

        public Object getSeriesGroupName() {
            return seriesGroupName;
        }

        public void setSeriesGroupName(Object seriesGroupName) {
            this.seriesGroupName = seriesGroupName;
        }

        public Object getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(Object seriesId) {
            this.seriesId = seriesId;
        }

        /**
         * Typed Object here, whereas MaintenanceBean keeps its seriesName as a String.
         */
        public Object getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(Object seriesName) {
            this.seriesName = seriesName;
        }
    }
}
