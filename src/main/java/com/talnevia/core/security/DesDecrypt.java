package com.talnevia.core.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * Decrypts a licence file that DesEncrypt wrote.
 */
public class DesDecrypt {

	/**
	 * Gives false when there is no licence file to decrypt.
	 */
	public boolean doDecryption(String inFile, String outFile) throws IOException {
		if (!new File(inFile).exists())
			return false;
		DesEncrypt.copy(new CipherInputStream(new FileInputStream(inFile), DesEncrypt.cipher(Cipher.DECRYPT_MODE)), new FileOutputStream(outFile));
		return true;
	}
}
