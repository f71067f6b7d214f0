/*
 * Animates two cells trading values by moving temporary copies of both in lock step. The copies
 * move apart vertically in opposite directions, cross each other horizontally, then return to the
 * row. setParameters adds the target's copy after the parent has registered the source's. When
 * interrupted, both real cells take each other's value at once and the view repaints.
 */
package view.graphics.array;

import view.array.ArrayView;

public class SwapAnimator extends Animator{
        protected Element elem2;
        public SwapAnimator(ArrayView view){
            super(view);
        }
        
        @Override
        public void setParameters(Element from, Element to, int direction){
            super.setParameters(from, to, direction);
            
            elem2 = new Element(to.getX(), to.getY(), to.getValue());
            view.addTempElement(elem2);
        }
        
        @Override
        protected void interruptHappened(){
            super.interrupt();
            // Writes both swapped values directly, so an interrupted swap still leaves the
            // finished state.
            from.setValue(valueTo);
            to.setValue(valueFrom);
            view.getViewer().repaint();
        }
        
        @Override
        protected void stepOne()  throws InterruptedException{
            int dy = 2 * Element.getA();
            int num = Math.abs(from.getY() - to.getY() + 2*Element.getA()) / INCREMENT;
            for(int i = 0; i < num; i++){
                moveYAxis(elem, elem.getY() + direction * INCREMENT, direction);
                moveYAxis(elem2, elem2.getY() - direction * INCREMENT, -direction);
                Thread.sleep(PAUSE);
            }
            // After the stepped loop, both copies are set exactly to twice the cell size from
            // their rows, in opposite directions.
            moveYAxis(elem, from.getY() - dy, direction);
            moveYAxis(elem2, to.getY() + dy, -direction);
        }
        
        @Override
        protected void stepTwo() throws InterruptedException{
            // Example with INCREMENT 1: a from.x of 100 and a to.x of 180 give smerX -1 and 80
            // steps. The source copy moves right one pixel per step and the target copy moves
            // left, then they are set exactly to 180 and 100. Equal x gives zero steps.
            int smerX = (int) Math.signum(from.getX() - to.getX());
            int num = Math.abs(from.getX() - to.getX()) / INCREMENT;
            for(int i = 0; i < num ; i++){
                moveXAxis(elem, elem.getX() - smerX * INCREMENT, -smerX, true);
                moveXAxis(elem2, elem2.getX() + smerX * INCREMENT, smerX, false);
                Thread.sleep(PAUSE);
            }
            moveXAxis(elem, to.getX(), -smerX, true);
            moveXAxis(elem2, from.getX(), smerX, false);
        }
        
        @Override
        protected void stepThree()  throws InterruptedException{
            int num = Math.abs(from.getY() - to.getY() + 2*Element.getA()) / INCREMENT;
            for(int i = 0; i < num; i++){
                moveYAxis(elem, elem.getY() - direction * INCREMENT, -direction);
                moveYAxis(elem2, elem2.getY() + direction * INCREMENT, direction);
                Thread.sleep(PAUSE);
            }
            moveYAxis(elem, to.getY(), -direction);
            moveYAxis(elem2, from.getY(), direction);
            
        }
}
