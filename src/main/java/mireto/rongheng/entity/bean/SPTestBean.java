package mireto.rongheng.entity.bean;

/**
 * One exam subject of the subject picker, built on the client.
 */
public class SPTestBean {
    private String subjectId;
    private String subjectName;

    public SPTestBean(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
