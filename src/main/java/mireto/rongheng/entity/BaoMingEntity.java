package mireto.rongheng.entity;

/**
 * Reply of /webapp/enrollTimed: only success and message are read.
 */
public class BaoMingEntity {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
