/*
 * Draws a graph edge as a straight segment that runs between the rims of two node circles, with
 * its weight label near the midpoint and a filled triangle at the target end unless the edge is
 * bidirectional. The endpoints p1 and p2 are recomputed from the current node centres by update()
 * on every draw and every Shape query, so a moved node needs no extra call. Each Shape method
 * hands its work to a new Line2D built from those points. The blink methods change colour and
 * selection, repaint the given panel and sleep on the calling thread.
 */
package view.graphics.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

import javax.swing.JPanel;

import view.graphics.MyGraphicElem;

/*
 * Razred modeluje granu izmedju dva cvora grafa.
 * Grana se crta kao linija od ruba kuglice izvora
 * do ruba kuglice cilja, sa strelicom ako nije bidirekciona.
 */
public class Branch2D extends MyGraphicElem implements Shape, Serializable {

    /**
     * An empty string means no label is drawn. The value must not be null when drawn, because
     * drawBranchWeight calls equals on it.
     */
    private String weight; // Oznajka, tj. tezina svakog grananja
    private Node2D from, to;
    private boolean bidirectional; // Da li je grananje bidirekciono ?
    private boolean selected; // Da li je selektovano
    private Color color = Color.BLACK;
    /**
     * The cached endpoints are overwritten by update(). drawBranchWeight and drawArrowHead read
     * them without updating, so they rely on draw having called update() first.
     */
    private Point p1 = new Point();
    private Point p2 = new Point();
    /**
     * The two base corners of the arrow lie this far on either side of the base centre, so the
     * base is 10 px wide.
     */
    private static int arrowWidth = 5; // Sirina strelice

    /**
     * The edge starts unselected, one-way and black.
     */
    public Branch2D(Node2D from, Node2D to, String tezina) {
        this.to = to;
        this.from = from;
        this.weight = tezina;
    }

    /**
     * Grananje iscrtano na 2D grafièkom kontekstu g2D
     */
    public void draw(Graphics2D g2D) {
        update();
        // Status grafièkog kontexta se mora oèuvati
        // kako bi on na kraju metode bio vraæen u inicialno stanje!
        Stroke old = g2D.getStroke();
        g2D.setPaint(color);
        // A selected edge is drawn 2.5 px thick and an unselected one 1 px thick.
        g2D.setStroke(new BasicStroke(selected ? 2.5f : 1.0f));
        Line2D linija = new Line2D.Double(p1, p2);
        g2D.draw(linija);
        // Only the stroke is restored at the end, so the graphics context keeps this edge's colour
        // as its paint.
        drawBranchWeight(g2D);
        if (!bidirectional) {
            drawArrowHead(g2D);
        }
        // Vraæanje statusa grafièkog kontexta
        g2D.setStroke(old);
    }

    public Rectangle getBounds() {
        update();
        return new Line2D.Double(p1, p2).getBounds();
    }

    public Rectangle2D getBounds2D() {
        update();
        return new Line2D.Double(p1, p2).getBounds2D();
    }

    public boolean contains(double x, double y) {
        update();
        return new Line2D.Double(p1, p2).contains(x, y);
    }

    public boolean contains(Point2D p) {
        update();
        return new Line2D.Double(p1, p2).contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        update();
        return new Line2D.Double(p1, p2).intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        update();
        return new Line2D.Double(p1, p2).intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        update();
        return new Line2D.Double(p1, p2).contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        update();
        return new Line2D.Double(p1, p2).contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        update();
        return new Line2D.Double(p1, p2).getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        update();
        return new Line2D.Double(p1, p2).getPathIterator(at, flatness);
    }

    /**
     * Treperenje grananja dvampt po pauza trajanja
     */
    public void blink(int pause, Paint paint, JPanel viewer) throws InterruptedException {
        blinkOnce(pause, paint, viewer);
        blinkOnce(pause, paint, viewer);
    }

    /**
     * Jedno treperenje grananja po pauza trajanja
     */
    public void blinkOnce(int pause, Paint paint, JPanel viewer) throws InterruptedException {
        // Both the colour and the selection are saved. The final setSelected restores the original
        // selection without a repaint, and the whole call blocks for twice pause milliseconds.
        Paint old = color;
        boolean isSelected = this.selected;
        setColor(paint);
        setSelected(true);
        viewer.repaint();
        Thread.sleep(pause);
        setColor(old);
        setSelected(false);
        viewer.repaint();
        Thread.sleep(pause);
        this.setSelected(isSelected);
    }

    public Paint getColor() {
        return color;
    }

    /**
     * A GradientPaint is reduced to its first colour. Any Paint that is neither a GradientPaint
     * nor a Color sets the colour to null.
     */
    public void setColor(Paint paint) {
        Color c = null;
        if (paint instanceof GradientPaint) {
            c = ((GradientPaint) paint).getColor1();
        } else if (paint instanceof Color) {
            c = (Color) paint;
        }
        this.color = c;
    }

