/*
 * Holds one report's benefit figures split into three household-size groups, plus the reporting
 * period. Each group has counts of benefits, applications, families and persons, plus a monetary
 * amount. It is a plain bean: values go in through setters and come back unchanged through
 * getters, and no totals or checks are computed here. The three groups repeat the same five-field
 * pattern, so a new figure has to be added to each group and given its own accessors.
 */
package pl.ixranix.mieszkanie.orm.model.raporty;

import java.math.BigDecimal;
import java.time.LocalDate;

public class SwiadczenieDEPoGospodarstwach {
	/**
	 * Counts are primitive longs and start at 0, so an unset count cannot be told apart from a
	 * real zero.
	 */
	private long gospodarstwaJednoosoboweLiczbaSwiadczen;
	private long gospodarstwaJednoosoboweLiczbaWnioskow;
	private long gospodarstwaJednoosoboweLiczbaRodzin;
	private long gospodarstwaJednoosoboweLiczbaOsob;
	/**
	 * Amounts are BigDecimal and stay null until set. Summing the groups, for example 100.00 +
	 * 250.50 + 0.00, needs every value present, because BigDecimal.add throws on a null argument.
	 */
	private BigDecimal gospodarstwaJednoosoboweKwota;
	/**
	 * Second group, with the same five fields as the first.
	 */
	private long gospodarstwaDwuCzterosoboweLiczbaSwiadczen;
	private long gospodarstwaDwuCzterosoboweLiczbaWnioskow;
	private long gospodarstwaDwuCzterosoboweLiczbaRodzin;
	private long gospodarstwaDwuCzterosoboweLiczbaOsob;
	private BigDecimal gospodarstwaDwuCzterosoboweKwota;
	/**
	 * Third group, with the same five fields again.
	 */
	private long gospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen;
	private long gospodarstwaPiecioIWiecejosoboweLiczbaWnioskow;
	private long gospodarstwaPiecioIWiecejosoboweLiczbaRodzin;
	private long gospodarstwaPiecioIWiecejosoboweLiczbaOsob;
	private BigDecimal gospodarstwaPiecioIWiecejosoboweKwota;
	/**
	 * The period uses java.time.LocalDate, unlike the java.util.Date fields of RwStatZUwzglZasob,
	 * so moving a period between the two classes needs a conversion. LocalDate values are
	 * immutable, so sharing them between instances cannot change this period.
	 */
	private LocalDate okresOd;
	private LocalDate okresDo;
	
