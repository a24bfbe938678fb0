/*
 * Holds one vehicle valuation result: several price figures, vehicle text details, two URL strings
 * and an attached ToolBody. Every price except listPrice is a primitive double, so an unset price
 * reads 0.0 rather than null.
 */
package cn.telroto.lark.bean;

import cn.telroto.lark.bean.body.ToolBody;

import java.io.Serializable;

public class ValuationBean implements Serializable{
    /**
     * The underscored name gives the accessors getCar_logo_url and setCar_logo_url, so the bean
     * property name keeps the underscores.
     */
    private String car_logo_url;
    /**
     * Kept as text while the other prices are doubles, so comparing it with them requires parsing
     * it first.
     */
    private String listPrice;//官方指导价
    /**
     * lowPrice, goodPrice and highPrice are independent doubles, and nothing enforces any ordering
     * among them.
     */
    private double lowPrice;
    private double dealerBuyPrice;
    private String emissionStandard;    //环保标准
    private String status;            //车辆状态
    private double goodPrice;
    private double highPrice;
    private double dealerPrice;        //经销商价格
    private String vehicleName;        //车辆名称
    private String url;
    private double individualPrice;    //个人收车价格
    private double evalPrice;        //推荐收车价
    /**
     * Java serialization of a ValuationBean succeeds only if the ToolBody held here is
     * serializable or null.
     */
    private ToolBody toolBody;

    public ToolBody getToolBody() {
        return toolBody;
    }

    public void setToolBody(ToolBody toolBody) {
        this.toolBody = toolBody;
    }

    public double getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(double goodPrice) {
        this.goodPrice = goodPrice;
    }

    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(double dealerPrice) {
        this.dealerPrice = dealerPrice;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public double getIndividualPrice() {
        return individualPrice;
    }

    public void setIndividualPrice(double individualPrice) {
        this.individualPrice = individualPrice;
    }

    public double getEvalPrice() {
        return evalPrice;
    }

    public void setEvalPrice(double evalPrice) {
        this.evalPrice = evalPrice;
    }

    public String getCar_logo_url() {
        return car_logo_url;
    }

    public void setCar_logo_url(String car_logo_url) {
        this.car_logo_url = car_logo_url;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getDealerBuyPrice() {
        return dealerBuyPrice;
    }

    public void setDealerBuyPrice(double dealerBuyPrice) {
        this.dealerBuyPrice = dealerBuyPrice;
    }

    public String getEmissionStandard() {
        return emissionStandard;
    }

    public void setEmissionStandard(String emissionStandard) {
        this.emissionStandard = emissionStandard;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
