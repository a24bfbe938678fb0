/*
 * Holds one page of contract records. The outer type carries four paging counters and a list of
 * ContentBean entries, and each ContentBean carries the fields of one record. Every method is a
 * getter or setter that reads or writes one field directly, with no checks, conversion or
 * computation, so an instance holds exactly what its last setter calls gave it. No field depends
 * on another and no call order is required. A fresh instance has zeros in its number fields and
 * null in its String, Object and list fields.
 */
package cn.telroto.lark.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable means the whole graph is written out: the content list and every
 * ContentBean in it. No serialVersionUID is declared, so the runtime derives one from the class
 * shape. Adding, removing or retyping a field therefore makes streams written with the old shape
 * fail to read back.
 */
public class ContractBean implements Serializable {

    /**
     * The four paging counters are independent ints. No setter recomputes or checks another, so
     * pages is never derived from total and pageSize here; a caller that needs them consistent
     * must set each one itself. All start at 0, which can't be told apart from an explicit zero.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Kept by reference: setContent stores the caller's list and getContent returns that same
     * list, so changes made through either side show in this bean. It is null until set. For
     * serialization to succeed, the list object itself must be of a serializable List
     * implementation.
     */
    private List<ContentBean> content;

    public int getPageNum() {
        return pageNum;
    }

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
     * Returns null when setContent was never called or was given null, so callers that iterate the
     * result must check for null first.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Being a static nested class, an instance holds no reference to an enclosing ContractBean and
     * can be built, kept and serialized on its own. Its own Serializable marker is what lets the
     * outer content list serialize, and like the outer type it declares no serialVersionUID.
     */
    public static class ContentBean implements Serializable{

        /**
         * Fields fall into three kinds by type. The int and double ones default to 0 and 0.0, the
         * String ones default to null, and the Object ones accept a value of any runtime type, so
         * readers must check an Object field's type before casting it.
         */
        private double additionalFee;
        private double applyAmount;
        private String appointFee;
        private String appointGps;
        /**
         * Any value set is kept as is. Serializing the bean throws NotSerializableException if
         * this value's runtime class, or that of any other Object field below, is not
         * serializable.
         */
        private Object businessKey;
        private String carInfo;
        private Object checkFlag;
        /**
         * createdby is a plain int while createdon is a String. The class never parses or formats
         * createdon, so its text passes through unchanged.
         */
        private int createdby;
        private String createdon;
        private String customerMobile;
        private String customerName;
        /**
         * This Object field and the int downpayRatio below are not linked, so setting one never
         * updates the other.
         */
        private Object downpayAmount;
        /**
         * As an int it can't carry a fraction; a caller starting from a decimal value must round
         * or truncate before calling the setter.
         */
        private int downpayRatio;
        /**
         * Fields of type double, such as this one, are stored and returned as given, with no
         * rounding or scale applied anywhere in this class.
         */
        private double financingAmount;
        private Object firstPayableDate;
        private String fundingChannels;
        private Object gpsSyncStatus;
        private Object guaranteeCreditId;
        private Object guaranteeCustomerId;
        private Object guaranteeRiskId;
        private Object guaranteeType;
        private Object ifCurrentRepaid;
        private Object ifSettle;
        private Object lastPayableDate;
        /**
         * The main ids are primitive ints that default to 0, while the guarantee and spouse ids
         * are Objects that stay null until set. A check for "never set" therefore compares with 0
         * for the first kind and with null for the second.
         */
        private int mainCreditId;
        private int mainCustomerId;
        private int mainRiskId;
        /**
         * margin and marginRate are stored separately; marginRate is never applied to any amount
         * to produce margin.
         */
        private double margin;
        private int marginRate;
        private int modifiedby;
        private Object modifiedbyName;
        private String modifiedon;
        /**
         * Held as text, not as a number, so arithmetic on it needs a parse first, and parsing
         * throws NumberFormatException on non-numeric or empty text.
         */
        private String monthInterestRate;
        private Object monthRepayDate;
        private String needCheckContract;
        private Object orderAttachId;
        private Object orderFileStatus;
        /**
         * orderId and orderNo are separate values; nothing here keeps them in step with each
         * other.
         */
        private int orderId;
        private String orderNo;
        private Object orderRepayStatus;
        /**
         * A bare int with no constants or range check here, so any value the setter receives is
         * kept.
         */
        private int orderStatus;
        private Object orgId;
        private Object orgName;
        private Object overdueStatus;
        private Object payBack;
        private Object payBackStatus;
        private Object payableMethod;
        private double premium;
        private int productId;
        private String productName;
        private Object productRemark;
        private double purchaseTax;
        private Object relationAttachment;
        /**
         * relationContract is a String, while relationAttachment above is an Object; the two are
         * stored and read independently.
         */
        private String relationContract;
        /**
         * The repay text fields are stored unvalidated, so empty, blank or null strings are kept
         * exactly as given.
         */
        private String repayAccountName;
        private String repayAccountNo;
        private String repayBank;
        private String repayBankMobile;
        private String repayBranch;
        /**
         * repayDate and repayDateLately are Objects rather than dates, so their runtime type
         * depends entirely on what the setter was given.
         */
        private Object repayDate;
        private Object repayDateLately;
        private Object repayPlanId;
        private Object repayType;
        private Object spouseCreditId;
        private Object spouseCustomId;
        private Object spouseRiskId;
        /**
         * As with the down-payment pair, tailpayAmount and tailpayRatio are independent; neither
         * is computed from the other or from vehiclePrice.
         */
        private double tailpayAmount;
        private int tailpayRatio;
        private String taskName;
        private int tenantId;
        /**
         * totalPeriods accepts any int, including 0 or negative values, since the setter performs
         * no check.
         */
        private int totalPeriods;
        private int userId;
        private Object userName;
        private String vehicleBrand;
        private int vehicleId;
        private double vehiclePrice;
        private String vehicleSeries;
        private Object visitAttachId;

