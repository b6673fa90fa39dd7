/*
 * Stand-in for the Box Android SDK's BoxSession. Box sign-in is not rebuilt: authenticate
 * completes at once as signed in. The account's files are a local directory, the system
 * property "boxstub.root" (default: the app's files dir + "/box").
 */
package com.box.androidsdk.content.models;

import android.content.Context;

import com.box.androidsdk.content.BoxFutureTask;

import java.io.File;
import java.io.Serializable;

public class BoxSession implements Serializable {
    private final String root;

    public BoxSession(Context context) {
        root = System.getProperty("boxstub.root", new File(context.getFilesDir(), "box").getPath());
    }

    public BoxFutureTask<BoxSession> authenticate(Context context) {
        BoxFutureTask<BoxSession> task = new BoxFutureTask<>(() -> this);
        task.run();
        return task;
    }

    /** The local directory that stands for the folder with this id ("0" is the root). */
    public File getFolderDir(String folderId) {
        return "0".equals(folderId) ? new File(root) : new File(root, folderId);
    }
}
