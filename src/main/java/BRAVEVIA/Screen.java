/*
 * Base class for game screens, with static state that every screen shares: the image slots, a
 * 300-byte save buffer kept in a record store, the key table, text paging and a bit-stream
 * decoder. init must run first, because it creates the image slots, loads the glyph sheet into
 * slot 0 and reads the saved record. loadPage unpacks a page of strings: decompress reads the
 * header, the per-channel sample patterns and the per-chunk counts; decodeChunk then runs once per
 * chunk to fill a byte pool; releaseDecoder frees the decoder state afterwards. setText splits a
 * text resource into wrapped lines, and drawTextPage draws them one page at a time with 7 by 10
 * pixel glyphs.
 */
package BRAVEVIA;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import com.ulysseo.mad.Engine;
import com.ulysseo.mad.ImageUtil;
import com.ulysseo.mad.Resources;

public class Screen {
	/**
	 * Stream reader state: the next byte of compressedData to fetch, the bits already fetched, and
	 * how many of them are still unread.
	 */
	static int readPos = 0, bitBuffer = 0, bitCount = 0;
	static int selected, state, cursor, screenWidth, screenHeight;
	static Image[] images;
	/**
	 * saveData is mirrored in record 1 of the store, and readBits and writeBits address it.
	 * keyTable holds two bytes per key.
	 */
	static byte[] saveData, keyTable;
	static int keyCount, keyAction, keyRelease, keyRepeat;
	static byte[] compressedData;
    /**
     * For each decoded string, offsets holds a pair (start, length) into pool. These are instance
     * fields, so each screen keeps its own page.
     */
    short[] offsets;
    byte[] pool;
	static int heldAction, repeatTicks;
	static int musicOn = 1;
	/**
	 * patterns holds 4 bytes per channel: bit width, default value, offset and flags. header holds
	 * mode, N, layout, channel count, chunk count and the next chunk to decode.
	 */
	static byte[] patterns, symbols, header;
	
	/**
	 * images must exist before setImage fills slot 0, and saveData must be allocated before
	 * loadRecord, which stores this new buffer when the store is empty.
	 */
	static final void init(int width, int height, Engine engine) {
		screenWidth = width; screenHeight = height;
		images = new Image[19];
		SineTable.loadTable();
		setImage(0, 0x2F);
		saveData = new byte[300];
		loadKeyTable(0xD);
		loadRecord();
	}
	
	public static final void loadRecord() {
		try {
			// The store is created if it is missing. An empty store gets the current saveData as
			// its first record; otherwise saveData is replaced by record 1. A RecordStoreException
			// is swallowed, and saveData is left as it was.
			RecordStore store = RecordStore.openRecordStore("BraveViaContext",true);
			try {
				int recordcount = store.getNumRecords();
				if(recordcount == 0) store.addRecord(saveData,0,saveData.length);
				else saveData = store.getRecord(1);
			} finally {
				// The store is closed in finally, so it is also closed when adding or reading the
				// record fails.
				store.closeRecordStore();
			}
		} catch(RecordStoreException e) {

		}

	}

	/**
	 * Works like loadRecord, except that an existing record 1 is overwritten with saveData.
	 */
	public static final void saveRecord() {
		try {
			RecordStore store = RecordStore.openRecordStore("BraveViaContext",true);
			try {
				int recordcount = store.getNumRecords();
				if(recordcount == 0) store.addRecord(saveData,0,saveData.length);
				else store.setRecord(1,saveData,0,saveData.length);
			} finally {
				store.closeRecordStore();
			}
		} catch(RecordStoreException e) {

		}
	}
	
	/**
	 * The default update returns -1. Subclasses override it, together with paint and onAction.
	 */
	public int update() { return -1; }
	
	public void paint(Graphics graphics) {}
	
	public void onAction() {
	}
	
	/**
	 * Two bytes per entry, so keyCount is half the length. An odd trailing byte is not counted.
	 */
	public static final void loadKeyTable(int i) { keyTable = Resources.loadBytes(i); keyCount = keyTable.length >> 1; }
	
	public final void setSelection(int i) { selected = i; cursor = -1; }
	
	public static final void resetSelection() { state = -1; cursor = -1; }
	
	/**
	 * Slots 0 and 1 are kept, so the glyph sheet loaded by init survives a screen change.
	 */
	public void releaseImages() {
		for(int i = 2; i < 19; i++) images[i] = null;
	}

