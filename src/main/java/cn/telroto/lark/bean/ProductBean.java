/*
 * Holds one page of a product listing: four paging counters and a list of records, each a nested
 * ContentBean with dozens of rate, amount, vehicle, relation and audit values. Every member is a
 * plain field with a getter and a setter. No method validates, converts or links one value to
 * another, so any consistency between fields is up to whoever fills the bean. Both classes
 * implement Serializable, and Java serialization of a record succeeds only if every value held in
 * its Object-typed and list fields is itself serializable.
 */
package cn.telroto.lark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品列表
 */

public class ProductBean implements Serializable {

    /**
     * The page counters are primitive ints, so a bean whose setters were never called reports 0
     * for each of them. Nothing checks that pageNum lies within pages or that total matches the
     * size of content.
     */
    private int pageNum;
    private int pageSize;
    /**
     * pages is stored, not derived. For example, total 45 with pageSize 10 would give 5 pages if
     * computed as the ceiling of 45/10, but the bean keeps whatever value setPages received, even
     * one that disagrees.
     */
    private int pages;
    private int total;
    /**
     * Null until setContent is called. It holds this class's nested ContentBean, which is a
     * different type from SeriesBean.ContentBean despite the same simple name.
     */
    private List<ContentBean> content;

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this bean. It returns null if nothing was set, so check before iterating.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show through
     * getContent.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * No bound is enforced, so 0 or negative page numbers are kept as given.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One product record. Being a static nested class, it holds no reference to a ProductBean, so
     * it can be created with new ProductBean.ContentBean() and stored or serialized on its own.
     * Its fields mix primitives, which read as 0 or false when never set, with boxed Double and
     * Integer fields, which read as null.
     */
    public static class ContentBean implements Serializable {

        /**
         * Primitive int and boolean fields in this record cannot represent absence. An unset
         * annualizedDays, tenantId or productStatus reads as 0 or false, the same as an explicit
         * zero or false.
         */
        private int annualizedDays;
        private String appointGps;
        /**
         * Object-typed fields such as this one accept any value and return it unchanged. Readers
         * must check the runtime type with instanceof before casting, since a cast to the wrong
         * type throws ClassCastException.
         */
        private Object bankInterestRate;
        private int businessType;
        private String calculate;
        private String carBrand;
        /**
         * carBrand, carSeries and carVehicleType each have a matching *Name string. Each of the
         * two is set by its own setter, and setting one never updates the other.
         */
        private String carBrandName;
        private String carSeries;
        private String carSeriesName;
        private String carVehicleType;
        private String carVehicleTypeName;
        private Object centralBankInsterestRate;
        private int createdby;
        /**
         * createdon and modifiedon are kept as raw strings and never parsed here, so their format
         * is whatever the setter received.
         */
        private String createdon;
        private boolean deleted;
        /**
         * Boxed Double fields default to null. On a fresh record, double d = getDownpayAmount()
         * throws NullPointerException during unboxing, so test for null first.
         */
        private Double downpayAmount;
        /**
         * Start/end and low/high pairs such as downpayStartRate and downpayEndRate are not
         * cross-checked. A start of 0.5 with an end of 0.3 is stored exactly as given.
         */
        private Double downpayEndRate;
        private Double downpayStartRate;
        /**
         * Boxed Integer, so null here means the value was never set. By contrast, businessType and
         * interestRateType are ints and read 0 when unset.
         */
        private Integer downpayType;
        private Double financeEndAmount;
        private Double financeStartAmount;
        private Double financingAmountHigh;
        private Double financingAmountLow;
        private String fundingChannelsName;
        private boolean ifMeltGps;
        private boolean ifMeltPremium;
        private boolean ifMeltPurchaseTax;
        private boolean ifSetPurchaseTax;
        private String insuranceCompanyName;
        private Object insterestRateFloat;
        private Double interestRateHigh;
        private Double interestRateLow;
        private int interestRateType;
        private Double loanRatioHigh;
        private Double loanRatioLow;
        private Double margin;
        private Double marginEndRate;
        private int marginReturnType;
        private Double marginStartRate;
        private Integer marginType;
        private int modifiedby;
        private String modifiedon;
        private Double monthInterestRate;
        private int overdueGraceDays;
        private Double overdueRatio;
        /**
         * Held as a String rather than a number, so code that needs a count must parse it itself
         * and handle text that is not numeric.
         */
        private String periods;
        private int preFee;
        private Object premium;
        private int productId;
        private String productIntroduce;
        private String productName;
        private int productProperties;
        private int productRange;
        private String productRemark;
        private boolean productStatus;
        private int repayCycle;
        private Object repayDate;
        private String repayDateSetting;
        private int repayRuleId;
        private int returnInterestRate;
        private Double settlementInterestRate;
        private Double tailpayEndRate;
        private Double tailpayStartRate;
        private Integer tailpayType;
        private int tenantId;
        private int vehicleOwner;
        private int vehiclePriceHigh;
        private int vehiclePriceLow;
        private int vehicleType;
        private String relationContract;
        private String relationStation;
        private String relationAttachment;
        private String relationStationName;
        /**
         * Null until setCalculateParams is called. The CalculateParams elements are stored without
         * any inspection.
         */
        private List<CalculateParams> calculateParams;

