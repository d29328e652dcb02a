/*
 * Edits a node's trigger settings, which are held in the Hashtable the node returns from
 * getTriggerProperty. The public constructor builds the controls, loads that table into them
 * through updateData and setFields, and then shows the dialog. The start is either an immediate
 * time or a chosen date with hour, minute and second combos. The repeat is either a count and
 * unit, or an ad-hoc list of dates, each of which may carry a time set with the Set Time button.
 * OK validates the active choices and writes the start-date, reschedule-every, ad-hoc and selected
 * keys back into the same table, while Cancel closes without writing. One shared actionPerformed
 * keeps the enabled controls in step with the two radio groups.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class TimedTriggerDialog extends FriendlyDialog implements ActionListener {
  private JPanel panel1 = new JPanel();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private JPanel TriggerTime = new JPanel();
  private JLabel strtLabel = new JLabel();
  /**
   * The hour, minute and second combos without a suffix belong to the start-date panel; those
   * ending in 1 belong to the ad-hoc panel. Index 0 of each combo holds a prompt that every
   * validation rejects.
   */
  private JComboBox SecComboBox=new JComboBox();
  private JComboBox SecComboBox1=new JComboBox();
  private JComboBox MinComboBox=new JComboBox();
  private JComboBox MinComboBox1=new JComboBox();
  private JPanel Trigger = new JPanel();
  private JTextField StrtDateText = new JTextField();
  private JComboBox HrComboBox = new JComboBox();
  private JComboBox HrComboBox1 = new JComboBox();
  private JLabel TimeLabel1 = new JLabel();
  private JButton CalenderButton1=new JButton();
  String globalDate="";int months=1;
  private TitledBorder titledBorder1;
  private JPanel jPanel2 = new JPanel();
  /**
   * These are the unit and count of the Every repeat. OK joins them as count~unit, for example
   * "5~Minutes", and setFields splits that value back at '~'.
   */
  private JComboBox jComboBox3 = new JComboBox();
  private JTextField jTextField2 = new JTextField();
  private JRadioButton EveryRadio1 = new JRadioButton();
  private JPanel AdhocPanel1 = new JPanel();
  private JRadioButton AdhocRadio1 = new JRadioButton();
  private TitledBorder titledBorder2;
  private TitledBorder titledBorder3;
  private NorthPanel northPanel = new NorthPanel();
  private JButton AdButton=new JButton();
  private JButton OkButton = new JButton();
  private JButton cancelButton = new JButton();
  private JPanel jPanel1 = new JPanel();
  private FlowLayout flowLayout1 = new FlowLayout();
  /**
   * Holds the ad-hoc entries, each a date that may be followed by a space and an HH:mm:ss time.
   * Set Time and Delete edit it through the JList selection, so its order must match what the list
   * shows.
   */
  private CustomListModel custlist = new CustomListModel();
  private JList jList1 = new JList();
  private JScrollPane scroll =new JScrollPane();
  private ButtonGroup bg = new ButtonGroup();
  private JButton DeleteButton = new JButton();
  /**
   * The node's trigger table: updateData reads it, and OK writes it in place. The no-argument
   * constructor leaves it null.
   */
  private Hashtable triggerHash;
  JRadioButton startRadio = new JRadioButton();
  private NodeInf node;
  private JPanel immediatePanel = new JPanel();
  private Border border1;
  private JRadioButton immediateRadio = new JRadioButton();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private JRadioButton startRadioButton = new JRadioButton();
  private JTextField immediateText = new JTextField();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private ButtonGroup timeGroup = new ButtonGroup();
  /**
   * jbInit sets this to the time the dialog was built and shows it in immediateText; OK overwrites
   * it with the chosen start.
   */
  private String startDate="";
  private BorderLayout borderLayout2 = new BorderLayout();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private BorderLayout borderLayout1 = new BorderLayout();
  private GridBagLayout gridBagLayout5 = new GridBagLayout();
  private JButton setTime=new JButton("Set Time");
  
	/**
	 * Builds the controls without a node, so updateData is never called here and triggerHash stays
	 * null.
	 */
	private TimedTriggerDialog(Frame frame1, String title, boolean modal) 
	{
		super(frame1, title, modal);
		jbInit();
		pack(); 
	}

	public TimedTriggerDialog(Dialog dialog, String title, NodeInf argNode) 
	{
		super(dialog, title, true);
		this.node=argNode;
		triggerHash=this.node.getTriggerProperty();
		jbInit();
		// updateData must follow jbInit. setFields selects items in the time and unit combos, and
		// a non-editable JComboBox ignores any item that is not yet in its list.
		updateData();
		setBounds(new Rectangle(200,200,250,160));
		pack(); 
		Point p=WindowAligner.alignWindow(this);
	    this.setLocation(p);
		this.setVisible(true);
	}
	public TimedTriggerDialog() 
	{
		// Delegates with a null owner and an empty title, so no node is read.
		this(null, "", true);
	}
	
	/**
	 * Builds the single TriggerTime tab in these rows: immediate start, start date and time, Every
	 * repeat, the Ad-hoc list, then OK and Cancel. It also fills the combos, stamps the current
	 * time and sets the starting enabled state.
	 */
	private void jbInit() 
	{
	border1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140)),"");
	jList1.setModel(custlist);
	titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Trigger Time");
	titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Ad-Hoc");
	titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Every");
	panel1.setLayout(borderLayout2);
	jPanel2.setLayout(gridBagLayout3);
	jPanel2.setBorder(titledBorder3);
	jTextField2.setText("  ");
	immediateText.setEnabled(false);
	EveryRadio1.setText("Every");	
	AdhocPanel1.setBorder(titledBorder2);
	AdhocPanel1.setLayout(gridBagLayout4);
	AdhocPanel1.setPreferredSize(new Dimension(730, 300));	
	AdhocRadio1.setText("Ad-Hoc");
	getContentPane().setLayout(borderLayout1);
	strtLabel.setText("Start Date");
	Trigger.setLayout(gridBagLayout1);    
	TimeLabel1.setText("Start Time");
	CalenderButton1.setText("Date");
	AdButton.setText("Dates");
	DeleteButton.setText("Delete");     
	TriggerTime.setLayout(gridBagLayout5);
	Trigger.setBorder(titledBorder1);
	EveryRadio1.setSelected(true);
	      // Calendar, Cancel, Delete, Dates and OK each have their own handler. The radios and Set
	      // Time share actionPerformed, which is registered near the end of this method.
	      CalenderButton1.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
  	      TimedTriggerDialog.this.CalenderButton1_actionPerformed(); 
  	      }});
