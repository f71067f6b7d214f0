/*
 * Turns the text typed in an internal frame into element lists and passes them to the owning
 * SimulationFrameBinaryTree as insert, delete or find requests. Four traversal buttons call the
 * owner's traversals directly. On every action makeElems re-parses the text into string tokens for
 * AlgHuffman and AlgDynamicHuffman algorithms, or into integers for all others. Insert and find
 * then pick the owner method that matches the algorithm class. Each handler casts the owner to
 * SimulationFrameBinaryTree, so the frame only works with that owner type.
 */
package gui.tree;

import algorithm.tree.huffman.AlgDynamicHuffman;
import algorithm.tree.huffman.AlgHuffman;

import gui.AbstractSimulationFrame;
import gui.MyInternalFrame;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This frame displays and takes inputs for binary tree operations and uses
 * them to update the corresponding operations in a binary tree simulation frame
 */
public class InternalFrameBinaryTree extends MyInternalFrame {

    /**
     * keeps record of elements to be operated tree on
     */
    private LinkedList<Integer> elems = new LinkedList<>();

    /**
     * Raw tokens used by the Huffman algorithms. At most one of the two lists is filled after any
     * makeElems call.
     */
    private LinkedList<String> strElems = new LinkedList<>();

    /**
     * Creates new internal frame for the specified simulation frame
     */
    public InternalFrameBinaryTree(AbstractSimulationFrame owner) {
        super(owner);
        initComponents();

        //dynamic Huffman has no delete
        if (AlgDynamicHuffman.class.isInstance(getOwner().getViewer().getView().getAlgorithm())) {
            // The Delete button is removed before the frame is shown, so dynamic Huffman shows
            // only Insert and Find.
            jPanel1.remove(deleteButton);
        }

        setVisible(true);
    }

    /**
     * Both lists are cleared first, so each click uses only the current text and earlier input
     * never accumulates.
     */
    private void makeElems() {
        //clear previous elements
        elems.clear();
        strElems.clear();
        String token;

        // Separators are any run of spaces, '|' or newlines, so "3 x|7\n" gives tokens 3, x, 7. A
        // tab is not a separator, so "3\t4" stays one token.
        String[] tokens = elementsTextArea.getText().split("[ |\n]+");
        for (String token1 : tokens) {
            try {
                token = token1;
                // In integer mode, a token that fails Integer.parseInt (x in the example) is
                // dropped silently; in string mode every token is kept as typed.
                if (AlgHuffman.class.isInstance(getOwner().getViewer().getView().getAlgorithm())
                        || AlgDynamicHuffman.class.isInstance(getOwner().getViewer().getView().getAlgorithm())) {
                    strElems.add(token);
                } else {
                    elems.add(Integer.parseInt(token));
                }
            } catch (NumberFormatException exp) {
            }
        }
    }

