package view;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.Serializable;

import viewer.AbstractViewer;

/**
 * Pans and zooms a view with the mouse. setView must be called before any event, because the
 * handlers use the view.
 */
public class ViewMouseAdapter extends MouseAdapter implements Serializable{
	/**
	 * The last pointer position, used as the origin of the next drag step.
	 */
	private int mouseX;
	private int mouseY;
	private double zoom = 1.0;
	private AbstractView view;
	private AbstractViewer viewer;
	private static final Cursor HAND = new Cursor(Cursor.HAND_CURSOR);
	private static final Cursor MOVE = new Cursor(Cursor.MOVE_CURSOR);
	
	
	/**
	 * Create a view adapter
	 * 
	 * @param viewer Viewer associated with the view adapter
	 */
	public ViewMouseAdapter(AbstractViewer viewer) {
		this.viewer = viewer;
	}
	
	
	/**
	 * When we move mouse
	 */
	@Override
	public void mouseMoved(MouseEvent e){
		updateMouseCoordinates(e);
	};
	
	
	/**
	 * When we release the button of mouse
	 */
	@Override
	public void mouseReleased(MouseEvent e){
		viewer.setCursor(MOVE);
	}
	
	
	/**
	 * When we drag the button of mouse
	 */
	@Override
	public void mouseDragged(MouseEvent e){
		// The center moves with the pointer: a drag from x=100 to x=130 gives dx=-30, so centerX
		// grows by 30.
		int dx = mouseX - e.getX();
		int dy = mouseY - e.getY();
		view.setCenterX(view.getCenterX() - dx);
		view.setCenterY(view.getCenterY() - dy);
		updateMouseCoordinates(e);
		viewer.repaint();
	}
	
	
	/**
	 * Roll the mouse wheel
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		zoom = view.getZoom();
		zoom += e.getWheelRotation() * 0.1;
		// Each wheel notch changes zoom by 0.1. At 0.1, one notch out gives 0.0, which is raised
		// to 0.05 so the scale never reaches zero or goes negative.
		zoom = zoom <= 0.01 ? 0.05 : zoom;
		view.setZoom(zoom);
		viewer.repaint();
	}
	
	
	/**
	 * When we press mouse button
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		updateMouseCoordinates(e);
		viewer.setCursor(HAND);
	}
	
	
	/**
	 * 
	 * @return View associated with this adapter
	 */
	public AbstractView getView() {
		return view;
	}
	
	
	/**
	 * Set the current view associated with this adapter
	 * 
	 * @param view Relevant view
	 */
	public void setView(AbstractView view) {
		this.view = view;
	}
	
	
	/**
	 * Take the current mouse position
	 * 
	 * @param e e is raised due to call from some mouse event
	 */
	private void updateMouseCoordinates(MouseEvent e){
		mouseX = e.getX();
		mouseY = e.getY();
	}
}
