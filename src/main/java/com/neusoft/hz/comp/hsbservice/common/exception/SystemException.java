/*
 * Checked exception for system-level failures; getValue always returns -2, because no constructor
 * or setter changes that code.
 */
package com.neusoft.hz.comp.hsbservice.common.exception;

public class SystemException extends Exception {
    private static final long serialVersionUID = 1L;

    private int value = -2;

    public SystemException() {

    }

    public SystemException(String msg) {
        super(msg);
    }

    public int getValue() {
        return value;
    }

}
