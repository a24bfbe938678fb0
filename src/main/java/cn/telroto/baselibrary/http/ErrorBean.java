package cn.telroto.baselibrary.http;

/**
 * A business error: the server answered with a code other than 200.
 */
public class ErrorBean {

    private int code;
    private String msg;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /** The message is the error text shown to the user. */
    @Override
    public String toString() {
        return msg;
    }
}
