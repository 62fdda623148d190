package com.valtetor.library.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Preferences, DB words and billing strings all go through AesCrypt: its format must read back. */
@RunWith(RobolectricTestRunner.class)
public class AesCryptTest {

    @Test
    public void decryptReadsBackWhatEncryptWrote() throws Exception {
        String stored = AesCrypt.encrypt("key-one", "ÁRBOL 5|5|5");

        assertEquals(3, stored.split("]").length);
        assertNotEquals(stored, AesCrypt.encrypt("key-one", "ÁRBOL 5|5|5"));
        assertEquals("ÁRBOL 5|5|5", AesCrypt.decrypt("key-one", stored));
    }

    @Test
    public void anotherKeyDoesNotReadIt() throws Exception {
        String stored = AesCrypt.encrypt("key-one", "secret word");

        try {
            assertNotEquals("secret word", AesCrypt.decrypt("key-two", stored));
        } catch (javax.crypto.BadPaddingException expected) {
            // the usual outcome: the padding does not check out under another key
        }
    }
}
