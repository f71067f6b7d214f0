package view.graphics.tree;

import java.io.Serializable;

import view.AbstractView;

/**
 * Thread that slides newKey toward the node "to", moving it and repainting the view after every
 * step.
 */
public class AnimatedKey extends Thread implements Serializable {
	
	protected BinaryTreeNode2D newKey;
	protected AbstractView view; 
	protected BinaryTreeNode2D from;
	protected BinaryTreeNode2D to;
	protected boolean cameraFollow = false;
	
	public static int INCREMENT = 1;
	public static int DISTANCE = 30; 
	public static long PAUSE = 5;
	
	//the parameter says to the application from which push-down child the key will be created.
	public static final int KEY_POSITION_LEFT = -30;
	public static final int KEY_POSITION_CENTER = 0;
	public static final int KEY_POSITION_RIGHT = 30;
	
		
	public AnimatedKey(AbstractView view) {
		this.view = view;
	}

	public void setParameters(BinaryTreeNode2D from, BinaryTreeNode2D to) {
		// Interrupting first makes a running animation's sleep throw, so it stops before its
		// endpoints change. A thread not yet started is left alone: its interrupt flag would make
		// the first sleep throw and skip the whole animation.
		if (isAlive())
			interrupt();
		this.from = from;
		this.to = to;
	}
	
	private void moveKey(BinaryTreeNode2D n, double x, double y){
		n.setX(x);
		n.setY(y);
		view.getViewer().repaint();
	}
	
	public void run() {
		// An interrupt ends the animation quietly and leaves the key where the last step put it.
		try {
			int dy = INCREMENT;
			
			// The step grows with horizontal distance, and later checks override earlier ones. For
			// example, a gap of 250 px gives steps of 3.
			if (Math.abs(from.getX() - to.getX()) > 100) {
				dy = 2;
			}
			if (Math.abs(from.getX() - to.getX()) > 200) {
				dy = 3;
			}
			if (Math.abs(from.getX() - to.getX()) > 300) {
				dy = 5;
			}
		  
			// When the heights match, the key moves only along x, and when x matches, only along
			// y. These loops start at newKey's current position, not at "from".
			if (from.getY() == to.getY()) {
			  if (newKey.getX() > to.getX())
			 		for (double i = newKey.getX(); i>= to.getX(); i=i-dy) {
			 			moveKey(newKey,i, newKey
								.getY());
			 			// Each step waits PAUSE*3 ms, which is 15 ms with the default PAUSE.
			 			Thread.sleep(PAUSE*3);
			 		}
			 	  else 
			 	  	for (double i = newKey.getX(); i<= to.getX(); i=i+dy) {
			 	  		moveKey(newKey, 
											i, newKey.getY());
			 	  		Thread.sleep(PAUSE*3);
			 	  	}
			 	}
			else if (from.getX() == to.getX()) {
				if (newKey.getY() > to.getY())
					for (double i = newKey.getY(); i>= to.getY(); i=i-dy) {
						moveKey(newKey,
										newKey.getX(), i);
						Thread.sleep(PAUSE*3);
					}
				else 
					for (double i = newKey.getY(); i<= to.getY() ; i=i+dy) {
						moveKey(newKey,
										newKey.getX(), i);
						Thread.sleep(PAUSE*3);
					}
			} else {
			 if (newKey != null) 
			 	// linear interpolation between from and to
			 	for (double t = 0; t < 1; t += 0.02) {
				          double x = to.getX() * t  + 
				             from.getX() * (1 - t) ;	
				          double y = to.getY() * t  + 
			                 from.getY() * (1 - t);
			                 moveKey(newKey, x, y);
			                 Thread.sleep(PAUSE*3);
			 	}
			
				}
		} catch (InterruptedException e) { }
	}

	/**
	 * @return Returns the newKey.
	 */
	public BinaryTreeNode2D getNewKey() {
		return this.newKey;
	}
	/**
	 * @param newNode The newKey to set.
	 */
	public void setNewKey(BinaryTreeNode2D newNode) {
		this.newKey = newNode;
	}
	/**
	 * @return Returns the DISTANCE.
	 */
	public static int getDISTANCE() {
		return DISTANCE;
	}
	/**
	 * @param distance The DISTANCE to set.
	 */
	public static void setDISTANCE(int distance) {
		DISTANCE = distance;
	}
	/**
	 * @return Returns the cameraFollow.
	 */
	public boolean isCameraFollow() {
		return this.cameraFollow;
	}
	/**
	 * @param cameraFollow The cameraFollow to set.
	 */
	public void setCameraFollow(boolean cameraFollow) {
		this.cameraFollow = cameraFollow;
	}
}
