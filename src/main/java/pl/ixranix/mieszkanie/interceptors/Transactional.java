/*
 * Marker annotation kept at runtime and allowed on classes and methods; it declares no elements.
 */
package pl.ixranix.mieszkanie.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Transactional
{

}
