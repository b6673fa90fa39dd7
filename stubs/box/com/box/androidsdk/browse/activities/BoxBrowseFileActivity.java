/*
 * Stand-in for the Box Android SDK's BoxBrowseFileActivity: lists a folder of the local
 * directory that stands for the Box account (directories as BoxFolder, files as BoxFile) in a
 * plain list; a click calls onItemClick, and a folder's click opens that folder.
 */
package com.box.androidsdk.browse.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxBrowseFileActivity extends Activity {
    public static final String EXTRA_FOLDER_ID = "extraFolderId";
    public static final String EXTRA_SESSION = "extraSession";

    private BoxSession session;
    private ListView listView;

    public static Intent getLaunchIntent(Context context, BoxFolder folder, BoxSession session) {
        Intent intent = new Intent(context, BoxBrowseFileActivity.class);
        intent.putExtra(EXTRA_FOLDER_ID, folder.getId());
        intent.putExtra(EXTRA_SESSION, session);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = (BoxSession) getIntent().getSerializableExtra(EXTRA_SESSION);
        listView = new ListView(this);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onItemClick((BoxItem) parent.getItemAtPosition(position)));
        setContentView(listView);
        showFolder(getIntent().getStringExtra(EXTRA_FOLDER_ID));
    }

    public void onItemClick(BoxItem item) {
        if (item instanceof BoxFolder) {
            showFolder(item.getId());
        }
    }

    private void showFolder(String folderId) {
        List<BoxItem> items = new ArrayList<>();
        File[] files = session.getFolderDir(folderId).listFiles();
        String prefix = "0".equals(folderId) ? "" : folderId + "/";
        if (files != null) {
            for (File file : files) {
                String id = prefix + file.getName();
                items.add(file.isDirectory() ? new BoxFolder(id, file) : new BoxFile(id, file));
            }
        }
        items.sort((a, b) -> a.getName().compareTo(b.getName()));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }
}