	public static final void setImage(int slot, int id) { images[slot] = Resources.loadImage(id); }

	public static final void loadImage(int slot, int id) { images[slot] = Resources.loadImage(id); }

	/**
	 * Position and length are given in bytes and converted to bits, so readBits(2, 1) reads bits
	 * 16 to 23, which is byte 2.
	 */
	public static final int readBits(int pos, int len) { return readBitsAt(pos << 3, len << 3); }

	public static final void writeBits(int pos, int len, int value) { writeBitsAt(pos << 3, len << 3, value); }

	/**
	 * Reads len bits starting at bit pos, most significant bit of each byte first, and builds the
	 * value most significant bit first. With saveData[0] = 0xA0 (1010 0000), readBitsAt(0, 3)
	 * returns binary 101, which is 5.
	 */
	public static final int readBitsAt(int pos, int len) {
		int value = 0, currentbyte = 0, ind = 0;
		for(int i = 1; i <= len; i++) {
			ind = pos >> 3;
			currentbyte = saveData[ind];
			int bitmask = 0x80 >> (pos - (ind << 3));
			value += ((currentbyte & bitmask) >> (8 - (pos - (ind << 3)) - 1)) << (len - i);
			pos++;
		}
		return value;
	}
	
	/**
	 * i masks the top bit of the len-bit field, and value is shifted left each step so that its
	 * next bit comes under that mask. writeBitsAt(0, 3, 5) sets bit 7, clears bit 6 and sets bit 5
	 * of saveData[0]; bits outside the field are left unchanged.
	 */
	public static final void writeBitsAt(int pos, int len, int value) {
		int ind = 0, val = 0;
		int i = 1 << (len - 1);
		for(int j = 0; j < len; j++) {
			ind = pos >> 3;
			val = 1 << (7 - (pos - (ind << 3)));
			if((value & i) == i) saveData[ind] |= val;
			else saveData[ind] &= 0xff ^ val;
			value <<= 1;
			pos++;
		}
	}

	/**
	 * Resets the reader so that the first readStreamBits call fetches from byte 0 of the new
	 * resource.
	 */
	public static final void initStream(int id) { 
		compressedData = Resources.loadBytes(id);
		readPos = 0;
		bitBuffer = 0;
		bitCount = 0;
	}

	public static final void closeStream() {
		compressedData = null;
		bitBuffer = 0;
		bitCount = 0;
	}

	// reads the next noBits bits of the stream, most significant bit first
	public static final int readStreamBits(int noBits) {
		int value = 0;
		// Fetches whole bytes until enough unread bits are held. With bitCount 3 and noBits 5, one
		// byte is added, giving bitCount 11. Bits 10 to 6 are returned and 6 bits stay unread.
		// Older bits that overflow the int have already been consumed and are masked away.
		while (bitCount - noBits < 0) {
			bitBuffer <<= 8;
			bitBuffer += compressedData[readPos++] & 0xFF;
			bitCount += 8;
		}
		value = bitBuffer >> bitCount - noBits;
		value &= (1 << noBits) - 1;
		bitCount -= noBits;
		return value;
	}

