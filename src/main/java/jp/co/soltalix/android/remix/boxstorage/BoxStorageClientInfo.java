/*
 * Holds the Box client settings built from a parameter map and the current page URL. The
 * constructor fills the fields step by step and returns early: on a null or empty map, when the
 * map is not enabled, and when no request URL is given. Each early return leaves the later fields
 * null. The redirect URL comes from the request URL's directory plus the configured redirect path.
 * For plain-http requests the host is rewritten to localhost:8080.
 */
package jp.co.soltalix.android.remix.boxstorage;

import java.io.Serializable;
import java.util.Map;

public class BoxStorageClientInfo implements Serializable {

    public static final String PARAM_BOXSTORAGE_ENABLED = "boxstorage_enabled";

    public static final String PARAM_BOXSTORAGE_CLIENT_ID = "boxstorage_client_id";

    public static final String PARAM_BOXSTORAGE_CLIENT_SECRET = "boxstorage_client_secret";

    public static final String PARAM_BOXSTORAGE_REDIRECT_URL = "boxstorage_redirect_url";
    
    public static final String PARAM_BOXSTORAGE_CUSTAM_URL = "boxstorage_custom_url";

    /**
     * Stays false unless the map's enabled value parses as true.
     */
    private boolean isEnabled = false;

    private String clientId;

    private String clientSecret;

    private String redirectUrl;

    private String custom_url;
    
    public BoxStorageClientInfo() {

    }

    public BoxStorageClientInfo(Map<String, String> params, String requestUrl) {
        if(params == null || params.isEmpty()) {
            return;
        }

        // parseBoolean gives true only for "true" in any letter case; a missing key yields null
        // and so false.
        isEnabled = Boolean.parseBoolean(params.get(PARAM_BOXSTORAGE_ENABLED));
        
        if(!isEnabled) {
            return;
        }

        // These are read only when enabled, and a missing key leaves the field null.
        this.clientId = params.get(PARAM_BOXSTORAGE_CLIENT_ID);
        this.clientSecret = params.get(PARAM_BOXSTORAGE_CLIENT_SECRET);
        this.custom_url = params.get(PARAM_BOXSTORAGE_CUSTAM_URL);

        if( requestUrl == null || requestUrl.isEmpty()) {
            return;
        }

        // Drops the last path segment, so a path of /app/page becomes /app; the URL must contain
        // '/', because lastIndexOf returns -1 otherwise and substring throws.
        String baseUrl = requestUrl.substring(0, requestUrl.lastIndexOf("/"));

        // http接続の場合はホスト部分をlocalhost:8080に置き換える
        boolean isDebugUrl = requestUrl.startsWith("http://");
        if(isDebugUrl) {
            // Keeps only the last segment of the base, such as "/app", so the base becomes
            // localhost:8080 followed by "/app".
            String tmp = baseUrl.substring(baseUrl.lastIndexOf("/"));
            baseUrl = "http://localhost:8080" + tmp;
        }
        // The redirect path is appended as is; if it is absent, string concatenation appends the
        // text "null".
        final String absUrl = baseUrl + params.get(PARAM_BOXSTORAGE_REDIRECT_URL);

        this.redirectUrl = absUrl;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
    
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
    
	public String getCustom_url() {
		return custom_url;
	}

	public void setCustom_url(String custom_url) {
		this.custom_url = custom_url;
	}
    
}
