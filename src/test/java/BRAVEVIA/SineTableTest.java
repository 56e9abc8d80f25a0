/*
 * Checks SineTable over a turn of 2048 units. A quarter turn, 512, gives 65535, values mirror
 * around it, and the second half turn gives their negatives.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SineTableTest {

	@Test
	public void sineIsPositiveInTheFirstHalfTurnAndNegativeInTheSecond() {
		SineTable.loadTable();
		// The value at an eighth turn is read straight from the table and used as the reference.
		int eighth = SineTable.values[256];
		assertEquals(eighth, SineTable.sine(256));
		assertEquals(65535, SineTable.sine(512));
		assertEquals(eighth, SineTable.sine(768));
		assertEquals(-eighth, SineTable.sine(1280));
		assertEquals(-65535, SineTable.sine(1536));
		assertEquals(-eighth, SineTable.sine(1792));
	}

	@Test
	public void cosineLeadsTheSineByAQuarterTurn() {
		SineTable.loadTable();
		assertEquals(65535, SineTable.cosine(0));
		// three eighths of a turn
		assertEquals(-SineTable.values[256], SineTable.cosine(768));
	}
}
