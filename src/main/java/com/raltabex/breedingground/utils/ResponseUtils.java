package com.raltabex.breedingground.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the backend's reply envelope {"error_code":..,"message":..,"data":..}. SUCCESS is the code
 * of a successful call; 10001 means there is no data.
 */
public class ResponseUtils {
    public static final int SUCCESS = 10000;

    public static boolean isSuccess(int errorCode) {
        return errorCode == SUCCESS;
    }

    public static boolean isSuccess(String json) throws JSONException {
        return isSuccess(new JSONObject(json).getInt("error_code"));
    }

    /** The "data" part as text: a string as it is, an object or array as its JSON. */
    public static String getData(String json) throws JSONException {
        return new JSONObject(json).get("data").toString();
    }

    public static String getMessage(String json) throws JSONException {
        return new JSONObject(json).getString("message");
    }
}
