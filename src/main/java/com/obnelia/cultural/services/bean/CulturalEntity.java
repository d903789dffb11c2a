/*
 * Pairs a key string with a type name in a small mutable holder that can only be built with both
 * values supplied.
 */
package com.obnelia.cultural.services.bean;

public class CulturalEntity {
    private String keyid;
    private String typename;

    /**
     * Both arguments are stored as given, null included.
     */
    public CulturalEntity(String keyid, String typename) {
        this.keyid = keyid;
        this.typename = typename;
    }

    public String getKeyid() {
        return keyid;
    }

    public String getTypename() {
        return typename;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }
}
