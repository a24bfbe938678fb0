package cn.telroto.baselibrary.http;

/**
 * Envelope of every JSON answer: {"code": int, "msg": string, "data": payload}. Code 200 means
 * success; any other code is a business error.
 */
public class HttpResponse<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
