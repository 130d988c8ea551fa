/*
 * Checks under Robolectric that PbeCrypto.encrypt hides the plain password, decrypt with the same
 * first argument restores it, and another first argument does not.
 */
package com.mivaro.mobile.travel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PbeCryptoTest {

    @Test
    public void encryptedPasswordDecryptsBackOnlyWithItsKey() throws Exception {
        String hex = PbeCrypto.encrypt("13800000000", "secret12");
        assertFalse(hex.contains("secret"));
        assertEquals("secret12", PbeCrypto.decrypt("13800000000", hex));
        String other;
        // Decrypting with a wrong key can throw BadPaddingException; treating that as null lets
        // the final check pass either way.
        try {
            other = PbeCrypto.decrypt("13900000000", hex);
        } catch (javax.crypto.BadPaddingException e) {
            other = null;
        }
        assertFalse("secret12".equals(other));
    }
}
