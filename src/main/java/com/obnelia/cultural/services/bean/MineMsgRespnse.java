package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of the user's notices (home/api/member/myNotice/p/N): one page of messages.
 */
public class MineMsgRespnse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One notice; addtime is the send time as text.
     */
    public static class DataBean {
        private String title;
        private String message;
        private String addtime;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
