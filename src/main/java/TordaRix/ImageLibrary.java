/*
 * Loads the toolbar and diagram icons from classpath resources into static Image fields, so every
 * user of the class shares one set; the fields stay null until loadImages is called on any
 * instance.
 */
package TordaRix;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLibrary {

  public static Image scenario = null;
  public static Image ostn = null;
  public static Image process = null;
  public static Image procwdec = null;
  public static Image state = null;
  public static Image fixed = null;
  public static Image zoomin = null;
  public static Image zoomout = null;
  public static Image decomp = null;
  public static Image parent = null;

  public void loadImages() {

    scenario = makeImage("/images/scenario.gif");
    ostn = makeImage("/images/ostn.gif");
    process = makeImage("/images/process.gif");
    procwdec = makeImage("/images/procwdec.gif");
    state = makeImage("/images/state.gif");
    fixed = makeImage("/images/fixed.gif");
    zoomin = makeImage("/images/zoomin.gif");
    zoomout = makeImage("/images/zoomout.gif");
    decomp = makeImage("/images/decomp.gif");
    parent = makeImage("/images/parent.gif");
  }

  /**
   * Reads the whole resource one byte at a time into memory and builds the Image from those bytes
   * with the default Toolkit; the leading slash resolves the path from the classpath root. It
   * returns null when the resource is missing or when reading fails before the image is created.
   */
  public Image makeImage(String p_imagefile) {
    Image spnt = null;
    InputStream fis = this.getClass().getResourceAsStream (p_imagefile);
    if(fis == null) {
        System.out.println("No resource found");
        return spnt;
    } else {
        System.out.println("image found");
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int t;
    try {
      while ((t = fis.read()) >= 0) {
        baos.write(t);
      }
      fis.close();

      // create image
      byte[] cbuf2 = baos.toByteArray();
      Toolkit tk = Toolkit.getDefaultToolkit();
      spnt = tk.createImage(cbuf2);
    } catch (IOException e) {
    e.printStackTrace();
    }

    return spnt;
  }
}
