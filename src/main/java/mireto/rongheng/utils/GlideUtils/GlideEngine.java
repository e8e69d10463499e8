/*
 * Empty subclass of ImageEngine that declares no fields or methods of its own.
 */
package mireto.rongheng.utils.GlideUtils;

public class GlideEngine extends ImageEngine {

}
