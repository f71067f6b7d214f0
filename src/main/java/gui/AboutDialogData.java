package gui;

/**
 * Klasa sa informacijama koje se prikazuju u AboutDialog-u, tj.
 * podacima o verziji i autorima rada.
 */
public class AboutDialogData {

    /**
     * Vraca podatak o tekucoj verziji u vidu numericke stringa.
     * Podeljen je na 3 dela: <major>.<minor>.<tiny>.
     * @return podatak o verziji
     */
    public static String version() { return "1.2.15"; }

    /**
     * HTML-ifikovana prica koja se nalazi u dijalogu o autorima.
     * @return prica o autorima
     */
    public static String about() { 
        // The <html> prefix makes the label render this text as HTML, so line breaks are explicit
        // br tags. List items are left unclosed, which the Swing HTML parser accepts. Each version
        // gets its own section, newest first. The text is shown inside a scroll pane, so it can
        // grow without resizing the dialog.
        return "<html>A free educational tool developed at the School of<br />Electrical Engineering, " +
               "University of Belgrade<br /><br /><strong>Version 1.2 authors:</strong><ul>" +
               "   <li>Alan Example, Department for Software " +
			   "   <br /> engineering (In progress)</ul>" +
			   "<strong>Version 1.1 authors:</strong><ul>" +
               "   <li>Brian Example, Department for Software " +
			   "   <br /> engineering (algorithms, actions, data " +
			   "   <br />structures)" +
               "   <li>Carl Example, Department for Software " +
			   "   <br /> engineering (GUI, simulation kernel, animation)</ul>" + 
               "<strong>Version 1.0 authors:</strong><ul>" +
               "   <li>Diana Example, Department for Computer " +
			   "   <br /> science and engineering  (GUI, algorithms)" +
               "   <li>Edward Example, Department for Computer " +
			   "   <br /> science and engineering (simulator kernel, " +
			   "   <br /> animation, data structures)</ul>" +              
               "<strong>Supervisors: </strong> prof. Frank Example, " +
			   "George Example<br /><br />" +
               "<strong>Credits:</strong><br />Uses the <strong>Batik SVG Toolkit</strong><br />" +
               "(http://xmlgraphics.apache.org/batik) for conversion to SVG." +
               "<br /><br />Icons downloaded from: http://www.rubysoftware.nl";
    }
}
