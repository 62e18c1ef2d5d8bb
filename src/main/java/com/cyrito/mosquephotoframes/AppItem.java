/*
 * Plain holder for one listed app's title, link and image URL; apps_free_Apps shows the image and
 * title in a grid cell and opens the link on tap.
 */
package com.cyrito.mosquephotoframes;

public class AppItem {
    private String title;
    private String link;
    private String imageUrl;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
