/*
 * Static helpers for file names and text measurement. One returns the lowercased text after a file
 * name's last dot; the other asks a TextLayout for a label's bounds under a given font.
 */
package utils;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.io.File;

public class Utils {

	public final static String GIF = "gif";
	public final static String JPG = "jpg";
	public final static String JPEG = "jpeg";
	public final static String PNG = "png";

	/**
	 * Get the extension of a file.
	 */
	public static String getExtension(File file) {
		String ext = null;
		// A name with no dot gives a one-element array, so the whole lowercased name comes back.
		// Example: "Pic.PNG" gives "png".
		String[] tmp = file.getName().split("\\.");
		ext = tmp[tmp.length-1].toLowerCase();

		return ext;
	}

	public static Rectangle2D getTextBounds(String label, Font font, Graphics2D g2D){
		FontRenderContext frc = g2D.getFontRenderContext();
		TextLayout layout = new TextLayout(label, font, frc);
		return layout.getBounds();
	}
}