	/**
	 * Stream layout: 1 bit mode, 3 bits N - 1, 3 bits layout, 8 bits channel count, one pattern
	 * record per channel, 8 bits chunk count, then the chunk counts.
	 */
	public static final void decompress(int idx) {
		header = new byte[6];
		initStream(idx);
        final int mode = readStreamBits(1);
		final int N = readStreamBits(3) + 1;
		final int layout = readStreamBits(3);
		final int blockCount = readStreamBits(8);
        header[0] = (byte) mode;
        header[1] = (byte) N;
        header[2] = (byte) layout;
        header[3] = (byte) blockCount;
		patterns = new byte[blockCount << 2];
        // Each record has a 3-bit width minus 1 and 3 flag bits. If flag 2 is set, a signed
        // default follows; if flag 4 is set, a signed offset follows. Each of these has its own
        // 3-bit width minus 1.
        for (int i = 0; i < patterns.length; i += 4) {
			patterns[i] = (byte)(readStreamBits(3) + 1);
            final int flag = readStreamBits(3);
			patterns[i + 3] = (byte) flag;
			if ((flag & 2) == 2) {
				final int bits = readStreamBits(3) + 1;
				patterns[i + 1] = (byte) readSigned(bits, 1);
			}
			if ((flag & 4) == 4) {
				final int bits = readStreamBits(3) + 1;
				patterns[i + 2] = (byte) readSigned(bits, 1);
			}
		}
		final int symbolsLength = readStreamBits(8);
		header[4] = (byte) symbolsLength;
		symbols = new byte[symbolsLength];
		// In mode 1, one N-bit count serves every chunk; otherwise each chunk reads its own.
		// Counts are stored minus 1.
		if (mode == 1) {
			final int count = readStreamBits(N) + 1;
			for (int i = 0; i < symbolsLength; i++) {
				symbols[i] = (byte) count;
			}
		} else {
			for (int i = 0; i < symbolsLength; i++) {
				symbols[i] = (byte) (readStreamBits(N) + 1);
			}
		}
		// header[5] is the index of the next chunk for decodeChunk, and it starts at 0.
		header[5] = 0;
	}
		
	
	/**
	 * Indexes 0 to 3 and 5 return the raw signed byte, 4 returns the chunk count unsigned, and 10
	 * returns the pool size. Any other index reads header directly, so an index above 5 other than
	 * 10 throws.
	 */
	public static final int getHeader(int i) {
		final int length = header[4] & 0xFF;
		int colourspace = 0;
		switch(i) {
			default:
				return header[i];
			case 4:
				return length;
			case 10:
				// Sum of all chunk counts times header[3]. Counts {3, 2} with header[3] = 4 give a
				// pool of 20 bytes. Layout 1 repeats a block up to 1 << patterns[0] times, so its
				// pool is that many times larger.
				for(int j = 0; j < length; j++) colourspace += symbols[j] & 0xFF;
				if(header[2] == 1) colourspace <<= patterns[0];
				return colourspace *= header[3] & 0xFF;
		}
	}

	/**
	 * Decodes the chunks in order into one pool and records where each one starts and how long it
	 * is. Only offsets and pool are kept after releaseDecoder.
	 */
	public final void loadPage(int id) {
		decompress(id);
		final int noStrs = getHeader(4);
		final int sLength = getHeader(10);
		offsets = new short[noStrs << 1];
		pool = new byte[sLength];
        int index = 0;
		for(int i = 0; i < noStrs; i++) {
			// decodeChunk advances header[5] itself, so chunk i is always the i-th call. The
			// returned length, not the count, places the next chunk.
			final int cLength = decodeChunk(pool, index);
			offsets[i << 1] = (short) index;
			offsets[(i << 1) + 1] = (short) cLength;
			index += cLength;
		}
		releaseDecoder();
	}

    
	/**
	 * Copies chunk i out of the pool; i must be below the chunk count.
	 */
	public final byte[] getStringBytes(int i) {
        final int offset = offsets[i << 1];
		final int length = offsets[(i << 1) + 1];
		final byte[] s = new byte[length];
		for(int j = 0; j < length; j++) s[j] = pool[offset + j];
		return s;
	}

	/**
	 * Bytes are converted with the platform default encoding.
	 */
	final String getString(int i) { return new String(getStringBytes(i)); }

	/**
	 * Values above half the range become negative: with 3 bits, 5 becomes 5 - 8 = -3, while 4
	 * stays 4, so the range is -3 to 4.
	 */
	static final int readSigned(int noBits, int signed) {
		final int value = readStreamBits(noBits);
		if(signed == 1) {
			final int limit = 1 << noBits;
			if(value > limit >> 1) return value - limit;
		}
		return value;
	}

	/**
	 * Frees only the decoder state; offsets and pool are kept.
	 */
	public static final void releaseDecoder() {
		symbols = null;
		patterns = null;
		header = null;
		closeStream();
	}
	 
	/**
	 * Returns -1 once every chunk has been read. Layout 0 writes count times channels samples.
	 * Layouts 1 and 2 use channel 0's width for a repeat count and decode samples from channels 1
	 * and up.
	 */
	public static final int decodeChunk(byte[] buffer, int index) {
		int pos = header[5] & 0xFF;
		if(pos == 0xFF) return -1;
		final int colourDepth = header[3] & 0xFF;
		final byte mode = header[2];
		int bcount = symbols[pos] & 0xFF;
		int end = index + bcount * colourDepth;
		
		switch(mode) {
			case 0:
				writeRun(bcount, colourDepth, buffer, index);
				break;
			case 1:
				end = expandBlocks(bcount, colourDepth - 1, buffer, index, true);
				break;
			case 2:
				end = expandBlocks(bcount, colourDepth - 1, buffer, index, false);
				break;
		}
		
		pos++;
		// After the last chunk, pos becomes -1, which is stored as byte 0xFF, the value the check
		// at entry looks for.
		if(pos == (header[4] & 0xFF)) pos = -1;
		header[5] = (byte)pos;
		// Layout 0 and layout 2 give count times channels bytes. Layout 2 writes 1 repeat byte
		// plus channels - 1 samples per block. Layout 1 gives the sum of the repeats times
		// (channels - 1).
		return end - index;
	}

