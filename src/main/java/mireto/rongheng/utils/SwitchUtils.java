/*
 * Holds string feature switches, and each feature switch below holds the same text as SWITCH_YES.
 */
package mireto.rongheng.utils;

/**
 * 开关配置信息
 */
public final class SwitchUtils {
    //开关信息
    public static final String SWITCH_YES = "YES";     //打开
    public static final String SWITCH_NO = "NO";       //关闭

    public static final String SWITCH_CLASS = "YES";        //开班
    public static final String SWITCH_COURSE = "YES";       //课程
    public static final String SWITCH_PACKAGE = "YES";      //专业
    public static final String SWITCH_MASTER = "YES";       //大讲堂
    public static final String SWITCH_INFO = "YES";         //咨询
    public static final String SWITCH_PAY_WX = "YES";
}
