package com.obnelia.cultural.services.bean;

/**
 * Reply of the queue (waiting-list) order (home/Api/Order/lineupOrder): activity title and cover,
 * session name and number of tickets asked for.
 */
public class LineUpOrderBean {
    private String title;
    private String thumb;
    private String name;
    private String votes;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getName() {
        return name;
    }

    public String getVotes() {
        return votes;
    }
}
