/*
 * Stores login tokens, the saved user, tenant service ids and do-not-ask-again flags in one
 * private SharedPreferences file. init opens the file and holds it in a static field that every
 * accessor reads, so any call before init throws a NullPointerException. Unset strings read as
 * empty and unset flags as false. Objects and arrays are stored as Gson JSON strings. Most writers
 * use apply, which returns at once and writes in the background; the service list uses commit so
 * its caller learns the outcome.
 */
package cn.telroto.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.telroto.baselibrary.base.UserItem;

/**
 * Values kept across launches, one SharedPreferences key each. init must run first (the
 * application does it).
 */
public class SPUtil {

    private static final String SP_NAME = "lark_sp";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_USER_INFORMATION = "user_information";
    private static final String KEY_ORGANIZATION = "organization";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_SERVICE_LIST = "service_list";
    private static final String KEY_CANCEL_JINJIAN_TIPS = "cancel_jinjian_tips";
    private static final String KEY_CLAIM_NOT_TIPS = "claim_not_tips";
    private static final String KEY_DELETE_DRAFT_NOT_TIPS = "delete_draft_not_tips";
    private static final String KEY_USER_ACCOUNT = "user_account";
    private static final String KEY_USER_TOKEN = "user_token";

    private static SharedPreferences sp;

    public static void init(Context context) {
        // Keeping the application context means the static field is not tied to the screen that
        // called init.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSpToken() {
        return sp.getString(KEY_TOKEN, "");
    }

    public static void setSpToken(String token) {
        sp.edit().putString(KEY_TOKEN, token).apply();
    }

    /** Logged in while a token is kept; logout stores an empty one. */
    public static boolean isLogined() {
        // A token that was never set reads as the empty default, so it also counts as logged out.
        return !getSpToken().isEmpty();
    }

    /** Push client id, sent along with the login. */
    public static String getSpClientid() {
        return sp.getString(KEY_CLIENT_ID, "");
    }

    /** The saved user, or null when none was saved. */
    public static UserItem getSpUserInformation() {
        String json = sp.getString(KEY_USER_INFORMATION, null);
        // Gson fills the UserItem's fields by name from the stored JSON. Stored JSON of "null",
        // which Gson writes for a null user, also reads back as null.
        return json == null ? null : new Gson().fromJson(json, UserItem.class);
    }

    public static void setSpUserInformation(UserItem user) {
        sp.edit().putString(KEY_USER_INFORMATION, new Gson().toJson(user)).apply();
    }

    public static String getSpOrgansization() {
        return sp.getString(KEY_ORGANIZATION, "");
    }

    public static void setSpOrgansization(String organization) {
        sp.edit().putString(KEY_ORGANIZATION, organization).apply();
    }

    public static String getSpUmber() {
        return sp.getString(KEY_NUMBER, "");
    }

    public static void setSpUmber(String number) {
        sp.edit().putString(KEY_NUMBER, number).apply();
    }

    /** Keeps the ids of the services the tenant has; null removes them. True when written. */
    public static boolean setSpSeviceList(String[] list) {
        SharedPreferences.Editor editor = sp.edit();
        if (list == null) {
            editor.remove(KEY_SERVICE_LIST);
        } else {
            editor.putString(KEY_SERVICE_LIST, new Gson().toJson(list));
        }
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /** The kept service ids, empty when none are kept. */
    public static String[] getSpSeviceList() {
        String json = sp.getString(KEY_SERVICE_LIST, null);
        // For example, the stored text ["a","b"] comes back as a two-element array.
        return json == null ? new String[0] : new Gson().fromJson(json, String[].class);
    }

    public static boolean isCancelJinjians() {
        return sp.getBoolean(KEY_CANCEL_JINJIAN_TIPS, false);
    }

    public static void setSpCancelJinjianTips(boolean notTips) {
        sp.edit().putBoolean(KEY_CANCEL_JINJIAN_TIPS, notTips).apply();
    }

    /**
     * MyClientActivity reads this before claiming a task; true skips the confirmation dialog.
     */
    public static boolean isSpClaimNotTips() {
        return sp.getBoolean(KEY_CLAIM_NOT_TIPS, false);
    }

    public static void setSpClaimNotTips(boolean notTips) {
        sp.edit().putBoolean(KEY_CLAIM_NOT_TIPS, notTips).apply();
    }

    public static boolean isDeleteDraftNotTips() {
        return sp.getBoolean(KEY_DELETE_DRAFT_NOT_TIPS, false);
    }

    public static void setDeleteDraftNotTips(boolean notTips) {
        sp.edit().putBoolean(KEY_DELETE_DRAFT_NOT_TIPS, notTips).apply();
    }

    /** Account of the video-call service. */
    public static String getUserAccount() {
        return sp.getString(KEY_USER_ACCOUNT, "");
    }

    public static void saveUserAccount(String account) {
        sp.edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    /** Token of the video-call service. */
    public static String getUserToken() {
        return sp.getString(KEY_USER_TOKEN, "");
    }

    public static void saveUserToken(String token) {
        sp.edit().putString(KEY_USER_TOKEN, token).apply();
    }
}
