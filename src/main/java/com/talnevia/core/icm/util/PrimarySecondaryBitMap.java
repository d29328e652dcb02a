package com.talnevia.core.icm.util;

import java.io.Serializable;

/**
 * This class acts a container to hold the bytes of the primary and
 * secondary bitmap of a message.
 */
public class PrimarySecondaryBitMap implements Serializable {
    byte[] bitMap;
    public PrimarySecondaryBitMap(byte[] bitMap) {
        // The array is stored as given, not copied. Later changes by the caller show through.
        this.bitMap = bitMap;
    }
    /**
     * @return Returns the bitMap.
     */
    public byte[] getBitMap() {
        return bitMap;
    }
    /**
     * @param bitMap The bitMap to set.
     */
    public void setBitMap(byte[] bitMap) {
        this.bitMap = bitMap;
    }
    public void finalize(){
        bitMap = null;
    }
}
