/*
 * Holds one maintenance report as plain serializable data. It has report-level strings, an
 * OverviewBean grouping eight status entries, a list of repair records and a ToolBody. Each status
 * entry keeps a label, an int exception flag and an untyped exceptions list, and exposes the flag
 * only as text through getIs_exception. Repair records return their flag as the raw int. Setters
 * store the reference they are given without checks or copies, and apart from the status flags,
 * getters return the stored value unchanged. Lists handed in therefore stay shared with the
 * caller.
 */
package cn.telroto.lark.bean;

import cn.telroto.lark.bean.body.ToolBody;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the whole report, nested beans included, can go through Java serialization.
 * That only succeeds if every object it references at that moment is serializable too, including
 * the ToolBody and the concrete list implementations.
 */
public class MaintenanceBean implements Serializable {

    /**
     * The accessors keep the underscore (getOrder_no), so the JavaBeans property name is order_no,
     * not orderNo; renaming the field alone leaves the accessors unchanged.
     */
    private String order_no;
    /**
     * A plain int, so it reads 0 when never set, and an absent value cannot be told apart from a
     * real 0. Unlike the status entries, it has no text mapping.
     */
    private int total_mileageStatus;
    /**
     * Null until setOverview is called, so code that walks into the status entries through
     * getOverview must handle null at this level first.
     */
    private OverviewBean overview;
    /**
     * Kept as raw text; nothing in this class parses or checks its format.
     */
    private String createtime;
    private String seriesName;
    /**
     * Stored exactly as given; no format check is made here.
     */
    private String report_url;
    private String maker;
    private String vin;
    private String brandName_img;
    private String brandName;
    /**
     * Raw text like createtime, with no parsing or ordering applied.
     */
    private String last_time_to_shop;
    /**
     * The setter stores the caller's list itself, so later changes made through either reference
     * are seen by both; the field is null if the setter is never called.
     */
    private List<NormalRepairRecordsBean> normalRepairRecords;
    /**
     * Held by reference like the other fields, and its accessors come first in the class; whether
     * the report can be serialized depends on ToolBody's own declaration.
     */
    private ToolBody toolBody;

    public ToolBody getToolBody() {
        return toolBody;
    }

