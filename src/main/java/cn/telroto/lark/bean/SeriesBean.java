/*
 * Carries a list of vehicle series records, each a nested ContentBean with series names and ids,
 * brand and audit values typed as Object, and a boolean flag. Only accessors exist, nothing
 * validates values, and the list is stored and returned by reference.
 */
package cn.telroto.lark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车系
 */

public class SeriesBean implements Serializable{

    /**
     * Null until setContent is called. getContent returns this same list, so changes made through
     * it change the bean.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static and Serializable, like ProductBean.ContentBean, but a different type. Because the
     * simple names match, imports must name the right outer class.
     */
    public static class ContentBean implements Serializable{
        /**
         * The field is named isSelect, but its accessors are isSelect and setSelect, so JavaBeans
         * introspection sees a property called select. It is false on each new record.
         */
        private boolean isSelect;
        /**
         * The brand and audit values are typed Object, so any value set is returned unchanged.
         * Check the type with instanceof before casting, and serialization needs each held value
         * to be serializable.
         */
        private Object brandId;
        private Object brandName;
        private Object createdby;
        private Object createdon;
        private Object modifiedby;
        private Object modifiedon;
        private String seriesGroupName;
        /**
         * seriesId is an int and reads 0 when never set, so 0 cannot be told apart from a missing
         * id.
         */
        private int seriesId;
        private String seriesLevelName;
        private String seriesMakerType;
        private String seriesName;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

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

        public String getSeriesGroupName() {
            return seriesGroupName;
        }

        public void setSeriesGroupName(String seriesGroupName) {
            this.seriesGroupName = seriesGroupName;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesLevelName() {
            return seriesLevelName;
        }

        public void setSeriesLevelName(String seriesLevelName) {
            this.seriesLevelName = seriesLevelName;
        }

        public String getSeriesMakerType() {
            return seriesMakerType;
        }

        public void setSeriesMakerType(String seriesMakerType) {
            this.seriesMakerType = seriesMakerType;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }
    }
}
