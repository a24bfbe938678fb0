/*
 * Holds the result of a payment calculation: total price, down payment, total pay amount and total
 * rate amount, plus a term count and a list of TermListBean entries, each carrying a monthly
 * price, monthly rate price and origin price. It has no logic of its own and only stores and
 * returns these values.
 */
package cn.telroto.lark.bean;

import java.io.Serializable;
import java.util.List;

public class CalculateBean implements Serializable {

    /**
     * Amounts are kept as strings, so no arithmetic or rounding happens here; turning them into
     * numbers is left to callers.
     */
    private String totalPayAmount;
    private String downPaymentAmount;
    private String totalPrice;
    /**
     * Stored separately from termList; nothing here keeps it equal to termList.size(), and it
     * reads 0 when never set.
     */
    private int terms;
    private String totalRateAmount;
    /**
     * Null until set, and the getter returns the list itself, so changes made through it change
     * this object.
     */
    private List<TermListBean> termList;

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTerms() {
        return terms;
    }

    public void setTerms(int terms) {
        this.terms = terms;
    }

    public String getDownPaymentAmount() {
        return downPaymentAmount;
    }

    public void setDownPaymentAmount(String downPaymentAmount) {
        this.downPaymentAmount = downPaymentAmount;
    }

    public String getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(String totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public String getTotalRateAmount() {
        return totalRateAmount;
    }

    public void setTotalRateAmount(String totalRateAmount) {
        this.totalRateAmount = totalRateAmount;
    }

    public List<TermListBean> getTermList() {
        return termList;
    }

    public void setTermList(List<TermListBean> termList) {
        this.termList = termList;
    }

    /**
     * Implements Serializable itself because serializing a CalculateBean also serializes every
     * element of termList.
     */
    public static class TermListBean implements Serializable{

        private String monthlyRatePrice;
        private String monthlyPrice;
        private String originPrice;

        public String getMonthlyRatePrice() {
            return monthlyRatePrice;
        }

        public void setMonthlyRatePrice(String monthlyRatePrice) {
            this.monthlyRatePrice = monthlyRatePrice;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getMonthlyPrice() {
            return monthlyPrice;
        }

        public void setMonthlyPrice(String monthlyPrice) {
            this.monthlyPrice = monthlyPrice;
        }
    }
}
