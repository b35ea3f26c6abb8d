/*
 * Gson model for a server reply whose data object is mapped into UserData. getData returns null
 * when the key is absent.
 */
package com.dravorio.match.farmstory.api.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("data")
    private UserData data;

    public UserData getData() {
        return data;
    }
}
