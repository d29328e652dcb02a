/*
 * Modal Swing dialog that edits an event node's name, notes, serialize and persistence flags and
 * its trigger kind. The main constructor first stores the node's variable names on it, then builds
 * the widgets (init), copies the node into them (updateDialog), and shows the dialog, which blocks
 * until OK or Cancel disposes it. OK copies the widgets back into the node (updateData). The
 * trigger kind is stored as an int code that updateDialog and updateData translate with the same
 * table. Clicking a trigger radio button opens a separate details dialog for that trigger, passing
 * it the node or one of its property objects.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionPublishWSDialog;
import com.talnevia.workbench.studio.actions.ActionSubscribeWSDialog;
import com.talnevia.workbench.studio.figures.eventfigures.FileDrivenDialog;
import com.talnevia.workbench.studio.figures.eventfigures.PublishMessageDialog;
import com.talnevia.workbench.studio.figures.eventfigures.SubscribeMessageDialog;
import com.talnevia.workbench.studio.figures.eventfigures.TimedEventDialog;
import com.talnevia.workbench.studio.figures.eventfigures.WebServiceInvocationDialog;
import com.talnevia.workbench.studio.figures.eventfigures.WorklistDialog;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EventDialog
  extends FriendlyDialog
{
  /**
   * Action-command strings for the trigger radio buttons; init and updateData spell out the same
   * values as literals, so a change here must be made there too.
   */
  private static final String file = "File";
  private static final String timed = "Timed";
  private static final String webservice = "webservice";
  public static final String pubMessage = "pubMessage";
  public static final String subMessage = "subMessage";
  private static final String ATU = "WorkList";
  private static final String pubWebservice = "pubWebservice";
  private static final String subWebservice = "subWebservice";
  private JPanel mainPanel = new JPanel();
  private JPanel panel1 = new JPanel();
  private JPanel panel2 = new JPanel();
  private JPanel labelPanel = new JPanel();
  private JPanel triggerPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  private JLabel idLabel = new JLabel();
  private JLabel nameLabel = new JLabel();
  private JLabel noteLabel = new JLabel();
  private JTextField idText = new JTextField();
  private JTextField nameText = new JTextField();
  private JTextField noteText = new JTextField();
  private JRadioButton webserviceButton = new JRadioButton();
  private JRadioButton timedButton = new JRadioButton();
  private JRadioButton fileButton = new JRadioButton();
  private JRadioButton pubWebserviceButton = new JRadioButton();
  private JRadioButton subWebserviceButton = new JRadioButton();
  private JRadioButton ATUButton = new JRadioButton();
  private ButtonGroup buttonGroup1 = new ButtonGroup();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private GridBagLayout triggerLayout = new GridBagLayout();
  private Border border1;
  private TitledBorder titledBorder1;
  /**
   * Node being edited; updateDialog and updateData return at once when it is null, as it is after
   * the no-argument constructor.
   */
  public EventNode myObject;
  private ProcessDrawing studio;
  /**
   * Id taken from defId, used to look up variables in the drawing and handed to every trigger
   * sub-dialog; only the first constructor sets it, so it stays null otherwise.
   */
  private String tempid;
  /**
   * Persistance is enabled only while Serialize is checked; persist_temp is never shown but its
   * state is still loaded from and saved to the node.
   */
  private JCheckBox persistance = new JCheckBox();
  private JCheckBox serialize = new JCheckBox();
  private JCheckBox persist_temp = new JCheckBox();
  private JRadioButton subMessageButton = new JRadioButton();
  private JRadioButton pubMessageButton = new JRadioButton();
  /**
   * Set by the first addNotify so the inset adjustment there is applied only once.
   */
  private boolean fComponentsAdjusted;
  
  public EventDialog(Frame frame, EventNode obj, String defId, ProcessDrawing std)
  {
    // Fields are set before getVariableList runs because it reads studio, tempid and myObject.
    // Init must run before updateDialog, since init disables Persistance and would undo the
    // enabling that updateDialog does for a serialized node.
    super(frame, "Event Properties", true);myObject = obj;
    studio = std;tempid = defId;
    
    // Its return value is not needed here; the call matters for storing the names on the node.
    getVariableList();
    init();
    updateDialog();
    pack();
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    // The dialog is modal, so this call does not return until OnOK or OnCancel disposes it.
    setVisible(true);
  }
  
  /**
   * Builds, fills and positions the same dialog but leaves it hidden and skips the variable
   * lookup; tempid is left null here.
   */
  public EventDialog(Frame frame, EventNode obj, String defId, ProcessDrawing std, Boolean flag)
  {
    super(frame, "Event Properties", true);myObject = obj;
    studio = std;
    init();
    updateDialog();
    pack();
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    setVisible(false);
  }
  
  /**
   * Creates an ownerless dialog with no widgets built and no node attached.
   */
  public EventDialog()
  {
    super((Frame)null, "Event Properties", true);
  }
  
  private void init()
  {
    Vector vListener = new Vector();
    
    border1 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
    titledBorder1 = new TitledBorder(border1, "Event");
    
    this.mainPanel.setLayout(new BorderLayout());
    this.panel1.setLayout(new GridBagLayout());
    this.panel2.setLayout(new GridBagLayout());
    
    this.idLabel.setText("ID");
    this.nameLabel.setText("Name");
    this.noteLabel.setText("Notes");
    this.nameText.setColumns(10);
    this.noteText.setColumns(10);
    this.idText.setColumns(10);
    this.idText.setEditable(false);
    this.labelPanel.setLayout(gridBagLayout2);
    this.triggerPanel.setBorder(titledBorder1);
    this.triggerPanel.setLayout(triggerLayout);
    this.ATUButton.setText("WorkList ");
    this.timedButton.setText("Timed    ");
    this.webserviceButton.setText("webservice    ");
    this.fileButton.setText("File    ");
    this.pubMessageButton.setText("Pub Message");
    this.subMessageButton.setText("Sub Message");
    this.pubWebserviceButton.setText("Pub Webservice");
    this.subWebserviceButton.setText("Sub Webservice");
    
    this.cancelButton.setText("Cancel");
    this.cancelButton.setMnemonic('C');
    this.cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        EventDialog.this.OnCancel();
      }
    });
    this.okButton.setText("    Ok    ");
    this.okButton.setMnemonic('O');
    this.okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        EventDialog.this.OnOK();
      }
    });
    // Unchecking Serialize both disables and clears Persistance, so a save made after that never
    // stores persistence without serialization.
    this.serialize.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (EventDialog.this.serialize.isSelected()) {
          EventDialog.this.persistance.setEnabled(true);
        } else {
          EventDialog.this.persistance.setEnabled(false);
          EventDialog.this.persistance.setSelected(false);
        }
      }
      
    });
    // One listener serves all eight trigger buttons and tells them apart by their source.
    MyRadioButtonSelectionListener myListener = new MyRadioButtonSelectionListener(this);
    
    // These action commands are the strings updateData compares to pick the numeric trigger code.
    this.pubWebserviceButton.setActionCommand("pubWebservice");
    this.pubWebserviceButton.addActionListener(myListener);
    this.subWebserviceButton.setActionCommand("subWebservice");
    this.subWebserviceButton.addActionListener(myListener);
    this.webserviceButton.setActionCommand("webservice");
    this.webserviceButton.addActionListener(myListener);
    this.fileButton.setActionCommand("File");
    this.fileButton.addActionListener(myListener);
    this.timedButton.setActionCommand("Timed");
    this.timedButton.addActionListener(myListener);
    this.ATUButton.setActionCommand("WorkList");
    this.ATUButton.addActionListener(myListener);
    this.pubMessageButton.setActionCommand("pubMessage");
    this.pubMessageButton.addActionListener(myListener);
    this.subMessageButton.setActionCommand("subMessage");
    this.subMessageButton.addActionListener(myListener);
    
    // Grouping keeps exactly one trigger selected once any is set; updateData reads the group's
    // selection and relies on that.
    this.buttonGroup1.add(this.pubWebserviceButton);
    this.buttonGroup1.add(this.subWebserviceButton);
    this.buttonGroup1.add(this.webserviceButton);
    this.buttonGroup1.add(this.timedButton);
    this.buttonGroup1.add(this.fileButton);
    this.buttonGroup1.add(this.ATUButton);
    this.buttonGroup1.add(this.pubMessageButton);
    this.buttonGroup1.add(this.subMessageButton);
    
    this.mainPanel.add(this.panel1, "North");
    getContentPane().add(this.mainPanel);
    
    // Panel1 stacks rows top to bottom: ID, name and notes at row 0, the trigger box at row 1, the
    // checkboxes at row 3 and OK and Cancel at row 4.
    this.panel1.add(this.labelPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    this.labelPanel.add(this.noteText, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    this.labelPanel.add(this.nameText, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    this.labelPanel.add(this.idText, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    this.labelPanel.add(this.noteLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    this.labelPanel.add(this.nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    this.labelPanel.add(this.idLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    this.panel1.add(this.triggerPanel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    
    this.persistance.setText("Persistance");
    this.serialize.setText("Serialize");
    this.persistance.setEnabled(false);
    this.persist_temp.setText("BPMN");
    this.persist_temp.setVisible(false);
    // The left inset of -150 on the column 1 and column 2 checkboxes pulls them back left so they
    // sit beside Serialize instead of at their columns' normal place.
    this.panel1.add(this.serialize, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 75, 5, 5), 0, 0));
    this.panel1.add(this.persistance, new GridBagConstraints(1, 3, 1, 1, 0.0D, 
      0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -150, 5, 5), 0, 0));
    this.panel1.add(this.persist_temp, new GridBagConstraints(2, 3, 1, 1, 0.0D, 
      0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -150, 5, 5), 0, 0));
    
    this.panel1.add(this.buttonPanel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // The trigger box is a three-column grid: WorkList, File and Pub Message; then Sub Message,
    // Timed and webservice; then Pub and Sub Webservice.
    this.triggerPanel.add(this.ATUButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 
      0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.triggerPanel.add(this.fileButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 
      0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.triggerPanel.add(this.pubMessageButton, new GridBagConstraints(2, 0, 1, 
      1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.triggerPanel.add(this.subMessageButton, new GridBagConstraints(0, 1, 1, 
      1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.triggerPanel.add(this.timedButton, new GridBagConstraints(1, 1, 1, 1, 
      0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.triggerPanel.add(this.webserviceButton, new GridBagConstraints(2, 1, 1, 
      1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.triggerPanel.add(this.pubWebserviceButton, new GridBagConstraints(0, 2, 
      1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.triggerPanel.add(this.subWebserviceButton, new GridBagConstraints(1, 2, 
      1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    

    this.buttonPanel.add(this.okButton, null);
    this.buttonPanel.add(this.cancelButton, null);
  }
  
  /**
   * Copies the node into the widgets. Selecting buttons with setSelected fires no action events,
   * so loading does not open any trigger sub-dialog.
   */
  private void updateDialog()
  {
    if (myObject == null) {
      return;
    }
    this.idText.setText(Integer.toString(myObject.getID()));
    this.nameText.setText(myObject.getName());
    this.noteText.setText(myObject.getNotes());
    
    int callSelect = myObject.getCallSelect();
    
    this.serialize.setSelected(myObject.getSerialize());
    // Mirrors the Serialize listener so Persistance is editable only for a serialized node.
    if (this.serialize.isSelected()) {
      this.persistance.setEnabled(true);
    }
    this.persistance.setSelected(myObject.getPersistance());
    this.persist_temp.setSelected(myObject.getPersist_temp());
    // Codes map as 0 WorkList, 1 File, 2 Pub Message, 3 Timed, 4 webservice, 6 Pub Webservice, 7
    // Sub Webservice and 8 Sub Message; for example, code 7 selects Sub Webservice. Code 5 and any
    // unknown value fall to WorkList, so some button is always selected.
    switch (callSelect)
    {
    case 0: 
      this.ATUButton.setSelected(true);
      break;
    case 1: 
      this.fileButton.setSelected(true);
      break;
    case 2: 
      this.pubMessageButton.setSelected(true);
      break;
    case 3: 
      this.timedButton.setSelected(true);
      break;
    case 4: 
      this.webserviceButton.setSelected(true);
      break;
    case 6: 
      this.pubWebserviceButton.setSelected(true);
      break;
    case 7: 
      this.subWebserviceButton.setSelected(true);
      break;
    case 8: 
      this.subMessageButton.setSelected(true);
      break;
    default: 
      this.ATUButton.setSelected(true);
    }
  }
  
  /**
   * Writes the widgets back into the node, the reverse of updateDialog.
   */
  private void updateData()
  {
    if (myObject == null) {
      return;
    }
    myObject.setName(this.nameText.getText());
    myObject.setNotes(this.noteText.getText());
    // Needs a selected trigger button; with a non-null node, updateDialog has already selected
    // one.
    String command = this.buttonGroup1.getSelection().getActionCommand();
    myObject.setSerialize(this.serialize.isSelected());
    myObject.setPersistance(this.persistance.isSelected());
    myObject.setPersist_temp(this.persist_temp.isSelected());
    // Reverses the code table in updateDialog; for example, "pubWebservice" stores 6. No command
    // produces code 5.
    if (command.equals("WorkList")) {
      myObject.setCallSelect(0);
    } else if (command.equals("File")) {
      myObject.setCallSelect(1);
    } else if (command.equals("pubMessage")) {
      myObject.setCallSelect(2);
    } else if (command.equals("Timed")) {
      myObject.setCallSelect(3);
    } else if (command.equals("webservice")) {
      myObject.setCallSelect(4);
    } else if (command.equals("pubWebservice")) {
      myObject.setCallSelect(6);
    } else if (command.equals("subWebservice")) {
      myObject.setCallSelect(7);
    } else if (command.equals("subMessage")) {
      myObject.setCallSelect(8);
    }
  }
  
  /**
   * Records the size before the native peer exists, then, once only, grows the dialog by its
   * insets and shifts each direct child (for a Swing dialog, its root pane) by the top-left inset.
   * For example, 300 by 200 with insets of 20 at the top and 4 elsewhere becomes 308 by 224, with
   * children moved 4 right and 20 down.
   */
  public void addNotify()
  {
    Dimension d = getSize();
    super.addNotify();
    if (this.fComponentsAdjusted) {
      return;
    }
    Insets insets = getInsets();
    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
    

    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++)
    {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
    this.fComponentsAdjusted = true;
  }
  


  /**
   * Saving before dispose means the node already holds the edits when the blocked constructor
   * returns.
   */
  private void OnOK()
  {
    updateData();
    

    dispose();
  }
  
  /**
   * Only updateData writes the node's name, notes, flags and trigger code, so closing here leaves
   * those fields as they were.
   */
  private void OnCancel()
  {
    dispose();
  }
  
  /**
   * Opens the details dialog for whichever trigger was clicked, owned by this dialog. The first
   * four triggers receive the whole node; the message and webservice triggers receive a property
   * object taken from the node. Clicking the button that is already selected fires again and
   * reopens its dialog.
   */
  class MyRadioButtonSelectionListener
    implements ActionListener
  {
    /**
     * Owner passed to each sub-dialog; it is the enclosing dialog, since init creates this
     * listener with this.
     */
    private EventDialog eventDialog;
    
    MyRadioButtonSelectionListener(EventDialog dlg)
    {
      this.eventDialog = dlg;
    }
    
    public void actionPerformed(ActionEvent e)
    {
      // The cast holds because this listener is added only to the trigger radio buttons.
      JRadioButton button = (JRadioButton)e.getSource();
      if (button.equals(fileButton))
      {
        new FileDrivenDialog(this.eventDialog, "File Driven Event", myObject, studio, tempid);
      }
      else if (button.equals(webserviceButton))
      {
        new WebServiceInvocationDialog(this.eventDialog, "Webservice Event", myObject, studio, tempid);
      }
      else if (button.equals(timedButton))
      {
        new TimedEventDialog(this.eventDialog, "Timed Event", myObject, studio, tempid);
      }
      else if (button.equals(ATUButton))
      {
        new WorklistDialog(this.eventDialog, "ActionWorklist Event", myObject, studio, tempid);
      }
      else if (button.equals(pubMessageButton))
      {
        new PublishMessageDialog(this.eventDialog, "Publish Message Event", myObject.getpublishMessageProperties(), studio, tempid);
      }
      else if (button.equals(subMessageButton))
      {
        new SubscribeMessageDialog(this.eventDialog, "Subscribe Message Event", myObject.getSubscribeMessageProperties(), studio, tempid);
      }
      else if (button.equals(pubWebserviceButton))
      {
        new ActionPublishWSDialog(this.eventDialog, "Publish Webservice", myObject.getPublishWebserviceDetails(), studio, tempid);
      }
      else if (button.equals(subWebserviceButton))
      {
        new ActionSubscribeWSDialog(this.eventDialog, "Subscribe Webservice", myObject.getSubscribeWebserviceDetails(), studio, tempid);
      }
    }
  }
  
  /**
   * Collects the names of the drawing's variables for tempid, stores them on the node and returns
   * them. For variables named a and b, the node receives ["a", "b"]. When the drawing returns
   * null, an empty list is stored, so the node's list is always replaced.
   */
  private Vector getVariableList()
  {
    Vector variables = studio.getVariableList(tempid);
    Vector temp = new Vector();
    


    if (variables != null)
    {

      for (int i = 0; i < variables.size(); i++)
      {
        Variable variable = (Variable)variables.elementAt(i);
        temp.addElement(variable.getName());
      }
      myObject.setVariableList(temp);
      return temp;
    }
    myObject.setVariableList(temp);
    return temp;
  }
}
