/*
 * Swing panel that steps a viewer through its list of recorded actions, using a slider for
 * position and seven buttons for playback and speed. Button clicks go to the viewer; stop and
 * pause also interrupt the viewer thread. When the slider is released, the view's current index
 * moves and the viewer repaints. Which buttons are enabled is recomputed from the slider position
 * through updateButtons and the start/running/end helpers, and a finished simulation switches to
 * the end state. The viewer, the viewer thread and the owner frame must all be set before the
 * handlers that use them run.
 */
package gui;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;

import viewer.AbstractViewer;
import viewer.SimulationListener;

public class PlaybackControlPanel extends JPanel implements SimulationListener{

   /**
    * Frame whose title shows the algorithm name and speed after a speed change; it is set only
    * through setOwner.
    */
   private JFrame owner;

   private AbstractViewer viewer;

   private Thread viewerThread;

   private javax.swing.JPanel jPanel1;

   private javax.swing.JPanel jPanel2;

   private javax.swing.JButton nextButton;

   private javax.swing.JButton pauseButton;

   private javax.swing.JButton playButton;

   private javax.swing.JButton previousButton;

   private javax.swing.JSlider slider;

   private javax.swing.JButton slowDownButton;

   private javax.swing.JButton speedUpButton;

   private javax.swing.JButton stopButton;

   public PlaybackControlPanel() {
      // With no viewer, the slider range is 0..0 and every button stays disabled.
      this(null, null);
   }

   public PlaybackControlPanel(AbstractViewer prikazivac,
         Thread prikazivackaNit) {
      // The viewer must be assigned before initComponents, because initComponents sizes the slider
      // from the viewer's action count.
      this.viewer = prikazivac;
      this.viewerThread = prikazivackaNit;
      initComponents();
      // This constructor does not register the panel as a finish listener; only setViewer does
      // that.
      if (prikazivac != null) {
         if (!prikazivac.hasWork()) {
            disablePlayback();
         }
      }
   }

   /**
    * Puts the buttons in the start state and rebuilds the slider range before moving the slider to
    * index.
    */
   public void enablePlayback(int index) {
      this.updateCommandButtonsStart();
      this.updateJSlider(index);
   }

   /**
    * Disables all seven buttons but leaves the slider usable, so the user can still scrub through
    * the actions.
    */
   public void disablePlayback() {
      playButton.setEnabled(false);
      nextButton.setEnabled(false);
      stopButton.setEnabled(false);
      pauseButton.setEnabled(false);
      previousButton.setEnabled(false);
      speedUpButton.setEnabled(false);
      slowDownButton.setEnabled(false);
   }

   /**
    * Needs both viewer and viewerThread set. When setValue(0) changes the value, it fires
    * sliderStateChanged, which puts the buttons back in the start state.
    */
   public void stop() throws error.Error {
      viewer.stop();
      viewerThread.interrupt();
      slider.setValue(0);
   }

   public void play() throws error.Error {
      viewer.play();
   }

   public void previous() throws error.Error {
      viewer.previous();
   }

   public void next() throws error.Error {
      // The nextButton is disabled only when the viewer's next() returns true.
      if (viewer.next()) {
         nextButton.setEnabled(false);
      }
   }

   /**
    * Interrupting the thread after setting the paused flag lets a thread that is sleeping or
    * waiting notice the pause at once.
    */
   public void pause() {
      viewer.setPaused(true);
      viewerThread.interrupt();
      playButton.setEnabled(true);
      stopButton.setEnabled(true);
      pauseButton.setEnabled(false);
   }

   public AbstractViewer getViewer() {
      return viewer;
   }

   public void setViewer(AbstractViewer newViewer) {
      // Detaching from the old viewer first stops finish notifications from a viewer this panel no
      // longer shows.
      if (viewer != null)
         viewer.removeSimulationFinishedListener(this);
      this.viewer = newViewer;
      if (newViewer != null) {
         newViewer.addSimulationFinishedListener(this);
         // Resets the slider to the new viewer's range at position 0.
         this.updateJSlider(0);
         if (!newViewer.hasWork())
            this.disablePlayback();
      }
   }

