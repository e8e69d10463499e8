/*
 * Parsed body of the logistics request: a success flag, a message the presenter shows when the
 * flag is false, and the carrier data with its name, waybill number and list of trace stations.
 * Only getters are declared, so nothing in the app writes these fields through this class.
 */
package mireto.rongheng.activity.yingxiao.wuliu_info.entity;

import java.util.List;

import mireto.rongheng.entity.TraceEntity;

/**
 * Logistics of one exchange order: the carrier and the parcel's stations, newest first.
 */
public class WuLiuInfoEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /** Carrier name, e.g. "顺丰速运". */
        private String logisticsName;
        private String waybillNumber;
        private List<TraceEntity> traceList;

        public String getLogisticsName() {
            return logisticsName;
        }

        public String getWaybillNumber() {
            return waybillNumber;
        }

        public List<TraceEntity> getTraceList() {
            return traceList;
        }
    }
}
