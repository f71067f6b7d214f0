/*
 * Builds a simulation frame that draws a graph through a GraphViewer, with no second frame and a
 * Ctrl+D "Draw Graph" item in the file menu. Choosing that item sets the viewer's draw-dialog
 * flag, calls createAndStartViewerThread again and re-enables playback through the playback
 * control panel.
 */
package gui.graph;

import gui.AbstractSimulationFrame;

import javax.swing.JMenuItem;

import view.AbstractView;

import viewer.GraphViewer;

/**
 * Represents a simulation frame in which graph simulation is running
 */
public class SimulationFrameGraph extends AbstractSimulationFrame {

    /**
     * Creates new form SimulationFrameGraph
     */
    public SimulationFrameGraph(AbstractView view) {
        super(view);
    }

    @Override
    protected void initComponents(AbstractView view) throws error.Error {
        super.initComponents(view);

        // The viewer is assigned before createAndStartViewerThread is called, so that call works
        // on this GraphViewer.
        viewer = new GraphViewer(view);
        createAndStartViewerThread();

        //no second frame for graphs
        frame2 = null;

        //add a menu item for drawing the graph
        JMenuItem menuItem = new JMenuItem();
        menuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_MASK));
        menuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/draw-16px.png"))); // NOI18N
        menuItem.setText("Draw Graph");
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addGraphActionPerformed(evt);
            }
        });
        // Inserts the item at position 4, so the file menu must already hold at least four entries
        // or Swing throws IllegalArgumentException.
        fileMenu.add(menuItem, 4);
    }

    private void addGraphActionPerformed(java.awt.event.ActionEvent evt) {
        ((GraphViewer) viewer).setOpenDrawGraphDialog(true);
        // The flag is set before the thread is started again, so that run sees the request to open
        // the draw dialog.
        createAndStartViewerThread();
        playbackControlPanel.enablePlayback(0);
    }

}