   public Thread getViewerThread() {
      return viewerThread;
   }

   public void setViewerThread(Thread viewerThread) {
      this.viewerThread = viewerThread;
   }

   public JButton getNextButton() {
      return nextButton;
   }

   /**
    * Only replaces the field. The new button is not added to the panel and gets no action
    * listener, yet this panel's methods will enable and disable it from then on.
    */
   public void setNextButton(JButton nextButton) {
      this.nextButton = nextButton;
   }

   public JButton getPauseButton() {
      return pauseButton;
   }

   public void setPauseButton(JButton pauseButton) {
      this.pauseButton = pauseButton;
   }

   public JButton getPlayButton() {
      return playButton;
   }

   public void setPlayButton(JButton playButton) {
      this.playButton = playButton;
   }

   public JButton getPreviousButton() {
      return previousButton;
   }

   public void setPreviousButton(JButton previousButton) {
      this.previousButton = previousButton;
   }

   public JButton getStopButton() {
      return stopButton;
   }

   public void setStopButton(JButton stopButton) {
      this.stopButton = stopButton;
   }

   /**
    * Finish notification from the viewer, received once setViewer has registered the panel.
    */
   public void simulationFinished() {
      updateCommandButtonsEnd();
   }

   /**
    * Recomputes the slider range without touching its value.
    */
   public void updateJSlider() {
      int min = 0;
      int max = 0;
      if (viewer != null) {
         // For example, 25 actions give a range of 0..24, and an empty list or no viewer gives
         // 0..0.
         max = viewer.getView().getActions().size();
      }
      slider.setMinimum(min);
      // the slider ranges over action indices, so the last value is size - 1
      slider.setMaximum(max > 0 ? max - 1 : max);
   }

   /**
    * Rebuilds the range before calling setValue, because JSlider clamps the value to the current
    * range and a stale maximum would cut it short.
    */
   public void updateJSlider(int index) {
      updateJSlider();
      slider.setValue(index);
      int max = slider.getMaximum();
      // Both spacings are computed every time but used only when max is 100 or more, so neither is
      // ever zero. For example, max 450 gives minor 4 and major 22, while max 24 falls in the
      // middle branch with 1 and 10.
      int majTS = max / 20;
      int minTS = max / 100;
      if (max < 20) {
         setJSlider(1, 5);
      } else if (max < 100) {
         setJSlider(1, 10);
      } else {
         setJSlider(minTS, majTS);
      }

      if (viewer != null) {
         if (!viewer.hasWork()) {
            disablePlayback();
         }
      }

   }

   /**
    * The argument order is minor spacing, then major spacing.
    */
   private void setJSlider(int minTS, int majTS) {
      this.slider.setMajorTickSpacing(majTS);
      this.slider.setMinorTickSpacing(minTS);
   }