    private void initComponents() {

        elementsScrollPane = new JScrollPane();
        elementsTextArea = new JTextArea();
        jPanel5 = new JPanel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        insertButton = new JButton();
        deleteButton = new JButton();
        findButton = new JButton();
        jPanel2 = new JPanel();
        preorderButton = new JButton();
        inorderButton = new JButton();
        postorderButton = new JButton();
        levelorderButton = new JButton();

        setTitle("Tree operations");
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        elementsScrollPane.setBorder(BorderFactory.createTitledBorder("Elements"));
        elementsScrollPane.setPreferredSize(new Dimension(150, 100));

        elementsTextArea.setColumns(12);
        elementsTextArea.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        elementsTextArea.setLineWrap(true);
        elementsTextArea.setRows(2);
        elementsScrollPane.setViewportView(elementsTextArea);

        getContentPane().add(elementsScrollPane);

        // An empty 5 px spacer between the text area and the buttons.
        jPanel5.setPreferredSize(new Dimension(215, 5));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 227, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 4, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel5);

        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.PAGE_AXIS));

        jPanel1.setBorder(BorderFactory.createTitledBorder("Basic actions"));
        jPanel1.setLayout(new GridLayout(1, 0, 2, 2));

        insertButton.setText("Insert");
        insertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                insertButtonActionPerformed(evt);
            }
        });
        jPanel1.add(insertButton);

        deleteButton.setText("Delete");
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });
        jPanel1.add(deleteButton);

        findButton.setText("Find");
        findButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                findButtonActionPerformed(evt);
            }
        });
        jPanel1.add(findButton);

        jPanel3.add(jPanel1);

        jPanel2.setBorder(BorderFactory.createTitledBorder("Traversals"));
        // Two rows with columns as needed, so the four traversal buttons form a 2 × 2 grid.
        jPanel2.setLayout(new GridLayout(2, 0, 2, 2));

        preorderButton.setText("Preorder");
        preorderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                preorderButtonActionPerformed(evt);
            }
        });
        jPanel2.add(preorderButton);

        inorderButton.setText("Inorder");
        inorderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inorderButtonActionPerformed(evt);
            }
        });
        jPanel2.add(inorderButton);

        postorderButton.setText("Postorder");
        postorderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                postorderButtonActionPerformed(evt);
            }
        });
        jPanel2.add(postorderButton);

        levelorderButton.setText("Level ordrer");
        levelorderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                levelorderButtonActionPerformed(evt);
            }
        });
        jPanel2.add(levelorderButton);

        jPanel3.add(jPanel2);

        getContentPane().add(jPanel3);

        pack();
    }

    private void insertButtonActionPerformed(ActionEvent evt) {
        makeElems();
        // Static Huffman inserts through insert2Strings and dynamic Huffman through insertStrings,
        // both with the string tokens. All other algorithms insert the parsed integers.
        if (AlgHuffman.class.isInstance(getOwner().getViewer().getView().getAlgorithm())) {
            ((SimulationFrameBinaryTree) getOwner()).insert2Strings(strElems);
        } else if (AlgDynamicHuffman.class.isInstance(getOwner().getViewer().getView().getAlgorithm())) {
            ((SimulationFrameBinaryTree) getOwner()).insertStrings(strElems);
        } else {
            ((SimulationFrameBinaryTree) getOwner()).insertElems(elems);
        }
    }

    /**
     * Always passes the integer list. For AlgHuffman this list is empty after makeElems, because
     * its tokens go to strElems.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        makeElems();
        ((SimulationFrameBinaryTree) getOwner()).deleteElems(elems);
    }

    private void findButtonActionPerformed(ActionEvent evt) {
        makeElems();
        // Only dynamic Huffman searches by string. Static Huffman reaches findElems with an empty
        // integer list.
        if (AlgDynamicHuffman.class.isInstance(getOwner().getViewer().getView().getAlgorithm())) {
            ((SimulationFrameBinaryTree) getOwner()).findElemsString(strElems);
        } else {
            ((SimulationFrameBinaryTree) getOwner()).findElems(elems);
        }
    }

    /**
     * Traversals ignore the text area and do not call makeElems.
     */
    private void inorderButtonActionPerformed(ActionEvent evt) {
        ((SimulationFrameBinaryTree) getOwner()).inorder();
    }

    private void preorderButtonActionPerformed(ActionEvent evt) {
        ((SimulationFrameBinaryTree) getOwner()).preorder();
    }

    private void postorderButtonActionPerformed(ActionEvent evt) {
        ((SimulationFrameBinaryTree) getOwner()).postorder();
    }

    private void levelorderButtonActionPerformed(ActionEvent evt) {
        ((SimulationFrameBinaryTree) getOwner()).levelorder();
    }

    /**
     * Positions this frame at the top right position in desktop pane
     */
    @Override
    public void reposition() {
        // getDesktopPane returns null until the frame is placed in a desktop pane, so an early
        // call does nothing.
        if (getDesktopPane() == null) {
            return;
        }
        Rectangle r = getDesktopPane().getBounds();
        // Aligns the frame's right edge with the desktop's right edge at the top.
        setLocation((int) r.getWidth() - getWidth(), 0);
    }

    //private variables
    private JButton deleteButton;
    private JScrollPane elementsScrollPane;
    private JTextArea elementsTextArea;
    private JButton findButton;
    private JButton inorderButton;
    private JButton insertButton;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JButton levelorderButton;
    private JButton postorderButton;
    private JButton preorderButton;

}
