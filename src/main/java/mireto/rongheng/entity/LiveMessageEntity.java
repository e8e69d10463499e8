package mireto.rongheng.entity;

/**
 * One chat message of a BaiJiaYun live lesson.
 */
public class LiveMessageEntity {
    private String nick;
    private String ava;
    private String content;
    private long time;
    private String messageType;

    /** "Text" or "Image". */
    public String getmessageType() {
        return messageType;
    }

    public String getNick() {
        return nick;
    }

    public String getAva() {
        return ava;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
