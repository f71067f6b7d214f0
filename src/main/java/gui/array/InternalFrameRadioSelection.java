/*
 * Lets the user choose the gap sequence for Shellsort, either one of four preset lists or a
 * space-separated list typed by hand, and sends it to the owning SimulationFrameArray through
 * inputSequenceShell. The owner stores the list and sets it on the current ShellSort algorithm;
 * its setElems also applies the stored list to each new algorithm instance when the list is not
 * empty. The five radio buttons share one group. Each preset handler refills the shared elems list
 * and pushes it at once, while the user-defined option only unlocks the text field and Apply
 * button. The frame places itself just below the owner's array frame.
 */
package gui.array;

import gui.MyInternalFrame;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Internal frame which provides the available increment sequences in Shellsort
 */
public class InternalFrameRadioSelection extends MyInternalFrame {
    
    /**
     * Holds the sequence last sent to the owner; the owner keeps this same object as its shell
     * list, so clearing and refilling it here also changes what the owner holds.
     */
    private LinkedList <String> elems=new LinkedList<String>();
    private int selected;
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JRadioButton jRadioButton4;
    private JRadioButton jRadioButton5;
    private JTextField jTextField1;
    // End of variables declaration//GEN-END:variables
    
    /**
     *@param owner The SimulationFrame which contains the InternalFrameRadioSelection object
     */
    public InternalFrameRadioSelection(SimulationFrameArray owner) {
        super(owner);
        initComponents();
        // Grouping the five buttons makes them mutually exclusive, so choosing one deselects the
        // previous one.
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        buttonGroup1.add(jRadioButton3);
        buttonGroup1.add(jRadioButton4);
        buttonGroup1.add(jRadioButton5);
        // Selecting programmatically fires no action event, so the 4-2-1 list is not sent here;
        // the owner's stored sequence stays empty until the user clicks a button or presses Apply.
        this.jRadioButton1.setSelected(true);
        // Field and Apply start disabled because they only apply to the user-defined option.
        jTextField1.setEnabled(false);
        jButton1.setEnabled(false);
        // When the owner builds this frame, it is not yet on the desktop, so this call returns
        // early; the owner calls reposition again after adding it.
        this.reposition();
        this.setVisible(true);
    }
    
    
    @Override
    public void reposition(){
        if(getDesktopPane()==null)return;
        
        // Places the frame under the owner's array frame with a 10 px gap, e.g. frame2 at (546, 0)
        // with height 120 gives (546, 130); frame2 must already exist, which the owner ensures by
        // creating it first.
        this.setLocation(getOwner().getFrame2().getX(),getOwner().getFrame2().getY()+getOwner().getFrame2().getHeight()+10);
        setVisible(true);
    }
    
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel1 = new JPanel();
        jTextField1 = new JTextField();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jPanel3 = new JPanel();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jRadioButton3 = new JRadioButton();
        jRadioButton4 = new JRadioButton();
        jRadioButton5 = new JRadioButton();

