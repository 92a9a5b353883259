package com.sellatra.tricevendor.beans;

import java.io.Serializable;

/**
 * An image or video of an item: a local file (path) or one on the server (url).
 */
public class LocalServerImagesBean implements Serializable {

    private String path;
    private String url;
    private String type;
    private boolean local;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
