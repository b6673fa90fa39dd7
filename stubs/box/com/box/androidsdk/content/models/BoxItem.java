/*
 * Stand-in for the Box Android SDK's BoxItem: an entry of the local directory that stands for
 * the Box account; its id is its path below that directory.
 */
package com.box.androidsdk.content.models;

import java.io.File;
import java.io.Serializable;

public abstract class BoxItem implements Serializable {
    private final String id;
    private final String name;
    private final long size;
    private final BoxSharedLink sharedLink;

    protected BoxItem(String id, File file) {
        this.id = id;
        this.name = file.getName();
        this.size = file.length();
        // Always set here; the SDK returns null for unshared items.
        this.sharedLink = new BoxSharedLink(file.toURI().toString());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getSize() {
        return size;
    }

    public BoxSharedLink getSharedLink() {
        return sharedLink;
    }

    @Override
    public String toString() {
        return name;
    }
}
