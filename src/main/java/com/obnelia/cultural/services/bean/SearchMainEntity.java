package com.obnelia.cultural.services.bean;

/**
 * One search tab: title shown, type sent to the search.
 */
public class SearchMainEntity {
    private String title;
    private String type;

    public SearchMainEntity(String title, String type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
