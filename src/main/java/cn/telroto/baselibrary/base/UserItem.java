package cn.telroto.baselibrary.base;

/**
 * The logged-in user, as the login answers it; SPUtil keeps it.
 */
public class UserItem {

    private String token;
    private String tenantId;
    private String userId;
    private String userName;
    private String userCode;
    private String userPhone;
    private String orgName;
    private String tenantName;

    public String getToken() {
        return token;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTenantName() {
        return tenantName;
    }
}
