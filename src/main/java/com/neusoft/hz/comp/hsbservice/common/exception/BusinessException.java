/*
 * Checked exception for business-rule failures; getValue always returns -1, because no constructor
 * or setter changes that code.
 */
package com.neusoft.hz.comp.hsbservice.common.exception;

public class BusinessException extends Exception {
    private static final long serialVersionUID = 1L;

    private int value = -1;

    public BusinessException() {
    }

    public BusinessException(String msg) {
        super(msg);
    }

    public int getValue() {
        return value;
    }

}
