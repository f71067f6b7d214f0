/*
 * Builds a fixed-size About window that shows a title, a logo, a scrolling description and the
 * version string from AboutDialogData, then centres it over the parent frame. The constructor must
 * call initComponents first, because the centring step reads the width and height that pack() sets
 * there.
 */
package gui;

import java.awt.Rectangle;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Jednostavan dijalog za prikaz informacija o alatu.
 *
 */
public class AboutDialog extends JDialog {

    /**
     * Konstruktor.
     * @param parent glavni prozor programa
     * @param modal da li je prozor modalan
     */
    public AboutDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The parent must not be null, because its bounds are read here.
        Rectangle r = parent.getBounds();
        // Half of each leftover margin is the offset. For example, an 800x600 parent at (100,50)
        // and a 400x300 dialog give w=400 and h=300, so the dialog goes to (300,200). A dialog
        // larger than the parent gets negative margins and overhangs it equally on both sides.
        int w = r.width - getWidth();
        int h = r.height - getHeight();
        this.setBounds(r.x + w/2, r.y + h/2, getWidth(), getHeight());
    }

    private void initComponents() {

        titleLabel = new JLabel();
        logoLabel = new JLabel();
        versionLabel = new JLabel();
        descriptionScrollPane = new JScrollPane();
        descriptionLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");
        setResizable(false);

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 14));
        titleLabel.setText("Visual Algorithm Simulator");

        // The absolute resource path is resolved from the classpath root.
        logoLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/logo.PNG")));

        // The leading html tag makes the label render the strong markup.
        versionLabel.setText("<html><strong>Current version: </strong> " + AboutDialogData.version());

        descriptionLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        // The description label sits in a scroll pane so that long text can scroll.
        descriptionScrollPane.setViewportView(descriptionLabel);

        descriptionLabel.setText(AboutDialogData.about());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The logo is on the left, then an 18 px gap, then a column of title, version and
        // description. The last two start at 366 px wide and can grow.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(logoLabel)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(titleLabel)
                            .addComponent(versionLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE)
                            .addComponent(descriptionScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 366, Short.MAX_VALUE))
                        .addContainerGap()));
        // The description has a minimum and preferred height of 0, so it takes whatever height the
        // logo leaves. The version row is fixed at 14 px.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(logoLabel)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(titleLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(descriptionScrollPane, 0, 0, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(versionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap()));

        pack();
    }

    /**
     * These fields are assigned only in initComponents.
     */
    private JLabel descriptionLabel;
    private JScrollPane descriptionScrollPane;
    private JLabel logoLabel;
    private JLabel titleLabel;
    private JLabel versionLabel;
}
