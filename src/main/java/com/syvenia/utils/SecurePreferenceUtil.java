/*
 * Stores typed values in one private SharedPreferences file, either as plain entries or as
 * AES-encrypted Base64 strings. Encrypted writes turn the value into text, encrypt it with a key
 * derived from the caller's password and commit it as a string. Encrypted reads reverse those
 * steps and parse the text back by Type. Any failure on the read side gives the caller's default.
 * All writes go through one Editor made in the constructor and commit synchronously.
 */
package com.syvenia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences 加密/解密
 */
public class SecurePreferenceUtil {

    /**
     * Chooses which parser getDecryptValue applies to the decrypted text.
     */
    private enum Type {
        Int,
        Float,
        Long,
        Boolean,
        String
    }

    public static SecurePreferenceUtil newInstance(Context context, String fileName) {
        return new SecurePreferenceUtil(context, fileName);
    }

    /**
     * Both fields are set once per instance and shared by every get and put method.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private SecurePreferenceUtil(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The one Editor is reused by every put, and each put commits through it.
        editor = sharedPreferences.edit();
        editor.apply();
    }

    private SecretKeySpec getKeySpec(String key) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        SecretKeySpec secretKeySpec;

        // The two branches derive different keys from the same password. A value encrypted on one
        // side of this SDK check cannot be decrypted on the other side, so the read falls back to
        // the default.
        if (Build.VERSION.SDK_INT > 23) {
            // The salt array is never filled, so every call uses the same salt. That is what lets
            // decrypt rebuild the exact key that encrypt used.
            byte[] salt = new byte[32];
            // This runs 100 PBKDF2 iterations with a 32 * 8 = 256-bit output, giving an AES-256
            // key.
            KeySpec keySpec = new PBEKeySpec(key.toCharArray(), salt, 100, salt.length * 8);  // 定义相应的keySpec
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");  // 生成相应的秘钥
            secretKeySpec = new SecretKeySpec(factory.generateSecret(keySpec).getEncoded(), "AES");
        } else {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            SecureRandom secureRandom;
            if (Build.VERSION.SDK_INT > 16) {
                secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
            } else {
                secureRandom = SecureRandom.getInstance("SHA1PRNG");
            }
            // Seeding only from the password bytes makes the 128-bit key depend on the password
            // alone.
            secureRandom.setSeed(key.getBytes());
            keyGenerator.init(128, secureRandom);
            secretKeySpec = new SecretKeySpec(keyGenerator.generateKey().getEncoded(), "AES");
        }

        return secretKeySpec;
    }

    /**
     * 加密
     */
    private String encrypt(String text, String key) throws NoSuchPaddingException, NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeySpecException {
        Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
        // The IV is a fresh unfilled 16-byte array, the same on every call, and decrypt builds an
        // identical one.
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);

        cipher.init(Cipher.ENCRYPT_MODE, getKeySpec(key), ivSpec);
        // ISO10126 padding rounds the output up to whole 16-byte blocks. For example, "42" is 2
        // bytes and becomes one 16-byte block, which encodes to 24 Base64 characters plus the line
        // break that Base64.DEFAULT adds.
        byte[] encrypted = cipher.doFinal(text.getBytes());