cancelButton.addActionListener(new ActionListener() {
  public void actionPerformed(ActionEvent e) {
  TimedTriggerDialog.this.cancelButton_actionPerformed();
  } });
  DeleteButton.addActionListener(new ActionListener(){
		 public void actionPerformed(ActionEvent e) {
		 TimedTriggerDialog.this.DeleteButton_actionPerformed();
		  }});
  AdButton.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		 TimedTriggerDialog.this.AdButton_actionPerformed();
		  }});
   OkButton.setText("  OK    ");
	OkButton.addActionListener(new ActionListener() {
	 public void actionPerformed(ActionEvent e) {
	 TimedTriggerDialog.this.OkButton_actionPerformed();
	  }});
	cancelButton.setText("Cancel");
	jPanel1.setLayout(flowLayout1);
// Index 0 is a prompt, and OK refuses the Every repeat while it is selected.
jComboBox3.addItem("Choose One");                                                                                          
jComboBox3.addItem("Seconds");
jComboBox3.addItem("Minutes");
jComboBox3.addItem("Hours");
jComboBox3.addItem("Days");
jComboBox3.addItem("Months");
jComboBox3.addItem("Years");
immediatePanel.setBorder(border1);
immediatePanel.setLayout(gridBagLayout2);
immediateRadio.setText("Immediate Trigger");
startRadioButton.setText("Start Date And Time");
// The two groups keep the start choice and the repeat choice independent, each allowing one
// selected button.
timeGroup.add(immediateRadio);
timeGroup.add(startRadioButton);
jPanel1.add(OkButton, null);
jPanel1.add(cancelButton, null);
scroll.getViewport().add(jList1);
AdhocPanel1.add(AdhocRadio1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 27, 0));
// Delete and Dates share cell (4,0), anchored to its bottom and its top.
AdhocPanel1.add(DeleteButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 10, 1));
AdhocPanel1.add(AdButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTH, -1, new Insets(5, 5, 5, 5), 10, 1));
AdhocPanel1.add(scroll, new GridBagConstraints(1, 0, 3, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 250, 55));
AdhocPanel1.add(StrtDateText, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 244, 5));
AdhocPanel1.add(TimeLabel1, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 1));
AdhocPanel1.add(HrComboBox1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 1));
AdhocPanel1.add(MinComboBox1, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 1));
AdhocPanel1.add(SecComboBox1, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 1));
AdhocPanel1.add(setTime, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 1));
TriggerTime.add(jPanel1, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 16, 1, 73), 190, -3));
jPanel2.add(jTextField2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 120, 2));
jPanel2.add(EveryRadio1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 22, 1));
jPanel2.add(jComboBox3, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 2, 2));
TriggerTime.add(AdhocPanel1, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 10, 0, 73), -240, -119));
TriggerTime.add(Trigger, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(18, 10, 0, 73), -239, -11));
TriggerTime.add(immediatePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(19, 10, 0, 73), -140, -11));

