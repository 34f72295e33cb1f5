package com.esri.internal.adf.web.data.display;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * ExportImage Encodes images as bytes.
 */
public class ExportImage {

  /**
   * The PNG format code.
   */
  public static final int PNG = 1;

  /**
   * exportToBytes Encodes the image in the given format; PNG is the only one.
   */
  public static byte[] exportToBytes(BufferedImage image, int format) {
    if (format != PNG) {
      throw new IllegalArgumentException("format " + format);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, "png", out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }
}
