package mireto.rongheng.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter a screen names as its base class's second type argument, e.g. the
 * {@code LoginPagePresenter} of {@code extends MVPBaseActivity<LoginPageContract.View,
 * LoginPagePresenter>}, through the presenter's no-argument constructor. A screen that extends its
 * base raw gets none (null).
 */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<?> screenClass, Class<?> baseClass) {
        Class<?> type = screenClass;
        while (type != null && type.getSuperclass() != baseClass) {
            type = type.getSuperclass();
        }
        if (type == null) {
            return null;
        }
        Type superType = type.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
        if (arguments.length < 2 || !(arguments[1] instanceof Class)) {
            return null;
        }
        try {
            return (T) ((Class<?>) arguments[1]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create the presenter of " + screenClass.getName(), e);
        }
    }
}
