/*
 * Holds one page of records: two paging numbers, a total, and a list of DataBean rows. Each row is
 * a flat set of string fields plus one untyped contentid. The accessors only read and write
 * fields.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class ScoreResponse {

    /**
     * nextpage and pagecount are primitive ints, so they read 0 when never set. That 0 cannot be
     * told apart from an explicit zero.
     */
    private int nextpage;
    private int pagecount;
    /**
     * totalIntegral is a String, unlike the int paging fields, so summing or comparing it needs
     * parsing first.
     */
    private String totalIntegral;
    private List<DataBean> data;

    public int getNextpage() {
        return nextpage;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public String getTotalIntegral() {
        return totalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can exist without a ScoreResponse.
     */
    public static class DataBean {

        private String addtime;
        /**
         * The Object type accepts any value, so check its runtime type before casting.
         */
        private Object contentid;
        private String even;
        private String even_type;
        private String id;
        private String number;
        private String userid;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public Object getContentid() {
            return contentid;
        }

        public void setContentid(Object contentid) {
            this.contentid = contentid;
        }

        public String getEven() {
            return even;
        }

        public void setEven(String even) {
            this.even = even;
        }

        public String getEven_type() {
            return even_type;
        }

        public void setEven_type(String even_type) {
            this.even_type = even_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
