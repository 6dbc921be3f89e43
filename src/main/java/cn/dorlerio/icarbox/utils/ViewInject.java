/*
 * Field annotation kept at runtime that carries a view ID, so code can read it through reflection;
 * a field annotated without a value gets -13241.
 */
package cn.dorlerio.icarbox.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在字段上的View ID
 */
@Inherited
@Documented
@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ViewInject {

	public int value() default -13241;

}