// StrtDateText and TimeLabel1 were already added to AdhocPanel1. A Swing component has one parent,
// so these adds move them into this panel.
Trigger.add(StrtDateText, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 244, 5));
Trigger.add(HrComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 1));
Trigger.add(MinComboBox, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 1));
Trigger.add(SecComboBox, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 1, 1));
Trigger.add(CalenderButton1, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 9, 1));
Trigger.add(TimeLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 21, 7));
Trigger.add(strtLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 21, 7));
Trigger.add(startRadioButton, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 2, 0));
	TriggerTime.add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 10, 0, 73), -24, -11));
	bg.add(AdhocRadio1);
	bg.add(EveryRadio1);
	this.getContentPane().add(panel1, BorderLayout.CENTER);
	panel1.add(jTabbedPane1, BorderLayout.CENTER);
	jTabbedPane1.add(TriggerTime, "TriggerTime");
	immediatePanel.add(immediateRadio, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 2, 0));
	immediatePanel.add(immediateText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 214, 3));
	// Each time combo has its prompt at index 0 and then two-digit values, so hour h sits at index
	// h+1. Here '0'+"5" joins a char and a String into "05". setFields selects by these exact
	// strings, so stored times need two digits.
	HrComboBox.addItem("HH");
	HrComboBox.addItem("00");
	for (int h = 1; h < 10; h++) {
		String hr1=String.valueOf(h);
		hr1='0'+hr1;
	HrComboBox.addItem(hr1); }
for (int m = 10; m <= 23; m++) {
	String hr=String.valueOf(m);
HrComboBox.addItem(hr); }
	MinComboBox.addItem("MM");
	MinComboBox.addItem("00");
	for (int m = 1; m < 10; m++) {
		String min1=String.valueOf(m);
		min1='0'+min1;
	MinComboBox.addItem(min1); }
	for (int m = 10; m < 60; m++) {
		String min=String.valueOf(m);
	MinComboBox.addItem(min); }
	SecComboBox.addItem("sec");
	SecComboBox.addItem("00");
	for (int m = 1; m < 10; m++) {
		String sec1=String.valueOf(m);
		sec1='0'+sec1;
	SecComboBox.addItem(sec1); }
	for (int m = 10; m < 60; m++) {
		String sec=String.valueOf(m);
	SecComboBox.addItem(sec); }
	HrComboBox1.addItem("HH");
	HrComboBox1.addItem("00");
	for (int h = 1; h < 10; h++) {
		String hr1=String.valueOf(h);
		hr1='0'+hr1;
	HrComboBox1.addItem(hr1); }
