/*
 * Callbacks that the host context implements so the bargain dialogs can close a dialog, buy, and
 * report a bargain.
 */
package mireto.rongheng.activity.extract;

import mireto.rongheng.entity.BargainingEntity;

public interface BargainInterface {
    //取消弹窗
    void cancelDialog();
    void buyFunction(int id, double bargainSumMoney);
    //砍价成功
    void successBargaining(BargainingEntity.EntityBean bargainPublish);
}
