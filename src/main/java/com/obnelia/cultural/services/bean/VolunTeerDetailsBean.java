package com.obnelia.cultural.services.bean;

/**
 * Reply of one volunteer project (course/mobile/project/detail?proId=N); data is the same
 * project record as the rows of the project lists.
 */
public class VolunTeerDetailsBean {
    private MineVolunTeerBean.DataBean data;

    public MineVolunTeerBean.DataBean getData() {
        return data;
    }
}