        public String getFundingChannelsName() {
            return fundingChannelsName;
        }

        public void setFundingChannelsName(String fundingChannelsName) {
            this.fundingChannelsName = fundingChannelsName;
        }

        public String getInsuranceCompanyName() {
            return insuranceCompanyName;
        }

        public void setInsuranceCompanyName(String insuranceCompanyName) {
            this.insuranceCompanyName = insuranceCompanyName;
        }

        public List<CalculateParams> getCalculateParams() {
            return calculateParams;
        }

        /**
         * Stores the caller's list reference without copying, and getCalculateParams hands back
         * that same reference.
         */
        public void setCalculateParams(List<CalculateParams> calculateParams) {
            this.calculateParams = calculateParams;
        }

        public boolean isIfMeltPurchaseTax() {
            return ifMeltPurchaseTax;
        }

        public void setIfMeltPurchaseTax(boolean ifMeltPurchaseTax) {
            this.ifMeltPurchaseTax = ifMeltPurchaseTax;
        }

        /**
         * Declared among the accessors rather than with the other fields. None of these fields has
         * an initializer, so where they sit does not change behaviour.
         */
        private Object additionalFee;

        public Object getAdditionalFee() {
            return additionalFee;
        }

        public void setAdditionalFee(Object additionalFee) {
            this.additionalFee = additionalFee;
        }

        public int getAnnualizedDays() {
            return annualizedDays;
        }

        public void setAnnualizedDays(int annualizedDays) {
            this.annualizedDays = annualizedDays;
        }

        /**
         * Untyped like additionalFee. Whatever object was set comes back unchanged, so a String
         * and a Number set here need different handling before any arithmetic.
         */
        private Object applyAmount;

        public Object getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(Object applyAmount) {
            this.applyAmount = applyAmount;
        }

        /**
         * appointFee is a String like appointGps, not a number, so fee arithmetic needs parsing
         * first.
         */
        private String appointFee;

        public String getAppointFee() {
            return appointFee;
        }

        public void setAppointFee(String appointFee) {
            this.appointFee = appointFee;
        }

        public String getAppointGps() {
            return appointGps;
        }

        public void setAppointGps(String appointGps) {
            this.appointGps = appointGps;
        }

        public Object getBankInterestRate() {
            return bankInterestRate;
        }

