/*
 * Feeds StatsPanel.handleInput by setting Screen.keyAction by hand, with no display running.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StatsPanelTest {

	@Test
	public void kinds3And4KeepTheirStatisticAndLeaveTo7() {
		for (int kind = 3; kind <= 4; kind++) {
			StatsPanel stats = new StatsPanel(kind);
			Screen.keyAction = 1;
			stats.handleInput();
			Screen.keyAction = 5;
			stats.handleInput();
			// Actions 1 and 5 leave the mode at kind - 2.
			assertEquals(kind - 2, stats.mode);
			Screen.keyAction = 9;
			stats.handleInput();
			assertEquals(7, Screen.state);
		}
	}
}
