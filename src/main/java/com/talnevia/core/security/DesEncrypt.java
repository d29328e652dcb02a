/*
 * Encrypts a file with DES and holds the cipher and stream-copy helpers that DesDecrypt uses for
 * the reverse step.
 */
package com.talnevia.core.security;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES-encrypts a licence file; the key comes from the pass phrase the licence classes share.
 */
public class DesEncrypt {

	/**
	 * Builds a fresh cipher on every call from the same fixed pass phrase, so encryption and
	 * decryption derive matching keys; crypto setup failures come out as IOException.
	 */
	static Cipher cipher(int mode) throws IOException {
		try {
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("PASS_PHRASE_PLACEHOLDER".getBytes("UTF-8")));
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(mode, key);
			return cipher;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Closing the output makes CipherOutputStream write its final block, so the encrypted file is
	 * complete only after this returns.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		out.close();
	}

	public static void doEncryption(String inFile, String outFile) throws IOException {
		copy(new FileInputStream(inFile), new CipherOutputStream(new FileOutputStream(outFile), cipher(Cipher.ENCRYPT_MODE)));
	}
}
