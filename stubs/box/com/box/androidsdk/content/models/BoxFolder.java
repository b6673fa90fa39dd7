/* Stand-in for the Box Android SDK's BoxFolder: a directory of the local Box directory. */
package com.box.androidsdk.content.models;

import java.io.File;

public class BoxFolder extends BoxItem {
    public BoxFolder(String id, File file) {
        super(id, file);
    }

    public static BoxFolder createFromId(String folderId) {
        // The SDK fills only the id here; this stub reads name and size from folderId as a path
        // relative to the working directory.
        return new BoxFolder(folderId, new File(folderId));
    }
}