for (int m = 10; m <= 23; m++) {
	String hr=String.valueOf(m);
	HrComboBox1.addItem(hr); }
	MinComboBox1.addItem("MM");
	MinComboBox1.addItem("00");
	for (int m = 1; m < 10; m++) {
		String min1=String.valueOf(m);
		min1='0'+min1;
		MinComboBox1.addItem(min1); }
	for (int m = 10; m < 60; m++) {
		String min=String.valueOf(m);
		MinComboBox1.addItem(min); }
	SecComboBox1.addItem("sec");
	SecComboBox1.addItem("00");
	for (int m = 1; m < 10; m++) {
		String sec1=String.valueOf(m);
		sec1='0'+sec1;
		SecComboBox1.addItem(sec1); }
	for (int m = 10; m < 60; m++) {
		String sec=String.valueOf(m);
		SecComboBox1.addItem(sec); }
	// The current time, as yyyy-MM-dd HH:mm:ss, becomes the immediate start. It is fixed when the
	// dialog is built, not when OK is pressed.
	Date date2 = new Date();
	SimpleDateFormat simple_date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	startDate = simple_date2.format(date2);
	immediateText.setText(startDate);
	// All four radios and Set Time report to actionPerformed, which re-applies the enabled state
	// of both groups on every click.
	immediateRadio.addActionListener(this);
	startRadioButton.addActionListener(this);
	AdhocRadio1.addActionListener(this);
	EveryRadio1.addActionListener(this);
	setTime.addActionListener(this);
	// The start-date and ad-hoc controls begin disabled, while the Every count and unit stay
	// enabled. setFields then enables whatever the stored data selects.
	AdButton.setEnabled(false);
	DeleteButton.setEnabled(false);
	scroll.setEnabled(false);
	jList1.setEnabled(false);
	SecComboBox1.setEnabled(false);
	MinComboBox1.setEnabled(false);
	HrComboBox1.setEnabled(false);
	setTime.setEnabled(false);
	StrtDateText.setEnabled(false);
	SecComboBox.setEnabled(false);
	MinComboBox.setEnabled(false);
	HrComboBox.setEnabled(false);
	CalenderButton1.setEnabled(false);
	}
private void CalenderButton1_actionPerformed() {
	// Opens TestCalendar with this dialog and the values "North" and 1; the Dates button passes
	// "South" and 2 instead.
	new TestCalendar(this,"North",1);
}
/**
 * Checks only the active choice of each group. On the first failure it returns with the dialog
 * still open, so nothing is written until every check passes.
 */
private void OkButton_actionPerformed() {
	String adhoc = "";
	String every = "";
	String sorted_Adhoc = "";
	String selected="";
	// If neither start radio is selected, startDate keeps the build-time stamp and selected stays
	// empty.
	if(immediateRadio.isSelected()) {
		startDate=immediateText.getText();
		selected="immediate";
	}
	else if(startRadioButton.isSelected()) {
		 selected="start";
		// Index 0 is the HH, MM or sec prompt, so leaving any part unset rejects the start.
		if (HrComboBox.getSelectedIndex() == 0|| MinComboBox.getSelectedIndex() == 0 || SecComboBox.getSelectedIndex() == 0) {
			  JOptionPane.showMessageDialog(this,"Enter A Valid Start Time","Alert",JOptionPane.ERROR_MESSAGE);return;}
		  if ("".equals(StrtDateText.getText() )) {
			  JOptionPane.showMessageDialog(this,"Enter A Start Date","Alert",JOptionPane.ERROR_MESSAGE);return;}
		  String calDate=StrtDateText.getText();
		  String hour=(String)HrComboBox.getSelectedItem();
		  String mn=(String)MinComboBox.getSelectedItem();
		  String secs=(String)SecComboBox.getSelectedItem();
		  // Together with calDate this gives "date HH:mm:ss". setFields splits it back at the
		  // last space and then on ':'.
		  String time=hour+':'+mn+':'+secs;
		  startDate=calDate+' '+time;
	}
if (EveryRadio1.isSelected()) {
	// trim makes the initial two-space text count as empty. The outer trim at the put strips the
	// stored value, so " 5" with Minutes is saved as "5~Minutes".
	if ("".equals(jTextField2.getText().trim()) || jComboBox3.getSelectedIndex() == 0) {
		JOptionPane.showMessageDialog(this,
		"InComplete Details", "Alert",
		JOptionPane.ERROR_MESSAGE);
		return; }
				String no = jTextField2.getText();
				String cmb = jComboBox3.getSelectedItem().toString();
				every = no + '~' + cmb; }
else if (AdhocRadio1.isSelected()) {
		if (jList1.getModel().getSize() == 0) {
			JOptionPane.showMessageDialog(this,
			"Enter Complete  Ad hoc Details", "Alert",
			JOptionPane.ERROR_MESSAGE);
			return; }
				// Each entry is put in front with a trailing comma, so [a, b, c] becomes "c,b,a,".
				// The last comma is cut below, and sortString sets the final order anyway.
				for (int i = 0; i < jList1.getModel().getSize(); i++) {
				String tem = jList1.getModel().getElementAt(i).toString();
				adhoc = tem + ',' + adhoc; } }
	// An empty adhoc means Every was chosen, so sorted_Adhoc stays empty.
	if ("".equals(adhoc)) {
		adhoc = "";
	} else {
		adhoc = adhoc.substring(0, adhoc.length() - 1);
		sorted_Adhoc = sortString(adhoc); }
	if ("".equals(every)) {
		every = "";
		 }
	// All four keys are overwritten, including the empty key of whichever repeat kind was not
	// chosen. dispose runs only after these writes.
	triggerHash.put("start-date",startDate);
	triggerHash.put("reschedule-every", every.trim());
	triggerHash.put("ad-hoc", sorted_Adhoc);
	triggerHash.put("selected", selected);
	dispose(); }

