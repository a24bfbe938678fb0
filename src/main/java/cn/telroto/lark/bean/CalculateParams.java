/*
 * Carries one calculation parameter: its id, name, code and string value, creation and
 * modification fields, two display flags and a tenant id. The class only stores and returns these
 * values, and it is Serializable so the whole object can be written with Java serialization.
 */
package cn.telroto.lark.bean;

import java.io.Serializable;

public class CalculateParams implements Serializable{

    /**
     * Its accessors are named isIsRead and setIsRead, built from the field name, so renaming the
     * field or the methods changes what callers must use.
     */
    private boolean isRead;
    private String createdon;
    private int createdby;
    /**
     * Typed as Object, so this field and modifiedby hold whatever value was placed in them, and
     * callers must check and cast what the getters return.
     */
    private Object modifiedon;
    private Object modifiedby;
    private int calculateParamId;
    private String calculateParamName;
    private String calculateParamCode;
    /**
     * Kept as a string whatever it represents, so callers convert it themselves.
     */
    private String calculateParamValue;
    /**
     * Both display flags read false until set, so an unset flag cannot be told apart from an
     * explicit false.
     */
    private boolean businessAcceptedShow;
    private boolean businessInputShow;
    /**
     * Like createdby and calculateParamId, an int that reads 0 when never set, so 0 cannot be told
     * apart from a missing value.
     */
    private int tenantId;

    public boolean isBusinessAcceptedShow() {
        return businessAcceptedShow;
    }

    public void setBusinessAcceptedShow(boolean businessAcceptedShow) {
        this.businessAcceptedShow = businessAcceptedShow;
    }

    public boolean isBusinessInputShow() {
        return businessInputShow;
    }

    public void setBusinessInputShow(boolean businessInputShow) {
        this.businessInputShow = businessInputShow;
    }

    public String getCalculateParamCode() {
        return calculateParamCode;
    }

    public void setCalculateParamCode(String calculateParamCode) {
        this.calculateParamCode = calculateParamCode;
    }

    public int getCalculateParamId() {
        return calculateParamId;
    }

    public void setCalculateParamId(int calculateParamId) {
        this.calculateParamId = calculateParamId;
    }

    public String getCalculateParamName() {
        return calculateParamName;
    }

    public void setCalculateParamName(String calculateParamName) {
        this.calculateParamName = calculateParamName;
    }

    public String getCalculateParamValue() {
        return calculateParamValue;
    }

    public void setCalculateParamValue(String calculateParamValue) {
        this.calculateParamValue = calculateParamValue;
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

    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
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

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }
}
