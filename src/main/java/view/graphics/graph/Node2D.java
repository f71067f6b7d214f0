package view.graphics.graph;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import javax.swing.JPanel;

import view.graphics.MyGraphicElem;

/* Modeluje vor grafa, iscrtan kao kuglica
 * centrirana u taèki x,y.
 */
public class Node2D extends MyGraphicElem implements Shape, Serializable {

    private double x, y;

    private String name; // Ime vora

    private boolean selected; // Da li je selektovana !

    private Ellipse2D circle;

    // Boja elipse je definisana dvama bojama gradijenta, inicializovane!!!
    private Color c1 = DEFAULT.getColor1();
    private Color c2 = DEFAULT.getColor2();

    /**
     * This must stay declared above the gradient constants, which read r when the class is
     * initialised. A later setR leaves those constants at radius 18.
     */
    private static int r = 18;

    public final static GradientPaint DEFAULT = new GradientPaint(
            -r, 0, new Color(220, 220, 220), r, r, new Color(0, 20, 50));
    public static final GradientPaint GREEN = new GradientPaint(
            -r, 0, new Color(200, 200, 200), r, r, new Color(0, 80, 20));
    public static final GradientPaint RED = new GradientPaint(
            -r, 0, new Color(200, 200, 200), r, r, new Color(120, 20, 0));
    public static final GradientPaint BLUE = new GradientPaint(
            -r, 0, new Color(200, 200, 200), r, r, new Color(0, 30, 120));

    public Node2D(int x, int y) {
        this.x = x;
        this.y = y;
        // The circle is centred at the origin and sized from r at construction. So setR does not
        // resize nodes already built, while Branch2D uses the new r at once.
        circle = new Ellipse2D.Double(-r, -r, 2 * r, 2 * r);
    }

    // GETTER & SETTER METHODS
    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public Paint getPaint() {
        return new GradientPaint(-r, 0, c1, r, r, c2);
    }

    // Preuzimanje boja iz paint
    public void setPaint(Paint paint) {
        // A single Color sets both gradient ends, giving a solid fill. Any other Paint leaves the
        // colours unchanged.
        if (paint instanceof GradientPaint) {
            c1 = ((GradientPaint) paint).getColor1();
            c2 = ((GradientPaint) paint).getColor2();
        } else if (paint instanceof Color) {
            c1 = c2 = (Color) paint;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Rectangle getBounds() {
        return circle.getBounds();
    }

    public Rectangle2D getBounds2D() {
        return circle.getBounds2D();
    }

    public boolean contains(double x, double y) {
        // The circle is symmetric about the origin, so the offset from the centre can be taken in
        // either sign.
        return circle.contains(this.x - x, this.y - y);
    }

    public boolean contains(Point2D p) {
        // The caller's point is left as it is.
        return contains(p.getX(), p.getY());
    }

    public boolean intersects(double x, double y, double w, double h) {
        // The rectangle is moved by the offset from the centre, so its corner keeps its side.
        return circle.intersects(x - this.x, y - this.y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        // The caller's rectangle is left as it is.
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean contains(double x, double y, double w, double h) {
        // As in intersects, the corner is moved by the offset from the centre.
        return circle.contains(x - this.x, y - this.y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        // As in intersects, the caller's rectangle is left as it is.
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return circle.getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return circle.getPathIterator(at, flatness);
    }

    /**
     * Metoda uporeðuje dva vora
     */
    @Override
    public boolean equals(Object o) {
        // Nodes are equal when their names are equal, two unnamed nodes included. Position and
        // colour are ignored.
        if (!(o instanceof Node2D)) {
            return false;
        }
        Node2D c = (Node2D) o;
        if (name == null ? c.name == null : name.equals(c.name)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Jedno treperenje vora
     *
     * @param pause treperi pauza u milisekundama
     * @param boja Boja treperennja
     * @throws InterruptedException
     */
    private void blinkOnce(int pause, Paint boja, JPanel prikazivac) throws InterruptedException {
        // getPaint builds a gradient from the current colours, so setting it back restores both
        // colours exactly.
        Paint stara = getPaint();
        setPaint(boja);
        prikazivac.repaint();
        Thread.sleep(pause);
        setPaint(stara);
        prikazivac.repaint();
        Thread.sleep(pause);
    }

    /**
     * Treperenje vora dvampt po paus pauza trajanja
     *
     * @param pause Pauza trajanja treperenja
     * @param boja Boja treperenja
     * @throws InterruptedException
     */
    public void blink(int pause, Paint boja, JPanel prikazivac) throws InterruptedException {
        // Dvaput u stekvenciji
        blinkOnce(pause, boja, prikazivac);
        blinkOnce(pause, boja, prikazivac);
    }

    @Override
    public int hashCode() {
        // Only the name counts, as in equals, so a node keeps its hash when it moves.
        int hash = 7;
        hash = 97 * hash + (this.name != null ? this.name.hashCode() : 0);
        return hash;
    }

    public void paint(Graphics2D g2D) {
        // Sve koordinate iscrtavaju se relativno x,y po transformaciji transf
        AffineTransform old = g2D.getTransform();
        AffineTransform tf = new AffineTransform();
        // Translating to the centre lets the origin-centred circle be filled and outlined in
        // place. The transform is restored afterwards, but the paint stays black.
        tf.translate(x, y);
        g2D.transform(tf);
        GradientPaint paint = new GradientPaint(-r, 0, c1, r, r, c2);
        g2D.setPaint(paint);
        g2D.fill(circle);
        g2D.setPaint(Color.BLACK);
        drawCenteredString(g2D, name);
        g2D.draw(this); // Iscrtaj tu Shape elementu
        g2D.setTransform(old);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selektovan) {
        this.selected = selektovan;
    }

    public static int getR() {
        return r;
    }

    public static void setR(int aR) {
        r = aR;
    }

    /**
     * This returns the node's own ellipse, not a copy, so changing it changes the node's shape.
     */
    public Ellipse2D getCircle() {
        return circle;
    }
}
