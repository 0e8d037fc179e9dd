package cn.pritenix.common.utils;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesEncryptorTest {

    /** Its built-in key is no DES key, so the key setup fails: encrypting then reports failure as null. */
    @Test
    public void encryptWithoutAKeyGivesNull() {
        assertNull(new DesEncryptor().encrypt("hello"));
    }
}