        /**
         * The accessors below follow the JavaBeans naming pattern, each reading or writing exactly
         * one field. Renaming a getter or setter changes the property name seen by any tool that
         * maps values by these names.
         */
        public double getAdditionalFee() {
            return additionalFee;
        }

        public void setAdditionalFee(double additionalFee) {
            this.additionalFee = additionalFee;
        }

        public double getApplyAmount() {
            return applyAmount;
        }

        public void setApplyAmount(double applyAmount) {
            this.applyAmount = applyAmount;
        }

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

        public Object getBusinessKey() {
            return businessKey;
        }

        public void setBusinessKey(Object businessKey) {
            this.businessKey = businessKey;
        }

        public String getCarInfo() {
            return carInfo;
        }

        public void setCarInfo(String carInfo) {
            this.carInfo = carInfo;
        }

        public Object getCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(Object checkFlag) {
            this.checkFlag = checkFlag;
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

        public String getCustomerMobile() {
            return customerMobile;
        }

        public void setCustomerMobile(String customerMobile) {
            this.customerMobile = customerMobile;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        /**
         * Returns whatever object was set, or null; callers must test its type before casting.
         */
        public Object getDownpayAmount() {
            return downpayAmount;
        }

        public void setDownpayAmount(Object downpayAmount) {
            this.downpayAmount = downpayAmount;
        }

        public int getDownpayRatio() {
            return downpayRatio;
        }

        public void setDownpayRatio(int downpayRatio) {
            this.downpayRatio = downpayRatio;
        }

        public double getFinancingAmount() {
            return financingAmount;
        }

        public void setFinancingAmount(double financingAmount) {
            this.financingAmount = financingAmount;
        }

        public Object getFirstPayableDate() {
            return firstPayableDate;
        }

        public void setFirstPayableDate(Object firstPayableDate) {
            this.firstPayableDate = firstPayableDate;
        }

        public String getFundingChannels() {
            return fundingChannels;
        }

        public void setFundingChannels(String fundingChannels) {
            this.fundingChannels = fundingChannels;
        }

        public Object getGpsSyncStatus() {
            return gpsSyncStatus;
        }

        public void setGpsSyncStatus(Object gpsSyncStatus) {
            this.gpsSyncStatus = gpsSyncStatus;
        }

        public Object getGuaranteeCreditId() {
            return guaranteeCreditId;
        }

        public void setGuaranteeCreditId(Object guaranteeCreditId) {
            this.guaranteeCreditId = guaranteeCreditId;
        }

        public Object getGuaranteeCustomerId() {
            return guaranteeCustomerId;
        }

        public void setGuaranteeCustomerId(Object guaranteeCustomerId) {
            this.guaranteeCustomerId = guaranteeCustomerId;
        }

        public Object getGuaranteeRiskId() {
            return guaranteeRiskId;
        }

        public void setGuaranteeRiskId(Object guaranteeRiskId) {
            this.guaranteeRiskId = guaranteeRiskId;
        }

        public Object getGuaranteeType() {
            return guaranteeType;
        }

        public void setGuaranteeType(Object guaranteeType) {
            this.guaranteeType = guaranteeType;
        }

        public Object getIfCurrentRepaid() {
            return ifCurrentRepaid;
        }

        public void setIfCurrentRepaid(Object ifCurrentRepaid) {
            this.ifCurrentRepaid = ifCurrentRepaid;
        }

        public Object getIfSettle() {
            return ifSettle;
        }

        public void setIfSettle(Object ifSettle) {
            this.ifSettle = ifSettle;
        }

        public Object getLastPayableDate() {
            return lastPayableDate;
        }

        public void setLastPayableDate(Object lastPayableDate) {
            this.lastPayableDate = lastPayableDate;
        }

        public int getMainCreditId() {
            return mainCreditId;
        }

        public void setMainCreditId(int mainCreditId) {
            this.mainCreditId = mainCreditId;
        }

        public int getMainCustomerId() {
            return mainCustomerId;
        }

        public void setMainCustomerId(int mainCustomerId) {
            this.mainCustomerId = mainCustomerId;
        }

        public int getMainRiskId() {
            return mainRiskId;
        }

        public void setMainRiskId(int mainRiskId) {
            this.mainRiskId = mainRiskId;
        }

        public double getMargin() {
            return margin;
        }

        public void setMargin(double margin) {
            this.margin = margin;
        }

        public int getMarginRate() {
            return marginRate;
        }

        public void setMarginRate(int marginRate) {
            this.marginRate = marginRate;
        }

        public int getModifiedby() {
            return modifiedby;
        }

        public void setModifiedby(int modifiedby) {
            this.modifiedby = modifiedby;
        }

        public Object getModifiedbyName() {
            return modifiedbyName;
        }

        public void setModifiedbyName(Object modifiedbyName) {
            this.modifiedbyName = modifiedbyName;
        }

        public String getModifiedon() {
            return modifiedon;
        }

        public void setModifiedon(String modifiedon) {
            this.modifiedon = modifiedon;
        }

        public String getMonthInterestRate() {
            return monthInterestRate;
        }

        public void setMonthInterestRate(String monthInterestRate) {
            this.monthInterestRate = monthInterestRate;
        }

        public Object getMonthRepayDate() {
            return monthRepayDate;
        }

        public void setMonthRepayDate(Object monthRepayDate) {
            this.monthRepayDate = monthRepayDate;
        }

        public String getNeedCheckContract() {
            return needCheckContract;
        }

        public void setNeedCheckContract(String needCheckContract) {
            this.needCheckContract = needCheckContract;
        }

        public Object getOrderAttachId() {
            return orderAttachId;
        }

        public void setOrderAttachId(Object orderAttachId) {
            this.orderAttachId = orderAttachId;
        }

        public Object getOrderFileStatus() {
            return orderFileStatus;
        }

        public void setOrderFileStatus(Object orderFileStatus) {
            this.orderFileStatus = orderFileStatus;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Object getOrderRepayStatus() {
            return orderRepayStatus;
        }

        public void setOrderRepayStatus(Object orderRepayStatus) {
            this.orderRepayStatus = orderRepayStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Object getOrgId() {
            return orgId;
        }

        public void setOrgId(Object orgId) {
            this.orgId = orgId;
        }

        public Object getOrgName() {
            return orgName;
        }

        public void setOrgName(Object orgName) {
            this.orgName = orgName;
        }

        public Object getOverdueStatus() {
            return overdueStatus;
        }

        public void setOverdueStatus(Object overdueStatus) {
            this.overdueStatus = overdueStatus;
        }

        public Object getPayBack() {
            return payBack;
        }

        public void setPayBack(Object payBack) {
            this.payBack = payBack;
        }

        public Object getPayBackStatus() {
            return payBackStatus;
        }

        public void setPayBackStatus(Object payBackStatus) {
            this.payBackStatus = payBackStatus;
        }

        public Object getPayableMethod() {
            return payableMethod;
        }

        public void setPayableMethod(Object payableMethod) {
            this.payableMethod = payableMethod;
        }

        public double getPremium() {
            return premium;
        }

        public void setPremium(double premium) {
            this.premium = premium;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Object getProductRemark() {
            return productRemark;
        }

        public void setProductRemark(Object productRemark) {
            this.productRemark = productRemark;
        }

        public double getPurchaseTax() {
            return purchaseTax;
        }

        public void setPurchaseTax(double purchaseTax) {
            this.purchaseTax = purchaseTax;
        }

        public Object getRelationAttachment() {
            return relationAttachment;
        }

        public void setRelationAttachment(Object relationAttachment) {
            this.relationAttachment = relationAttachment;
        }

        public String getRelationContract() {
            return relationContract;
        }

        public void setRelationContract(String relationContract) {
            this.relationContract = relationContract;
        }

        public String getRepayAccountName() {
            return repayAccountName;
        }

        public void setRepayAccountName(String repayAccountName) {
            this.repayAccountName = repayAccountName;
        }

        public String getRepayAccountNo() {
            return repayAccountNo;
        }

        public void setRepayAccountNo(String repayAccountNo) {
            this.repayAccountNo = repayAccountNo;
        }

        public String getRepayBank() {
            return repayBank;
        }

        public void setRepayBank(String repayBank) {
            this.repayBank = repayBank;
        }

        public String getRepayBankMobile() {
            return repayBankMobile;
        }

        public void setRepayBankMobile(String repayBankMobile) {
            this.repayBankMobile = repayBankMobile;
        }

        public String getRepayBranch() {
            return repayBranch;
        }

        public void setRepayBranch(String repayBranch) {
            this.repayBranch = repayBranch;
        }

        public Object getRepayDate() {
            return repayDate;
        }

        public void setRepayDate(Object repayDate) {
            this.repayDate = repayDate;
        }

        public Object getRepayDateLately() {
            return repayDateLately;
        }

        public void setRepayDateLately(Object repayDateLately) {
            this.repayDateLately = repayDateLately;
        }

        public Object getRepayPlanId() {
            return repayPlanId;
        }

        public void setRepayPlanId(Object repayPlanId) {
            this.repayPlanId = repayPlanId;
        }

        public Object getRepayType() {
            return repayType;
        }

        public void setRepayType(Object repayType) {
            this.repayType = repayType;
        }

        public Object getSpouseCreditId() {
            return spouseCreditId;
        }

        public void setSpouseCreditId(Object spouseCreditId) {
            this.spouseCreditId = spouseCreditId;
        }

        public Object getSpouseCustomId() {
            return spouseCustomId;
        }

        public void setSpouseCustomId(Object spouseCustomId) {
            this.spouseCustomId = spouseCustomId;
        }

        public Object getSpouseRiskId() {
            return spouseRiskId;
        }

        public void setSpouseRiskId(Object spouseRiskId) {
            this.spouseRiskId = spouseRiskId;
        }

        public double getTailpayAmount() {
            return tailpayAmount;
        }

        public void setTailpayAmount(double tailpayAmount) {
            this.tailpayAmount = tailpayAmount;
        }

        public int getTailpayRatio() {
            return tailpayRatio;
        }

        public void setTailpayRatio(int tailpayRatio) {
            this.tailpayRatio = tailpayRatio;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTenantId() {
            return tenantId;
        }

        public void setTenantId(int tenantId) {
            this.tenantId = tenantId;
        }

        public int getTotalPeriods() {
            return totalPeriods;
        }

        public void setTotalPeriods(int totalPeriods) {
            this.totalPeriods = totalPeriods;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public String getVehicleBrand() {
            return vehicleBrand;
        }

        public void setVehicleBrand(String vehicleBrand) {
            this.vehicleBrand = vehicleBrand;
        }

        public int getVehicleId() {
            return vehicleId;
        }

        public void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        public double getVehiclePrice() {
            return vehiclePrice;
        }

        public void setVehiclePrice(double vehiclePrice) {
            this.vehiclePrice = vehiclePrice;
        }

        public String getVehicleSeries() {
            return vehicleSeries;
        }

        public void setVehicleSeries(String vehicleSeries) {
            this.vehicleSeries = vehicleSeries;
        }

        public Object getVisitAttachId() {
            return visitAttachId;
        }

        public void setVisitAttachId(Object visitAttachId) {
            this.visitAttachId = visitAttachId;
        }
    }
}
