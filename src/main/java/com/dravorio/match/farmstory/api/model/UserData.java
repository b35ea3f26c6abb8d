package com.dravorio.match.farmstory.api.model;

import java.io.Serializable;

/**
 * Payload type held in ApiResponse's "data" field.
 */
public class UserData implements Serializable {

    public int getCode() {
        throw null;
    }
}
