package com.obnelia.cultural.services.bean;

import java.util.List;

/**
 * Reply of the volunteer project list (course/mobile/project/list?status=0&pager.offset=N); the
 * rows are the same project record as MineVolunTeerBean's.
 */
public class VolunteerListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MineVolunTeerBean.DataBean> datas;

        public List<MineVolunTeerBean.DataBean> getDatas() {
            return datas;
        }
    }
}