	/**
	 * Interleaves channels: each item decodes one sample for channel 0, then 1, and so on up to
	 * colourDepth - 1.
	 */
	static final void writeRun(int bcount, int colourDepth, byte[] buffer, int index) {
		int idx = index;
		for(int j = 0; j < bcount; j++) {
			for(int k = 0; k < colourDepth; k++) {
				int val = decodeSample(k);
				buffer[idx++] = (byte)val;
			}
		}
	}

	/**
	 * Channel k's record starts at k * 4. When flag 2 is set, a 0 bit returns the default with no
	 * offset added. Otherwise the width's bits are read, signed when flag 1 is set, and the offset
	 * is added. For example, width 3, signed, offset 10 and bits 110: 6 > 4 gives -2, and -2 + 10
	 * = 8.
	 */
	static final int decodeSample(int k) {
		final int idx = k << 2;
		int decoder = (patterns[idx + 3] & 2);
		if(decoder == 2) {
			final int i = readStreamBits(1);
			if(i == 0) return patterns[idx + 1];
		}
		decoder = patterns[idx];
		k = patterns[idx + 3] & 1;
		int value = readSigned(decoder, k);
		value += patterns[idx + 2];
		return value;
	}

	/**
	 * Each block reads a repeat count N (stored minus 1, width from channel 0) and then one sample
	 * per channel from 1 up. With repeat, the samples are copied N times; without it, N is written
	 * as one byte and followed by the samples once. buf is reused for every block.
	 */
	static final int expandBlocks(int bcount, int colourDepth, byte[] buffer, int index, boolean repeat) {
		int idx = index;
		byte[] buf = new byte[colourDepth];
		for(int i = 0; i < bcount; i++) {
			final int N = readStreamBits(patterns[0]) + 1;
			for(int j = 0; j < colourDepth; j++) {
				buf[j] = (byte) decodeSample(j + 1);
			}
			if(repeat) {
				for(int j = 0; j < N; j++) {
					for(int k = 0; k < colourDepth; k++) buffer[idx++] = buf[k];
				}
			} else {
				buffer[idx++] = (byte) N;
				for(int j = 0; j < colourDepth; j++) buffer[idx++] = buf[j];
			}
		}
		return idx;
	}

	
	static final void drawCentered(Graphics graphics, int left, int top, int right, int bottom, String text, int line, int lineCount, int align) {

		// Vertically centres lineCount lines of 10 pixels and places this text on the line numbered line,
		// counting from 1.
		drawText(graphics, left, top + ((bottom - top) >> 1) - ((lineCount * 10) >> 1) + (line - 1) * 10, right - left, text, align);
	}

	/**
	 * Passes textWidth as the alignment width to drawText.
	 */
	static final void drawTextAt(Graphics graphics, int x, int y, String text, int textWidth, int align, int style) {
		drawText(graphics, x, y, textWidth, text, align);
	}
	


    int textCount, textId;
	/**
	 * lineStarts[n] is the byte index where line n begins, and line n ends at lineStarts[n + 1].
	 * The array has room for 150 entries.
	 */
	public static int[] lineStarts;
	public static byte[] textBytes;
	/**
	 * main is the number of lines per page and lastPage is the number of lines; pageNumber counts
	 * pages from 0.
	 */
	public static int pageCount = 0, pageNumber = 0, main = 0, lastPage = 0, textStart = 0, wrapWidth = 0;
	static int lineY = 0, currentFrame = 0;

