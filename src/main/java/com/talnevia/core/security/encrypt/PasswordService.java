package com.talnevia.core.security.encrypt;

import java.security.MessageDigest;
import java.util.Base64;

/**
 * Turns a password into the one-way text stored in M_EBPAC_USER.PASSWORD: the digest of the
 * password's bytes in the given encoding, in Base64. Empty arguments take SHA1 and UTF-16, so the
 * login (which passes "") matches what the user dialogs store.
 */
public class PasswordService
{
	private static PasswordService instance = new PasswordService();

	private PasswordService()
	{
	}

	public static PasswordService getInstance()
	{
		return instance;
	}

	public String encrypt(String algorithm, String encoding, String password)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance(algorithm == null || algorithm.equals("") ? "SHA1" : algorithm);
			md.update(password.getBytes(encoding == null || encoding.equals("") ? "UTF-16" : encoding));
			return Base64.getEncoder().encodeToString(md.digest());
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}
}
