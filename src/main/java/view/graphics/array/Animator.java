/*
 * Animates one value moving from a source cell to a target cell of an array view on its own
 * thread. setParameters must run before start: it records both cells, their values and the
 * direction, and registers a temporary copy of the source with the view. run moves that copy in
 * three legs: vertically away from the row by twice the cell size, across to the target x, then
 * vertically to the target y. Each INCREMENT step repaints and sleeps PAUSE milliseconds. The
 * static paint, INCREMENT and PAUSE are shared by all animators.
 */
package view.graphics.array;

import java.awt.Paint;
import java.io.Serializable;

import view.array.ArrayView;

public class Animator extends Thread implements Serializable {
	protected int direction;
	protected ArrayView view;
	protected Element from;
	protected Element to;
	protected Element elem;
	protected String valueFrom;
	protected String valueTo;

	/**
	 * Shared by every animator and read and written through getBoja and setBoja.
	 */
	protected static Paint paint;
        /**
         * Pixels moved per step; with a PAUSE of 5 ms, an 80 pixel leg spends about 400 ms
         * sleeping.
         */
        public static int INCREMENT = 1;
        
	public static final int UP = -1;
	public static final int DOWN = 1;
        
        public static long PAUSE = 5;

	public Animator(ArrayView niz) {
		super();
		view = niz;
	}

        public void setParameters(Element from, Element to, int direction){
            // A running animation is interrupted and waited for, so interruptHappened finishes the
            // old move with its own target and value before the fields below are replaced. A
            // thread not yet started is left alone: its interrupt flag would make the first sleep
            // throw and skip the whole animation.
            if (this.isAlive()) {
                this.interrupt();
                try {
                    this.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            
            this.from = from;
            this.to = to;
            this.direction = direction;
            this.valueFrom = from.getValue();
            this.valueTo = to.getValue();
            this.elem = new Element(from.getX(), from.getY(), from.getValue());
            view.addTempElement(elem);
        }
        
        public void moveXAxis(Element elem, int x, int dx, boolean variable)  throws InterruptedException{
            elem.setX(x);
            view.getViewer().repaint();
        }
        
        public void moveYAxis(Element elem, int y, int dy)  throws InterruptedException{
            elem.setY(y);
            view.getViewer().repaint();
        }
        
        @Override
        public void run(){
            try {
                stepOne(); stepTwo(); stepThree();
            } catch (InterruptedException e) {
                // Reached only when a sleep is interrupted; a run that finishes normally does not
                // call it.
                interruptHappened();
            }
        }
        
        public static Paint getBoja() {
            return paint;
        }
        
        public static void setBoja(Paint aBoja) {
            paint = aBoja;
        }
        
        protected void interruptHappened(){
            // Writes the moved value into the target, so an interrupted move still ends with the
            // target holding it.
            to.setValue(valueFrom);
        }
        
        protected void stepOne()  throws InterruptedException{
            int dy = INCREMENT * direction;
            if(direction == UP){
                // Example for UP: a from.y of 60 and an a of 40 give -20, which is clamped to 40.
                // The loop steps from 60 down to 41, and the final call places the copy at 40.
                int y = from.getY() - 2*Element.getA();
                y = (y < 40) ? 40 : y;
                for(int i = from.getY(); i > y; i+= dy){
                    moveYAxis(elem,i, dy);
                    Thread.sleep(PAUSE);
                }
                moveYAxis(elem, y, dy);
            } else {
                int y = from.getY() + 2*Element.getA();
                for(int i = from.getY(); i < y; i+= dy){
                    moveYAxis(elem, i, dy);
                    Thread.sleep(PAUSE);
                }
                moveYAxis(elem, y, dy);
            }
        }
        
        protected void stepTwo()  throws InterruptedException{
            int dx = INCREMENT;
            // Equal x goes to the else branch, where the loop does not run and a single call sets
            // x.
            if(from.getX() < to.getX()){
                int x = to.getX();
                for(int i = from.getX(); i < x; i+= dx){
                    moveXAxis(elem, i, dx, true);
                    Thread.sleep(PAUSE);
                }
                moveXAxis(elem, x, dx, true);
            } else {
                int x = to.getX();
                for(int i = from.getX(); i > x; i-= dx){
                    moveXAxis(elem, i, -dx, true);
                    Thread.sleep(PAUSE);
                }
                moveXAxis(elem, x, -dx, true);
            }
        }
        
        protected void stepThree()  throws InterruptedException{
            int dy = -INCREMENT * direction;
            if(direction == UP){
                int y = to.getY();
                // Recomputes the same clamped height that stepOne ended at, so this leg starts
                // where the lift stopped.
                int tmp = from.getY() - 2*Element.getA();
                tmp = (tmp < 40) ? 40 : tmp;
                for(int i = tmp; i < y; i+= dy){
                    moveYAxis(elem,i, dy);
                    Thread.sleep(PAUSE);
                }
                moveYAxis(elem, y, dy);
            } else {
                int y = to.getY();
                int tmp = from.getY() + 2*Element.getA();
                for(int i = tmp; i > y; i+= dy){
                    moveYAxis(elem, i, dy);
                    Thread.sleep(PAUSE);
                }
                moveYAxis(elem, y, dy);
            }
        }
        
}
