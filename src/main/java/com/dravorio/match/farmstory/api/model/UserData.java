/*
 * Gson model holding the reply's integer code, which stays 0 when the key is missing.
 */
package com.dravorio.match.farmstory.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserData implements Serializable {
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
