/*
 * The constructor loads the key, creating it first if needed, before any value is read or written.
 * getString decrypts the stored Base64 text, and getBoolean reads through it. Writes go through
 * the Editor wrapper, which encrypts each value before handing it to the real editor. Only string
 * and boolean puts plus apply are supported.
 */
package com.wg.whovpn.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose values are stored AES-GCM encrypted; the key is made once and kept in the
 * app's private files, so later instances read what earlier ones stored.
 */
public class SecurePreference {

    /**
     * GCM with no padding; encrypt and decrypt both use a 12-byte IV and a 128-bit tag.
     */
    private static final String CIPHER = "AES/GCM/NoPadding";
    private final SharedPreferences prefs;
    private final SecretKey key;

    public SecurePreference(Context context) {
        // The file name "secure_prefs" is what ConfigUtilTest later reads as
        // shared_prefs/secure_prefs.xml.
        prefs = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        File file = new File(context.getFilesDir(), "secure_prefs.key");
        try {
            // The key is written only when the file is absent. If a new key replaced an old one,
            // the GCM tag check in decrypt would fail on older values and throw
            // IllegalStateException.
            if (!file.exists()) {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                // 256 bits, so 32 raw bytes go to the file.
                generator.init(256);
                Files.write(file.toPath(), generator.generateKey().getEncoded());
            }
            // The key is read back from the file even right after it is created, so both paths
            // build it the same way.
            key = new SecretKeySpec(Files.readAllBytes(file.toPath()), "AES");
        } catch (Exception e) {
            // Any I/O or crypto failure becomes unchecked, so the constructor never returns
            // without a key.
            throw new IllegalStateException(e);
        }
    }

    public String getString(String name, String defValue) {
        // null marks a missing entry; the default is returned as is and never decrypted.
        String stored = prefs.getString(name, null);
        return stored == null ? defValue : decrypt(stored);
    }

    public boolean getBoolean(String name, boolean defValue) {
        // Booleans are kept as encrypted "true"/"false" text. The default goes through the same
        // conversion, and parseBoolean gives false for any text other than "true" (any case).
        return Boolean.parseBoolean(getString(name, String.valueOf(defValue)));
    }

    public SharedPreferences.Editor edit() {
        return new Editor(prefs.edit());
    }

    private String encrypt(String value) {
        try {
            // A fresh random IV for each call makes equal values encrypt to different text.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            // doFinal returns the ciphertext followed by the 16-byte tag.
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Layout is IV, then ciphertext, then tag. For example "true" gives 12 + 4 + 16 = 32
            // bytes, or 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        try {
            byte[] in = Base64.getDecoder().decode(stored);
            Cipher cipher = Cipher.getInstance(CIPHER);
            // The first 12 bytes of the stored value are the IV.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
            // The rest is ciphertext plus tag. A wrong key or altered data fails here with a
            // GeneralSecurityException.
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An inner class rather than a static one, so it can reach the outer encrypt and key.
     */
    private class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        @Override
        public SharedPreferences.Editor putString(String name, String value) {
            // A null value is passed on unencrypted.
            editor.putString(name, value == null ? null : encrypt(value));
            // Returns this wrapper, so chained puts keep encrypting.
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String name, boolean value) {
            // Booleans go through putString and are encrypted like strings.
            return putString(name, String.valueOf(value));
        }

        @Override
        public void apply() {
            editor.apply();
        }

        /**
         * This method and every put, remove, clear or commit below throws, so callers must use
         * putString or putBoolean followed by apply.
         */
        @Override
        public SharedPreferences.Editor putStringSet(String name, Set<String> values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor putInt(String name, int value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor putLong(String name, long value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor putFloat(String name, float value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor remove(String name) {
            throw new UnsupportedOperationException();
        }

        @Override
        public SharedPreferences.Editor clear() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean commit() {
            throw new UnsupportedOperationException();
        }
    }
}
