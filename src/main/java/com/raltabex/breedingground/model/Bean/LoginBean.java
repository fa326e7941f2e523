package com.raltabex.breedingground.model.Bean;

import java.io.Serializable;

/**
 * The login reply's data: the session token.
 */
public class LoginBean implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
