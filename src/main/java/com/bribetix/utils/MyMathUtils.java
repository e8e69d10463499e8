/*
 * Converts byte counts over a time span into transfer rates and rounds doubles to a given decimal
 * scale.
 */
package com.bribetix.utils;

import java.math.BigDecimal;

public class MyMathUtils {
    /**
     * Kilobits per second are bytes per second divided by 1024, then multiplied by 8. For example,
     * 2048 bytes in 500 ms gives 4096 / 1024 * 8 = 32. A zero elapsed time yields Infinity, or NaN
     * when bytes is also zero, because the arithmetic is done in float.
     */
    public static float formatedSpeedKbps(final long bytes, final long elapsed_milli) {
        return (bytes * 1000f / elapsed_milli / 1024f) * 8f;
    }

    /**
     * 发送与接收字节数量转换成速度
     *
     * @param bytes        发送|接收的字节数量
     * @param elapsed_milli 时间间隔，毫秒；
     */
    public static float formatedSpeedKS(final long bytes, final long elapsed_milli) {
        // Gives the same rate in kilobytes per second, without the factor of 8.
        return (bytes * 1000f / elapsed_milli / 1024f);
    }

    /**
     * 物理精确度
     *
     * @param leftNum 保留位数 正数保留到小数点右边 负数保留到小数点左边
     * @param value   double value数值
     * @return double值
     */
    public static double formatNumberDecimal(int leftNum, double value) {
        try {
            // Going through the decimal string keeps BigDecimal from carrying the double's binary
            // expansion. HALF_DOWN rounds ties toward zero, so 1.25 at scale 1 gives 1.2. NaN or
            // infinity fails in the BigDecimal constructor, and the method returns 0.
            String valStr = String.valueOf(value);
            BigDecimal bd = new BigDecimal(valStr);
            String numberStr = bd.setScale(leftNum, BigDecimal.ROUND_HALF_DOWN).toString();
            double number = Double.parseDouble(numberStr);
            return number;
        } catch (Exception e) {
            PviewLog.d("MyMathUtils -> formatNumberDecimal exception : " + e.getLocalizedMessage());
            return 0;
        }
    }
}
