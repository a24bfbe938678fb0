/*
 * Holds one insurance and claims record. It carries a creation time, report text, an untyped
 * insurance list, a list of ClaimsBean entries and a ToolBody value. Each accessor reads or writes
 * one field directly, with no checks or conversion, and lists are kept by reference.
 */
package cn.telroto.lark.bean;

import cn.telroto.lark.bean.body.ToolBody;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes the claims list and the toolBody value, so both must be
 * serializable at runtime or writing throws NotSerializableException. No serialVersionUID is
 * declared.
 */
public class InsuranceBean implements Serializable {

    private String createtime;
    /**
     * Its getter and setter keep the underscore, so name-based property mapping sees report_url; a
     * rename must change the field and both accessors together.
     */
    private String report_url;
    /**
     * The wildcard lets any list be set, but through this type callers can read elements only as
     * Object and can add nothing except null.
     */
    private List<?> insurance;
    private List<ClaimsBean> claims;
    private ToolBody toolBody;

    public ToolBody getToolBody() {
        return toolBody;
    }

    public void setToolBody(ToolBody toolBody) {
        this.toolBody = toolBody;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public List<?> getInsurance() {
        return insurance;
    }

    public void setInsurance(List<?> insurance) {
        this.insurance = insurance;
    }

    /**
     * Returns the stored list itself, so edits to it change this bean; the result is null until
     * set.
     */
    public List<ClaimsBean> getClaims() {
        return claims;
    }

    public void setClaims(List<ClaimsBean> claims) {
        this.claims = claims;
    }

    /**
     * Every claim field, including the amounts, is a String kept as given. Sums across
     * materialAmount, laborAmount and totalAmount need parsing first, and nothing here checks that
     * they add up.
     */
    public static class ClaimsBean implements Serializable {
        private String owner;
        private String repairDetail;
        private String material;
        private String materialAmount;
        private String totalAmount;
        private String laborAmount;
        private String description;
        private String plateNumber;
        private String claimDate;

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getRepairDetail() {
            return repairDetail;
        }

        public void setRepairDetail(String repairDetail) {
            this.repairDetail = repairDetail;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getMaterialAmount() {
            return materialAmount;
        }

        public void setMaterialAmount(String materialAmount) {
            this.materialAmount = materialAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getLaborAmount() {
            return laborAmount;
        }

        public void setLaborAmount(String laborAmount) {
            this.laborAmount = laborAmount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getClaimDate() {
            return claimDate;
        }

        public void setClaimDate(String claimDate) {
            this.claimDate = claimDate;
        }
    }
}
