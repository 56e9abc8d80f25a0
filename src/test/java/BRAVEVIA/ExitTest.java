/*
 * Opens menu entry 11, whose screen id is 99, then checks the stored record and that a fresh init
 * reads it back.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitSavesTheRecordThatTheNextStartLoads() throws Exception {
		Game.start();
		Game.open(11);
		for (int i = 0; i < 40 && ItsBraveVia.game != null; i++) Game.sleep(50);
		RecordStore store = RecordStore.openRecordStore("BraveViaContext", false);
		byte[] record = store.getRecord(1);
		store.closeRecordStore();
		assertEquals(300, record.length);
		assertEquals(2, record[299]);
		// init builds a zeroed buffer, so byte 299 reads 2 only if loadRecord replaced it with
		// record 1.
		Screen.saveData = null;
		Screen.init(Screen.screenWidth, Screen.screenHeight, null);
		assertEquals(2, Screen.saveData[299]);
	}
}
