package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

/**
 * The login reply's data: the session token and the user's id.
 */
public class LoginBean implements Serializable {
    private String token;
    private String id;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }
}
