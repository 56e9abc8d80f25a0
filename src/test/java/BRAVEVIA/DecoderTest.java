package BRAVEVIA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The packed format of the string page, on data written here bit by bit, and the save buffer's
 * bit fields.
 */
public class DecoderTest {

	StringBuilder bits = new StringBuilder();

	void put(int value, int n) {
		for (int i = n - 1; i >= 0; i--) bits.append((value >> i) & 1);
	}

	Screen page(int id) throws Exception {
		while (bits.length() % 8 != 0) bits.append('0');
		byte[] data = new byte[bits.length() / 8];
		for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(bits.substring(8 * i, 8 * i + 8), 2);
		Game.resource(id, data);
		Screen page = new Screen();
		page.loadPage(id);
		return page;
	}

	@Test
	public void sharedCountEscapeValueAndOffset() throws Exception {
		// mode 1, counts of 2 bits, layout 0, one pattern
		put(1, 1); put(1, 3); put(0, 3); put(1, 8);
		// 4 bits, with escape (32 in 7 bits) and offset (60 in 7 bits)
		put(3, 3); put(6, 3); put(6, 3); put(32, 7); put(6, 3); put(60, 7);
		// two strings, sharing one count of 3
		put(2, 8); put(2, 2);
		// a 0 escape bit gives the escape value, a 1 reads 4 bits that the offset is added to
		put(1, 1); put(5, 4); put(0, 1); put(1, 1); put(6, 4);
		put(0, 1); put(0, 1); put(1, 1); put(7, 4);
		Screen page = page(1000);
		assertEquals("A B", page.getString(0));
		assertEquals("  C", page.getString(1));
	}

	@Test
	public void countsOfEachStringAndSignedValues() throws Exception {
		// mode 0, counts of 3 bits, layout 0, two patterns: 3 bits signed, then 8 bits
		put(0, 1); put(2, 3); put(0, 3); put(2, 8);
		put(2, 3); put(1, 3);
		put(7, 3); put(0, 3);
		// two strings of 1 and 2 units of two bytes
		put(2, 8); put(0, 3); put(1, 3);
		put(5, 3); put(200, 8);
		put(4, 3); put(7, 8); put(7, 3); put(0, 8);
		Screen page = page(1001);
		// with 3 bits, 5 wraps to -3 and 7 to -1, but 4 stays 4
		assertArrayEquals(new byte[] { -3, (byte) 200 }, page.getStringBytes(0));
		assertArrayEquals(new byte[] { 4, 7, -1, 0 }, page.getStringBytes(1));
	}

	@Test
	public void layoutOneRepeatsEachBlock() throws Exception {
		// mode 1, counts of 1 bit, layout 1, two patterns: the repeat count in 2 bits, then 8 bits
		put(1, 1); put(0, 3); put(1, 3); put(2, 8);
		put(1, 3); put(0, 3);
		put(7, 3); put(0, 3);
		// two strings of one block each: A three times, then B once
		put(2, 8); put(0, 1);
		put(2, 2); put('A', 8);
		put(0, 2); put('B', 8);
		Screen page = page(1003);
		assertEquals("AAA", page.getString(0));
		assertEquals("B", page.getString(1));
	}

	@Test
	public void pageOfMoreThan127Strings() throws Exception {
		// mode 1, counts of 1 bit, layout 0, one pattern of 8 bits
		put(1, 1); put(0, 3); put(0, 3); put(1, 8);
		put(7, 3); put(0, 3);
		// 130 strings of one byte each, string n holding n
		put(130, 8); put(0, 1);
		for (int n = 0; n < 130; n++) put(n, 8);
		Screen page = page(1004);
		assertArrayEquals(new byte[] { (byte) 129 }, page.getStringBytes(129));
	}

	@Test
	public void bitFieldsAreMostSignificantBitFirst() {
		Screen.saveData = new byte[2];
		// bits above the field's 4 are left out: 1011 goes to bits 6 to 9
		Screen.writeBitsAt(6, 4, 0xFB);
		assertArrayEquals(new byte[] { 0x02, (byte) 0xC0 }, Screen.saveData);
		assertEquals(11, Screen.readBitsAt(6, 4));
		Screen.writeBitsAt(6, 3, 0);
		assertArrayEquals(new byte[] { 0x00, (byte) 0x40 }, Screen.saveData);
		assertEquals(1, Screen.readBitsAt(8, 2));
	}
}