        public void setBankInterestRate(Object bankInterestRate) {
            this.bankInterestRate = bankInterestRate;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public String getCalculate() {
            return calculate;
        }

        public void setCalculate(String calculate) {
            this.calculate = calculate;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarBrandName() {
            return carBrandName;
        }

        public void setCarBrandName(String carBrandName) {
            this.carBrandName = carBrandName;
        }

        public String getCarSeries() {
            return carSeries;
        }

        public void setCarSeries(String carSeries) {
            this.carSeries = carSeries;
        }

        public String getCarSeriesName() {
            return carSeriesName;
        }

        public void setCarSeriesName(String carSeriesName) {
            this.carSeriesName = carSeriesName;
        }

        public String getCarVehicleType() {
            return carVehicleType;
        }

        public void setCarVehicleType(String carVehicleType) {
            this.carVehicleType = carVehicleType;
        }

        public String getCarVehicleTypeName() {
            return carVehicleTypeName;
        }

        public void setCarVehicleTypeName(String carVehicleTypeName) {
            this.carVehicleTypeName = carVehicleTypeName;
        }

        public Object getCentralBankInsterestRate() {
            return centralBankInsterestRate;
        }

        public void setCentralBankInsterestRate(Object centralBankInsterestRate) {
            this.centralBankInsterestRate = centralBankInsterestRate;
        }

        public int getCreatedby() {
            return createdby;
        }

        public void setCreatedby(int createdby) {
            this.createdby = createdby;
        }

        public String getCreatedon() {
            return createdon;
        }

        public void setCreatedon(String createdon) {
            this.createdon = createdon;
        }

        /**
         * Only a stored flag. Setting it true does not remove the record from its page's content
         * list or change any other field.
         */
        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public Double getDownpayAmount() {
            return downpayAmount;
        }

        public void setDownpayAmount(Double downpayAmount) {
            this.downpayAmount = downpayAmount;
        }

        public Double getDownpayEndRate() {
            return downpayEndRate;
        }

        public void setDownpayEndRate(Double downpayEndRate) {
            this.downpayEndRate = downpayEndRate;
        }

        public Double getDownpayStartRate() {
            return downpayStartRate;
        }

        public void setDownpayStartRate(Double downpayStartRate) {
            this.downpayStartRate = downpayStartRate;
        }

        public Integer getDownpayType() {
            return downpayType;
        }

        public void setDownpayType(Integer downpayType) {
            this.downpayType = downpayType;
        }

        public Double getFinanceEndAmount() {
            return financeEndAmount;
        }

        public void setFinanceEndAmount(Double financeEndAmount) {
            this.financeEndAmount = financeEndAmount;
        }

        public Double getFinanceStartAmount() {
            return financeStartAmount;
        }

        public void setFinanceStartAmount(Double financeStartAmount) {
            this.financeStartAmount = financeStartAmount;
        }

        /**
         * Declared to return Object even though the field and its setter use Double, so callers
         * must cast the result to Double before doing arithmetic with it.
         */
        public Object getFinancingAmountHigh() {
            return financingAmountHigh;
        }

        public void setFinancingAmountHigh(Double financingAmountHigh) {
            this.financingAmountHigh = financingAmountHigh;
        }

        /**
         * Returns Double, unlike getFinancingAmountHigh. Comparing the bounds therefore needs a
         * cast on the high side, e.g. ((Double) r.getFinancingAmountHigh()) >=
         * r.getFinancingAmountLow(), and either side may be null.
         */
        public Double getFinancingAmountLow() {
            return financingAmountLow;
        }

        public void setFinancingAmountLow(Double financingAmountLow) {
            this.financingAmountLow = financingAmountLow;
        }

        /**
         * Declared apart from fundingChannelsName but paired with it by name. The two strings are
         * set independently and can disagree.
         */
        private String fundingChannels;

        public String getFundingChannels() {
            return fundingChannels;
        }

        public void setFundingChannels(String fundingChannels) {
            this.fundingChannels = fundingChannels;
        }

        public boolean isIfMeltGps() {
            return ifMeltGps;
        }

        public void setIfMeltGps(boolean ifMeltGps) {
            this.ifMeltGps = ifMeltGps;
        }

        public boolean isIfMeltPremium() {
            return ifMeltPremium;
        }

        public void setIfMeltPremium(boolean ifMeltPremium) {
            this.ifMeltPremium = ifMeltPremium;
        }

        public boolean isIfSetPurchaseTax() {
            return ifSetPurchaseTax;
        }

        public void setIfSetPurchaseTax(boolean ifSetPurchaseTax) {
            this.ifSetPurchaseTax = ifSetPurchaseTax;
        }

        /**
         * Stored separately from insuranceCompanyName, with no code keeping the two in step.
         */
        private String insuranceCompany;

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public void setInsuranceCompany(String insuranceCompany) {
            this.insuranceCompany = insuranceCompany;
        }

        public Object getInsterestRateFloat() {
            return insterestRateFloat;
        }

        public void setInsterestRateFloat(Object insterestRateFloat) {
            this.insterestRateFloat = insterestRateFloat;
        }

        public Double getInterestRateHigh() {
            return interestRateHigh;
        }

        public void setInterestRateHigh(Double interestRateHigh) {
            this.interestRateHigh = interestRateHigh;
        }

        public Double getInterestRateLow() {
            return interestRateLow;
        }

        public void setInterestRateLow(Double interestRateLow) {
            this.interestRateLow = interestRateLow;
        }

        public int getInterestRateType() {
            return interestRateType;
        }

        public void setInterestRateType(int interestRateType) {
            this.interestRateType = interestRateType;
        }

        public Double getLoanRatioHigh() {
            return loanRatioHigh;
        }

        public void setLoanRatioHigh(Double loanRatioHigh) {
            this.loanRatioHigh = loanRatioHigh;
        }

        public Double getLoanRatioLow() {
            return loanRatioLow;
        }

        public void setLoanRatioLow(Double loanRatioLow) {
            this.loanRatioLow = loanRatioLow;
        }

        public Double getMargin() {
            return margin;
        }

        public void setMargin(Double margin) {
            this.margin = margin;
        }

        public Double getMarginEndRate() {
            return marginEndRate;
        }

        public void setMarginEndRate(Double marginEndRate) {
            this.marginEndRate = marginEndRate;
        }

        public int getMarginReturnType() {
            return marginReturnType;
        }

        public void setMarginReturnType(int marginReturnType) {
            this.marginReturnType = marginReturnType;
        }

        public Double getMarginStartRate() {
            return marginStartRate;
        }

        public void setMarginStartRate(Double marginStartRate) {
            this.marginStartRate = marginStartRate;
        }

        public Integer getMarginType() {
            return marginType;
        }

        public void setMarginType(Integer marginType) {
            this.marginType = marginType;
        }

        public int getModifiedby() {
            return modifiedby;
        }

        public void setModifiedby(int modifiedby) {
            this.modifiedby = modifiedby;
        }

        public String getModifiedon() {
            return modifiedon;
        }

        public void setModifiedon(String modifiedon) {
            this.modifiedon = modifiedon;
        }

        /**
         * Returns Object although setMonthInterestRate accepts only Double, so a value that was
         * set can be cast back to Double. An unset value is null.
         */
        public Object getMonthInterestRate() {
            return monthInterestRate;
        }

        public void setMonthInterestRate(Double monthInterestRate) {
            this.monthInterestRate = monthInterestRate;
        }

        public int getOverdueGraceDays() {
            return overdueGraceDays;
        }

        public void setOverdueGraceDays(int overdueGraceDays) {
            this.overdueGraceDays = overdueGraceDays;
        }

        public Double getOverdueRatio() {
            return overdueRatio;
        }

        public void setOverdueRatio(Double overdueRatio) {
            this.overdueRatio = overdueRatio;
        }

        public String getPeriods() {
            return periods;
        }

        public void setPeriods(String periods) {
            this.periods = periods;
        }

        public int getPreFee() {
            return preFee;
        }

        public void setPreFee(int preFee) {
            this.preFee = preFee;
        }

        /**
         * Untyped, and independent of the ifMeltPremium flag. Changing either one leaves the other
         * as it was.
         */
        public Object getPremium() {
            return premium;
        }

        public void setPremium(Object premium) {
            this.premium = premium;
        }

        /**
         * An int id, so 0 is returned both for a record whose id was never set and for one whose
         * id was set to 0.
         */
        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductIntroduce() {
            return productIntroduce;
        }

        public void setProductIntroduce(String productIntroduce) {
            this.productIntroduce = productIntroduce;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductProperties() {
            return productProperties;
        }

        public void setProductProperties(int productProperties) {
            this.productProperties = productProperties;
        }

        public int getProductRange() {
            return productRange;
        }

        public void setProductRange(int productRange) {
            this.productRange = productRange;
        }

        public String getProductRemark() {
            return productRemark;
        }

        public void setProductRemark(String productRemark) {
            this.productRemark = productRemark;
        }

        /**
         * The boolean getter uses the is prefix, so bean-style introspection sees a property named
         * productStatus.
         */
        public boolean isProductStatus() {
            return productStatus;
        }

        public void setProductStatus(boolean productStatus) {
            this.productStatus = productStatus;
        }

        public String getRelationAttachment() {
            return relationAttachment;
        }

        public void setRelationAttachment(String relationAttachment) {
            this.relationAttachment = relationAttachment;
        }

        public String getRelationContract() {
            return relationContract;
        }

        public void setRelationContract(String relationContract) {
            this.relationContract = relationContract;
        }

        public String getRelationStation() {
            return relationStation;
        }

        public void setRelationStation(String relationStation) {
            this.relationStation = relationStation;
        }

        public String getRelationStationName() {
            return relationStationName;
        }

        public void setRelationStationName(String relationStationName) {
            this.relationStationName = relationStationName;
        }

        public int getRepayCycle() {
            return repayCycle;
        }

        public void setRepayCycle(int repayCycle) {
            this.repayCycle = repayCycle;
        }

        /**
         * repayDate is untyped, while repayDateSetting is a String. The two are separate fields,
         * and neither is derived from the other.
         */
        public Object getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(Object repayDate) {
            this.repayDate = repayDate;
        }

        public String getRepayDateSetting() {
            return repayDateSetting;
        }

        public void setRepayDateSetting(String repayDateSetting) {
            this.repayDateSetting = repayDateSetting;
        }

        public int getRepayRuleId() {
            return repayRuleId;
        }

        public void setRepayRuleId(int repayRuleId) {
            this.repayRuleId = repayRuleId;
        }

        /**
         * An int, unlike the Double rate fields, so a fractional value such as 4.5 cannot be
         * stored here.
         */
        public int getReturnInterestRate() {
            return returnInterestRate;
        }

        public void setReturnInterestRate(int returnInterestRate) {
            this.returnInterestRate = returnInterestRate;
        }

        public Double getSettlementInterestRate() {
            return settlementInterestRate;
        }

        public void setSettlementInterestRate(Double settlementInterestRate) {
            this.settlementInterestRate = settlementInterestRate;
        }

        public Double getTailpayEndRate() {
            return tailpayEndRate;
        }

        public void setTailpayEndRate(Double tailpayEndRate) {
            this.tailpayEndRate = tailpayEndRate;
        }

        public Double getTailpayStartRate() {
            return tailpayStartRate;
        }

        public void setTailpayStartRate(Double tailpayStartRate) {
            this.tailpayStartRate = tailpayStartRate;
        }

        public Integer getTailpayType() {
            return tailpayType;
        }

        public void setTailpayType(Integer tailpayType) {
            this.tailpayType = tailpayType;
        }

        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public int getVehicleOwner() {
            return vehicleOwner;
        }

        public void setVehicleOwner(int vehicleOwner) {
            this.vehicleOwner = vehicleOwner;
        }

        /**
         * The vehicle price bounds are whole ints with no ordering check. A low of 200000 with a
         * high of 100000 is accepted as set.
         */
        public int getVehiclePriceHigh() {
            return vehiclePriceHigh;
        }

        public void setVehiclePriceHigh(int vehiclePriceHigh) {
            this.vehiclePriceHigh = vehiclePriceHigh;
        }

        public int getVehiclePriceLow() {
            return vehiclePriceLow;
        }

        public void setVehiclePriceLow(int vehiclePriceLow) {
            this.vehiclePriceLow = vehiclePriceLow;
        }

        /**
         * This int is independent of the String carVehicleType and its name field, and nothing
         * keeps them consistent.
         */
        public int getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(int vehicleType) {
            this.vehicleType = vehicleType;
        }
    }
}
