package com.talnevia.workbench.studio.figures;

import javax.swing.JPanel;

/**
 * The north (top) panel of the timed trigger and calendar dialogs. The dialogs only create it;
 * the chosen date goes back through their "North" source.
 */
class NorthPanel extends JPanel {
}
