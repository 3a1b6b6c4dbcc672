/*
 * Holds the identifiers that the activities pass to the ad SDKs when they initialize them.
 */
package com.garteza.destroyer.game.laser;

public class AppConstant {
public static final String hash_Code ="YOUR_MOBILECORE_DEV_HASH";
public static final String account_Id ="YOUR_STARTAPP_ACCOUNT_ID";
public static final String app_Id ="YOUR_STARTAPP_APP_ID";

}
