package mireto.rongheng.utils;

/**
 * Picture compression before upload. The profile screen keeps a field of this type but
 * compresses through Luban, so nothing here is called.
 */
public class CompressionUtils {
}
