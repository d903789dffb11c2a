package com.obnelia.cultural.services.bean;

/**
 * One rule of the points list; type 1 earns, 2 spends, 3 has no fixed score.
 */
public class ScoreRuleBean {
    private String title;
    private String content;
    private String score;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public int getType() {
        return type;
    }
}
