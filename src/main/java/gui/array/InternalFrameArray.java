/*
 * Collects the array to sort from a text area and passes it, with the chosen order, to the owning
 * SimulationFrameArray. Apply parses the text into the elems list and calls the owner's setElems,
 * which stops playback, builds a fresh instance of the current algorithm, runs it and restarts the
 * viewer. The order toggle resends the last parsed list with the new direction. The owner can also
 * replace elems through setElems after loading structures, so the toggle then works on the loaded
 * values.
 */
package gui.array;

import gui.MyInternalFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;

/**
 * Internal frame which contains the array operations.
 */
public class InternalFrameArray extends MyInternalFrame {
    
    /**
     * Last parsed element list; this same object is handed to the owner, which keeps the reference
     * as its own elems.
     */
    private LinkedList<String> elems=new LinkedList<String>();
    
    private JPanel actionsPanel;
    private JButton applyButton;
    private JTextArea arrayElementsTextArea;
    private JPanel contentPanel;
    private JScrollPane jScrollPane1;
    private JToggleButton orderButton;
    
    /** 
     *@param owner The SimulationFrame which contains the InternalFrameArray object
     */
    public InternalFrameArray(SimulationFrameArray owner) {
        super(owner);
        initComponents();
    }
    
    @Override
    public void reposition(){
        // Before the frame is added to a desktop there are no bounds to measure, so positioning is
        // skipped.
        if(getDesktopPane()==null)return;
        Rectangle r=getDesktopPane().getBounds();
        // Pins the frame to the top-right corner, for example a desktop 800 wide and a frame 254
        // wide give x = 546, y = 0.
        this.setLocation((int)(r.getWidth()-this.getWidth()),0);
        setVisible(true);
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents

        contentPanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        arrayElementsTextArea = new JTextArea();
        actionsPanel = new JPanel();
        applyButton = new JButton();
        orderButton = new JToggleButton();

        setTitle("Array operations");
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

        jScrollPane1.setBorder(BorderFactory.createTitledBorder("Input array"));
        jScrollPane1.setMinimumSize(new Dimension(37, 70));
        jScrollPane1.setPreferredSize(new Dimension(116, 80));
        arrayElementsTextArea.setColumns(12);
        arrayElementsTextArea.setFont(new Font("Tahoma", 0, 11));
        arrayElementsTextArea.setLineWrap(true);
        arrayElementsTextArea.setRows(2);
        jScrollPane1.setViewportView(arrayElementsTextArea);

        contentPanel.add(jScrollPane1);

        actionsPanel.setBorder(BorderFactory.createTitledBorder("Actions"));
        actionsPanel.setMinimumSize(new Dimension(188, 50));
        actionsPanel.setPreferredSize(new Dimension(254, 55));
        // One row with as many columns as needed and 10 px gaps, so Apply and the order toggle sit
        // side by side.
        actionsPanel.setLayout(new GridLayout(1, 0, 10, 10));

        applyButton.setText("Apply");
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        actionsPanel.add(applyButton);

        // Starts selected so that the initial state matches the "Ascending" label; selected means
        // ascending.
        orderButton.setSelected(true);
        orderButton.setText("Ascending");
        orderButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                orderButtonActionPerformed(evt);
            }
        });

        actionsPanel.add(orderButton);

        contentPanel.add(actionsPanel);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void applyButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
        elems.clear();
        // Splits on runs of spaces and newlines, e.g. " 5  3\n9" gives "", "5", "3", "9"; the
        // empty leading token is dropped below, and tabs do not separate values.
        String[] el=arrayElementsTextArea.getText().split("[ \n]+");
        for( String s:el){
            if( !s.equals(""))
                elems.add(s);
        }
        ((SimulationFrameArray)getOwner()).setElems(elems,orderButton.isSelected());
    }//GEN-LAST:event_applyButtonActionPerformed

    private void orderButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_orderButtonActionPerformed
        ((SimulationFrameArray)getOwner()).setElems(elems,orderButton.isSelected());
        // The label is updated after the rerun so it names the order now in effect.
        if(orderButton.isSelected())
            orderButton.setText("Ascending");
        else
            orderButton.setText("Descending");
        
    }//GEN-LAST:event_orderButtonActionPerformed

    
    /**
     *@return the elements of the array
     */
    public LinkedList<String> getElems() {
        return elems;
    }

    /**
     *@param elems set the elements of the array
     */
    public void setElems(LinkedList<String> elems) {
        // Replaces the list reference without touching the text area, so the text shown can differ
        // from what the order toggle re-sorts.
        this.elems=elems;
    }
    
}