        setTitle("Shell sort sequence");
        setMinimumSize(new Dimension(67, 39));
        setPreferredSize(new Dimension(264, 254));
        jPanel1.setBorder(BorderFactory.createTitledBorder("Input sequence"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTextField1,GroupLayout.Alignment.TRAILING,GroupLayout.DEFAULT_SIZE,238,Short.MAX_VALUE)
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(jTextField1,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
                );
        jPanel2.setBorder(BorderFactory.createTitledBorder("Action"));

        jButton1.setText("Apply");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(jPanel2Layout.createSequentialGroup().addGap(62,62,62).addComponent(jButton1,GroupLayout.PREFERRED_SIZE,107,GroupLayout.PREFERRED_SIZE).addContainerGap(69,Short.MAX_VALUE))
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(jPanel2Layout.createSequentialGroup().addComponent(jButton1,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addContainerGap())
                );
        jPanel3.setBorder(BorderFactory.createTitledBorder("Increment sequence"));

        jRadioButton1.setText("4 - 2 - 1");
        jRadioButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seq1ActionPerformed(evt);
            }
        });

        jRadioButton2.setText("5 - 3 - 1");
        jRadioButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seq2ActionPerformed(evt);
            }
        });

        jRadioButton3.setText("12 - 8 - 4 - 1");
        jRadioButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seq3ActionPerformed(evt);
            }
        });

        jRadioButton4.setText("13 - 7 - 2 - 1");
        jRadioButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                seq4ActionPerformed(evt);
            }
        });

        jRadioButton5.setText("User defined sequence");
        jRadioButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionInputTFActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Arranges the presets in two columns 41 px apart, 4-2-1 and 5-3-1 on the left and
        // 12-8-4-1 and 13-7-2-1 on the right, with the user-defined option below them.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jRadioButton1).addComponent(jRadioButton2)).addGap(41,41,41).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jRadioButton3).addComponent(jRadioButton4)))
    .addComponent(jRadioButton5)).addContainerGap(43,Short.MAX_VALUE))
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(jPanel3Layout.createSequentialGroup().addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jRadioButton1).addComponent(jRadioButton3)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jRadioButton4).addComponent(jRadioButton2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jRadioButton5).addContainerGap(GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE))
                );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(jPanel2,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE).addComponent(jPanel1,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE,Short.MAX_VALUE)
                );
        // Stacks the sequence choices (95 px tall), then the text field panel, then the Apply
        // panel (50 px tall).
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(layout.createSequentialGroup().addComponent(jPanel3,GroupLayout.PREFERRED_SIZE,95,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel1,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel2,GroupLayout.PREFERRED_SIZE,50,GroupLayout.PREFERRED_SIZE))
                );
        jPanel1.getAccessibleContext().setAccessibleName("Insert sequence");

        pack();
    }
    
    private void applyButtonActionPerformed(ActionEvent evt) {
        elems.clear();
        // Same tokenizing as the array frame: runs of spaces or newlines separate values, and
        // empty tokens are skipped, so blank input sends an empty list.
        String[] el=jTextField1.getText().split("[ \n]+");
        for( String s:el){
            if( !s.equals(""))
                elems.add(s);
        }
        ((SimulationFrameArray)getOwner()).inputSequenceShell(elems);
        
    }
    
    private void actionInputTFActionPerformed(ActionEvent evt) {
        // Only unlocks input; the previously sent sequence stays in effect until Apply is pressed.
        jTextField1.setEnabled(true);
        jButton1.setEnabled(true);
    }
    
    private void seq1ActionPerformed(ActionEvent evt) {
        // Leaving the user-defined mode disables and clears the field so stale text cannot be
        // applied later.
        jTextField1.setEnabled(false);
        jTextField1.setText("");
        jButton1.setEnabled(false);
        // Clearing first is needed because the list is reused; without it the preset gaps would be
        // appended to the previous sequence.
        elems.clear();
        // Gaps are listed largest first and end with 1, matching the button label.
        elems.add("4");
        elems.add("2");
        elems.add("1");
        ((SimulationFrameArray)getOwner()).inputSequenceShell(elems);
    }
    
    private void seq2ActionPerformed(ActionEvent evt) {
        jTextField1.setEnabled(false);
        jTextField1.setText("");
        jButton1.setEnabled(false);
        // Same pattern as the first preset, with the gaps 5, 3 and 1.
        elems.clear();
        elems.add("5");
        elems.add("3");
        elems.add("1");
        ((SimulationFrameArray)getOwner()).inputSequenceShell(elems);
    }
    
    private void seq3ActionPerformed(ActionEvent evt) {
        jTextField1.setEnabled(false);
        jTextField1.setText("");
        jButton1.setEnabled(false);
        // Four-gap preset 12, 8, 4, 1, again cleared before refilling the shared list.
        elems.clear();
        elems.add("12");
        elems.add("8");
        elems.add("4");
        elems.add("1");
        ((SimulationFrameArray)getOwner()).inputSequenceShell(elems);
    }
    
    
    private void seq4ActionPerformed(ActionEvent evt) {
        jTextField1.setEnabled(false);
        jTextField1.setText("");
        jButton1.setEnabled(false);
        elems.clear();
        // Preset 13, 7, 2, 1, sent to the owner immediately like the other presets.
        elems.add("13");
        elems.add("7");
        elems.add("2");
        elems.add("1");
        ((SimulationFrameArray)getOwner()).inputSequenceShell(elems);
    }
    
    
    /**
     * Returns the stored value as set through setSelected; the radio handlers do not change it.
     */
    public int getSelected() {
        return selected;
    }
    
    public void setSelected(int selected) {
        this.selected=selected;
    }
    
}