    public void setToolBody( ToolBody toolBody) {
        this.toolBody = toolBody;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getTotal_mileageStatus() {
        return total_mileageStatus;
    }

    public void setTotal_mileageStatus(int total_mileageStatus) {
        this.total_mileageStatus = total_mileageStatus;
    }

    public OverviewBean getOverview() {
        return overview;
    }

    public void setOverview(OverviewBean overview) {
        this.overview = overview;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrandName_img() {
        return brandName_img;
    }

    public void setBrandName_img(String brandName_img) {
        this.brandName_img = brandName_img;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLast_time_to_shop() {
        return last_time_to_shop;
    }

    public void setLast_time_to_shop(String last_time_to_shop) {
        this.last_time_to_shop = last_time_to_shop;
    }
    /**
     * Returns the live list, not a copy, so adding or removing records through it changes this
     * bean.
     */
    public List<NormalRepairRecordsBean> getNormalRepairRecords() {
        return normalRepairRecords;
    }

    public void setNormalRepairRecords(List<NormalRepairRecordsBean> normalRepairRecords) {
        this.normalRepairRecords = normalRepairRecords;
    }

    /**
     * Groups an int average with eight status entries. Each entry is its own nested class, but all
     * eight have identical fields and the same flag mapping, so a change to that mapping must be
     * repeated in each class.
     */
    public static class OverviewBean implements Serializable {

        /**
         * An int that defaults to 0. It is separate from mileageStatus below, which is an object
         * with its own label and flag.
         */
        private int avg_mileageStatus;
        private AppearanceStatusBean appearanceStatus;
        private EngineStatusBean engineStatus;
        private RecallStatusBean recallStatus;
        private FireStatusBean fireStatus;
        private AirbagStatusBean airbagStatus;
        private WaterStatusBean waterStatus;
        private FrameStatusBean frameStatus;
        /**
         * Null until set; getMileageStatus returns null in that case rather than an empty entry.
         */
        private MileageStatusBean mileageStatus;

        public int getAvg_mileageStatus() {
            return avg_mileageStatus;
        }

        public void setAvg_mileageStatus(int avg_mileageStatus) {
            this.avg_mileageStatus = avg_mileageStatus;
        }

        public AppearanceStatusBean getAppearanceStatus() {
            return appearanceStatus;
        }

        public void setAppearanceStatus(AppearanceStatusBean appearanceStatus) {
            this.appearanceStatus = appearanceStatus;
        }

        public EngineStatusBean getEngineStatus() {
            return engineStatus;
        }

        public void setEngineStatus(EngineStatusBean engineStatus) {
            this.engineStatus = engineStatus;
        }

        public RecallStatusBean getRecallStatus() {
            return recallStatus;
        }

        public void setRecallStatus(RecallStatusBean recallStatus) {
            this.recallStatus = recallStatus;
        }

        public FireStatusBean getFireStatus() {
            return fireStatus;
        }

        public void setFireStatus(FireStatusBean fireStatus) {
            this.fireStatus = fireStatus;
        }

        public AirbagStatusBean getAirbagStatus() {
            return airbagStatus;
        }

        public void setAirbagStatus(AirbagStatusBean airbagStatus) {
            this.airbagStatus = airbagStatus;
        }

        public WaterStatusBean getWaterStatus() {
            return waterStatus;
        }

        public void setWaterStatus(WaterStatusBean waterStatus) {
            this.waterStatus = waterStatus;
        }

        public FrameStatusBean getFrameStatus() {
            return frameStatus;
        }

        public void setFrameStatus(FrameStatusBean frameStatus) {
            this.frameStatus = frameStatus;
        }

        public MileageStatusBean getMileageStatus() {
            return mileageStatus;
        }

        public void setMileageStatus(MileageStatusBean mileageStatus) {
            this.mileageStatus = mileageStatus;
        }

        /**
         * This is the shape shared by every status class: label text, an int flag, and an
         * exceptions list typed List<?>.
         */
        public static class AppearanceStatusBean implements Serializable {

            private String label;
            /**
             * Stored as an int. The getter treats 0 as one case and any other value (1, -1, 2) as
             * the other.
             */
            private int is_exception;
            /**
             * The wildcard element type means callers can read elements only as Object and can add
             * nothing but null through this reference.
             */
            private List<?> exceptions;

            /**
             * Returns a String although the field and setter use an int: 0 gives "正常", and 1 or
             * any other nonzero value gives "异常". The int cannot be read back through this class,
             * and the getter and setter of this property have different types.
             */
            public String getIs_exception() {
                return is_exception==0?"正常":"异常";
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }


            public List<?> getExceptions() {
                return exceptions;
            }

            public void setExceptions(List<?> exceptions) {
                this.exceptions = exceptions;
            }
        }

        /**
         * Same fields and flag mapping as AppearanceStatusBean.
         */
        public static class EngineStatusBean implements Serializable {
            private String label;
            private int is_exception;
            private List<?> exceptions;

            /**
             * Same mapping: 0 gives "正常", any other value gives "异常".
             */
            public String getIs_exception() {
                return is_exception==0?"正常":"异常";
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<?> getExceptions() {
                return exceptions;
            }

            public void setExceptions(List<?> exceptions) {
                this.exceptions = exceptions;
            }
        }

        /**
         * Identical in shape to the other status classes.
         */
        public static class RecallStatusBean implements Serializable {

            private String label;
            private int is_exception;
            private List<?> exceptions;

            /**
             * 0 maps to "正常"; for example, 2 maps to "异常" just as 1 does.
             */
            public String getIs_exception() {
                return is_exception==0?"正常":"异常";
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<?> getExceptions() {
                return exceptions;
            }

            public void setExceptions(List<?> exceptions) {
                this.exceptions = exceptions;
            }
        }

        /**
         * Another copy of the shared status shape.
         */
        public static class FireStatusBean implements Serializable {

            private String label;
            private int is_exception;
            private List<?> exceptions;

            /**
             * Only exactly 0 yields "正常"; negative values also yield "异常".
             */
            public String getIs_exception() {
                return is_exception==0?"正常":"异常";
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<?> getExceptions() {
                return exceptions;
            }

            public void setExceptions(List<?> exceptions) {
                this.exceptions = exceptions;
            }
        }

        /**
         * Same shape and mapping as the other status classes.
         */
        public static class AirbagStatusBean implements Serializable {

            private String label;
            private int is_exception;
            private List<?> exceptions;

            /**
             * Same two-way mapping from the stored int to text.
             */
            public String getIs_exception() {
                return is_exception==0?"正常":"异常";
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<?> getExceptions() {
                return exceptions;
            }

            public void setExceptions(List<?> exceptions) {
                this.exceptions = exceptions;
            }
        }

        /**
         * Same shape and mapping as the other status classes.
         */
        public static class WaterStatusBean implements Serializable {

            private String label;
            private int is_exception;
            private List<?> exceptions;

            /**
             * Same mapping, so an unset flag (default 0) reads as "正常".
             */
            public String getIs_exception() {
                return is_exception==0?"正常":"异常";
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<?> getExceptions() {
                return exceptions;
            }

            public void setExceptions(List<?> exceptions) {
                this.exceptions = exceptions;
            }
        }

        /**
         * Same shape and mapping as the other status classes.
         */
        public static class FrameStatusBean implements Serializable {

            private String label;
            private int is_exception;
            private List<?> exceptions;

            /**
             * Same mapping from int to text as the other entries.
             */
            public String getIs_exception() {
                return is_exception==0?"正常":"异常";
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<?> getExceptions() {
                return exceptions;
            }

            public void setExceptions(List<?> exceptions) {
                this.exceptions = exceptions;
            }
        }

        /**
         * Same shape again; this is distinct from the top-level total_mileageStatus int and from
         * avg_mileageStatus.
         */
        public static class MileageStatusBean implements Serializable {

            private String label;
            private int is_exception;
            private List<?> exceptions;

            /**
             * Same mapping; an entry whose flag was never set reads as "正常" because the int
             * defaults to 0.
             */
            public String getIs_exception() {
                return is_exception==0?"正常":"异常";
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<?> getExceptions() {
                return exceptions;
            }

            public void setExceptions(List<?> exceptions) {
                this.exceptions = exceptions;
            }
        }
    }

    /**
     * One repair record. Unlike the status entries, its flag getter and setter share the int type,
     * so the value round-trips unchanged.
     */
    public static class NormalRepairRecordsBean implements Serializable {

        /**
         * The date is kept as text, so sorting records by it compares characters, not dates.
         */
        private String repairDate;
        private String repairMaterial;
        private int is_exception;
        /**
         * An int that defaults to 0, so a missing value and a real reading of 0 look the same.
         */
        private int mile;
        private String remark;
        private String repairDetail;
        private String repairType;

        public String getRepairDate() {
            return repairDate;
        }

        public void setRepairDate(String repairDate) {
            this.repairDate = repairDate;
        }

        public String getRepairMaterial() {
            return repairMaterial;
        }

        public void setRepairMaterial(String repairMaterial) {
            this.repairMaterial = repairMaterial;
        }

        /**
         * Returns the stored int as is: 1 stays 1 and is not mapped to text as in the status
         * beans.
         */
        public int getIs_exception() {
            return is_exception;
        }

        public void setIs_exception(int is_exception) {
            this.is_exception = is_exception;
        }

        public int getMile() {
            return mile;
        }

        public void setMile(int mile) {
            this.mile = mile;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRepairDetail() {
            return repairDetail;
        }

        public void setRepairDetail(String repairDetail) {
            this.repairDetail = repairDetail;
        }

        public String getRepairType() {
            return repairType;
        }

        public void setRepairType(String repairType) {
            this.repairType = repairType;
        }
    }
}
