// Stand-in for EasyPhotos (not served by any registry): one picture of the album.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public final String path;

    public Photo(String path) {
        this.path = path;
    }
}