   private void initComponents() {

      jPanel2 = new javax.swing.JPanel();
      slider = new javax.swing.JSlider();
      jPanel1 = new javax.swing.JPanel();
      slowDownButton = new javax.swing.JButton();
      previousButton = new javax.swing.JButton();
      playButton = new javax.swing.JButton();
      pauseButton = new javax.swing.JButton();
      nextButton = new javax.swing.JButton();
      stopButton = new javax.swing.JButton();
      speedUpButton = new javax.swing.JButton();

      setBackground(new java.awt.Color(234, 234, 234));
      setBorder(javax.swing.BorderFactory.createEtchedBorder());
      // The width is unlimited so the panel stretches across its container, while the height is
      // capped at 180.
      setMaximumSize(new java.awt.Dimension(2147483647, 180));
      setMinimumSize(new java.awt.Dimension(315, 67));
      setPreferredSize(new java.awt.Dimension(315, 105));
      // The vertical box layout stacks the slider row above the button row.
      setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

      jPanel2.setBackground(new java.awt.Color(234, 234, 234));
      jPanel2.setLayout(new java.awt.BorderLayout());

      // This runs before the change listener is added below, so the initial value does not reach
      // sliderStateChanged. The buttons already exist here, so disablePlayback can safely touch
      // them.
      updateJSlider(0);
      slider.setBackground(new java.awt.Color(234, 234, 234));
      slider.setForeground(new java.awt.Color(0, 0, 0));
      slider.setPaintTicks(true);
      slider.addChangeListener(new javax.swing.event.ChangeListener() {
         public void stateChanged(javax.swing.event.ChangeEvent evt) {
            sliderStateChanged(evt);
         }
      });

      jPanel2.add(slider, java.awt.BorderLayout.CENTER);

      add(jPanel2);

      jPanel1.setBackground(new java.awt.Color(234, 234, 234));

      slowDownButton.setBackground(new java.awt.Color(234, 234, 234));
      slowDownButton
            .setIcon(new javax.swing.ImageIcon(
                  getClass()
                        .getResource(
                              "/gui/images/slower.png"))); // NOI18N
      slowDownButton.setToolTipText("Slow down the presentation");
      // Every button starts disabled; enablePlayback, updateButtons or simulationFinished turn
      // them on later.
      slowDownButton.setEnabled(false);
      slowDownButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
      slowDownButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            slowDownButtonActionPerformed(evt);
         }
      });
      jPanel1.add(slowDownButton);

      previousButton.setBackground(new java.awt.Color(234, 234, 234));
      previousButton
            .setIcon(new javax.swing.ImageIcon(
                  getClass()
                        .getResource(
                              "/gui/images/rewind.png")));
      previousButton.setToolTipText("Previous action");
      previousButton.setEnabled(false);
      previousButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
      previousButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            previousButtonActionPerformed(evt);
         }
      });
      jPanel1.add(previousButton);

      playButton.setBackground(new java.awt.Color(234, 234, 234));
      playButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/play.png")));
      playButton.setToolTipText("Play");
      playButton.setEnabled(false);
      playButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
      playButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            playButtonActionPerformed(evt);
         }
      });
      jPanel1.add(playButton);

      pauseButton.setBackground(new java.awt.Color(234, 234, 234));
      pauseButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/pause.png")));
      pauseButton.setToolTipText("Pause");
      pauseButton.setEnabled(false);
      pauseButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
      pauseButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            pauseButtonActionPerformed(evt);
         }
      });
      jPanel1.add(pauseButton);

      nextButton.setBackground(new java.awt.Color(234, 234, 234));
      nextButton
            .setIcon(new javax.swing.ImageIcon(
                  getClass()
                        .getResource(
                              "/gui/images/forward.png")));
      nextButton.setToolTipText("Next action");
      nextButton.setEnabled(false);
      nextButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
      nextButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            nextButtonActionPerformed(evt);
         }
      });
      jPanel1.add(nextButton);

      stopButton.setBackground(new java.awt.Color(234, 234, 234));
      stopButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/stop.png")));
      stopButton.setToolTipText("Stop");
      stopButton.setEnabled(false);
      stopButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
      stopButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            stopButtonActionPerformed(evt);
         }
      });
      jPanel1.add(stopButton);

      speedUpButton.setBackground(new java.awt.Color(234, 234, 234));
      speedUpButton
            .setIcon(new javax.swing.ImageIcon(
                  getClass()
                        .getResource(
                              "/gui/images/faster.png"))); // NOI18N
      speedUpButton.setToolTipText("Speed up the presentation");
      speedUpButton.setEnabled(false);
      speedUpButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
      speedUpButton.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            speedUpButtonActionPerformed(evt);
         }
      });
      jPanel1.add(speedUpButton);

      add(jPanel1);
   }

   private void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {
      try {
         previous();
      } catch (error.Error e) {
         // The viewer is the parent component of the error dialog, and the message comes from
         // error.Error's getErrorMessage.
         JOptionPane.showMessageDialog(viewer, e.getErrorMessage(),
               "Error Dialog", JOptionPane.ERROR_MESSAGE);
      }
   }

   private void playButtonActionPerformed(java.awt.event.ActionEvent evt) {
      try {
         play();
      } catch (error.Error e) {
         JOptionPane.showMessageDialog(viewer, e.getErrorMessage(),
               "Error Dialog", JOptionPane.ERROR_MESSAGE);
      }
   }

   private void pauseButtonActionPerformed(java.awt.event.ActionEvent evt) {
      // Pause has no checked error, so it needs no dialog.
      pause();
   }

   private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {
      try {
         next();
      } catch (error.Error e) {
         JOptionPane.showMessageDialog(viewer, e.getErrorMessage(),
               "Error Dialog", JOptionPane.ERROR_MESSAGE);
      }
   }

   private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {
      try {
         stop();
      } catch (error.Error e) {
         JOptionPane.showMessageDialog(viewer, e.getErrorMessage(),
               "Error Dialog", JOptionPane.ERROR_MESSAGE);
      }
   }

   private void sliderStateChanged(javax.swing.event.ChangeEvent evt) {
      JSlider source = (JSlider) evt.getSource();
      // Nothing happens while the knob is being dragged; the view moves only when the value
      // settles.
      if (!source.getValueIsAdjusting() && viewer != null) {
         int index = source.getValue();
         try {
            // The button state is updated before the view index moves, using the slider's maximum
            // as the last action.
            this.updateButtons(index);

            viewer.getView().setCurrentIndex(index);
            viewer.repaint();

            if (!viewer.hasWork()) {
               disablePlayback();
            }
         } catch (error.Error e) {
            // Errors from slider moves are printed to standard output, not shown in a dialog like
            // the button errors.
            System.out.println(e.getErrorMessage());
         }
      }
   }

   private void slowDownButtonActionPerformed(java.awt.event.ActionEvent evt) {
      // Needs owner set, because the title is rebuilt right after the speed change.
      viewer.decreaseSpeed();
      owner.setTitle(viewer.getView().algorithmName() + " "
            + viewer.getSpeed());
   }

   private void speedUpButtonActionPerformed(java.awt.event.ActionEvent evt) {
      viewer.increaseSpeed();
      owner.setTitle(viewer.getView().algorithmName() + " "
            + viewer.getSpeed());
   }

   public void updateButtons(int currentIndex) {
      // A paused viewer offers play; a running one past the start offers pause instead.
      if (viewer.isPaused()) {
         playButton.setEnabled(true);
      } else if (currentIndex > 0) {
         pauseButton.setEnabled(true);
      }
      // The first index is checked first, so with a 0..0 range index 0 gets the start state, not
      // the end state. With a maximum of 24, index 10 counts as running and index 24 as the end.
      if (currentIndex == 0) {
         this.updateCommandButtonsStart();
      } else if (currentIndex == slider.getMaximum()) {
         this.updateCommandButtonsEnd();
      } else {
         this.updateCommandButtonsRunning();
      }
   }

   /**
    * Leaves the play button as it is; updateButtons or the caller decides that.
    */
   protected void updateCommandButtonsStart() {
      nextButton.setEnabled(true);
      stopButton.setEnabled(false);
      pauseButton.setEnabled(false);
      previousButton.setEnabled(false);
      speedUpButton.setEnabled(true);
      slowDownButton.setEnabled(true);
   }

   protected void updateCommandButtonsRunning() {
      // Moving off either end clears the viewer's finished flag, so playback can go on from the
      // new position.
      viewer.setFinished(false);
      nextButton.setEnabled(true);
      previousButton.setEnabled(true);
      stopButton.setEnabled(true);
   }

   protected void updateCommandButtonsEnd() {
      stopButton.setEnabled(true);
      playButton.setEnabled(true);
      nextButton.setEnabled(false);
      pauseButton.setEnabled(false);
      // At value 0 there is nothing to go back to, so next stays enabled instead, for example when
      // a finish arrives while the slider is still at the start.
      if (slider.getValue() > 0) {
         previousButton.setEnabled(true);
      } else
         nextButton.setEnabled(true);
   }

   public void stateChanged(int currentIndex) {
      // The range is refreshed first in case actions were added. For example, if the list grew
      // from 10 to 12 entries, index 11 would otherwise be clamped to the old maximum of 9. A
      // changed value then goes through sliderStateChanged to the view.
      updateJSlider();
      slider.setValue(currentIndex);
   }

   public JFrame getOwner() {
      return owner;
   }

   public void setOwner(JFrame owner) {
      this.owner = owner;
   }

}
