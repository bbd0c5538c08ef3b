/*
 * Enumerates the two outcomes, ERROR and SUCCESS, that a result can report.
 */
package com.neusoft.hz.comp.hsbservice.common.type;

public enum RETCODE {

	ERROR,SUCCESS;

}
