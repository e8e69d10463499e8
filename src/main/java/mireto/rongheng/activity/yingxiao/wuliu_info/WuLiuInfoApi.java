package mireto.rongheng.activity.yingxiao.wuliu_info;

import java.util.HashMap;

import mireto.rongheng.activity.yingxiao.wuliu_info.entity.WuLiuInfoEntity;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

//物流信息---接口
public interface WuLiuInfoApi {
    /**
     * The query holds token, tokenTime, userId, orderId and waybillNumber.
     */
    @GET("/webapp/commdity/logistics")
    Observable<WuLiuInfoEntity> getWuLiuInfo(@QueryMap HashMap<String, String> map);
}
