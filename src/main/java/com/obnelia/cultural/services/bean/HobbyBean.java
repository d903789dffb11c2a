package com.obnelia.cultural.services.bean;

/**
 * One hobby tag on the register screen; flag is the selection.
 */
public class HobbyBean {
    private String id;
    private String name;
    private boolean flag;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
