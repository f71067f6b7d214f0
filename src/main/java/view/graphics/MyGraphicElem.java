package view.graphics;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public class MyGraphicElem {

	/**
	 * Metoda koja ispisuje tekst u centru elementa.
	 * 
	 * @param g2D
	 *            grafički kontekst na koji odgovara transformacija
	 * @param s
	 *            string koji se ispisuje u centru elementa
	 */
	public void drawCenteredString(Graphics2D g2D, String s) {
		// Null or empty text draws nothing.
		if (s == null || s.equals("")) {
			return;
		}
		String tmp = s;
		Font old = g2D.getFont();
		Font font = new Font("Tahoma", Font.BOLD, 11);
		// Text longer than five characters is cut to three plus "...", so "123456" becomes
		// "123...", while "12345" is kept as is.
		tmp = (tmp.length() > 5) ? tmp.substring(0, 3) + "..." : tmp;
		FontRenderContext frc = g2D.getFontRenderContext();
		TextLayout layout = new TextLayout(tmp, font, frc);
		g2D.setFont(font);
		Rectangle2D bounds = layout.getBounds();
		
		// Centred around the current origin, so the caller must translate to the element centre
		// first.
		g2D.drawString(tmp, (float) (-bounds.getWidth() / 2), (float) (bounds
				.getHeight() / 2));
		g2D.setFont(old);
	}

	

}
