/*
 * Maps a sell type key to its display label; null gives an empty string and an unknown key is
 * returned unchanged, e.g. "bundle" shows as "bundle".
 */
package mireto.rongheng.test.utlis;

/**
 * Display names of the exam sell types.
 */
public class TestUtlis {

    public static String Selltype(String sellType) {
        if (sellType == null) {
            return "";
        }
        switch (sellType) {
            case "examPaper":
                return "试卷";
            case "practiceQuestion":
                return "练习题库";
            case "passThrough":
                return "闯关";
            case "examPackage":
                return "考试套餐";
            case "examTimed":
                return "定时考试";
            default:
                return sellType;
        }
    }
}