	public LocalDate getOkresOd() {
		return okresOd;
	}
	public void setOkresOd(LocalDate okresOd) {
		this.okresOd = okresOd;
	}
	public LocalDate getOkresDo() {
		return okresDo;
	}
	public void setOkresDo(LocalDate okresDo) {
		this.okresDo = okresDo;
	}
	/**
	 * Accessors do not follow field order: the persons-count accessors for all three groups sit at
	 * the end of the class.
	 */
	public long getGospodarstwaJednoosoboweLiczbaWnioskow() {
		return gospodarstwaJednoosoboweLiczbaWnioskow;
	}
	public void setGospodarstwaJednoosoboweLiczbaWnioskow(long gospodarstwaJednoosoboweLiczbaWnioskow) {
		this.gospodarstwaJednoosoboweLiczbaWnioskow = gospodarstwaJednoosoboweLiczbaWnioskow;
	}
	public long getGospodarstwaJednoosoboweLiczbaSwiadczen() {
		return gospodarstwaJednoosoboweLiczbaSwiadczen;
	}
	public void setGospodarstwaJednoosoboweLiczbaSwiadczen(long gospodarstwaJednoosoboweLiczbaSwiadczen) {
		this.gospodarstwaJednoosoboweLiczbaSwiadczen = gospodarstwaJednoosoboweLiczbaSwiadczen;
	}
	public long getGospodarstwaJednoosoboweLiczbaRodzin() {
		return gospodarstwaJednoosoboweLiczbaRodzin;
	}
	public void setGospodarstwaJednoosoboweLiczbaRodzin(long gospodarstwaJednoosoboweLiczbaRodzin) {
		this.gospodarstwaJednoosoboweLiczbaRodzin = gospodarstwaJednoosoboweLiczbaRodzin;
	}
	public BigDecimal getGospodarstwaJednoosoboweKwota() {
		return gospodarstwaJednoosoboweKwota;
	}
	public void setGospodarstwaJednoosoboweKwota(BigDecimal gospodarstwaJednoosoboweKwota) {
		this.gospodarstwaJednoosoboweKwota = gospodarstwaJednoosoboweKwota;
	}
	public long getGospodarstwaDwuCzterosoboweLiczbaSwiadczen() {
		return gospodarstwaDwuCzterosoboweLiczbaSwiadczen;
	}
	public void setGospodarstwaDwuCzterosoboweLiczbaSwiadczen(long gospodarstwaDwuCzterosoboweLiczbaSwiadczen) {
		this.gospodarstwaDwuCzterosoboweLiczbaSwiadczen = gospodarstwaDwuCzterosoboweLiczbaSwiadczen;
	}
	public long getGospodarstwaDwuCzterosoboweLiczbaWnioskow() {
		return gospodarstwaDwuCzterosoboweLiczbaWnioskow;
	}
	public void setGospodarstwaDwuCzterosoboweLiczbaWnioskow(long gospodarstwaDwuCzterosoboweLiczbaWnioskow) {
		this.gospodarstwaDwuCzterosoboweLiczbaWnioskow = gospodarstwaDwuCzterosoboweLiczbaWnioskow;
	}
	public long getGospodarstwaDwuCzterosoboweLiczbaRodzin() {
		return gospodarstwaDwuCzterosoboweLiczbaRodzin;
	}
	public void setGospodarstwaDwuCzterosoboweLiczbaRodzin(long gospodarstwaDwuCzterosoboweLiczbaRodzin) {
		this.gospodarstwaDwuCzterosoboweLiczbaRodzin = gospodarstwaDwuCzterosoboweLiczbaRodzin;
	}
	public BigDecimal getGospodarstwaDwuCzterosoboweKwota() {
		return gospodarstwaDwuCzterosoboweKwota;
	}
	public void setGospodarstwaDwuCzterosoboweKwota(BigDecimal gospodarstwaDwuCzterosoboweKwota) {
		this.gospodarstwaDwuCzterosoboweKwota = gospodarstwaDwuCzterosoboweKwota;
	}
	public long getGospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen() {
		return gospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen;
	}
	public void setGospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen(long gospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen) {
		this.gospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen = gospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen;
	}
	public long getGospodarstwaPiecioIWiecejosoboweLiczbaWnioskow() {
		return gospodarstwaPiecioIWiecejosoboweLiczbaWnioskow;
	}
	public void setGospodarstwaPiecioIWiecejosoboweLiczbaWnioskow(long gospodarstwaPiecioIWiecejosoboweLiczbaWnioskow) {
		this.gospodarstwaPiecioIWiecejosoboweLiczbaWnioskow = gospodarstwaPiecioIWiecejosoboweLiczbaWnioskow;
	}
	public long getGospodarstwaPiecioIWiecejosoboweLiczbaRodzin() {
		return gospodarstwaPiecioIWiecejosoboweLiczbaRodzin;
	}
	public void setGospodarstwaPiecioIWiecejosoboweLiczbaRodzin(long gospodarstwaPiecioIWiecejosoboweLiczbaRodzin) {
		this.gospodarstwaPiecioIWiecejosoboweLiczbaRodzin = gospodarstwaPiecioIWiecejosoboweLiczbaRodzin;
	}
	public BigDecimal getGospodarstwaPiecioIWiecejosoboweKwota() {
		return gospodarstwaPiecioIWiecejosoboweKwota;
	}
	public void setGospodarstwaPiecioIWiecejosoboweKwota(BigDecimal gospodarstwaPiecioIWiecejosoboweKwota) {
		this.gospodarstwaPiecioIWiecejosoboweKwota = gospodarstwaPiecioIWiecejosoboweKwota;
	}
	/**
	 * Persons count for the first group. Like every count here it is stored independently, with no
	 * check against that group's families or applications count.
	 */
	public long getGospodarstwaJednoosoboweLiczbaOsob() {
		return gospodarstwaJednoosoboweLiczbaOsob;
	}
	public void setGospodarstwaJednoosoboweLiczbaOsob(long gospodarstwaJednoosoboweLiczbaOsob) {
		this.gospodarstwaJednoosoboweLiczbaOsob = gospodarstwaJednoosoboweLiczbaOsob;
	}
	public long getGospodarstwaDwuCzterosoboweLiczbaOsob() {
		return gospodarstwaDwuCzterosoboweLiczbaOsob;
	}
	public void setGospodarstwaDwuCzterosoboweLiczbaOsob(long gospodarstwaDwuCzterosoboweLiczbaOsob) {
		this.gospodarstwaDwuCzterosoboweLiczbaOsob = gospodarstwaDwuCzterosoboweLiczbaOsob;
	}
	public long getGospodarstwaPiecioIWiecejosoboweLiczbaOsob() {
		return gospodarstwaPiecioIWiecejosoboweLiczbaOsob;
	}
	public void setGospodarstwaPiecioIWiecejosoboweLiczbaOsob(long gospodarstwaPiecioIWiecejosoboweLiczbaOsob) {
		this.gospodarstwaPiecioIWiecejosoboweLiczbaOsob = gospodarstwaPiecioIWiecejosoboweLiczbaOsob;
	}
}
