package pl.ixranix.mieszkanie.utils;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public class WniosekComparator implements Comparator<Wniosek> {

	/**
	 * Porządkuje wnioski według daty dnia, a przy równych datach według numeru
	 * wniosku (dopełnionego spacjami z lewej do 30 znaków, bez rozróżniania
	 * wielkości liter).
	 */
	@Override
	public int compare(Wniosek o1, Wniosek o2) {
		
		int comp = o1.getDataDnia().compareTo(o2.getDataDnia());


		if (comp == 0) {
			// Left padding makes shorter numbers sort first, so "9" comes before "10"; numbers
			// longer than 30 characters stay unpadded.
			String strNumber1 = StringUtils.leftPad(o1.getNumer(), 30);
			String strNumber2 = StringUtils.leftPad(o2.getNumer(), 30);
			return strNumber1.toUpperCase().compareTo(strNumber2.toUpperCase());
		} else {
			return comp;
		}
	}

}
