/*
 * Maps a page number, null meaning 1, to item offsets (page-1)*100 through page*100; page 3 gives
 * 200 to 300.
 */
package pl.ixranix.mieszkanie.utils;

import javax.annotation.Nullable;

import net.sourceforge.stripes.util.Range;

public class PaginationUtils
{
	public static final Integer wynikiNaStrone = 100;

	public static Range<Integer> odDo(@Nullable Integer aktualnaStrona)
	{
		if (aktualnaStrona == null) aktualnaStrona = 1;
		return new Range<Integer>((aktualnaStrona - 1) * wynikiNaStrone, aktualnaStrona * wynikiNaStrone);
	}
}
