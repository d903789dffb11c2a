/*
 * Holds one page of content entries plus two paging counters, as plain mutable objects with no
 * logic. Getters return the stored references and setters replace them without checks.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class CultureList {
    private List<Lists> lists ;
    /**
     * nextpage and pagecount default to 0 and are never compared here, so a caller deciding
     * whether to fetch more must check them itself.
     */
    private int nextpage ;
    private int pagecount ;

    public List<Lists> getLists() {
        return lists;
    }

    public int getNextpage() {
        return nextpage;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setLists(List<Lists> lists) {
        this.lists = lists;
    }

    public void setNextpage(int nextpage) {
        this.nextpage = nextpage;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    /**
     * A non-static inner class, so each Lists instance holds a hidden reference to a CultureList.
     * Creating one needs an enclosing instance, as in outer.new Lists().
     */
    public class Lists {
        private String address;
        private String contentid;
        /**
         * isbook is a String rather than a boolean, so callers must test its text themselves.
         */
        private String isbook;
        private String opentime;
        private String tel;
        private String thumb;
        private String title;
        private String url;

        public String getAddress() {
            return address;
        }

        public String getContentid() {
            return contentid;
        }

        public String getIsbook() {
            return isbook;
        }

        public String getOpentime() {
            return opentime;
        }

        public String getTel() {
            return tel;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public void setIsbook(String isbook) {
            this.isbook = isbook;
        }

        public void setOpentime(String opentime) {
            this.opentime = opentime;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
