import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Rules of Codify that the window's jobs rest on. */
public class CodifyTest {

    @Test
    public void codifyCyclesTheKeyAndKeepsSixteenBitGroups() {
        String text = Codify.stringToBin("Hi!", 16, false);
        String coded = Codify.codifyWithString(text, "\u0100b", 16);
        assertEquals(Codify.stringToBin("\u0148\u000b\u0121", 16, false), coded);
        assertEquals("Hi!", Codify.binToString(Codify.codifyWithString(coded, "\u0100b", 16), 16, false));
        // At 8 bit the key's bits above the eighth are dropped.
        assertEquals(Codify.stringToBin("\u0029", 8, false), Codify.codifyWithString("01001000", "\u0161", 8));
    }

    @Test
    public void binToStringDropsATrailingShortGroup() {
        assertEquals("A", Codify.binToString("010000011", 8, false));
        assertEquals("", Codify.binToString("0100000", 8, false));
    }
}
