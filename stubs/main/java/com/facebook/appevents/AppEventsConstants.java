/*
 * Stand-in for the Facebook SDK (not served here): only the members this project calls.
 */
package com.facebook.appevents;

public final class AppEventsConstants {
    public static final String EVENT_NAME_COMPLETED_REGISTRATION = "completed_registration";
    public static final String EVENT_NAME_ACHIEVED_LEVEL = "achieved_level";
    public static final String EVENT_PARAM_REGISTRATION_METHOD = "registration_method";
    public static final String EVENT_PARAM_CURRENCY = "currency";
    public static final String EVENT_PARAM_CONTENT_ID = "content_id";
    public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
    public static final String EVENT_PARAM_CONTENT = "content";
    public static final String EVENT_PARAM_LEVEL = "level";
}
