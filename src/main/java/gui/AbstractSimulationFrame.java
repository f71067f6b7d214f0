/*
 * Provides the shared Swing main window for algorithm simulations: a desktop pane holding the
 * viewer in frame1 and optional extra internal frames, a playback control panel along the bottom,
 * and File, Options, View and Help menus. The constructor calls the overridable
 * initComponents(view), which must leave viewer set. It then links the panel to the viewer,
 * installs frame1, and registers close and resize listeners. The viewer runs on its own daemon
 * thread. createAndStartViewerThread creates or replaces that thread after each load, and exit or
 * window close stops it. Menu actions serialize or read back the whole viewer or only its
 * structures, export the viewer's drawing as an image or SVG, and change zoom and speed through
 * the viewer and its view.
 */
package gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import structure.ObservabileVariable;

import view.AbstractView;

import viewer.AbstractViewer;

/**
 * This form has three parts:
 * 1. desktop, viewer -> desktop.frame1
 * 2. desktop, inputWindow -> desktop.frame2
 * 3. playback control panel
 */
public abstract class AbstractSimulationFrame extends gui.MyJFrame {
        /**
         * Used as frame1's content pane and as the Runnable of the playback thread, so it must be
         * non-null once initComponents(view) returns.
         */
        protected AbstractViewer viewer;

	/**
	 * Thread running the viewer; createAndStartViewerThread replaces it, and exit or window close
	 * stops it.
	 */
	protected Thread viewerThread;

	/**
	 * Returned as-is by getElems; callers share this very list.
	 */
	protected LinkedList<String> elems = new LinkedList<String>();

        /**
         * Optional internal frame. When non-null it is added to the desktop, and frame1 is
         * narrowed by its width plus 10 pixels.
         */
        protected MyInternalFrame frame2;

        /**
         * Optional frame that is only repositioned on resize; it is never added to the desktop in
         * this class.
         */
        protected MyInternalFrame frame3;
        
        /**
         * Resizable, maximizable and iconifiable but not closable, so the viewer frame cannot be
         * closed by the user.
         */
        protected JInternalFrame frame1 = new JInternalFrame("Simulation", true, false, true, true);

        private javax.swing.JMenuItem aboutMenuItem;

        /**
         * Groups the six zoom check items so checking one unchecks the others.
         */
        private javax.swing.ButtonGroup buttonGroup1;

        private javax.swing.JDesktopPane desktop;

        private javax.swing.JMenuItem exitMenuItem;

        protected javax.swing.JMenu fileMenu;

        private javax.swing.JMenu helpMenu;

        /**
         * Starts checked but disabled; protected, so subclasses can reach it.
         */
        protected javax.swing.JCheckBoxMenuItem historyMenuItem;

        private javax.swing.JMenu jMenu2;

        private javax.swing.JSeparator jSeparator1;

        protected javax.swing.JMenuBar menuBar;

        private javax.swing.JMenuItem normalSpeedMenuItem;

        private javax.swing.JMenuItem openMenuItem;

        private javax.swing.JMenuItem openStructureMenuItem;

        /**
         * Linked to this frame and to the viewer in the constructor, and handed every new viewer
         * thread.
         */
        protected gui.PlaybackControlPanel playbackControlPanel;

        private javax.swing.JMenu playbackMenu;

		private javax.swing.JMenuItem saveImageMenuItem;

        private javax.swing.JMenuItem saveMenuItem;

		private javax.swing.JMenuItem saveSVGMenuItem;

        private javax.swing.JMenuItem saveStructureMenuItem;

        private javax.swing.JMenuItem slowDownMenuItem;

        private javax.swing.JMenuItem speedUpMenuItem;

        protected javax.swing.JMenu viewMenu;

		private javax.swing.JCheckBoxMenuItem zoom100;

		private javax.swing.JCheckBoxMenuItem zoom150;

		private javax.swing.JCheckBoxMenuItem zoom200;

		private javax.swing.JCheckBoxMenuItem zoom250;

		private javax.swing.JCheckBoxMenuItem zoom50;

		private javax.swing.JCheckBoxMenuItem zoom75;

