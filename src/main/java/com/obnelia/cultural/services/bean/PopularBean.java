/*
 * Holds an id, a page count and a list of ListBean items. Both constructors leave list null until
 * code assigns the public field, and resetList sets it back to null under the instance lock.
 */
package com.obnelia.cultural.services.bean;

import java.util.List;

public class PopularBean {

    private String id;
    private int pageall;
    public List<ListBean> list;

    public PopularBean(String id, int pageall) {
        this.id = id;
        this.pageall = pageall;
    }

    public PopularBean(){

    }

    public String getId() {
        return id;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getPageall() {
        return pageall;
    }

    public synchronized void resetList(){
        list = null;
    }
    public void delete(){

    }

    public void refresh(){

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageall(int pageall) {
        this.pageall = pageall;
    }

}
