// Stand-in for EasyPhotos (not served by any registry): the album's result callback.
package com.huantansheng.easyphotos.b;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public interface b {
    void a(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}
