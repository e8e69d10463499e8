package mireto.rongheng.entity;

/**
 * Reply of the favourite and like calls (success and message), and the EventBus event that asks
 * the paper details to reopen ("again").
 */
public class LikeEntity {
    private boolean success;
    private String message;
    private boolean again;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public boolean isAgain() {
        return again;
    }

    public void setAgain(boolean again) {
        this.again = again;
    }
}
