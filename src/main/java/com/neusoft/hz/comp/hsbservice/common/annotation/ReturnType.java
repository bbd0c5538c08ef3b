/*
 * Runtime-visible field annotation holding a string. ReturnMessageBean's bean conversion matches
 * that string against the requested return type to decide whether the field is written out.
 */
package com.neusoft.hz.comp.hsbservice.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReturnType {
    // 用于标识该字段应该在某些类型的查询中返回

    public String value() default "";

}
