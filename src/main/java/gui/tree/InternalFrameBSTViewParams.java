/*
 * Shows a small internal frame of buttons that stretch or shrink the horizontal (dx) and vertical
 * (dy) spacing of the owner's binary-tree view. For BSTAnimatedView and HuffmanView it also adds
 * buttons that move the animated key left, to the center or right. Each spacing handler reads the
 * owner's current view, casts it to its tree view class, changes dx or dy, then reloads the
 * structure and repaints the viewer. Steps are 10% in integer arithmetic, and shrinking stops at a
 * floor tied to Node2D.getR(). For animated views, paint enables the spacing buttons only while
 * the viewer is paused.
 */
package gui.tree;

import gui.AbstractSimulationFrame;
import gui.MyInternalFrame;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import view.graphics.graph.Node2D;
import view.tree.AbstractBinaryTreeView;
import view.tree.binarySearchTree.BSTAnimatedView;
import view.tree.binarySearchTree.BinaryTreeView;
import view.tree.huffman.HuffmanView;

/**
 * This frame has buttons that enable the user to change some view parameters for
 * schematic presentations of binary trees
 */
public class InternalFrameBSTViewParams extends MyInternalFrame {

    /**
     * Creates new form InternalFrameBSTViewParams
     */
    public InternalFrameBSTViewParams(AbstractSimulationFrame owner) {
        super(owner);
        // The two spacing panels are built first, so the optional key-position panel is stacked
        // below them.
        initComponents();

        // Only animated BST and Huffman views get the key-position panel; for any other view
        // jPanel3 and its three buttons stay null.
        if (BSTAnimatedView.class.isInstance(getOwner().getViewer().getView())
                || HuffmanView.class.isInstance(getOwner().getViewer().getView())) {
            makeDistancePanel();
            getContentPane().add(jPanel3);
            // Repacks so the frame grows to fit the extra panel.
            pack();
        }
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        incDxButton = new JButton();
        decDxButton = new JButton();
        jPanel2 = new JPanel();
        incDyButton = new JButton();
        decDyButton = new JButton();

        setTitle("View parameters");
        // PAGE_AXIS stacks the titled panels vertically in the order they are added.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

        jPanel1.setBorder(BorderFactory.createTitledBorder("Width manipulation"));
        // One row with as many columns as buttons, 2 px gaps.
        jPanel1.setLayout(new GridLayout(1, 0, 2, 2));

        incDxButton.setText("Increase");
        incDxButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                incDxButtonActionPerformed(evt);
            }
        });
        jPanel1.add(incDxButton);

        decDxButton.setText("Decrease");
        decDxButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                decDxButtonActionPerformed(evt);
            }
        });
        jPanel1.add(decDxButton);

        getContentPane().add(jPanel1);

        jPanel2.setBorder(BorderFactory.createTitledBorder("Height manipulation"));
        jPanel2.setLayout(new GridLayout(1, 0, 2, 2));

        incDyButton.setText("Increase");
        incDyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                incDyButtonActionPerformed(evt);
            }
        });
        jPanel2.add(incDyButton);

        decDyButton.setText("Decrease");
        decDyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                decDyButtonActionPerformed(evt);
            }
        });
        jPanel2.add(decDyButton);

        getContentPane().add(jPanel2);

        pack();
    }

    private void incDxButtonActionPerformed(ActionEvent evt) {
        AbstractBinaryTreeView tree;
        // Any view that is neither BinaryTreeView nor HuffmanView is cast to BSTAnimatedView, so a
        // view of another type would throw ClassCastException here.
        if (BinaryTreeView.class.isInstance(getOwner().getViewer().getView())) {
            tree = (BinaryTreeView) getOwner().getViewer().getView();
        } else if (HuffmanView.class.isInstance(getOwner().getViewer().getView())) {
            tree = (HuffmanView) getOwner().getViewer().getView();
        } else {
            tree = (BSTAnimatedView) getOwner().getViewer().getView();
        }

        //increment dx by 10%
        tree.setDx(tree.getDx() * 11 / 10);
        // The line above multiplies before dividing in int arithmetic: dx 50 becomes 55, but any
        // dx below 10 stays unchanged (9 * 11 / 10 = 9). The structure is then reloaded so the new
        // spacing is used, and the viewer repaints. An error.Error from either call is swallowed.
        try {
            getOwner().getViewer().getView().loadStructure();
            getOwner().getViewer().repaint();
        } catch (error.Error ex) {
        }
    }

    private void incDyButtonActionPerformed(ActionEvent evt) {
        AbstractBinaryTreeView tree;
        if (BinaryTreeView.class.isInstance(getOwner().getViewer().getView())) {
            tree = (BinaryTreeView) getOwner().getViewer().getView();
        } else if (HuffmanView.class.isInstance(getOwner().getViewer().getView())) {
            tree = (HuffmanView) getOwner().getViewer().getView();
        } else {
            tree = (BSTAnimatedView) getOwner().getViewer().getView();
        }

        //increment dy by 10%
        tree.setDy(tree.getDy() * 11 / 10);
        // Same integer rounding as for dx: dy 40 becomes 44, and values below 10 never grow.
        try {
            getOwner().getViewer().getView().loadStructure();
            getOwner().getViewer().repaint();
        } catch (error.Error ex) {
        }
    }

    private void decDxButtonActionPerformed(ActionEvent evt) {
        AbstractBinaryTreeView tree;
        if (BinaryTreeView.class.isInstance(getOwner().getViewer().getView())) {
            tree = (BinaryTreeView) getOwner().getViewer().getView();
        } else if (HuffmanView.class.isInstance(getOwner().getViewer().getView())) {
            tree = (HuffmanView) getOwner().getViewer().getView();
        } else {
            tree = (BSTAnimatedView) getOwner().getViewer().getView();
        }

        //decrement dx by 10%, but not below 0.8 * node radius
        int dx = tree.getDx() * 9 / 10;
        // The threshold is compared as a double, but the replacement is the int r * 4 / 5. With r
        // = 20, dx goes 20 → 18 → 16, then 16 * 9 / 10 = 14 is below 16.0 and is raised back to
        // 16, so repeated presses settle at 16.
        dx = (dx < Node2D.getR() * 0.8) ? Node2D.getR() * 4 / 5 : dx;

        tree.setDx(dx);
        try {
            getOwner().getViewer().getView().loadStructure();
            getOwner().getViewer().repaint();
        } catch (error.Error ex) {
        }
    }

    private void decDyButtonActionPerformed(ActionEvent evt) {
        AbstractBinaryTreeView tree;
        if (BinaryTreeView.class.isInstance(getOwner().getViewer().getView())) {
            tree = (BinaryTreeView) getOwner().getViewer().getView();
        } else if (HuffmanView.class.isInstance(getOwner().getViewer().getView())) {
            tree = (HuffmanView) getOwner().getViewer().getView();
        } else {
            tree = (BSTAnimatedView) getOwner().getViewer().getView();
        }

        //decrement dy by 10%, but not below 4/3 of node radius
        int dy = tree.getDy() * 9 / 10;
        // With r = 20 the threshold is 26.6 and the floor is 80 / 3 = 26: dy 28 becomes 25, which
        // is raised to 26. Every later press computes 23 and resets to 26.
        dy = (dy < Node2D.getR() * 1.33) ? Node2D.getR() * 4 / 3 : dy;

        tree.setDy(dy);
        try {
            getOwner().getViewer().getView().loadStructure();
            getOwner().getViewer().repaint();
        } catch (error.Error ex) {
        }
    }

    /**
     * Positions this frame at the right edge of the desktop, below the second frame
     */
    @Override
    public void reposition() {
        // Relies on the owner's second frame. The x value aligns this frame's right edge with the
        // desktop's right edge by taking the second frame's width. The y value is that frame's
        // height plus 10, which lands just below it only when it sits at the top of the desktop.
        Rectangle r = getOwner().getFrame2().getBounds();
        setBounds(
                getOwner().getDesktop().getBounds().width - r.width,
                r.height + 10,
                r.width, getHeight());
        // Each repositioning also makes the frame visible.
        setVisible(true);
    }

    /**
     * For animated views, enable buttons if viewer is paused, disable otherwise
     */
    @Override
    public void paint(Graphics g) {
        // Only animated BST views toggle the buttons; for static and Huffman views the spacing
        // buttons stay enabled. The key-position buttons are never toggled here.
        if (BSTAnimatedView.class.isInstance(getOwner().getViewer().getView())) {
            BSTAnimatedView v = (BSTAnimatedView) getOwner().getViewer().getView();
            if (getOwner().getViewer().isPaused()) {
                decDxButton.setEnabled(true);
                decDyButton.setEnabled(true);
                incDxButton.setEnabled(true);
                incDyButton.setEnabled(true);
                pack();
            } else {
                decDxButton.setEnabled(false);
                decDyButton.setEnabled(false);
                incDxButton.setEnabled(false);
                incDyButton.setEnabled(false);
                pack();
            }
        }
        super.paint(g);
    }

    //buttons for the animated key position; only created for animated and Huffman views
    private JButton decDistance;
    private JButton incDistance;
    private JPanel jPanel3;
    private JButton jButton1;

    /**
     * Builds the key-position panel and adds it to the content pane. The constructor calls it only
     * for animated BST and Huffman views.
     */
    public void makeDistancePanel() {
        jPanel3 = new JPanel();
        incDistance = new JButton();
        decDistance = new JButton();
        jButton1 = new JButton();

        jPanel3.setBorder(BorderFactory.createTitledBorder("Animated key position"));
        // One row, one column per button.
        jPanel3.setLayout(new GridLayout(1, 0));

        incDistance.setText("Left");
        incDistance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                incDistanceButtonActionPerformed(evt);
            }
        });
        jPanel3.add(incDistance);

        jButton1.setText("Center");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                centerKeyPositionActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);

        decDistance.setText("Right");
        decDistance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                decDistanceButtonActionPerformed(evt);
            }
        });
        // Font style 1 is Font.BOLD and 0 is Font.PLAIN, so Right starts out marked as the
        // selected position before any click.
        decDistance.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jPanel3.add(decDistance);

        getContentPane().add(jPanel3);
    }

    //places the animated key to the right
    private void decDistanceButtonActionPerformed(ActionEvent evt) {
        // Any view other than BSTAnimatedView is cast to HuffmanView, matching the two view types
        // for which this panel is built. Unlike the spacing handlers, these key handlers neither
        // reload the structure nor repaint.
        if (BSTAnimatedView.class.isInstance(getOwner().getViewer().getView())) {
            BSTAnimatedView v = (BSTAnimatedView) getOwner().getViewer().getView();
            v.setKeyDistance(30);
        } else {
            HuffmanView v = (HuffmanView) getOwner().getViewer().getView();
            v.setKeyDistance(30);
        }
        //highlight the selected position
        decDistance.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        incDistance.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        jButton1.setFont(new Font("Tahoma", 0, 11)); // NOI18N
    }

    //places the animated key in the center
    private void centerKeyPositionActionPerformed(ActionEvent evt) {
        // A key distance of 0 selects the center position. Bold marks the chosen button, as in the
        // other two handlers.
        if (BSTAnimatedView.class.isInstance(getOwner().getViewer().getView())) {
            BSTAnimatedView v = (BSTAnimatedView) getOwner().getViewer().getView();
            v.setKeyDistance(0);
        } else {
            HuffmanView v = (HuffmanView) getOwner().getViewer().getView();
            v.setKeyDistance(0);
        }
        //highlight the selected position
        decDistance.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        incDistance.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        jButton1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
    }

    //places the animated key to the left
    private void incDistanceButtonActionPerformed(ActionEvent evt) {
        // The negative distance matches the Left label; setting the distance again is idempotent.
        if (BSTAnimatedView.class.isInstance(getOwner().getViewer().getView())) {
            BSTAnimatedView v = (BSTAnimatedView) getOwner().getViewer().getView();
            v.setKeyDistance(-30);
        } else {
            HuffmanView v = (HuffmanView) getOwner().getViewer().getView();
            v.setKeyDistance(-30);
        }
        //highlight the selected position
        decDistance.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        incDistance.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jButton1.setFont(new Font("Tahoma", 0, 11)); // NOI18N
    }

    //private fields
    private JButton decDxButton;
    private JButton decDyButton;
    private JButton incDxButton;
    private JButton incDyButton;
    private JPanel jPanel1;
    private JPanel jPanel2;

}