private void AdButton_actionPerformed() {
	new TestCalendar(this,"South",2);
}
/**
 * A public way to put a trimmed date into the start date field.
 */
public void setMyText(String text) {	
	StrtDateText.setText(text.trim());
}
/**
 * Adds one ad-hoc entry, then hands custlist's data to the JList as new list data, which replaces
 * the installed model. Delete reinstalls custlist itself as the model.
 */
public void setMyList(String text) {
	custlist.addValue(text);
	jList1.setListData(custlist.getData());
}
/**
 * Closes without touching triggerHash, so the node keeps its earlier settings.
 */
private void cancelButton_actionPerformed() {
	  dispose(); }
/**
 * Orders comma-separated entries by day, oldest first. It needs at least one non-empty token,
 * because the final substring cuts one trailing comma.
 */
private String sortString(String sort_adhoc) 
{
	String all_Dates = sort_adhoc;
	StringTokenizer sort = new StringTokenizer(all_Dates, ",");
	int count1 = 0, m = sort.countTokens();
	String[] sorted_dates = new String[m];
	while (sort.hasMoreTokens()) {
	sorted_dates[count1] = sort.nextToken();
	count1++; }                                //to separate the dates into an array of strings
	int s = 0, j = 0;
	// Every s is compared with every j, and the pair is swapped when the s entry is later. This
	// leaves the array newest first: days [3,1,2] end as [3,2,1], and the prepending join below
	// reverses that to "1,2,3".
	for (s = 0; s < sorted_dates.length; s++) {                        //to sort the array
	for (j = 0; j < sorted_dates.length; j++) {
	Date d1 = getDateObject(sorted_dates[s]);
	Date d2 = getDateObject(sorted_dates[j]);
	// after is strict, so entries on the same day are never swapped. Their times play no part,
	// because getDateObject drops them.
	if (d1.after(d2)) {
	String temp_Date = sorted_dates[j];
	sorted_dates[j] = sorted_dates[s];
	sorted_dates[s] = temp_Date; }
	}	}
	String x = "";
for (int v = 0; v < sorted_dates.length; v++) {
	x = sorted_dates[v] + ',' + x; }
	x = x.substring(0, x.length() - 1);
	return x;
	}
/**
 * Reads year, month and day from a dash-separated date, where the day may be followed by a space
 * and a time. The time is dropped, so the result is midnight of that day in the default time zone.
 * An empty string yields the current time, and a non-numeric part throws NumberFormatException.
 */
private Date getDateObject(String sort_all) {
	Date d = new Date();
	if (!("".equals(sort_all))) {
	StringTokenizer dt = new StringTokenizer(sort_all, "-");
	
	    int yy = Integer.parseInt(dt.nextToken());
	int mm = Integer.parseInt(dt.nextToken());
	
	String[] str=dt.nextToken().split(" ");
	int sec=Integer.parseInt(str[0]);
	// Calendar months are zero-based, hence mm - 1; sec holds the day part.
	GregorianCalendar calendar = new GregorianCalendar(yy, mm - 1, sec);
	d = calendar.getTime(); }

	return d;
}
/**
 * Removes the selected value from custlist and installs custlist as the model again, which also
 * replaces any list data set by setMyList.
 */
