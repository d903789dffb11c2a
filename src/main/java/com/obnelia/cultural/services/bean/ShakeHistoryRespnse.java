package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of the shake win history (course_ht/rock/loadWinList?userId=N).
 */
public class ShakeHistoryRespnse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One win: activity, order and ticket code, and the time it was won.
     */
    public static class DatasBean {
        private String activityName;
        private String orderId;
        private String codeId;
        private GetTimeBean getTime;

        public String getActivityName() {
            return activityName;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getCodeId() {
            return codeId;
        }

        public GetTimeBean getGetTime() {
            return getTime;
        }
    }

    /**
     * A time as the server serialises a date: time is milliseconds since 1970.
     */
    public static class GetTimeBean {
        private long time;

        public long getTime() {
            return time;
        }
    }
}