		protected javax.swing.JMenu zoomMenuItem;

        /** Creates new form AbstractSimulationFrame */
        public AbstractSimulationFrame(AbstractView view) {
                // If the overridable initComponents(view) throws error.Error, its message is shown
                // in a modal dialog and construction goes on, so the steps below still expect the
                // panel and viewer to exist.
                try {
                	initComponents(view);//subclasses set up the viewer and frames here
                } catch (error.Error e) {
                	error(e.getErrorMessage());
                }
                // The title shows the algorithm name followed by the current speed, the same
                // format the speed handlers rebuild after a change.
                playbackControlPanel.setOwner(this);
                playbackControlPanel.setViewer(viewer);
                playbackControlPanel.getPlayButton().requestFocusInWindow();
                setTitle(view.algorithmName() + " " + viewer.getSpeed());
                
                // create the first frame
                frame1.setContentPane(viewer);
                frame1.setVisible(true);
                desktop.add(frame1);
                // frame2 is added only if initComponents(view) created it.
                if (frame2 != null)
                        desktop.add(frame2);
                // A vetoed selection is ignored; frame1 then just stays unselected.
                try {
                        frame1.setSelected(true);
                } catch (java.beans.PropertyVetoException e) {
                }                
                
    		// Closing the window stops the viewer thread; the frame itself is disposed because
    		// initComponents(view) sets DISPOSE_ON_CLOSE.
    		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					viewerThread.stop();
				}
    		});

                // add resize listener
                addComponentListener(new ComponentAdapter() {
                        public void componentResized(java.awt.event.ComponentEvent e) {
                                // A maximized frame1 keeps its bounds. Otherwise it is refit to
                                // the desktop before the optional frames reposition themselves.
                                if (!frame1.isMaximum())
                                        repositionFrame1();
                                if (frame2 != null)
                                        frame2.reposition();
                                if (frame3 != null)
                                        frame3.reposition();
                                viewer.repaint();//new size for internal frames
                        }
                });
                
                // Shown only after every frame and listener is in place.
                setVisible(true);
        }

        /**
         * Builds the desktop, playback panel and menu bar, and binds each menu item to its handler
         * below; it creates neither the viewer nor frame2.
         */
        private void initComponents() {
                buttonGroup1 = new javax.swing.ButtonGroup();
                desktop = new javax.swing.JDesktopPane();
                playbackControlPanel = new gui.PlaybackControlPanel();
                menuBar = new javax.swing.JMenuBar();
                fileMenu = new javax.swing.JMenu();
                openMenuItem = new javax.swing.JMenuItem();
                openStructureMenuItem = new javax.swing.JMenuItem();
                saveMenuItem = new javax.swing.JMenuItem();
                saveStructureMenuItem = new javax.swing.JMenuItem();
                saveImageMenuItem = new javax.swing.JMenuItem();
                saveSVGMenuItem = new javax.swing.JMenuItem();
                jSeparator1 = new javax.swing.JSeparator();
                exitMenuItem = new javax.swing.JMenuItem();
                playbackMenu = new javax.swing.JMenu();
                jMenu2 = new javax.swing.JMenu();
                speedUpMenuItem = new javax.swing.JMenuItem();
                normalSpeedMenuItem = new javax.swing.JMenuItem();
                slowDownMenuItem = new javax.swing.JMenuItem();
                historyMenuItem = new javax.swing.JCheckBoxMenuItem();
                viewMenu = new javax.swing.JMenu();
                zoomMenuItem = new javax.swing.JMenu();
                zoom50 = new javax.swing.JCheckBoxMenuItem();
                zoom75 = new javax.swing.JCheckBoxMenuItem();
                zoom100 = new javax.swing.JCheckBoxMenuItem();
                zoom150 = new javax.swing.JCheckBoxMenuItem();
                zoom200 = new javax.swing.JCheckBoxMenuItem();
                zoom250 = new javax.swing.JCheckBoxMenuItem();
                helpMenu = new javax.swing.JMenu();
                aboutMenuItem = new javax.swing.JMenuItem();

                // The group makes the zoom items behave as radio choices, with zoom100 checked at
                // start.
                buttonGroup1.add(zoom50);
                buttonGroup1.add(zoom75);
                buttonGroup1.add(zoom100);
                buttonGroup1.add(zoom150);
                buttonGroup1.add(zoom200);
                buttonGroup1.add(zoom250);

                // Replaced by DISPOSE_ON_CLOSE in initComponents(view), so closing this window
                // disposes it instead of calling System.exit.
                setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
                desktop.setBackground(new java.awt.Color(244, 244, 244));
                getContentPane().add(desktop, java.awt.BorderLayout.CENTER);
                // The desktop fills the centre and the playback panel sits along the bottom edge.
                getContentPane().add(playbackControlPanel, java.awt.BorderLayout.SOUTH);

                fileMenu.setText("File");
                // The shortcuts are Ctrl+O (open viewer), Ctrl+Shift+O (open structures), Ctrl+S
                // and Ctrl+Shift+S (save those), Alt+Shift+S (image), Ctrl+Alt+S (SVG) and Ctrl+Q
                // (exit).
                openMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
                        (int) 'O', java.awt.event.InputEvent.CTRL_MASK));
                // Icons are loaded from the classpath under /gui/images, so those resources must
                // be packaged with the program.
                openMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/open-16px.png")));
                openMenuItem.setText("Open...");
                openMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                openMenuItemActionPerformed(evt);
                        }
                });
                fileMenu.add(openMenuItem);

                openStructureMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke((int) 'O', java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK));
                openStructureMenuItem.setText("Open Structure...");
                openStructureMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                openStructureMenuItemActionPerformed(evt);
                        }
                });
                fileMenu.add(openStructureMenuItem);

                saveMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
                        (int) 'S', java.awt.event.InputEvent.CTRL_MASK));
                saveMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/save-16px.png")));
                saveMenuItem.setText("Save As...");
                saveMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                saveMenuItemActionPerformed(evt);
                        }
                });
                fileMenu.add(saveMenuItem);
                
                saveStructureMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke((int) 'S', java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK));
                saveStructureMenuItem.setText("Save Structure As..");
                saveStructureMenuItem.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                            saveStructureMenuItemActionPerformed(evt);
                    }
                });
                fileMenu.add(saveStructureMenuItem);

                saveImageMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
                        (int) 'S', java.awt.event.InputEvent.ALT_MASK | java.awt.event.InputEvent.SHIFT_MASK));
                saveImageMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/image-16px.png")));
                saveImageMenuItem.setText("Save Image As...");
                saveImageMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                saveImageMenuItemActionPerformed(evt);
                        }
                });
                fileMenu.add(saveImageMenuItem);

                saveSVGMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke((int) 'S', java.awt.event.InputEvent.ALT_MASK | java.awt.event.InputEvent.CTRL_MASK));
                saveSVGMenuItem.setText("Save SVG As...");
                saveSVGMenuItem.addActionListener(new java.awt.event.ActionListener() {
                		public void actionPerformed(java.awt.event.ActionEvent evt) {
                			saveSVGMenuItemActionPerformed(evt);
                		}
                });
                fileMenu.add(saveSVGMenuItem);
                
                fileMenu.add(jSeparator1);

                exitMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
                        (int) 'Q', java.awt.event.InputEvent.CTRL_MASK));
                exitMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/exit-16px.png")));
                exitMenuItem.setText("Exit");
                exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                exitMenuItemActionPerformed(evt);
                        }
                });
                fileMenu.add(exitMenuItem);

                menuBar.add(fileMenu);

                playbackMenu.setText("Options");

                jMenu2.setText("Play Speed");
                // The speed shortcuts are Ctrl with the numeric keypad plus, multiply and minus
                // keys.
                speedUpMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
                        java.awt.event.KeyEvent.VK_ADD, java.awt.event.InputEvent.CTRL_MASK));
                speedUpMenuItem.setText("Faster");
                speedUpMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                speedUpMenuItemActionPerformed(evt);
                        }
                });
                jMenu2.add(speedUpMenuItem);

                normalSpeedMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_MULTIPLY, java.awt.event.InputEvent.CTRL_MASK));
                normalSpeedMenuItem.setText("Normal speed");
                normalSpeedMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                normalSpeedMenuItemActionPerformed(evt);
                        }
                });
                jMenu2.add(normalSpeedMenuItem);

                slowDownMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
                        java.awt.event.KeyEvent.VK_SUBTRACT, java.awt.event.InputEvent.CTRL_MASK));
                slowDownMenuItem.setText("Slower");
                slowDownMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                slowDownMenuItemActionPerformed(evt);
                        }
                });
                jMenu2.add(slowDownMenuItem);

                playbackMenu.add(jMenu2);

                historyMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke((int)'R', java.awt.event.InputEvent.CTRL_MASK));
                // Checked and disabled, so the user cannot toggle it unless a subclass enables it.
                historyMenuItem.setSelected(true);
                historyMenuItem.setText("Remember history");
                historyMenuItem.setToolTipText("If toggled, remembes history after every operation in interactive algorithms.");
                historyMenuItem.setEnabled(false);
                playbackMenu.add(historyMenuItem);

                menuBar.add(playbackMenu);

                viewMenu.setText("View");

                zoomMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/zoom-16px.png")));
                zoomMenuItem.setText("Zoom");

                zoom50.setText("50%");
                zoom50.addActionListener(new java.awt.event.ActionListener() {
                	public void actionPerformed(java.awt.event.ActionEvent evt) {
                		zoom50ActionPerformed(evt);
                	}
                });
                zoomMenuItem.add(zoom50);

                zoom75.setText("75%");
                zoom75.addActionListener(new java.awt.event.ActionListener() {
                	public void actionPerformed(java.awt.event.ActionEvent evt) {
                		zoom75ActionPerformed(evt);
                	}
                });
                zoomMenuItem.add(zoom75);

                zoom100.setSelected(true);
                zoom100.setText("100%");
                zoom100.addActionListener(new java.awt.event.ActionListener() {
                	public void actionPerformed(java.awt.event.ActionEvent evt) {
                		zoom100ActionPerformed(evt);
                	}
                });
                zoomMenuItem.add(zoom100);

                zoom150.setText("150%");
                zoom150.addActionListener(new java.awt.event.ActionListener() {
                	public void actionPerformed(java.awt.event.ActionEvent evt) {
                		zoom150ActionPerformed(evt);
                	}
                });
                zoomMenuItem.add(zoom150);
                
                zoom200.setText("200%");
                zoom200.addActionListener(new java.awt.event.ActionListener() {
                	public void actionPerformed(java.awt.event.ActionEvent evt) {
                		zoom200ActionPerformed(evt);
                	}
                });
                zoomMenuItem.add(zoom200);

                zoom250.setText("250%");
                zoom250.addActionListener(new java.awt.event.ActionListener() {
                	public void actionPerformed(java.awt.event.ActionEvent evt) {
                		zoom250ActionPerformed(evt);
                	}
                });
                zoomMenuItem.add(zoom250);

                viewMenu.add(zoomMenuItem);

                menuBar.add(viewMenu);

                helpMenu.setText("Help");
                aboutMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/about-16px.png")));
                aboutMenuItem.setText("About...");
                aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                aboutMenuItemActionPerformed(evt);
                        }
                });
                helpMenu.add(aboutMenuItem);

                menuBar.add(helpMenu);

                setJMenuBar(menuBar);

                // pack sizes the frame to its contents; initComponents(view) then replaces this
                // with a fixed 800 by 600 size.
                pack();
        }

        /**
         * Shows msg in a modal error dialog over this frame; the call returns only after the
         * dialog is dismissed.
         */
        public void error(String msg) {
        	JOptionPane.showMessageDialog(this, msg, "Error Dialog", JOptionPane.ERROR_MESSAGE);
        }

	/**
	 * Default setup run by the constructor. It builds all components, switches to
	 * DISPOSE_ON_CLOSE, sets icons, then sizes and centres the window. error.Error in the
	 * signature lets overrides fail, and the constructor reports that failure.
	 */
	protected void initComponents(AbstractView view) throws error.Error {
		initComponents();
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);

        	try {
            		// An IOException from ImageIO is swallowed, leaving the default frame and
            		// window icons.
            		java.awt.Image img = javax.imageio.ImageIO.read(getClass().getResource("/gui/images/play-16px.png"));
            		frame1.setFrameIcon(new javax.swing.ImageIcon(img));
            		setIconImage(javax.imageio.ImageIO.read(getClass().getResource("/gui/images/logo-20px.png")));
        	} catch (IOException ex) {
        	}

        	// Fixed 800 by 600 window centred through MyJFrame.centerPosition, overriding the
        	// packed size.
        	setSize(800, 600);
	        MyJFrame.centerPosition(this);
	}	
	
	/**
	 * Reads a structures file. The stream must hold an ObservabileVariable array first, then
	 * whatever loadAdditionalObjects reads, in that order. After loading, a fresh viewer thread
	 * starts and playback is enabled from index 0. All exceptions reach
	 * openStructureMenuItemActionPerformed.
	 */
	protected void openStructures(File file) throws FileNotFoundException, IOException, error.Error, ClassNotFoundException {
		try (FileInputStream fis = new FileInputStream(file)) {
		ObjectInputStream in = new ObjectInputStream(fis);
	        viewer.load((ObservabileVariable[])in.readObject());
	        viewer.loadAdditionalObjects(in);
	        // The thread is restarted so the viewer runs over the newly loaded data.
	        createAndStartViewerThread();
    		playbackControlPanel.enablePlayback(0);
    		repaint();
		// in is closed explicitly; the try-with-resources statement manages only fis.
		in.close();
		}
	}
        
        /**
         * Fits frame1 to the desktop, leaving room on the right for frame2 plus a 10-pixel gap,
         * and gives the view the same size. Example: desktop 800 by 540 and frame2 200 wide give w
         * = 800 - 210 = 590, so the bounds are (0, 0, 590, 540).
         */
        private void repositionFrame1() {
                java.awt.Rectangle r = getDesktop().getBounds();
                int w = (int)r.getWidth();
                if (frame2 != null)
                        w -= frame2.getWidth() + 10;
                frame1.setBounds(0, 0, w, (int)r.getHeight());
                viewer.getView().setWidth(w);
                viewer.getView().setHeight((int)r.getHeight());
        }

        /**
         * Reads a whole viewer written by saveMenuItemActionPerformed. If viewer.load returns
         * false, nothing is restarted and "Algorithms incompatible" is shown. On success, playback
         * resumes at the view's current index instead of 0.
         */
        protected void loadStruct(File file) throws error.Error, FileNotFoundException, IOException, ClassNotFoundException {
		try (FileInputStream fis = new FileInputStream(file)) {
		ObjectInputStream in = new ObjectInputStream(fis);
        	if(viewer.load((AbstractViewer)in.readObject())) {
                	createAndStartViewerThread();
                	playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
        	} else {
			error("Algorithms incompatible");
        	}
        	// Repaints after both outcomes.
        	repaint();
		in.close();
		}
        }

        /**
         * The file chooser starts in the working directory; the chosen file is loaded as a saved
         * viewer.
         */
        private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
                javax.swing.JFileChooser choose = new javax.swing.JFileChooser();
                choose.setDialogTitle("Open");
                choose.setCurrentDirectory(new java.io.File("."));

                if (choose.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
                        java.io.File file = choose.getSelectedFile(); 
	                try {
				loadStruct(file);
		        } catch (Exception ex) {//for debugging can chage this to display the real error
        	                // Every failure is reported as a version problem. The message is cut
        	                // at its first colon, so "x: y" shows as "x", and a null message falls
        	                // back to toString().
        	                String msg = ex.getMessage() == null ? ex.toString() : ex.getMessage().split(":")[0];
				error("Version incompatibility\n" + msg);
        	        }
		}
        }

        /**
         * Serializes the entire viewer object, which is the form loadStruct reads back.
         */
        private void saveMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
                javax.swing.JFileChooser choose = new javax.swing.JFileChooser();
                choose.setDialogTitle("Save");
                choose.setCurrentDirectory(new java.io.File("."));

                if (choose.showSaveDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
                        java.io.File file = choose.getSelectedFile();
			ObjectOutputStream out = null;
                        try {
				FileOutputStream fos = new FileOutputStream(file);
        			out = new ObjectOutputStream(fos);
                        	out.writeObject(viewer);
				out.close();
                        } catch (Exception ex) {
				try {out.close();} catch(Exception e){};
				file.delete();
 	        	        error("Cannot save " + ex.getMessage());
                        }
                }
        }

	/**
	 * Exports viewer.createImage() through ImageIO. If utils.ImageFilter accepts the chosen name,
	 * that name's extension becomes the format. Otherwise ".jpg" is appended and "jpg" is kept, so
	 * a rejected name like graph is written as graph.jpg.
	 */
	private void saveImageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		javax.swing.JFileChooser choose = new javax.swing.JFileChooser();
		javax.swing.filechooser.FileFilter filter = new utils.ImageFilter();
                choose.setDialogTitle("Save");
                choose.setCurrentDirectory(new java.io.File("."));
                choose.setFileFilter(filter);

                if (choose.showSaveDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
                        java.io.File file = choose.getSelectedFile();
			String format = "jpg";
                        try {
				if (filter.accept(file))
					format = utils.Utils.getExtension(file);
				else
					file = new java.io.File(file.getAbsolutePath() + "." + format); 
				javax.imageio.ImageIO.write(viewer.createImage(), format, file);
                        } catch (Exception ex) {
                              error(ex.getMessage());
                        }
                }
	}

	private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		new AboutDialog(this, true).setVisible(true);
	}

	/**
	 * Stops the viewer thread, then disposes this window.
	 */
	private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
               viewerThread.stop();
                dispose();
	}

	/**
	 * Exports the current drawing as SVG with Batik. The viewer paints into an SVGGraphics2D,
	 * which records the drawing calls into an SVG DOM document. That document is then streamed as
	 * XML into the file.
	 */
	private void saveSVGMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
                javax.swing.JFileChooser choose = new javax.swing.JFileChooser();
                choose.setDialogTitle("Save");
                choose.setCurrentDirectory(new java.io.File("."));
                if (choose.showSaveDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
                	java.io.File file = choose.getSelectedFile();
                	// Appends ".svg" unless utils.Utils.getExtension already returns "svg", so
                	// report becomes report.svg.
                	if (!utils.Utils.getExtension(file).equals("svg"))
                		file = new java.io.File(file.getAbsolutePath() + ".svg");
			try (FileWriter out = new FileWriter(file)) {
		       		// Get a DOMImplementation.
		        	org.w3c.dom.DOMImplementation domImpl = org.apache.batik.dom.GenericDOMImplementation.getDOMImplementation();
		
					// Create an instance of org.w3c.dom.Document.
					String svgNS = "http://www.w3.org/2000/svg";
					org.w3c.dom.Document document = domImpl.createDocument(svgNS, "svg", null);
					// Create an instance of the SVG Generator.
					org.apache.batik.svggen.SVGGraphics2D svgGenerator = new org.apache.batik.svggen.SVGGraphics2D(document);
					viewer.paint(svgGenerator);
					// Passing false turns off the CSS style option of stream, so styling is
					// written as separate attributes.
					svgGenerator.stream(out, false);
				}
				catch (Exception ex) {
					// Any failure, including opening the file, shows the exception's toString().
					error(ex.toString());
				}
		}
	}

	/**
	 * Each zoom handler sets the view's scale to match its label; here 50% becomes 0.5.
	 */
	private void zoom50ActionPerformed(java.awt.event.ActionEvent evt) {
		viewer.getView().setZoom(0.5);
	}

        /**
         * Each speed handler changes the viewer's speed, then rebuilds the title so it shows the
         * new value.
         */
        private void speedUpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
                viewer.increaseSpeed();
                setTitle(viewer.getView().algorithmName() + " " + viewer.getSpeed());
        }
	
	private void zoom100ActionPerformed(java.awt.event.ActionEvent evt) {
		viewer.getView().setZoom(1.0);
	}

        private void slowDownMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
                viewer.decreaseSpeed();
                setTitle(viewer.getView().algorithmName() + " " + viewer.getSpeed());
        }
	
	private void zoom75ActionPerformed(java.awt.event.ActionEvent evt) {
		viewer.getView().setZoom(0.75);
	}
	
	private void zoom150ActionPerformed(java.awt.event.ActionEvent evt) {
		viewer.getView().setZoom(1.5);
	}
	
	private void zoom200ActionPerformed(java.awt.event.ActionEvent evt) {
		viewer.getView().setZoom(2.0);
	}

	private void zoom250ActionPerformed(java.awt.event.ActionEvent evt) {
		viewer.getView().setZoom(2.5);
	}
	
	private void normalSpeedMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
                viewer.normalSpeed();
                setTitle(viewer.getView().algorithmName() + " " + viewer.getSpeed());
	}
	
	/**
	 * Opens a structures file through openStructures. error.Error is reported as an algorithm
	 * mismatch, and any other exception as a file that could not be opened.
	 */
	private void openStructureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
		javax.swing.JFileChooser choose = new javax.swing.JFileChooser();
                choose.setDialogTitle("Open");
                choose.setCurrentDirectory(new java.io.File("."));
                if (choose.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
                        java.io.File file = choose.getSelectedFile();
			try {
				openStructures(file);
			} catch (error.Error e) {
				// The <html> prefix makes JOptionPane render the text as HTML, so <br /> starts a
				// new line.
				error("<html>Algorithm incompatibility: <br />" + e.getErrorMessage());
			} catch (Exception e) {
				error("<html>Could not open file: <br />" + e.toString());
			} 
		}
	}
        
	/**
	 * Lets viewer.saveStructures write onto a new object stream; failures are handled as in
	 * saveMenuItemActionPerformed.
	 */
	private void saveStructureMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
                javax.swing.JFileChooser choose = new javax.swing.JFileChooser();
                choose.setDialogTitle("Save");
                choose.setCurrentDirectory(new java.io.File("."));

                if (choose.showSaveDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
                        java.io.File file = choose.getSelectedFile();
			ObjectOutputStream out = null;
                        try {
				FileOutputStream fos = new FileOutputStream(file);
        			out = new ObjectOutputStream(fos);
                        	viewer.saveStructures(out);
				out.close();
                        } catch (Exception ex) {
				try {out.close();} catch(Exception e){};
				file.delete();
 	        	        error("Cannot save " + ex.getMessage());
                        }
                }
        }
        
        /**
         * Returns the viewer that the constructor and every menu handler use.
         */
        public AbstractViewer getViewer() {
		return viewer;
	}

	public void setViewer(AbstractViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * Returns the field itself, not a copy.
	 */
	public LinkedList<String> getElems() {
		return elems;
	}
        
	/**
	 * Keeps at most one viewer thread: any previous one is stopped, a new daemon thread over the
	 * viewer starts, and the panel receives it. Being a daemon, the thread does not keep the JVM
	 * running.
	 */
	public void createAndStartViewerThread() {
		if (viewerThread != null)
			viewerThread.stop();
		viewerThread = new Thread(viewer);
		viewerThread.setDaemon(true);
		viewerThread.start();
		playbackControlPanel.setViewerThread(viewerThread);
	}

	public Thread getViewerThread() {
		return viewerThread;
	}

	/**
	 * Only swaps the reference. Unlike createAndStartViewerThread, it neither stops the old thread
	 * nor informs the panel.
	 */
	public void setViewerThread(Thread viewerThread) {
		this.viewerThread = viewerThread;
	}

	public PlaybackControlPanel getPlaybackControlPanel() {
		return playbackControlPanel;
	}
        
        public MyInternalFrame getFrame2() {
                return frame2;
        }

        public JInternalFrame getFrame1() {
                return frame1;
        }

        /**
         * repositionFrame1 reads its bounds to compute the frame1 area.
         */
        public JDesktopPane getDesktop() {
                return desktop;
        }
	
}