private void DeleteButton_actionPerformed() {
	String remove = (String) jList1.getSelectedValue();
	custlist.remove(remove);  
	jList1.setModel(custlist);
}


/**
 * Does nothing if there is no table. Missing keys arrive as null, and setFields handles each null
 * separately.
 */
private void updateData() {
	if (triggerHash != null) {
	String startdate = (String) triggerHash.get("start-date");
	String resc_every = (String) triggerHash.get("reschedule-every");
	String AdHoc = (String) triggerHash.get("ad-hoc");
	String selected=(String)triggerHash.get("selected");
  setFields(startdate, resc_every, AdHoc,selected); }
}
/**
 * Fills the start, repeat and ad-hoc controls from the stored strings. setSelected on a radio
 * fires no ActionEvent, so actionPerformed does not run here and each branch sets the enabled
 * state itself.
 */
private void setFields(String strtDate, String reschedule_Every,String Adhoc_dates,String selected )
{
	if (strtDate == null)
		{
		 StrtDateText.setText(""); } 
	  else
	  {
		// A non-null start date must hold a date and a time with the time as H:M:S. It is split at
		// its last space, so the date part may itself hold spaces.
		String trimmed=strtDate.trim();
		int cut=trimmed.lastIndexOf(' ');
		this.StrtDateText.setText(trimmed.substring(0, cut).trim());
		StringTokenizer time_split=new StringTokenizer(trimmed.substring(cut + 1),":");
		// setSelectedItem on a non-editable combo ignores a value that is not in its list. A
		// stored "8" instead of "08" therefore leaves the prompt selected, and OK will reject the
		// start.
		this.HrComboBox.setSelectedItem(time_split.nextElement());
		this.MinComboBox.setSelectedItem(time_split.nextElement());
		this.SecComboBox.setSelectedItem(time_split.nextElement());
		startRadioButton.setSelected(true); }

	  // A null repeat selects Ad-hoc, but a null or empty ad-hoc value below selects Every again.
	  // An empty repeat changes nothing here.
	  if (reschedule_Every == null) { 
		 jTextField2.setText(""); 
		 EveryRadio1.setSelected(false);
		 AdhocRadio1.setSelected(true); }
	  else if (!"".equals(reschedule_Every)) { 
	    EveryRadio1.setSelected(true);
		StringTokenizer split =new StringTokenizer(reschedule_Every.trim(), "~");
		jTextField2.setText(split.nextElement().toString());
		// The unit must match a combo entry exactly, so "5~Minutes" gives count 5 and the unit
		// Minutes.
		this.jComboBox3.setSelectedItem(split.nextElement()); }
	 if (Adhoc_dates == null) { 
		 	EveryRadio1.setSelected(true); }
	 else if ("".equals(Adhoc_dates)) {
		 EveryRadio1.setSelected(true); }
	else {
		// Each entry is appended to custlist in stored order, which OK saved oldest first. The
		// ad-hoc controls are then enabled and the Every ones disabled, just as actionPerformed
		// would do.
		AdhocRadio1.setSelected(true);
			StringTokenizer adhoc_split =new StringTokenizer(Adhoc_dates, ",");
			while (adhoc_split.hasMoreElements()) {
			String temp =(String) adhoc_split.nextElement();
			custlist.addValue(temp); 	}
				AdButton.setEnabled(true);
				DeleteButton.setEnabled(true);
				jList1.setEnabled(true);
				SecComboBox1.setEnabled(true);
				MinComboBox1.setEnabled(true);
				HrComboBox1.setEnabled(true);
				setTime.setEnabled(true); 
				jComboBox3.setEnabled(false);
				jTextField2.setEnabled(false);
				}
    
	// selected sets the start mode last and may override the start radio chosen above. "immediate"
	// and "start" match regardless of case, any other non-null value changes nothing, and null
	// means start.
	if(selected!=null){
		if(selected.equalsIgnoreCase("immediate")){
			immediateRadio.setSelected(true);
			startRadioButton.setSelected(false);
			StrtDateText.setEnabled(false);
			SecComboBox.setEnabled(false);
			MinComboBox.setEnabled(false);
			HrComboBox.setEnabled(false);
			CalenderButton1.setEnabled(false);
			}
		else if(selected.equalsIgnoreCase("start")){
			startRadioButton.setSelected(true);
			StrtDateText.setEnabled(true);
			SecComboBox.setEnabled(true);
			MinComboBox.setEnabled(true);
			HrComboBox.setEnabled(true);
			CalenderButton1.setEnabled(true);
			immediateRadio.setSelected(false);
			}
	}else {
		startRadioButton.setSelected(true);
		StrtDateText.setEnabled(true);
		SecComboBox.setEnabled(true);
		MinComboBox.setEnabled(true);
		HrComboBox.setEnabled(true);
		CalenderButton1.setEnabled(true);
		immediateRadio.setSelected(false);
		
	}
}

