/*
 * Empty interface that declares no methods, so implementations define every member.
 */
package pl.ixranix.mieszkanie.orm.service.generic;

public interface GenericService {

}
