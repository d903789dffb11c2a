package com.obnelia.cultural.services.bean;

/**
 * One occupation choice (id, name).
 */
public class Occupation {
    private String id;
    private String name;

    public Occupation(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
