/*
 * Builds a dialog that asks for a category name with a label, text field, and OK and Cancel
 * buttons. The constructor lays out, sizes and shows the dialog. OK stores the typed text and
 * closes it; Cancel only closes it. The caller then reads the stored text through getCategoryName.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This dialog is used for creating a category.
 */
class CreateCategory extends FriendlyDialog {
    private JPanel topPanel;
    private JLabel categoryNameLabel;
    private JTextField categoryNameText;
    private GridBagLayout gridBagLayout1;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Only onOk assigns this, so it stays null if the dialog closes without OK, and callers must
     * treat null as no category entered.
     */
    private String categoryName;
    private ProcessDrawing studio;

      /**
   * Creates a new Dialog for creating a category.
   */
  public CreateCategory(ProcessDrawing studio) {
    super(studio, "Create Category", true);
    this.studio = studio;
    setLocation(200, 200);
    // init must run before pack so that pack sizes the dialog around the panels it adds;
    // setVisible comes last so the dialog appears already laid out.
    init();
    pack();
    setVisible(true);
  }

      /**
   * Initializes the Create Category Dialog.
   */
  private void init() {
    topPanel = new JPanel();
    categoryNameLabel = new JLabel("Category Name");
    categoryNameText  = new JTextField();
    // Twenty columns sets the field's preferred width, so pack leaves room for a name even while
    // the field is still empty.
    categoryNameText.setColumns(20);
    gridBagLayout1 = new GridBagLayout();
    topPanel.setLayout(gridBagLayout1);

    // The label and the field share row 0 with zero weights, so the label takes column 0 and the
    // field column 1, and neither takes extra space when the dialog grows.
    topPanel.add(categoryNameLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(10, 10, 10, 10), 0, 0));

    topPanel.add(categoryNameText,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(10, 10, 10, 10), 0, 0));
    buttonPanel = new JPanel();
    okButton = new JButton("   Ok  ");
    cancelButton = new JButton("Cancel");
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onOk();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onCancel();
      }
    });

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(topPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

	/**
	 * Event Handler for <code>Ok</code> button.
	 */

  private void onOk() {
      // The text is kept exactly as typed, with no trimming or empty check, so an empty string can
      // be returned.
      categoryName = categoryNameText.getText();
      dispose();
  }

	/**
	 * Event Handler for <code>Cancel</code> button.
	 */
  private void onCancel() {
      dispose();
  }

    /**
     *
     * For retrieving the category name.
     *
     */
  public String getCategoryName() {
        return categoryName;
  }

}
