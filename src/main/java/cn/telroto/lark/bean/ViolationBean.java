/*
 * Holds a list of DataBean records plus a ToolBody, and getViolationMoney totals the records'
 * integer peccancyfines into a string. DataBean only stores per-record values and derives nothing
 * from them. The list must be set with setData before the total is requested, because the sum
 * walks the list directly. Both classes implement Serializable, so a filled ViolationBean can go
 * through Java serialization only if its list elements and its ToolBody are serializable too.
 */
package cn.telroto.lark.bean;

import cn.telroto.lark.bean.body.ToolBody;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so both fields are null until their setters run.
 */
public class ViolationBean implements Serializable {

    /**
     * No method here reads this field. It is a non-transient field of a Serializable class, so a
     * non-null value must itself be serializable, or serialization throws
     * NotSerializableException.
     */
    private ToolBody toolBody;
    /**
     * setData stores the caller's list object itself, so later changes made through that list show
     * up in the next getViolationMoney result.
     */
    private List<DataBean> data;


    /**
     * Adds each record's peccancyfines in list order and returns the sum as decimal text. For
     * records holding 200 and 50 the result is "250", and an empty list gives "0". A null list or
     * a null element throws NullPointerException. The amounts are ints, so the result never has a
     * fractional part.
     */
    public String getViolationMoney() {
        int money = 0;
        for (int i = 0; i < data.size(); i++) {
            money = money + data.get(i).getPeccancyfines();
        }
        return String.valueOf(money);
    }

    public ToolBody getToolBody() {
        return toolBody;
    }

    public void setToolBody(ToolBody toolBody) {
        this.toolBody = toolBody;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be built and serialized without an outer ViolationBean. Every
     * field is a String except peccancyfines, which is the only one the total reads.
     */
    public static class DataBean implements Serializable {

        private String peccancyScore;
        private String peccancyLocation;

        /**
         * These accessors sit above the field they use, which is legal because Java resolves
         * instance fields regardless of declaration order.
         */
        public String getPeccancyHandle() {
            return peccancyHandle;
        }

        public void setPeccancyHandle(String peccancyHandle) {
            this.peccancyHandle = peccancyHandle;
        }

        private String peccancyHandle;
        /**
         * Fields spelled with underscores keep that spelling in their getter and setter names, so
         * a rename must update field, getter and setter together.
         */
        private String excute_peccancyLocation;
        private String archive_no;
        private String peccancyNumber;
        private String record_type;
        private String peccancyReason;
        private String category;
        private String actual_peccancyScore;
        private String excute_department;
        private String punishment_according;
        private String department;
        private String tel;
        private String peccancyTime;
        /**
         * As a primitive int, a record whose amount was never set adds 0 to the total instead of
         * failing.
         */
        private int peccancyfines;
        private String late_fine;
        private String peccancyLocation_id;
        private String illegalentry;
        private String peccancyLocation_name;

        public String getActual_peccancyScore() {
            return actual_peccancyScore;
        }

        public void setActual_peccancyScore(String actual_peccancyScore) {
            this.actual_peccancyScore = actual_peccancyScore;
        }

        public String getPeccancyReason() {
            return peccancyReason;
        }

        public void setPeccancyReason(String peccancyReason) {
            this.peccancyReason = peccancyReason;
        }

        /**
         * getViolationMoney reads this getter for every record, so changing the field's type
         * changes how the total is summed and formatted.
         */
        public int getPeccancyfines() {
            return peccancyfines;
        }

        public void setPeccancyfines(int peccancyfines) {
            this.peccancyfines = peccancyfines;
        }

        public String getPeccancyLocation() {
            return peccancyLocation;
        }

        public void setPeccancyLocation(String peccancyLocation) {
            this.peccancyLocation = peccancyLocation;
        }

        public String getPeccancyNumber() {
            return peccancyNumber;
        }

        public void setPeccancyNumber(String peccancyNumber) {
            this.peccancyNumber = peccancyNumber;
        }

        public String getPunishment_according() {
            return punishment_according;
        }

        public void setPunishment_according(String punishment_according) {
            this.punishment_according = punishment_according;
        }

        public String getExcute_department() {
            return excute_department;
        }

        public void setExcute_department(String excute_department) {
            this.excute_department = excute_department;
        }

        public String getPeccancyLocation_id() {
            return peccancyLocation_id;
        }

        public void setPeccancyLocation_id(String peccancyLocation_id) {
            this.peccancyLocation_id = peccancyLocation_id;
        }

        public String getIllegalentry() {
            return illegalentry;
        }

        public void setIllegalentry(String illegalentry) {
            this.illegalentry = illegalentry;
        }

        public String getPeccancyLocation_name() {
            return peccancyLocation_name;
        }

        public void setPeccancyLocation_name(String peccancyLocation_name) {
            this.peccancyLocation_name = peccancyLocation_name;
        }

        public String getRecord_type() {
            return record_type;
        }

        public void setRecord_type(String record_type) {
            this.record_type = record_type;
        }

        /**
         * The score is kept as text and is never parsed or added up here, unlike peccancyfines.
         */
        public String getPeccancyScore() {
            return peccancyScore;
        }

        public void setPeccancyScore(String peccancyScore) {
            this.peccancyScore = peccancyScore;
        }

        /**
         * Stored as text and not included in getViolationMoney, so the returned total covers
         * peccancyfines only.
         */
        public String getLate_fine() {
            return late_fine;
        }

        public void setLate_fine(String late_fine) {
            this.late_fine = late_fine;
        }

        public String getExcute_peccancyLocation() {
            return excute_peccancyLocation;
        }

        public void setExcute_peccancyLocation(String excute_peccancyLocation) {
            this.excute_peccancyLocation = excute_peccancyLocation;
        }

        public String getArchive_no() {
            return archive_no;
        }

        public void setArchive_no(String archive_no) {
            this.archive_no = archive_no;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPeccancyTime() {
            return peccancyTime;
        }

        public void setPeccancyTime(String peccancyTime) {
            this.peccancyTime = peccancyTime;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
