package cn.telroto.baselibrary.bean;

/**
 * One push message. content may itself hold a GeTuiMessageBean as JSON.
 */
public class GeTuiMessageBean {

    private String title;
    private String content;
    private String eventTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEventTime() {
        return eventTime;
    }
}
