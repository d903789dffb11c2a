/*
 * Pairs a condition string with its display name and a boolean flag. The only constructor requires
 * all three values, and the setters can change each one later.
 */
package com.obnelia.cultural.services.bean;

/**
 * 分类筛选的实体类
 */
public class Screen {
    private String condtion;
    private String condtionname;
    /**
     * Primitive boolean that the constructor always sets, so it is never null.
     */
    private boolean flag;

    public Screen(String condtion, String condtionname, boolean flag) {
        this.condtion = condtion;
        this.condtionname = condtionname;
        this.flag = flag;
    }

    public String getCondtion() {
        return condtion;
    }

    public void setCondtion(String condtion) {
        this.condtion = condtion;
    }

    public String getCondtionname() {
        return condtionname;
    }

    public void setCondtionname(String condtionname) {
        this.condtionname = condtionname;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
