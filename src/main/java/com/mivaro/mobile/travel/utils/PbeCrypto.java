/*
 * Encrypts and decrypts strings with the JCE PBEWITHMD5andDES cipher, using 50 iterations, and
 * carries ciphertext as upper-case hex. encrypt trims both the password and the text, encrypts the
 * text's default-charset bytes and hex-encodes the result. decrypt undoes this with hexToBytes and
 * the same trimmed password. The byte-array methods take the salt as a parameter, while the string
 * methods always pass secretBytes, so strings only round-trip between encrypt and decrypt.
 */
package com.mivaro.mobile.travel.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class PbeCrypto
{

    public PbeCrypto()
    {
    }

    public static String decrypt(String s, String s1)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // The decrypted bytes are read back with the platform default charset, matching the
        // getBytes() call in encrypt.
        byte abyte0[] = decryptBytes(hexToBytes(s1), s.trim(), secretBytes);
        return new String(abyte0);
    }

    private static Key createKey(String s)
        throws NoSuchAlgorithmException, InvalidKeySpecException
    {
        // The password alone becomes the key material; the salt and iteration count are supplied
        // separately through PBEParameterSpec.
        PBEKeySpec pbekeyspec = new PBEKeySpec(s.toCharArray());
        return SecretKeyFactory.getInstance("PBEWITHMD5andDES").generateSecret(pbekeyspec);
    }

    public static byte[] decryptBytes(byte abyte0[], String s, byte abyte1[])
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        Key key = createKey(s);
        PBEParameterSpec spec = new PBEParameterSpec(abyte1, 50);
        Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, key, spec);
        return cipher.doFinal(abyte0);
    }

    public static String encrypt(String s, String s1)
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // The text is trimmed before encryption, so " hi " decrypts to "hi" and surrounding spaces
        // never survive a round trip.
        return toHexString(encryptBytes(s1.trim().getBytes(), s.trim(), secretBytes));
    }

    public static byte[] encryptBytes(byte abyte0[], String s, byte abyte1[])
        throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        Key key = createKey(s);
        PBEParameterSpec spec = new PBEParameterSpec(abyte1, 50);
        Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, key, spec);
        return cipher.doFinal(abyte0);
    }

    public static byte[] hexToBytes(String s)
    {
        if(!TextUtils.isEmpty(s))
        {
            s = s.trim();
            int i = s.length();
            // Only even, non-zero lengths are decoded: "0aFF" becomes {0x0A, (byte)0xFF}, while
            // "abc" returns null.
            if(i != 0 && i % 2 == 0)
            {
                byte abyte0[] = new byte[i / 2];
                int j = 0;
                try
                {
                    for(; j < s.length(); j += 2)
                        abyte0[j / 2] = (byte)Integer.decode((new StringBuilder("0x")).append(s.substring(j, j + 2)).toString()).intValue();
                    return abyte0;
                }
                catch(NumberFormatException numberformatexception)
                {
                    return null;
                }
            }
        }
        return null;
    }

    public static String toHexString(byte abyte0[])
    {
        StringBuilder stringbuilder = new StringBuilder();
        for(int i = 0; i < abyte0.length; i++)
        {
            // Masking with 0xff maps a negative byte into 0 to 255, so -1 becomes "ff". A single
            // digit gets a leading zero, so every byte takes two characters. For example, {0x0A,
            // -1} gives "0AFF".
            String s1 = Integer.toHexString(abyte0[i] & 0xff);
            if(s1.length() == 1)
                stringbuilder.append("0");
            stringbuilder.append(s1);
        }
        return stringbuilder.toString().toUpperCase();
    }

    static Charset charset = Charset.defaultCharset();
    /**
     * Salt shared by encrypt and decrypt. Changing it makes strings encrypted earlier fail to
     * decrypt.
     */
    private static byte secretBytes[] = "CHANGEME".getBytes();

}
