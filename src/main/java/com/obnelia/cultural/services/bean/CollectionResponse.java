/*
 * Holds one page of a listing: nextpage and pagecount as ints, and the page's rows as DataBean
 * entries. Each DataBean keeps every value as a String, including numeric-looking ones such as
 * contentid and type. All accessors store and return values unchanged.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class CollectionResponse {


    /**
     * nextpage : 2
     * data : [{"addtime":"2020-07-17 23:13:04","contentid":"32","title":"遂宁连城庐","type":"5","issign":"1","traintype":""}]
     * pagecount : 1
     */

    private int nextpage;
    /**
     * Both counters are primitives, so a payload without them leaves 0 rather than null.
     */
    private int pagecount;
    /**
     * Null until setData runs; an empty list and a null list are distinct states here.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so rows can be created without a CollectionResponse instance.
     */
    public static class DataBean {
        /**
         * addtime : 2020-07-17 23:13:04
         * contentid : 32
         * title : 遂宁连城庐
         * type : 5
         * issign : 1
         * traintype :
         */

        private String addtime;
        private String contentid;
        private String title;
        /**
         * thumb does not appear in the sample above, and it stays null when a row carries no such
         * value.
         */
        private String thumb;
        private String type;
        private String issign;
        private String traintype;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIssign() {
            return issign;
        }

        public void setIssign(String issign) {
            this.issign = issign;
        }

        public String getTraintype() {
            return traintype;
        }

        public void setTraintype(String traintype) {
            this.traintype = traintype;
        }

        @Override
        public String toString() {
            // Lists the fields in its own order rather than declaration order, each one quoted.
            // Unset fields print as null inside the quotes, for example contentid='null'.
            return "DataBean{" +
                    "contentid='" + contentid + '\'' +
                    ", title='" + title + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", issign='" + issign + '\'' +
                    ", type='" + type + '\'' +
                    ", addtime='" + addtime + '\'' +
                    ", traintype='" + traintype + '\'' +
                    '}';
        }
    }
}
