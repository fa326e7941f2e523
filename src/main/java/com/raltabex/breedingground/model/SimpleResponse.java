/*
 * Payload-free reply. toLzyResponse copies error_code and message into a new LxResponse and leaves
 * its data null.
 */
package com.raltabex.breedingground.model;

import com.raltabex.breedingground.base.LxResponse;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    //只有请求码和信息
    public int error_code;
    public String message;

    /**
     * Builds a raw LxResponse, so the result carries no payload type.
     */
    public LxResponse toLzyResponse() {
        LxResponse response = new LxResponse();
        response.error_code = error_code;
        response.message = message;
        return response;
    }

}
