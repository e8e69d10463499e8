/*
 * Wraps a payment result map and copies its resultStatus and result entries once, at construction,
 * so callers read them through getters.
 */
package mireto.rongheng.utils.Pay;

import java.util.Map;

/**
 * The result map Alipay's PayTask.payV2 returns: resultStatus ("9000" = paid) and result.
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, and a map missing a key gives null for that field,
        // so callers must null-check before comparing the status.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
