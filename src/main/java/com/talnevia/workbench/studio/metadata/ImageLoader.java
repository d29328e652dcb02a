package com.talnevia.workbench.studio.metadata;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Loads an image file for printing, fully decoded; null when the file cannot be read.
 */
class ImageLoader {

    static Image loadImage(String path) {
        try {
            return ImageIO.read(new File(path));
        } catch (IOException e) {
            return null;
        }
    }
}
