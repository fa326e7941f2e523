/*
 * Generic serializable envelope that carries a response payload in data, together with a numeric
 * error_code and a message text.
 */
package com.raltabex.breedingground.base;

import java.io.Serializable;

public class LxResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;

    public T data;
    public int error_code;
    public String message;

    /**
     * Puts each field on its own tab-indented line, so a logged response is easy to read.
     */
    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + error_code +
                "\n\tmsg='" + message + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
