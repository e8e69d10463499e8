/*
 * Empty class with no fields or methods; GlideEngine extends it.
 */
package mireto.rongheng.utils.GlideUtils;

public class ImageEngine {

}