	/**
	 * The glyph sheet has 18 cells of 7 by 10 pixels per row. Byte 20 maps to x = 140 % 126 = 14
	 * and y = (20 / 18) * 10 = 10. Align 1 centres the text but keeps it at or right of x, align 2
	 * aligns it right, and any other value aligns it left.
	 */
	static final void drawCharRow(Graphics graphics, int x, int y, int textWidth, int from, int textCount, int align) {
		int to = textCount, abc = textCount * 7, xOffset = x, frame = from;
		switch(align) {
			case 1:
				xOffset = x + ((textWidth - abc) >> 1);
				if(xOffset < x) xOffset = x;
				break;
			case 2:
				xOffset = x + textWidth - abc;
				break;
			default:
				break;
		}
		for(int k = 0; k < to; k++) {
			int val = textBytes[frame] & 0xFF;
			final int x_coord = ((val * 7) % 126);
			int y_coord = ((val / 18) * 10);
			ImageUtil.drawRegion(graphics, images[0], x_coord, y_coord, 7, 10, 0, xOffset, y, 0);
			xOffset += 7;
			frame++;
		}
	}


	/**
	 * Same glyph lookup for a String. Negative bytes are moved up to 128 to 255. With 5 characters
	 * (35 pixels) in a width of 50, align 1 starts at x + 7.
	 */
	static final void drawText(Graphics graphics, int x, int y, int textWidth, String text, int align) {
		byte[] charList = text.getBytes();
		int textCount = charList.length;
		int abc = textCount * 7, xOffset = x;
		switch(align) {
			case 1:
				xOffset = x + ((textWidth - abc) >> 1);
				if(xOffset < x) xOffset = x;
				break;
			case 2:
				xOffset = x + textWidth - abc;
				break;
			default:
				break;
		}
		int frame = 0;
		for(int k = 0; k < textCount; k++) {
			int val = (charList[frame]);
			if(val < 0) val += 256;
			final int x_coord = ((val * 7) % 126);
			int y_coord = ((val / 18) * 10);
			ImageUtil.drawRegion(graphics, images[0], x_coord, y_coord, 7, 10, 0, xOffset, y, 0);
			xOffset += 7;
			frame++;
		}
	}

	public final void drawLabel(Graphics g, int left, int top, int width, String s, int align) { drawText(g, left, top, width, s, align); }
	
	/**
	 * Scanning starts at byte 4, so the first four bytes of the resource are never laid out as
	 * text.
	 */
	public final void setText(int textId, int y, int textWidth, int textAreaHeight, boolean hasTitle) {
		this.textId = textId; lineY = y; textBytes = Resources.loadBytes(this.textId);
		int length = textBytes.length; wrapWidth = textWidth - 8; int prevSpace = 4, lineCharCount = 0, counter = 1;
		pageCount = 0; pageNumber = 0; main = 0; lastPage = 0; textStart = 0; lineStarts = new int[150];
		for(int i = 0; i < lineStarts.length; i++) lineStarts[i] = 0;
		lineStarts[1] = 4; lineStarts[0] = 4;
		int i;
		for(i = 4; i < length; i++)
		{
			switch(textBytes[i]) 
			{
				// Byte 13 ends the line, and the next line starts just after it.
				case 13:
					lineStarts[counter] = i + 1;
					lineCharCount = 0;
					prevSpace = i;
					counter++;
					break;
				default:
					if(textBytes[i] == 32) prevSpace = i;
					// Wraps at (textWidth - 8) / 7 characters. The new line starts after the last
					// space, and the characters after that space carry over; a line without a
					// space breaks at this character. Byte 13 always breaks.
					if(lineCharCount >= ((textWidth - 8) / 7)) 
					{
						if(prevSpace <= lineStarts[counter - 1]) prevSpace = i - 1;
						lineStarts[counter] = prevSpace + 1;
						counter++;
						// The characters carried over after the space become the new line's
						// length. A width of 78 allows (78 - 8) / 7 = 10 characters per line.
						lineCharCount = i - prevSpace;
					} else lineCharCount++;
					break;
			}
		}
		// Closes the last line at the end of the text, unless a break already closed it.
		if(lineStarts[counter] <= lineStarts[counter - 1]) lineStarts[counter] = i;
		lastPage = counter; 
		// The default is height / 10 - 1 lines. Centred text (lineY -1) with a title loses 3 more,
		// and a fixed lineY gets one back. For a height of 100, that gives 9, then 6 or 10.
		main = textAreaHeight / 10 - 1;
		if(lineY == -1) 
		{
			if(hasTitle) main -= 3;
		} else {
			main += 1;
		}
		pageNumber = 0; 
		// Rounds up: 25 lines at 9 per page is 2 remainder 7, so 3 pages. A text shorter than one
		// page then shrinks main to its line count.
		pageCount = lastPage / main;
		if(lastPage % main != 0) pageCount++;
		if(lastPage < main) main = lastPage;
	}
	
