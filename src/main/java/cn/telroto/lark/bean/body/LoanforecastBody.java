/*
 * Carries the inputs of a loan forecast as plain fields with getters and setters, and
 * LarkService.loanforecast sends an instance as its request body. No value is checked, converted
 * or defaulted here.
 */
package cn.telroto.lark.bean.body;

import java.io.Serializable;

public class LoanforecastBody implements Serializable{
    private String modelId;//车型id
    private String cityId;//城市id
    /**
     * A primitive int, so an unset loan type holds 0 rather than null, unlike the String fields.
     */
    private int loanType;//贷款类型
    /**
     * No unit or range is enforced, so whatever double the caller sets is sent unchanged.
     */
    private double monthlyInterestRate;//月息费率
    /**
     * The term count and mileage are held as strings, so nothing checks that they are numeric
     * before the request goes out.
     */
    private String terms;//贷款期数
    private double downPaymentRatio;//首付比例
    private String vehicleLicenseDate;//车辆上牌日期
    private String mileage;//里程数

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getLoanType() {
        return loanType;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public double getMonthlyInterestRate() {
        return monthlyInterestRate;
    }

    public void setMonthlyInterestRate(double monthlyInterestRate) {
        this.monthlyInterestRate = monthlyInterestRate;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public double getDownPaymentRatio() {
        return downPaymentRatio;
    }

    public void setDownPaymentRatio(double downPaymentRatio) {
        this.downPaymentRatio = downPaymentRatio;
    }

    public String getVehicleLicenseDate() {
        return vehicleLicenseDate;
    }

    public void setVehicleLicenseDate(String vehicleLicenseDate) {
        this.vehicleLicenseDate = vehicleLicenseDate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }
}
