/*
 * AES string encryption with a key derived by PBKDF2-HMAC-SHA1 from a password and a 32-byte salt.
 * The salt is generated once and stored in preferences as Base64. The constructor derives the key
 * and prepares separate encrypt and decrypt ciphers. encrypt and decrypt convert through Base64
 * and record each plaintext in a ten-entry history. decryptBase64 reads string resources, decoding
 * plain Base64 first and otherwise decrypting with the shared instance's cipher.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

import android.content.Context;
import android.text.TextUtils;

import com.solsatra.android.GAND.GloftDUMP.GLUtils.SUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for string level encryption and decryption
 */

public class StringEncrypter{

    static StringEncrypter instance;
    
    /**
     * Cipher.getInstance with the bare algorithm name leaves the mode and padding to the provider
     * default.
     */
    private final String algorithm = "AES";
    private final String saltPrefKey = "Gloft_Salt";
    private final String saltSeedKey = "Salt_seed";
    byte[] salt = null;
    final int iterations = 1000;
    final int keyLength = 32;
    /**
     * 1000 iterations produce a 256-bit key, which is 256 / 8 = 32 bytes, the value in keyLength.
     */
    final int keyBits = 256;
    
    Cipher encryptCipher;
    Cipher decryptCipher;

    SecretKeySpec key;
    String password;
    
    int historySize;
    /**
     * In the shown code, slots is read only for its length of 10, which caps historySize; history
     * has the same ten entries.
     */
    int[] slots = new int[10];
    String[] history = new String[10];
    
    public StringEncrypter() {
        
    }
    
    public StringEncrypter( String pass ) {
        password = pass;
        slots[0] = -1;        
        slots[1] = -1;        
        slots[2] = -1;
        slots[3] = -1;

        slots[4] = -1;        
        slots[5] = -1;        
        
        try {
            // Deriving the key loads or creates the salt first. If anything fails, key and ciphers
            // stay null, and then encrypt returns "" and decrypt returns null, because the
            // NullPointerException is caught there.
            key = new SecretKeySpec(deriveKey(password.toCharArray()), algorithm);
            encryptCipher = Cipher.getInstance( algorithm );
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            decryptCipher = Cipher.getInstance(algorithm);
            decryptCipher.init(Cipher.DECRYPT_MODE, key);            
        } catch ( Exception ex ) {
            
        }
        
        slots[6] = -1;        
        slots[7] = -1;        
        slots[8] = -1;        
        slots[9] = -1;
    }

    void loadSalt() {
        try {
            SecureRandom rand = new SecureRandom();
            String s = SUtils.getPreferenceString( saltPrefKey, saltSeedKey );
            // On the first run no seed is stored, so a random salt is created and saved. Later
            // runs decode the saved salt, so the same password yields the same key across
            // launches.
            if ( TextUtils.isEmpty( s ) ) {
                salt = new byte[32];
                rand.nextBytes( salt );
                SUtils.setPreference( saltPrefKey, Base64.encode( salt ), saltSeedKey);
            } else {
                salt = Base64.decode( s );
            }
        } catch ( Exception ex ) {}
    }
    
    private byte[] deriveKey(final char[] authKey)
    throws NoSuchAlgorithmException, InvalidKeySpecException {

        if ( salt == null )
            loadSalt();
        
        PBEKeySpec spec = new PBEKeySpec(authKey, salt,
                iterations,keyBits);
        SecretKeyFactory f = SecretKeyFactory
                .getInstance("PBKDF2WithHmacSHA1");
        return f.generateSecret(spec).getEncoded();
    }

    public String encrypt(String unEncrypted) {
        String ret = "";
        try {
            // historySize grows by one per call until it reaches 10. From the 11th call on it
            // stays at 10, so each new entry overwrites history[9]. The count advances before the
            // cipher runs, so a failing call still counts even though its slot is never written.
            if ( historySize < slots.length )
                historySize++;
            // Both directions use the platform default charset, so text round-trips through
            // encrypt and decrypt on the same device.
            byte[] unEncryptedBytes = unEncrypted.getBytes();
            byte[] encryptedBytes = encryptCipher.doFinal(unEncryptedBytes);
            ret = Base64.encode( encryptedBytes);            
            history[historySize - 1] = new String( unEncrypted );
        } catch ( Exception ex ) {}
        return ret;
    }

    public String decrypt(String encryptedText) {
        String ret = null;
        try {
            if ( historySize < slots.length )
                historySize++;

            byte[] encryptedBytes = Base64.decode(encryptedText);
            byte[] unEncryptedBytes = decryptCipher.doFinal(encryptedBytes);
            ret = new String(unEncryptedBytes);
            history[historySize - 1] = new String( ret );
        } catch ( Exception ex ) {}
        return ret;
    }    
    
    /**
     * Reads a string resource and decodes it from Base64; if that fails, the
     * resource is decrypted with the shared instance's cipher instead.
     */
    static String decryptBase64( int resId ) {
        Context c = SUtils.getApplicationContext();
        String s = c.getString( resId );
        String ret = "";
        try {
            // Input that is not valid Base64 throws here, which sends the resource to the
            // decryption fallback.
            byte[] data = Base64.decode( s.getBytes() );
            ret = new String( data );
        } catch ( Exception ex ) {
            try {
                ++resId;
                // Incrementing and then subtracting one re-reads the same resource id.
                s = c.getString( resId - 1 );
                byte[] data = s.getBytes();
                // The string's raw bytes are decrypted directly, with no Base64 step, using the
                // static instance's cipher.
                data = instance.decryptCipher.doFinal(data);
                ret = new String( data );
            } catch ( Exception ex1 ) {
                // Any failure in the fallback, including a null instance, yields an empty string.
                ret = "";
            }
        }
        
        return ret;
    }
    
}
