/*
 * Mutable holder for one share entry: its type, title, description, link and image URL, list
 * position, enabled flag and a count.
 */
package com.share.view;

public class ShareInfo {
    /**
     * Every field keeps the Java default (0, null or false) until its setter runs. Setters do no
     * checking, so any value, including null, is stored as given.
     */
    private int shareType;
    private String title;
    private String description;
    private String linkUrl;
    private String imageUrl;
    private int position;
    private boolean enabled;
    private int count;

    public String getTitle() {
        return title;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
