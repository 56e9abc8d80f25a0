package BRAVEVIA;

import com.ulysseo.mad.Resources;

// A full turn is 2048 units; the table holds the first quarter wave.
public final class SineTable {

    static int[] values = null;

    static final void loadTable() {
        byte table[] = Resources.loadBytes(11);
        // Each entry is two big-endian bytes read as unsigned 0..65535. An odd trailing byte is
        // ignored.
        int count = table.length >> 1;
        values = new int[count];
        for (int n = 0; n < count; n++) {
            values[n] = (table[n << 1] << 8) + (table[(n << 1) + 1] & 0xff) & 0xffff;
        }
    }

    static final int cosine(int i) {
        // The cosine leads the sine by a quarter turn.
        i += 512;
        return sine(i);
    }

    static final int sine(int i) {
        // Wraps any int, so -1 becomes 2047. Angle 1536 reads values[512], so the table needs 513
        // entries.
        int angle = i & 2047;

        if (angle < 1024) {
            if (angle < 512) {
                return values[angle];
            }else{
                return values[1024 - angle];
            }
        }else{
            if (angle < 1536) {
                return -values[angle - 1024];
            }else{
                return -values[2048 - angle];
            }
        }
    }
}
