package com.peldetia.platform.coreservice.util.listenerhandler.helper;

import java.security.SecureRandom;

/**
 * This is a helper class that should be used for generating various
 * unique identifers.
 */

public abstract class Generators
{

    /**
     * One shared generator serves every call to GenerateID.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    protected Generators(){}

    /**
     ****************************************************************************************************************
     * Randomly generates an id to be used within this file as well as any other
     * implementers of this class.
     *
     * @return ID. As a String value.
     */
    public static String GenerateID()
    {
      String myID = "";
      // Builds 24 random lowercase letters with a hyphen before positions 8, 12, 16 and 20, giving
      // an 8-4-4-4-4 shape of 28 characters, e.g. abcdefgh-ijkl-mnop-qrst-uvwx.
      for(int i=0; i<24; i++) {
        if((i==8) || (i==12) || (i==16) || (i==20))
            myID += '-';
        // 97 is 'a', so this yields 'a' through 'z'.
        char randC = (char)(97 + RANDOM.nextInt(26));
        myID += randC;
      }
      return myID;

  }


}
