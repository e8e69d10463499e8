package mireto.rongheng.course96k.entity;

/**
 * One lesson of the 96k player's lesson list.
 */
public class CourseListData {
    public String courseUrl;
    public String courseName;
}
