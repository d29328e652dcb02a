/*
 * Converts between hex text, raw bytes and strings of binary digits. fromHexString turns pairs of
 * uppercase hex digits into bytes through HEXDATA, and encode does the reverse. HexaToBinary
 * expands each hex digit to four bits, and BinayToHexa packs groups of four bits back into
 * uppercase hex. byteToHex and toHexChar give lowercase hex for a single byte. sampleMsg chains
 * BinayToHexa and fromHexString, and no method keeps state between calls.
 */
package com.talnevia.core.icm.util;

import java.nio.charset.StandardCharsets;

public class BintoAsciiConversion {
    /**
     * Returns the high digit times 16 plus the low digit. Only '0'-'9' and uppercase 'A'-'F' are
     * accepted, so lowercase hex throws; for example 'E','0' gives (4+10)<<4 = 224, which casts to
     * byte -32.
     */
    private static final byte HEXDATA(char _hi,char _lo)
    {
       int data = 0;
       if(_hi >= '0' && _hi <= '9')
          data = ((_hi - '0') << 4);
       else if(_hi >= 'A' && _hi <= 'F')
          data = (( (_hi - 'A') + 10) << 4);
       else
          throw new UnsupportedOperationException("Illegal hex character " + _hi);

       if(_lo >= '0' && _lo <= '9')
          data += (_lo - '0');
       else if(_lo >= 'A' && _lo <= 'F')
          data += ( _lo - 'A') + 10;
       else
          throw new UnsupportedOperationException("Illegal hex character " + _lo);
       return (byte)data;
    }

    public static byte[] fromHexString(char[] chars)
    {
       int index = 0;
       // Two characters make one byte, so an odd trailing character is ignored; "808080" gives 3
       // bytes.
       byte[] data = new byte[chars.length >> 1 ];

       for(int i = 0; i < data.length ; ++i)
          data[i] = HEXDATA(chars[(i << 1)], chars[(i << 1)+1]);
       return data;
    }
    public static byte[] fromHexString(String str)
    {
       int index = 0;
       char chars[] = str.toCharArray();
       byte[] data = new byte[chars.length >> 1];

       for(int i = 0; i < data.length ; ++i)
          data[i] = HEXDATA(chars[(i << 1)], chars[(i << 1)+1]);
       chars = null;
       return data;
    }

    public static String encode(byte[] data, int off, int len) {
        int i = 0;
        // Each byte becomes two characters, and off through off+len-1 must lie inside data.
        char[] ch = new char[len * 2];

        while (len-- > 0) {
            // Masking maps a negative byte to 0..255, so byte -128 becomes 128 and gives "80".
            int b = data [off++] & 0xff; // convert to unsigned
            int d = b >> 4;              // extract 1st nibble
            ch[i++] = (char)  // to hex form starting from a left most nibble
            (d < 10? d + '0':  (d - 10) + 'A');

            d = b & 0xf;     // extract 2nd nibble
            ch[i++] = (char)
            (d < 10? d + '0' :  (d - 10) + 'A');
        }
        return new String(ch);
    }
    public static String HexaToBinary(String hexa){
        char[] ch = hexa.toCharArray(); //Convert string to char arry
        StringBuffer binay = new StringBuffer();
        String temp=null;
        for(int i=0;i<ch.length;i++){
            char c  =  ch[i]; //Take each character at a time into char Type c
            if(c=='a'||c=='A'){
             temp = "1010";
            }else if(c=='b'||c=='B'){
             temp = "1011";
            }else if(c=='c'||c=='C'){
             temp = "1100";
            }else if(c=='d'||c=='D'){
             temp = "1101";
            }else if(c=='e'||c=='E'){
             temp = "1110";
            }else if(c=='f'||c=='F'){
             temp = "1111";
            }else{
              // Decimal digits reach here, and any other character makes parseInt throw
              // NumberFormatException. toBinaryString drops leading zeros, so 5 gives "101", which
              // the chain below pads to "0101"; 8 and 9 already give four digits.
              temp = Integer.toBinaryString(Integer.parseInt(String.valueOf(c)));
            }
            if(temp.equals("0"))
                    temp="0000";
            else if(temp.equalsIgnoreCase("1"))
                    temp="0001";
            else if(temp.equalsIgnoreCase("10"))
                    temp="0010";
            else if(temp.equalsIgnoreCase("11"))
                    temp="0011";
            else if(temp.equalsIgnoreCase("100"))
                    temp="0100";
            else if(temp.equalsIgnoreCase("101"))
                    temp="0101";
            else if(temp.equalsIgnoreCase("110"))
                    temp="0110";
            else if(temp.equalsIgnoreCase("111"))
                    temp="0111";
            binay.append(temp); //Appending each character as 4 binary digits
            temp=null;
        }
    // convert the StringBuffer and return it back               
    ch = null;
    return new String(binay);
}
public static String BinayToHexa(String binary){
        StringBuffer hexa = new StringBuffer();
        // Bits are read four at a time, so a length that is not a multiple of 4 makes substring
        // throw; "1110" parses to 14 and gives "e".
        for(int i=0;i<binary.length();i=i+4){
             String temp = binary.substring(i, i+4);
             String hex =  Integer.toHexString(Integer.parseInt(temp,2));
             hexa.append(hex);
        }
       String ret = new String(hexa);
       // Uppercasing keeps the output readable by fromHexString, which rejects lowercase.
       ret = ret.toUpperCase();
       return ret;
}
public String sampleMsg(){
    // 128 bits give 32 hex digits ("E0" then zeros), which make 16 bytes. They are decoded as
    // ISO-8859-1, so each byte becomes the character of the same value, 0xE0 included.
    String primarysecon = "11100000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
    String hex = BinayToHexa(primarysecon);
    byte[] asc = BintoAsciiConversion.fromHexString(hex);
    String ascStr = new String(asc, StandardCharsets.ISO_8859_1);
    // The result is 8 + 16 + 17 = 41 characters, with the 16 bitmap bytes in the middle.
    String finalstring = "00371200"+ascStr+"09123456789123456";
     return finalstring;
}
    public static void main (String args[])
    throws Exception {
        // Decoding gives three bytes of 0x80, and encode turns them back into "808080".
        String ac = "808080";
        byte[] data = BintoAsciiConversion.fromHexString(ac);
        // This uses the platform default charset, unlike the ISO-8859-1 decoding in sampleMsg.
        String datas = new String(data);
        String encodedData = BintoAsciiConversion.encode(data, 0, 3);
        BintoAsciiConversion convert = new BintoAsciiConversion();
    }

    public static String byteToHex(byte data) {

    StringBuffer buf = new StringBuffer();
    // The byte is promoted with its sign before the shift, and the mask keeps only the low nibble;
    // byte -1 gives 15 for each digit, so the result is "ff" in lowercase.
    buf.append(toHexChar (data >>> 4 & 0xf));
    buf.append(toHexChar (data & 0xf));
    return buf.toString();
    }

    /**
     * Both callers mask with 0xf, so i arrives in 0..15.
     */
    public static char toHexChar(int i) {

    if ((0 <= i) && (i <= 9))
        return (char) ('0' + i);
    else
        return (char) ('a' + (i - 10));
    }
}
