package com.obnelia.cultural.services.bean;

/**
 * One help question with its answer (fixed text).
 */
public class AnseerBean {
    private String title;
    private String content;

    public AnseerBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
