/*
 * A Box browser activity that returns the file or bookmark the user picks to its caller, with a
 * JavaScript snippet filled in from that item. The caller passes a template script under
 * CALLBACK_SCRIPT. onCreate stores the template, onItemClick finishes with the chosen item and the
 * filled-in script, and folder taps go to the base class for navigation. The static helpers first
 * load the client settings into the global BoxConfig and authenticate, then build the launch
 * Intent that opens at the root folder.
 */
package jp.co.soltalix.android.remix.boxstorage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.box.androidsdk.browse.activities.BoxBrowseFileActivity;
import com.box.androidsdk.content.BoxConfig;
import com.box.androidsdk.content.BoxFutureTask;
import com.box.androidsdk.content.models.BoxBookmark;
import com.box.androidsdk.content.models.BoxFile;
import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxSession;
import com.box.androidsdk.content.models.BoxSharedLink;

public class BoxStorageFilePickerActivity extends BoxBrowseFileActivity {

    /**
     * One key serves both ways: the incoming extra holds the template and the result extra holds
     * the filled-in script.
     */
    public static final String CALLBACK_SCRIPT = "bs_picker_callback_script";

    //値設定後にJavaScript内での記述に付与する際に｢"｣で囲むので、IntentExtraにJSON文字列等入れない事
    private enum Parameters {
        /**
         * Each constant pairs a placeholder in the template with the item property that replaces
         * it.
         */
        FILE_ID ("${id}") {
            public String getParam(BoxItem boxItem) {
                return boxItem.getId();
            }
        },
        FILE_NAME ("${name}") {
            public String getParam(BoxItem boxItem) {
                return boxItem.getName();
            }
        },
        FILE_SIZE ("${size}") {
            public String getParam(BoxItem boxItem) {
                return String.valueOf(boxItem.getSize());
            }
        },
        FILE_URL ("${url}") {
            public String getParam(BoxItem boxItem) {
                BoxSharedLink sharedLink = boxItem.getSharedLink();
                // An item without a shared link contributes an empty string, not null.
                return sharedLink != null ? sharedLink.getURL() : "";
            }
        };

        private String key;

        Parameters(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public abstract String getParam(BoxItem boxItem);
    }

    /**
     * The template read in onCreate; every placeholder in it is replaced once per pick.
     */
    private String callback;

    
    @Override
    public View onCreateView(View parent, String name, Context context,
    		AttributeSet attrs) {
    	return super.onCreateView(parent, name, context, attrs);
    }
    
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
    	return super.onCreateView(name, context, attrs);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
        super.onCreate(savedInstanceState);
        // The template is read once; createCallbackScript calls replace on it, so the launching
        // Intent must carry this extra.
        callback = getIntent().getStringExtra(CALLBACK_SCRIPT);
    }

    @Override
    public void onItemClick(BoxItem item) {
        // Only files and bookmarks end the picker with RESULT_OK; any other item goes to
        // onBoxItemSelected.
        if(item instanceof BoxFile || item instanceof BoxBookmark) {
            Intent intent = new Intent();
            intent.putExtra("extraBoxFile", item);
            intent.putExtra(CALLBACK_SCRIPT, createCallbackScript(item));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            onBoxItemSelected(item);
        }
    }

    public void onBoxItemSelected(BoxItem item) {
        // The base class handles the tap itself, which for a folder means opening it.
        super.onItemClick(item);
        if(!(item instanceof BoxFolder)) {
            //file select.
            onItemClick(item);
        }
    }

    private String createCallbackScript(BoxItem item) {
        String script = callback;
        for(Parameters param : Parameters.values()) {
            // JavaScriptの文字列リテラルとして埋め込むためエスケープする
            String value = String.valueOf(param.getParam(item)).replace("\\", "\\\\").replace("\"", "\\\"");
            // replace substitutes every occurrence, and the value is wrapped in double quotes to
            // form a JavaScript string literal.
            script = script.replace(param.getKey(), "\"" + value + "\"");
        }
        return script;
    }

    public static BoxFutureTask<BoxSession> getBoxAuthenticate(Context context, BoxStorageClientInfo clientInfo) {
        // BoxConfig fields are static, so each call overwrites the client settings for the whole
        // process; they must be set before the session is created.
        BoxConfig.CLIENT_ID =  clientInfo.getClientId();
        BoxConfig.CLIENT_SECRET = clientInfo.getClientSecret();
        BoxConfig.REDIRECT_URL = clientInfo.getRedirectUrl();

        BoxSession session = new BoxSession(context);
        return session.authenticate(context);
    }

    public static Intent getBoxStorageFilePickerIntent(Context context,
            String script,
            BoxSession session) {
        // Folder id "0" is the Box root; setClass sends the base class's launch Intent to this
        // subclass while keeping its extras.
        Intent intent = getLaunchIntent(context, BoxFolder.createFromId("0"), session);
        intent.setClass(context, BoxStorageFilePickerActivity.class);
        intent.putExtra(CALLBACK_SCRIPT, script);
        return intent;
    }
}
