/*
 * Declares a field annotation kept at runtime, so reflection can read its optional string value,
 * which defaults to empty.
 */
package com.neusoft.hz.comp.hsbservice.common.util;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Domain {
	/**
	 * It is ""  by default.
	 */
	String value() default "";
	
}
