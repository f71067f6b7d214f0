/*
 * Draws one array cell as a rounded square of side a, centred on (x, y), with its value written in
 * the middle, and can flash it in a given colour. paint fills the square with myColor while
 * selected and with the shared gradient otherwise. It then adds a gray border and white text and
 * restores the caller's paint and transform. Because the side a is static, setA resizes every cell
 * on its next paint.
 */
package view.graphics.array;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;
import java.io.Serializable;

import javax.swing.JPanel;

import view.graphics.MyGraphicElem;

public class Element extends MyGraphicElem implements Serializable {
	private int x;
	private int y;
        private Color myColor;
	private String value;
	private boolean selected;
	/**
	 * Transient and rebuilt by updateRect on every paint, so a deserialised element gets it back
	 * when drawn.
	 */
	private transient RoundRectangle2D.Double rectangle;
	
	private static int a = 40;
	/**
	 * Built once from the starting a of 40, so later setA calls resize the square but not this
	 * gradient's span.
	 */
	private static final Paint paint = new GradientPaint(-a
			/ 2, a / 2, new Color(200, 200, 200), a / 2,
			-a / 2, new Color(0, 20, 50));

	
	/**
	 * Konstruktor sa pocetnom pozicijom (0, 0) i praznom vrednoscu
	 */
	public Element() {
		this(0, 0, "");
	}
	
        public Element(int x, int y, String vrednost) {
		super();
                this.x = x;
                this.y = y;
		this.value = vrednost;
		updateRect();
	}

        public void paint(Graphics2D g2D) {
            AffineTransform old = g2D.getTransform();
            AffineTransform tx = new AffineTransform();
            Paint oldPaint = g2D.getPaint();
            tx.translate(x, y);
            // From here on, coordinates are relative to the cell centre, which the rectangle and
            // the centred text rely on.
            g2D.transform(tx);

            processSelection(g2D);

            updateRect();
            g2D.fill(rectangle);
            g2D.setPaint(Color.GRAY);
            g2D.setStroke(new BasicStroke(2));
            g2D.draw(rectangle);
            g2D.setPaint(Color.WHITE);
            // drawCenteredString cuts values longer than five characters to their first three plus
            // an ellipsis.
            drawCenteredString(g2D, value);

            g2D.setPaint(oldPaint);
            g2D.setTransform(old);
	}

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public String getValue() {
            return value;
	}

        public void setValue(String vrednost) {
            this.value = vrednost;
	}

        public boolean isSelected() {
            return selected;
	}

        public void setSelected(boolean selektovan) {
            selected = selektovan;
	}

        public static int getA() {
            return a;
	}

        public static void setA(int aA) {
            a = aA;
	}

        public static Paint getBoja() {
            return paint;
	}

	/**
	 * Metoda koja generise element kvadrata, pogodan za
	 * iscrtavanje na grafickom kontekstu
	 */
	public void updateRect() {
            rectangle = new RoundRectangle2D.Double(-a / 2, -a / 2, a, a, 10, 10);
	}

        public RoundRectangle2D.Double getRectangle() {
		return rectangle;
	}

        public void setRectangle(RoundRectangle2D.Double rectangle) {
            this.rectangle = rectangle;
	}

        public Paint getMyColor() {
            return myColor;
        }

        public void setMyColor(Color myColor) {
            this.myColor = myColor;
        }

    /**
     * Runs two on-and-off cycles, each sleeping pause twice, so the caller blocks for four times
     * pause.
     */
    public void blink(int pause, Color color, JPanel viewer) throws InterruptedException{
        blinkOnce(pause, color, viewer);
        blinkOnce(pause, color, viewer);
    }

    protected void processSelection(Graphics2D g2D){
        if(isSelected()){
            g2D.setPaint(myColor);
        } else {
            g2D.setPaint(paint);
        }
    }

    protected void blinkOnce(int pause, Color color, JPanel viewer) throws InterruptedException{
        // Overwrites myColor, so the highlight stays the last blink colour after selection ends.
        myColor = color;
        selected = true;
        viewer.repaint();
        Thread.sleep(pause);
        selected = false;
        viewer.repaint();
        Thread.sleep(pause);
    }

 
}
