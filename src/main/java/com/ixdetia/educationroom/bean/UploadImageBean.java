package com.ixdetia.educationroom.bean;

/**
 * Reply of an upload (url of the stored file) and of getSignedUrl (also where and how to PUT it).
 */
public class UploadImageBean {

    private String url;
    private String signedUrl;
    private String contentType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        return "UploadImageBean{url=" + url + '}';
    }
}
