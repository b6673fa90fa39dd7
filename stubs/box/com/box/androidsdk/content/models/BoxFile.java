/* Stand-in for the Box Android SDK's BoxFile: a file of the local Box directory. */
package com.box.androidsdk.content.models;

import java.io.File;

public class BoxFile extends BoxItem {
    public BoxFile(String id, File file) {
        super(id, file);
    }
}