	/**
	 * Bytes equal to -1 (0xFF) separate fields. The field numbered field_index is returned with
	 * each byte read as a char from 0 to 255. For {'a', -1, 'b', 'c'}, index 1 gives "bc", and an
	 * index past the last field gives "".
	 */
	public final String extractField(byte[] field, int field_index) {
		final int len = field.length;
		int spaceindex = 0;
		final StringBuffer buf = new StringBuffer(32);

		for(int i = 0; i < len; i++) {
			final byte ch = field[i];
			if(ch == -1) spaceindex++;
			else if(spaceindex == field_index) buf.append((char)(ch & 0xff));
		}

		return buf.toString();
	}

	
	public final void clearText() {
		lineStarts = null;
		textBytes = null;
	}
	
	/**
	 * Draws main lines of page pageNumber inside a width by height box that is centred on the
	 * screen.
	 */
	public final void drawTextPage(Graphics graphics, int width, int height, int margin) {
		if(textBytes == null) return;
		int total = ((main * 10) + 14);
		int shift = (height - total) >> 1;
		textStart = pageNumber * main;
        int end = textStart + main;
		int paragraphY = 0;
		// total - main * 10 is always 14, so centred text starts at shift + 7.
		if(lineY == -1) paragraphY = shift + ((total - ((((main - 1) * 10) + 10))) >> 1);
		else paragraphY = lineY;
        for(int line = textStart; line < end; line++)
		{
			int start = lineStarts[line];
			int count = 0;
			// leading and trailing spaces or line breaks are not drawn
			for(int i = lineStarts[line]; i < lineStarts[line + 1]; i++)
			{
				if(!((i == lineStarts[line + 1] - 1) && (textBytes[i] == 32))) {
					if(!((i == lineStarts[line + 1] - 1) && (textBytes[i] == 13))) {
						if(!((i == lineStarts[line]) && (textBytes[i] == 13))) {
							if(!((i == lineStarts[line]) && (textBytes[i] == 32))) {
								count++;
							}
						}
					}
				}
			}
			// Each line is centred within the box, inset by 4 pixels on each side.
			drawCharRow(graphics, (((screenWidth - width) >> 1) + 4), ((screenHeight - height) >> 1) + paragraphY, width - 8, start, count, 1);
			paragraphY += 10;
		}
	}
	
	// animated indicator box in the bottom right corner
	final static void drawCursor(Graphics graphics) {
		int x = 0, y = 0, cursorWidth = 16, cursorHeight = 6;
		int leftpadding = screenWidth - cursorWidth - 2;
		int topPadding = screenHeight - cursorHeight - 2;
		// currentFrame steps 0, 4, 8, then 12 is reset to 0, so the dot cycles through three
		// positions.
		x = leftpadding + currentFrame + 3;
		y = topPadding + 2;
		graphics.setColor(255,255,255);
		graphics.fillRect(leftpadding, topPadding, 16, 6);
		graphics.setColor(0,0,0);
		graphics.drawRect(leftpadding, topPadding, 16, 6);
		graphics.setColor(0,0,0);
		graphics.fillRect(x, y, 3, 3);
		currentFrame += 4;
		if(currentFrame > 8) currentFrame = 0;
	}

	public static byte seed;
	public static byte modification;

	// small byte-wise pseudo random sequence driven by seed and modification
	public static final byte nextRandom() {
		seed += modification;
		seed += modification >> 2;
		modification = (byte)(modification ^ seed);
		modification += seed >> 1;
		return seed;
	}

	public static final void setSeed(byte baseseed, byte mod) {
		seed = baseseed;
		modification = mod;
	}

	/**
	 * Reloads the record and copies its first save.length bytes into save, so save must not be
	 * longer than saveData.
	 */
	public final void loadSave(byte[] save) {
		loadRecord(); 
		System.arraycopy(saveData, 0, save, 0, save.length);
	}

	public final void saveSave(byte[] save) {
		// saveData now refers to the caller's array, so later changes to save are what the next
		// saveRecord stores.
		saveData = save;
		saveRecord(); 
	}
}
