/*
 * Stand-in for the Box Android SDK's BoxConfig (the SDK is served by no registry here):
 * only the client settings that the app sets.
 */
package com.box.androidsdk.content;

public class BoxConfig {
    public static String CLIENT_ID;
    public static String CLIENT_SECRET;
    public static String REDIRECT_URL;
}
