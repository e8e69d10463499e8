package mireto.rongheng.entity;

/**
 * A reply of which only success and message are read.
 */
public class BaseEntity {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
