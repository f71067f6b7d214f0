package utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets the image chooser show folders and the image files that ImageIO writes.
 */
public class ImageFilter extends FileFilter {

	/**
	 * Accepts directories and files whose extension is gif, jpg, jpeg or png.
	 */
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String ext = Utils.getExtension(file);
		return ext.equals(Utils.GIF) || ext.equals(Utils.JPG) || ext.equals(Utils.JPEG) || ext.equals(Utils.PNG);
	}

	public String getDescription() {
		return "Images";
	}
}
