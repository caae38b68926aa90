package pl.ixranix.mieszkanie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;

public class NumberUtilsTest {

	@Test
	public void zaokraglenieKwotDoGroszy() {
		// 2.675 is stored just below the half, yet an amount rounds half up
		assertEquals(2.68, NumberUtils.round(2.675), 0);
		assertEquals(0.0, NumberUtils.round((Double) null), 0);
		assertEquals(new BigDecimal("3.46"), NumberUtils.doubleToBigDecimal(3.456, 2, RoundingMode.HALF_UP));
	}

	@Test
	public void kwotaSlownieOdmieniaNastkiPowyzejSetki() {
		// 112 zł jak 12 zł: "złotych", nie "złote"
		String slownie = NumberUtils.kwotaSlownie(new BigDecimal("112.00"));
		assertTrue(slownie, slownie.contains(" z\u0142otych i "));
	}

	@Test
	public void liczbaStronZaokraglaWGore() {
		assertEquals(3, NumberUtils.liczbaStron(250, 100));
		assertEquals(2, NumberUtils.liczbaStron(200, 100));
	}
}