/**
 * Runs on each radio click and on Set Time. Before handling Set Time, it re-derives the enabled
 * controls from the current selection in both groups.
 */
public void actionPerformed(ActionEvent e) {
	if(immediateRadio.isSelected()){
		immediateText.setEnabled(true);
		StrtDateText.setEnabled(false);
		SecComboBox.setEnabled(false);
		MinComboBox.setEnabled(false);
		HrComboBox.setEnabled(false);
		CalenderButton1.setEnabled(false);
	}else if(startRadioButton.isSelected()){
		immediateText.setEnabled(false);
		StrtDateText.setEnabled(true);
		SecComboBox.setEnabled(true);
		MinComboBox.setEnabled(true);
		HrComboBox.setEnabled(true);
		CalenderButton1.setEnabled(true);
	}
	if (EveryRadio1.isSelected()) {
		jComboBox3.setEnabled(true);
		jTextField2.setEnabled(true);
		AdButton.setEnabled(false);
		DeleteButton.setEnabled(false);
		scroll.setEnabled(false);
		jList1.setEnabled(false);
		SecComboBox1.setEnabled(false);
		MinComboBox1.setEnabled(false);
		HrComboBox1.setEnabled(false);
		setTime.setEnabled(false);
	} else if (AdhocRadio1.isSelected()) {
		AdButton.setEnabled(true);
		DeleteButton.setEnabled(true);
		jList1.setEnabled(true);
		SecComboBox1.setEnabled(true);
		MinComboBox1.setEnabled(true);
		HrComboBox1.setEnabled(true);
		setTime.setEnabled(true);
		jComboBox3.setEnabled(false);
		jTextField2.setEnabled(false); }
	// The action command defaults to the button text, so only setTime matches "Set Time"; the
	// radio texts never do.
	if(e.getActionCommand().toString().equalsIgnoreCase("Set Time"))
	{
	String selected=(String)jList1.getSelectedValue();
	if(selected!=null)
	{
		if(selected.indexOf(":")!=-1)
		
		{
			String[] temp=selected.split(" ");
			selected=temp[0];
		}
	// The JList index is applied to custlist's data, so both must hold the same entries in the
	// same order.
	int index=jList1.getSelectedIndex();
	if (HrComboBox1.getSelectedIndex() == 0 || MinComboBox1.getSelectedIndex() == 0 || SecComboBox1.getSelectedIndex() == 0) {
		JOptionPane.showMessageDialog(this,"Enter A Valid Time","Alert",JOptionPane.ERROR_MESSAGE);return;}
	String hour=(String)HrComboBox1.getSelectedItem();
	  String mn=(String)MinComboBox1.getSelectedItem();
	  String secs=(String)SecComboBox1.getSelectedItem();
	  String time=hour+':'+mn+':'+secs;
	// Replaces the entry in place: any old time after the first space is dropped and the new one
	// appended. With 08, 30 and 00 chosen, "D 07:00:00" becomes "D 08:30:00".
	String str=(String)custlist.getData().get(index);
	custlist.remove(index);
	if(str.indexOf(":")!=-1)
	{
	String temp[]=str.split(" ");
	str=temp[0];
	}
	str=str+" "+time;
	custlist.getData().add(index, str);
	// The entry was changed through getData rather than a JList call, so the list is repainted
	// here.
	jList1.repaint();
	}
	else JOptionPane.showMessageDialog(this,"Select the date");
	}	
}
}
