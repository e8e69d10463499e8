package mireto.rongheng.activity.extract;

/**
 * Declares one callback, SharkNotice, that receives a notice string.
 */
public interface ExtractCourseInterface {
    void SharkNotice(String resultsNoticeAll);

}