        return new String(Base64.encode(encrypted, Base64.DEFAULT));
    }

    /**
     * 解密
     */
    private String decrypt(String code, String key) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeySpecException {
        Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(new byte[16]);

        cipher.init(Cipher.DECRYPT_MODE, getKeySpec(key), ivSpec);
        // Base64.DEFAULT decoding accepts the line break that encrypt appended. A wrong password
        // usually fails here with BadPaddingException.
        byte[] decrypted = cipher.doFinal(Base64.decode(code.getBytes(), Base64.DEFAULT));

        return new String(decrypted);
    }

    private boolean putEncryptValue(String key, Object value, String encryptKey) {
        boolean isSuccess = false;
        try {
            // Each value is stored as its String.valueOf text, so getDecryptValue can parse it
            // back. For example, true becomes "true".
            String encryptValue = encrypt(String.valueOf(value), encryptKey);
            editor.putString(key, encryptValue).commit();
            // This is true once commit has been called. The boolean that commit returns is not
            // checked.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    private Object getDecryptValue(String key, String decryptKey, Type type) {
        Object object = null;
        // A missing key and an empty stored string both skip decryption and yield null.
        String encryptValue = sharedPreferences.getString(key, "");
        // Decryption errors and parse errors are caught together, so the caller gets null instead
        // of an exception. For example, text "abc" read as Int throws NumberFormatException and
        // ends as null.
        if (!TextUtils.isEmpty(encryptValue)) {
            try {
                String decryptValue = decrypt(encryptValue, decryptKey);
                if (!TextUtils.isEmpty(decryptValue)) {
                    switch (type) {
                        case Int:
                            object = Integer.valueOf(decryptValue);
                            break;
                        case Float:
                            object = Float.valueOf(decryptValue);
                            break;
                        case Long:
                            object = Long.valueOf(decryptValue);
                            break;
                        case Boolean:
                            // Boolean.valueOf never throws. Any text other than "true" (in any
                            // case) becomes false rather than the default.
                            object = Boolean.valueOf(decryptValue);
                            break;
                        case String:
                            object = decryptValue;
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public boolean putEncryptInt(String key, int value, String encryptKey) {
        return putEncryptValue(key, value, encryptKey);
    }

    /**
     * The Integer cast matches because getDecryptValue is called with Type.Int. A null result
     * keeps defaultValue.
     */
    public int getDecryptInt(String key, int defaultValue, String decryptKey) {
        int result = defaultValue;
        Integer object = (Integer) getDecryptValue(key, decryptKey, Type.Int);
        if (object != null) {
            result = object;
        }
        return result;
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).commit();
    }

    /**
     * The int default is widened to float before the lookup.
     */
    public float getFoat(String key, int defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    public boolean putEncryptFloat(String key, float value, String encryptKey) {
        return putEncryptValue(key, value, encryptKey);
    }

    /**
     * The flow matches getDecryptInt: null from the shared decrypt path means the default is
     * returned.
     */
    public float getDecryptFloat(String key, float defaultValue, String decryptKey) {
        float result = defaultValue;
        Float object = (Float) getDecryptValue(key, decryptKey, Type.Float);
        if (object != null) {
            result = object;
        }
        return result;
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public boolean putEncryptLong(String key, long value, String encryptKey) {
        return putEncryptValue(key, value, encryptKey);
    }

    public long getDecryptLong(String key, long defaultValue, String decryptKey) {
        long result = defaultValue;
        Long object = (Long) getDecryptValue(key, decryptKey, Type.Long);
        if (object != null) {
            result = object;
        }
        return result;
    }

    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * The same encryptKey must be passed to getDecryptString later. Otherwise the read returns
     * defaultValue.
     */
    public boolean putEncryptString(String key, String value, String encryptKey) {
        return putEncryptValue(key, value, encryptKey);
    }

    public String getDecryptString(String key, String defaultValue, String decryptKey) {
        String result = defaultValue;
        String object = (String) getDecryptValue(key, decryptKey, Type.String);
        if (object != null) {
            result = object;
        }
        return result;
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public boolean putEncryptBoolean(String key, boolean value, String encryptKey) {
        return putEncryptValue(key, value, encryptKey);
    }

    /**
     * This returns the default only when nothing decrypts. Text that decrypts to something other
     * than "true" gives false.
     */
    public boolean getDecryptBoolean(String key, boolean defaultValue, String decryptKey) {
        boolean result = defaultValue;
        Boolean object = (Boolean) getDecryptValue(key, decryptKey, Type.Boolean);
        if (object != null) {
            result = object;
        }
        return result;
    }

    /**
     * This removes every entry in the file, encrypted and plain alike, with a synchronous commit.
     */
    public void clear() {
        editor.clear().commit();
    }

}