    /**
     * Racunanje krajnjih taèaka grane na rubovima kuglica cvorova
     */
    private void update() {
        // Each end is moved from its node centre toward the other node by r along the line. For
        // example, with from at (0,0), to at (30,40) and r=18: len=50 and k=4/3, giving
        // p1=(10.8,14.4) and p2=(19.2,25.6). If both centres coincide, len is zero and the points
        // become NaN.
        final double r = Node2D.getR();
        final double x1 = from.getX();
        final double y1 = from.getY();
        double x2 = to.getX();
        double y2 = to.getY();
        double x = x1, y = y1;
        double k = calculateK(x1, y1, x2, y2);
        double n = calculateN(x1, y1, k);
        double sgn = Math.signum(y2 - y1);
        double len = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        x += (x2 - x1) * r / len;
        // On a vertical line k is infinite, so y is shifted by ±r in the direction of the target
        // instead of being read off the line.
        y = (x2 == x1) ? y + sgn * r : k * x + n;
        x2 -= (x2 - x1) * r / len;
        y2 = (x2 == x1) ? y2 - sgn * r : k * x2 + n;
        // Update taèaka
        p1.setLocation(x, y);
        p2.setLocation(x2, y2);
    }

    private double calculateK(double x1, double y1, double x2, double y2) {
        // Slope of the line. In double arithmetic it is infinite, or NaN for 0/0, when x2 equals
        // x1, so callers handle vertical lines separately.
        return (y2 - y1) / (x2 - x1);
    }

    private double calculateN(double x, double y, double k) {
        return y - k * x;
    }

    /**
     * Iscrtavanje tezine grane pored sredine linije od p1 do p2
     */
    private void drawBranchWeight(Graphics2D g2D) {
        if (weight.equals("")) {
            return;
        }
        // Koordinate taèaka p1 i p2
        double x1 = p1.getX();
        double y1 = p1.getY();
        double x2 = p2.getX();
        double y2 = p2.getY();
        double k = calculateK(x1, y1, x2, y2);
        double n = calculateN(x1, y1, k);
        // The anchor starts at the midpoint; on a vertical line its y is the average of the two
        // ends.
        double x = x2 - (x2 - x1) * 0.5;
        double y = (x2 == x1) ? (y2 + y1) * 0.5 : k * x + n;
        // Oèuvvanje staro stanje grafièkog transforma
        AffineTransform old = g2D.getTransform();
        AffineTransform tf = new AffineTransform();
        FontRenderContext frc = g2D.getFontRenderContext();
        TextLayout layout = new TextLayout(weight, g2D.getFont(), frc);
        Rectangle2D bounds = layout.getBounds();
        // The offsets are half the text box plus a 2 px margin, so the label clears the line.
        int dx = (int) bounds.getWidth() / 2 + 2, dy = (int) bounds.getHeight() / 2 + 2;
        // The horizontal shift depends on the direction of the line. From (0,0) to (100,100),
        // x1<x2 and y1<y2, so the label moves right by dx and then up by dy.
        if (x1 < x2) {
            if (y1 >= y2) {
                x -= dx;
            } else {
                x += dx;
            }
        } else if (x1 > x2) {
            if (y1 < y2) {
                x -= dx;
            } else {
                x += dx;
            }
        }
        if (x1 != x2) {
            y -= dy;
        } else {
            // On a vertical line the label sits to the right of and below the midpoint.
            x += dx;
            y += dy;
        }
        // drawCenteredString draws around the origin, so the label centre is translated there. The
        // old transform is restored afterwards.
        tf.translate(x, y);
        g2D.transform(tf);
        drawCenteredString(g2D, weight);
        // Ocl staro stanje grafièkog transforma
        g2D.setTransform(old);
    }

    /**
     * Crta repušicu grana kao jednakokraki trouugao
     */
    private void drawArrowHead(Graphics2D g2D) {
        double x1 = p1.getX();
        double y1 = p1.getY();
        double x2 = p2.getX();
        double y2 = p2.getY();
        double k = calculateK(x1, y1, x2, y2);
        double n = calculateN(x1, y1, k);
        double len = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        // The tip is p2, and the base centre lies 10 px back along the line toward p1.
        double x = x2 - (x2 - x1) * 10 / len;
        double y = y2 - (y2 - y1) * 10 / len;
        double xa = x;
        double xb = x;
        double ya = y + arrowWidth;
        double yb = y - arrowWidth;
        // On a horizontal line the defaults already place the corners straight above and below the
        // base centre. On a vertical line k is infinite, so -1/k is zero and the corners come out
        // level with the base centre.
        if (k != 0.0) {
            // The corners are found where the perpendicular through (x,y) meets a circle of radius
            // arrowWidth around (x,y). Putting y=kX+n into the circle equation gives the quadratic
            // with coefficients a, b and c.
            k = -1 / k;
            n = calculateN(x, y, k);
            double a = k * k + 1;
            double b = 2 * (k * (n - y) - x);
            double c = (n - y) * (n - y) + x * x - arrowWidth * arrowWidth;
            xa = (-b + Math.sqrt(b * b - 4 * a * c)) / (2 * a);
            xb = (-b - Math.sqrt(b * b - 4 * a * c)) / (2 * a);
            ya = k * xa + n;
            yb = k * xb + n;
        }
        // The coordinates are truncated to int for fillPolygon.
        int[] xPoints = {(int) x2, (int) xa, (int) xb};
        int[] yPoints = {(int) y2, (int) ya, (int) yb};
        g2D.fillPolygon(xPoints, yPoints, 3);
    }

    // Getters & Setters
    public Node2D getFrom() {
        return from;
    }

    public void setFrom(Node2D from) {
        this.from = from;
    }

    public Node2D getTo() {
        return to;
    }

    public void setTo(Node2D to) {
        this.to = to;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public boolean isBidirectional() {
        return bidirectional;
    }

    /**
     * When true, draw omits the arrowhead.
     */
    public void setBidirectional(boolean bidirectional) {
        this.bidirectional = bidirectional;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The selection only thickens the stroke in draw; blinkOnce overrides it for a moment and then
     * puts it back.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
