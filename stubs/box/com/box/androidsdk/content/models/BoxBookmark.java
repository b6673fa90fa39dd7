/* Stand-in for the Box Android SDK's BoxBookmark (a web link item); the local directory has none. */
package com.box.androidsdk.content.models;

import java.io.File;

public class BoxBookmark extends BoxItem {
    public BoxBookmark(String id, File file) {
        super(id, file);
    }
}
