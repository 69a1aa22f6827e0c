/*
 * Plain holder for a share's url, title and summary; the url can be set but is never read back
 * here.
 */
package com.selmedex.share;

public class ShareInfo {

    private String url;
    private String title;
    private String summary;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
