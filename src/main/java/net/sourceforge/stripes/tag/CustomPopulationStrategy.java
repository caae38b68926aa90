/*
 * Runtime-retained annotation naming a PopulationStrategy class; when no value is given it
 * defaults to DefaultPopulationStrategy, and runtime retention lets the class be read by
 * reflection.
 */
package net.sourceforge.stripes.tag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CustomPopulationStrategy {

    Class<? extends PopulationStrategy> value() default DefaultPopulationStrategy.class;
}
