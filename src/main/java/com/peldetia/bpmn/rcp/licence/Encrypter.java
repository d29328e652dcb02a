/*
 * Encrypts and decrypts strings with a key derived from a passphrase, using PBEWithMD5AndDES. Text
 * is turned into UTF-8 bytes, encrypted, and wrapped in MIME Base64, and decrypt undoes those
 * steps in reverse order. The constructor derives one key and sets up a separate cipher for each
 * direction, both from the same salt and iteration count. A value can therefore be read back only
 * by an Encrypter built with the same passphrase. main runs one round trip on a sample string.
 */
package com.peldetia.bpmn.rcp.licence;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import java.util.Base64;

public class Encrypter 
{
  Cipher ecipher;
  Cipher dcipher;
    
  /**
   * Used in both the key spec and the cipher parameters; changing it or iterationCount makes
   * earlier encrypted text unreadable.
   */
  byte[] salt = {
      (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00,
      (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00
  };
  
  int iterationCount = 19;
  
  public Encrypter(String passPhrase)
  {   
    try 
    {
      KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt, iterationCount);
      System.out.println("Keyspec.... "+keySpec);
      SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
      System.out.println("key.... "+key);
      ecipher = Cipher.getInstance(key.getAlgorithm());
      dcipher = Cipher.getInstance(key.getAlgorithm());

      AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt, iterationCount);
      System.out.println("paramspec.... "+paramSpec);
      // Both ciphers share the key and parameters. doFinal returns a cipher to this initialized
      // state, so one Encrypter can handle repeated calls.
      ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
      dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
    
    } catch (InvalidAlgorithmParameterException e)
    {
    } catch (InvalidKeySpecException e)
    {
    } catch (NoSuchPaddingException e) 
    {
    } catch (NoSuchAlgorithmException e)
    {
    } catch (InvalidKeyException e) 
    {
    }
  }
  
    public String encrypt(String str) 
    {
    try 
    {
    	System.out.println("Inside encrypt.... "+str);
        // Encode the string into bytes using utf-8
        byte[] utf8 = str.getBytes("UTF8");

        System.out.println("utf8 value in encrypt.... "+utf8);
        // Encrypt
        byte[] enc = ecipher.doFinal(utf8);

        System.out.println("Enc value.... "+enc);
        // Encode bytes to base64 to get a string
        return Base64.getMimeEncoder().encodeToString(enc);
    } 
    catch (BadPaddingException e) {
    } catch (IllegalBlockSizeException e) {
    } catch (UnsupportedEncodingException e) {
    } catch (IOException e) {
    }
    return null;
  }

  public String decrypt(String str)
  {
  	 try 
  	 {
		System.out.println("Inside decrypt.... "+str);
        // Decode base64 to get bytes
        byte[] dec = Base64.getMimeDecoder().decode(str);

        System.out.println("dec value.... "+dec);
        // Decrypt
        byte[] utf8 = dcipher.doFinal(dec);

        System.out.println("utf8 value in decrypt.... "+utf8);
        // Decode using utf-8
        return new String(utf8, "UTF8");
       
    } catch (BadPaddingException e) {
    } catch (IllegalBlockSizeException e) {
    } catch (UnsupportedEncodingException e) {
    } catch (IOException e) {
    }
    return null;
  }
  
  public static void main(String[] args) 
  {
  	try 
  	{
  	String passPhrase = "PASS_PHRASE_PLACEHOLDER";   	 
  	Encrypter encrypter = new Encrypter(passPhrase);
	String encrypted = encrypter.encrypt("Don't tell anybody!");
	System.out.println("Inside main 1...."+encrypted);
	String decrypted = encrypter.decrypt(encrypted); 
	System.out.println("Inside main 2...."+decrypted);
	

    } catch (Exception e)
    {
    }    
  }
}
