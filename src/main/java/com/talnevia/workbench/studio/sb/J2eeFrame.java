/*
 * Collects the settings for one generated enterprise bean through a clickable chart image and
 * keeps them in one Hashtable, xmlDetailHash, which is later turned into generated source,
 * deployment descriptors, a jar and a saved XML file. Moving the mouse over the chart sets a
 * region code in sequence. A click opens the dialog for that code, and the dialogs report back
 * through setters such as setGenDetail, setMethodDetails, setEntityDetails and
 * setDeployementDetails, which fill the hash and raise the matching "entered" flags. Business
 * methods are kept in three parallel stores that share one index: methodList for signatures,
 * xmlVect_Method for detail hashes, and the method table model. execute checks the flags, drives
 * BeanCreator and a server-specific DeploymentDescriptor, and then saveXML writes the hash to the
 * repository; displayBeanValues rebuilds the frame from a saved hash.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.coreservice.objectdb.XmlDataStorage;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.InteractorFactory;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.util.classfinder.util.Sortable;
import com.talnevia.core.util.classfinder.util.SortableObject;
import com.talnevia.core.util.classfinder.util.Sorter;
import com.talnevia.core.xmlhandler.DeploymentDescFactory;
import com.talnevia.core.xmlhandler.DeploymentDescriptor;
import com.talnevia.workbench.sb.beangenerator.BeanCreator;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.EjbLocalRef;
import com.talnevia.workbench.sb.descriptor.EjbRef;
import com.talnevia.workbench.sb.descriptor.EnvEntry;
import com.talnevia.workbench.sb.descriptor.GenDetScreenVal;
import com.talnevia.workbench.sb.descriptor.MessageDrivenDestination;
import com.talnevia.workbench.sb.descriptor.MethodParam;
import com.talnevia.workbench.sb.descriptor.MethodParams;
import com.talnevia.workbench.sb.descriptor.Query;
import com.talnevia.workbench.sb.descriptor.QueryMethod;
import com.talnevia.workbench.sb.descriptor.ResourceRef;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ProgressMonitor;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class J2eeFrame extends JInternalFrame {

	/**
	 * Root panel placed inside j2eeScrlPane. It uses BorderLayout: the bean name and type labels
	 * go north, main1Panel goes in the center and main2Panel goes south.
	 */
	private JPanel mainPanel = new JPanel();

	private JPanel centerPanel = new JPanel();

	private JPanel southPanel = new JPanel();

	/**
	 * Holds the chart image in its center and, in its south strip, the client icon next to the
	 * scrolled method table.
	 */
	private JPanel main1Panel = new JPanel();

	private JPanel main2Panel = new JPanel();

	/**
	 * Field rows model. addToFieldTable passes xmlVect_Field.size() - 1 as the row index, so its
	 * rows line up with xmlVect_Field only if each field hash is appended before its row.
	 */
	private FieldTableModel fldModel;

	/**
	 * Backs methodTable. Column 0 holds the trimmed method name and column 1 the ImageIcon from
	 * getLogo, which checkMethodExistance inspects.
	 */
	private MethodTableModel methModel;

	private JScrollPane j2eeScrlPane = new JScrollPane();

	private JLabel graphLabel;

	JTable methodTable;

	private JScrollPane method_ScrlPn = new JScrollPane();

	private JLabel clt_Lbl;

	private JPanel northPanel = new JPanel();

	private FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * Region code of the chart under the cursor. It starts as 'O', which graphLabel_mouseClicked
	 * ignores, so a click does nothing until the mouse has moved over a region.
	 * graphLabel_mouseMoved sets 'A', 'B', 'F', 'G' or 'O'; other codes arrive only through
	 * setSequence.
	 */
	private char sequence = 'O';

	private JLabel bnName_lbl = new JLabel();

	/**
	 * One signature string per method row, such as "public int sum(int a,int b)". It shares its
	 * index with xmlVect_Method and methodTable, and duplicate detection in setMethodDetails uses
	 * it.
	 */
	private Vector methodList = new Vector();

	/**
	 * One detail Hashtable per method row. addAllDetail stores this same Vector object under
	 * "cat-methods", so edits made after that call are also seen through xmlDetailHash.
	 */
	private Vector xmlVect_Method = new Vector();

	/**
	 * One detail Hashtable per field. addAllDetail stores this Vector object itself under
	 * "cat-fields".
	 */
	private Vector xmlVect_Field = new Vector();

	private String projectName = "";

	private String packageName = "";

	private String moduleName = "";

	private String beanName = "";

	private String beanType = "";

	/**
	 * Holds the session type for session beans and the persistence type for entity beans, and is
	 * empty otherwise. The value "Stateful" enables the create-method dialog in region 'D' and the
	 * reload of fields in displayBeanValues.
	 */
	private String beanSubType = "";

	/**
	 * Interface kind from the general details. populateHashtable_Common fills the local interface
	 * names when it is "Local" and the remote ones when it is "Remote".
	 */
	private String infDetail = "";

	private JLabel bnName_val = new JLabel();

	private JLabel bnTyp_lbl = new JLabel();

	private JLabel bnTyp_val = new JLabel();

	private JPopupMenu popup_method = new JPopupMenu();

	private JMenuItem editMeth_popup = new JMenuItem("Edit");

	private JMenuItem delMeth_popup = new JMenuItem("Delete");

	private JPopupMenu popup_field = new JPopupMenu();

	private JMenuItem editFld_popup = new JMenuItem("Edit");

	private JMenuItem delFld_popup = new JMenuItem("Delete");

	/**
	 * Single store for every bean setting, keyed mostly by descriptor element names. The same
	 * object is handed to BeanCreator, to the deployment descriptor through setBeanDetails, and to
	 * saveXML.
	 */
	private Hashtable xmlDetailHash = new Hashtable();

	private Workbench parentFrame;

	/**
	 * DatabaseConnector dialog most recently opened from region 'G', registered through
	 * setDatabaseConnInstance.
	 */
	private DatabaseConnector dbCon;

	private String currDir = "";

	private String imageDir = "";

	/**
	 * Connection details passed to the database dialogs. addAllDetail copies them into the hash
	 * for session beans only; for entity beans displayBeanValues restores them from the saved
	 * hash.
	 */
	private DBConnectionDetails DBCon;

	/**
	 * Names of the fields added so far. The field dialog receives it, setFieldDetails appends to
	 * it on Add, and transfer merges names into it.
	 */
	private Vector fldNameTracker = new Vector();

	private JTableHeader meth_header;

	private JTableHeader fld_header;

	/**
	 * Last general-detail values. Region 'A' uses them to prefill the dialog once
	 * isGenDetailsEntered is set.
	 */
	private GenDetScreenVal genScreenVal;

	/**
	 * These flags record which dialog groups have been completed. execute checks the ones its bean
	 * type needs before it generates anything.
	 */
	private boolean isGenDetailsEntered;

	private boolean isMethDetailsEntered;

	private boolean isOtherDetailsEntered;

	private boolean isDDDetailsEntered;

	/**
	 * Set only after a successful generation run. While it is false, closing the frame asks
	 * whether to save the details first.
	 */
	private boolean isBeanGenerated;

	/**
	 * Database handle used for entity generation. It comes from the entity dialog in
	 * setEntityDetails or from a fresh connection in retriveEntityDBValues, and execute passes it
	 * with tableName to BeanCreator.dataBaseHandle.
	 */
	private SchemaInteractor schemaInteractor;

	private String tableName = "";

	/**
	 * Static, so its value is shared by every J2eeFrame. execute sets it when the chosen modes
	 * include WEB but not AXIS2; the WebSphere WEB branch clears it again.
	 */
	public static boolean isWebService = false;

	/**
	 * Created anew for each generation run. The finally block of execute closes it.
	 */
	private ProgressMonitor progressMonitor;

	/**
	 * Server-specific descriptor builder, chosen on each run from the Active-AppServer property.
	 */
	private DeploymentDescriptor decriptor;

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass()
			.getName());

	/**
	 * Constructors
	 * 
	 */

	public J2eeFrame() {

	}

	/**
	 * Only this constructor builds the components and listeners. A frame made with the no-argument
	 * constructor has null table models, and calls that reach the table fail.
	 */
	public J2eeFrame(String title) {
		super(title);
		jbInit();
	}

	/**
	 * To intialize the ejb graphics window
	 * 
	 */
	private void jbInit() {
		setFrameIcon(new ImageIcon("./images/components.gif"));
		// The window's close button does not close the frame. The internal frame listener below
		// sends closing to frame_Closing, which disposes the frame only after a confirmation or
		// once generation has succeeded.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		currDir = SystemProperty.userDir;
		// Images are loaded from an "images" folder under the working directory. imageDir ends
		// with a separator, so file names can be appended to it directly.
		imageDir = currDir + SystemProperty.fileSeparator + "images"
				+ SystemProperty.fileSeparator;

		// The pixel regions that graphLabel_mouseMoved tests are positions on this image, so
		// replacing the image means updating those coordinates.
		graphLabel = new JLabel(new ImageIcon(imageDir + "BLUE_bean_chart.jpg"));
		clt_Lbl = new JLabel(new ImageIcon(imageDir + "BLUE_computer.jpg"));

		mainPanel.setLayout(new BorderLayout());
		centerPanel.setLayout(new FlowLayout());
		southPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 25, 0));

		methModel = new MethodTableModel();
		fldModel = new FieldTableModel();
		methodTable = new JTable(methModel);
		methodTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		meth_header = methodTable.getTableHeader();
		meth_header.setReorderingAllowed(false);

		// JTable.getColumn looks the column up by its header value and throws
		// IllegalArgumentException if no header equals "Method Name", so the header text in
		// MethodTableModel must match.
		TableColumn tc = methodTable.getColumn("Method Name");
		tc.setPreferredWidth(150);

		method_ScrlPn.setPreferredSize(new Dimension(250, 174));

		northPanel.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(20);
		setOpaque(false);

		bnName_lbl.setText("Bean Name - ");
		// Initial label text. setBeanName, setGenDetail and displayBeanValues overwrite it.
		// getBeanName reads this label back.
		bnName_val.setText("ebPAC1");
		bnTyp_lbl.setToolTipText("");
		bnTyp_lbl.setText("Bean Type - ");
		bnTyp_val.setText("Session Bean");

		northPanel.add(bnName_lbl, null);
		northPanel.add(bnName_val, null);

		method_ScrlPn.getViewport().add(methodTable, null);

		main2Panel.setBackground(Color.WHITE);

		centerPanel.add(graphLabel);

		southPanel.add(clt_Lbl, null);
		southPanel.add(method_ScrlPn, null);

		main1Panel.setLayout(new BorderLayout());
		main1Panel.add(centerPanel, BorderLayout.CENTER);
		main1Panel.add(southPanel, BorderLayout.SOUTH);

		mainPanel.add(main1Panel, BorderLayout.CENTER);
		mainPanel.add(main2Panel, BorderLayout.SOUTH);

		j2eeScrlPane.getViewport().add(mainPanel, null);
		this.getContentPane().add(j2eeScrlPane, BorderLayout.CENTER);
		mainPanel.add(northPanel, BorderLayout.NORTH);
		northPanel.add(bnTyp_lbl, null);
		northPanel.add(bnTyp_val, null);

		// Popup menus for methods and fields
		popup_method.add(editMeth_popup);
		popup_method.add(delMeth_popup);
		popup_method.setInvoker(methodTable);
		popup_field.add(editFld_popup);
		popup_field.add(delFld_popup);

		// Mouse motion keeps sequence in step with the region under the cursor, and the click
		// handler below acts only on that code.
		graphLabel.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				graphLabel_mouseMoved(e);
			}
		});
		graphLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				graphLabel_mouseClicked();
			}
		});
		methodTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				methodTable_mouseClicked(me);
			}
		});
		methodTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				methodTable_KeyPressed();
			}
		});
		this.addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosing(InternalFrameEvent ie) {
				frame_Closing();
			}
		});
		editMeth_popup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				editMethPop_actionPerformed();
			}
		});
		delMeth_popup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				delMethPop_actionPerformed();
			}
		});
	}

	public void setMode() {

	}

	public void setProjectName(String name) {
		projectName = name;
	}

	private String getProjectName() {
		return projectName;
	}

	/**
	 * Changes only the label. The beanName field and xmlDetailHash are updated separately by
	 * setGenDetail or displayBeanValues.
	 */
	public void setBeanName(String name) {
		bnName_val.setText(name);
	}

	private String getBeanName() {
		return bnName_val.getText();
	}

	public void setModuleName(String modName) {
		moduleName = modName;
	}

	private void editMethPop_actionPerformed() {
		int selRow = methodTable.getSelectedRow();
		// getSelectedRow returns -1 when no row is selected, so the menu item does nothing in that
		// case.
		if (selRow > -1) {
			callMethodModiScreen(selRow);
		}
	}

	public void setSequence(char _sequence) {
		sequence = _sequence;
	}

	public char getSequence() {
		return sequence;
	}

	/**
	 * Performs the action after accessing popup meu
	 * 
	 */
	private void delMethPop_actionPerformed() {
		// Deletion is offered only when a row is selected and the user answers Yes. parentFrame
		// must have been set, because the confirmed path logs through it.
		int selRow = methodTable.getSelectedRow();
		if (selRow > -1) {
			String message = "Sure to delete this method ?";
			int option = JOptionPane.showConfirmDialog(parentFrame, message,
					"Alert", JOptionPane.YES_NO_OPTION);
			if (option == JOptionPane.YES_OPTION) {
				// The signature is read before anything is removed, because afterwards selRow
				// would point at the next method.
				String selMethod = getMethodAt(selRow);
				// removeMethod removes by value, matching the first equal signature. The Add path
				// of setMethodDetails rejects duplicates, so that is the row's own entry, and all
				// three stores drop the same index.
				removeMethod(selMethod);
				xmlVect_Method.remove(selRow);
				removeMethodTableValue(selRow);
				parentFrame.log("Method deleted ");
			}
		}
	}

	private void frame_Closing() {
		// When no bean has been generated, Yes saves the current details to the repository before
		// disposing, and No leaves the frame open. If saving fails, the exception is logged and
		// rethrown, and the frame stays open.
		if (!isBeanGenerated) {
			String message = "Sure to exit without generating bean ?";
			int option = JOptionPane.showConfirmDialog(this, message,
					"Confirm...", JOptionPane.YES_NO_OPTION,
					JOptionPane.WARNING_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				try {

					// addAllDetail runs first so that the method and field vectors and the default
					// reference vectors are in the hash that saveXML writes.
					addAllDetail();
					saveXML(xmlDetailHash);
				} catch (Exception e) {
					bpmsLogger.logException(e);
					throw new BPMSRuntimeException(e);
				}
				parentFrame.log("XML stored in the repository...");
				this.dispose();
			}
		} else {
			this.dispose();

		}
	}

	public Workbench getParentFrame() {
		return parentFrame;
	}

	public void setParentFrame(Workbench parentFrame) {
		this.parentFrame = parentFrame;
	}

	private void methodTable_KeyPressed() {
	}

	private void methodTable_mouseClicked(MouseEvent me) {
		int selCol = methodTable.getSelectedColumn();
		int selRow = methodTable.getSelectedRow();
		// Only clicks on the method-name column act.
		if (selCol == 0 && selRow > -1) {
			// The modifiers must equal BUTTON3_MASK exactly, so the popup appears for a right
			// click with no keyboard modifier held. A plain double click opens the edit dialog
			// instead.
			if (me.getModifiers() == me.BUTTON3_MASK) {
				popup_method.show(methodTable, me.getX(), me.getY());
			} else if (me.getClickCount() == 2) {
				callMethodModiScreen(selRow);
			}
		}
	}

	private void callMethodModiScreen(int index) {
		// The dialog opens in Modify mode with the row's stored detail hash and its index. That
		// index is the shared position in methodList, xmlVect_Method and the table, which
		// setMethodDetails expects for a Modify.
		SBMethodDetail metDet = new SBMethodDetail(this);
		metDet.setParent(this);
		metDet.setActionCommand_addButton("Modify");
		Hashtable details = getMethodDetails(index);
		metDet.setEditableValues(details);
		metDet.setMethodIndex(index);
		Point p = WindowAligner.alignWindow(metDet);
		metDet.setLocation(p);
		metDet.setVisible(true);
	}

	private void callFieldModiScreen(int index) {
		FieldDetails fldDetails = new FieldDetails(this);
		fldDetails.setActionCommand_addButton("Modify");
		Hashtable details = getFieldDetails(index);
		fldDetails.setEditableValues(details);
		fldDetails.setFieldIndex(index);
		fldDetails.setFieldNameVector(fldNameTracker);
		Point p = WindowAligner.alignWindow(fldDetails);
		fldDetails.setLocation(p);
		fldDetails.setVisible(true);
	}

	private Hashtable getMethodDetails(int index) {
		// Returns the stored Hashtable object itself, so any change made to it also changes the
		// entry in xmlVect_Method.
		return (Hashtable) xmlVect_Method.elementAt(index);
	}

	private Hashtable getFieldDetails(int index) {
		return (Hashtable) xmlVect_Field.elementAt(index);
	}

	/**
	 * Depends on the cursor position different dialog will be invoked
	 * 
	 */
	public void graphLabel_mouseClicked() {
		Point p;
		Point p1;
		switch (getSequence()) {
		/*
		 * genDetailsPnl pop up
		 */
		case 'A':
			// The project list is filled from the current project name and the bean name from the
			// label. When general details already exist, setAllValues restores every earlier
			// value.
			GenDetScreen genScreen = new GenDetScreen(this);
			genScreen.populateValues(getProjectName());
			genScreen.setBeanName(getBeanName());
			if (isGenDetailsEntered && genScreenVal != null) {
				genScreen.setAllValues(genScreenVal);
			}

			p = WindowAligner.alignWindow(genScreen);
			genScreen.setLocation(p);
			genScreen.setResizable(false);
			genScreen.setVisible(true);
			break;
		/*
		 * Method definition pop up
		 */
		case 'B':
			// Opens the method dialog in Add mode. graphLabel_mouseMoved offers this region only
			// for session and message-driven beans.
			SBMethodDetail methodDetail = new SBMethodDetail(this);
			methodDetail.setParent(this);
			methodDetail.setActionCommand_addButton("Add");
			p = WindowAligner.alignWindow(methodDetail);
			methodDetail.setLocation(p);
			methodDetail.setResizable(false);
			methodDetail.setVisible(true);
			break;
		/*
		 * field details pop up
		 */
		case 'C':
			FieldDetails fldDetails = new FieldDetails(this);
			fldDetails.setActionCommand_addButton("Add");
			// The tracker is passed only once it holds at least one name.
			if (fldNameTracker.size() > 0) {
				fldDetails.setFieldNameVector(fldNameTracker);
			}
			p = WindowAligner.alignWindow(fldDetails);
			fldDetails.setLocation(p);
			fldDetails.setResizable(false);
			fldDetails.setVisible(true);
			break;

		/*
		 * OptionDetails pop up
		 */
		case 'D':
			// Entity beans get the entity dialog with the current connection details. If entity
			// details were entered before, the selected table and the finder queries are restored.
			// Stateful session beans get the create-method dialog, prefilled from
			// "cat-create-methods" when present. Any other bean opens nothing.
			if ("Entity Bean".equals(beanType)) {
				EntityDetail entyDetail = new EntityDetail(this);
				entyDetail.setDBConDetails(getDBConDetails());
				if (isOtherDetailsEntered) {
					setEntityGeneralPanelValues(entyDetail);
					addQuery(entyDetail);
				}
				p = WindowAligner.alignWindow(entyDetail);
				entyDetail.setLocation(p);
				entyDetail.setResizable(false);
				entyDetail.setVisible(true);
			} else {
				if ("Stateful".equals(beanSubType)) {
					CreateMethodDialog crMethodDialog = new CreateMethodDialog(
							this);
					Vector createMethods = (Vector) xmlDetailHash
							.get("cat-create-methods");
					if (createMethods != null) {
						crMethodDialog.setValues(createMethods);
					}
					p1 = WindowAligner.alignWindow(crMethodDialog);
					crMethodDialog.setLocation(p1);
					crMethodDialog.setResizable(false);
					crMethodDialog.setVisible(true);
				}
			}
			break;

		/*
		 * Deployement Details pop up
		 */
		case 'E':
			DDDetails ddDetails = new DDDetails(this);
			// When deployment details exist, from the dialog or from displayBeanValues, the four
			// reference tables are refilled from the vectors in the hash. Message-driven beans
			// also get their destination settings back.
			if (isDDDetailsEntered) {
				addEnvEntry(ddDetails);
				addEjbRef(ddDetails);
				addResourceRef(ddDetails);
				addEjbLocalRef(ddDetails);
				if ("Message Driven Bean".equals(beanType)) {
					ddDetails.setMessageGeneralPanelValues(xmlDetailHash);
				}
			}
			p1 = WindowAligner.alignWindow(ddDetails);
			ddDetails.setLocation(p1);
			ddDetails.setResizable(false);
			ddDetails.setVisible(true);
			break;

		/*
		 * Bean Execution
		 */
		case 'F':
			// addAllDetail runs on the event thread before the worker starts, so the hash is
			// complete when execute reads it. Generation then runs on its own thread, so the two-
			// and three-second pauses in execute do not block the interface. Failures come back
			// from executeProcess as BPMSRuntimeException and end in the error dialog below.
			addAllDetail();
			Thread execThread = new Thread(new Runnable() {
				public void run() {
					try {
						executeProcess();
					} catch (Exception e) {
						String message = "Bean execution failed !";
						JOptionPane.showMessageDialog(null, message, "Error",
								JOptionPane.ERROR_MESSAGE);
						bpmsLogger.logException(e);
					}
				}
			});
			execThread.start();
			break;
		/*
		 * Database Validation
		 */
		case 'G':
			// If any method row carries the database icon, the user must confirm before the
			// connection dialog reopens. Both branches build the same DatabaseConnector with the
			// current DBCon and register it as the frame's instance. The local dbCon hides the
			// field of the same name.
			if (checkMethodExistance()) {
				String message = "Database shared violation!. Still wish to change Database access ?";
				int option = JOptionPane.showConfirmDialog(parentFrame,
						message, "Alert", JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
				if (option == JOptionPane.YES_OPTION) {
					DatabaseConnector dbCon = new DatabaseConnector(this);
					this.setDatabaseConnInstance(dbCon);
					dbCon.setConnectionDetails(DBCon);
					Point point = WindowAligner.alignWindow(dbCon);
					dbCon.setLocation(point);
					dbCon.setResizable(false);
					dbCon.setVisible(true);
				}
			} else {
				DatabaseConnector dbCon = new DatabaseConnector(this);
				dbCon.setConnectionDetails(DBCon);
				this.setDatabaseConnInstance(dbCon);
				Point point = WindowAligner.alignWindow(dbCon);
				dbCon.setLocation(point);
				dbCon.setResizable(false);
				dbCon.setVisible(true);
			}
			break;

		default:
			break;
		}
	}

	public void setDatabaseConnInstance(DatabaseConnector dbCon2) {
		this.dbCon = dbCon2;
	}

	public DatabaseConnector getDatabaseConnInstance() {
		return this.dbCon;
	}

	/**
	 * Returns true as soon as any method row shows the database icon. It reads column 1, which
	 * holds the icon from getLogo, and relies on ImageIcon.toString returning the path the icon
	 * was loaded from. The name after the last file separator must start with "db", which matches
	 * getLogo's "DB" type.
	 */
	private boolean checkMethodExistance() {
		boolean status = false;
		int rowCount = methodTable.getRowCount();
		if (rowCount > 0) {
			for (int i = 0; i < rowCount; i++) {
				Object val = methodTable.getValueAt(i, 1);
				if ((val != null) && (val instanceof ImageIcon)) {
					String file = val.toString();
					// With no separator in the text, lastIndexOf returns -1 and substring(0) keeps
					// the whole string, so the "db" prefix test still runs.
					int index = file.lastIndexOf(SystemProperty.fileSeparator);
					file = file.substring(index + 1, file.length());
					status = file.startsWith("db");
					if (status) {
						return status;
					}
				}

			}
		}
		return status;
	}

	private void executeProcess() {
		try {
			// Any failure is logged and wrapped. The runnable started for region 'F' catches the
			// wrapper and shows the error dialog.
			this.execute(xmlDetailHash);
		} catch (Exception e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Regions are tested in order and the first match wins. For example, (70, 80) lies in the
	 * first box and gives 'A', and (450, 150) is below the 'F' box and inside the 'G' box. In the
	 * 'B' box, a bean that is neither session nor message-driven leaves the cursor and sequence at
	 * their previous values.
	 */
	private void graphLabel_mouseMoved(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		/*
		 * genDetailsPnl pop up
		 */
		if ((x >= 60 && x <= 125) && (y >= 75 && y <= 101)) {
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			setSequence('A');
		}
		/*
		 * Method definition pop up
		 */
		else if ((x >= 30 && x <= 90) && (y >= 140 && y <= 165)) {
			if ("Session Bean".equals(beanType)
					|| "Message Driven Bean".equals(beanType)) {
				this.setCursor(new Cursor(Cursor.HAND_CURSOR));
				setSequence('B');
			}
		}
		/*
		 * Bean Execution
		 */
		else if ((x >= 430 && x <= 487) && (y >= 68 && y <= 100)) {
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			setSequence('F');
		}
		/*
		 * Database Validation
		 */
		else if ((x >= 420 && x <= 500) && (y >= 145 && y <= 235)) {
			this.setCursor(new Cursor(Cursor.HAND_CURSOR));
			setSequence('G');
		} else {
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			setSequence('O');
		}
	}

	// for adding new stuff to hashtable vector
	public boolean setMethodDetails(Hashtable details, String type, int index) {

		// Builds the duplicate-check key as "modifier returnType name(" followed by the parameters
		// joined by commas and a closing parenthesis. For example, "public", "int", "sum" and
		// parameters ["int a", "int b"] give "public int sum(int a,int b)". A missing key appears
		// as the text "null".
		String methodSign = String.valueOf(details.get("cat-access-modifier"))
				.trim()
				+ ' '
				+ String.valueOf(details.get("cat-return-type")).trim()
				+ ' '
				+ String.valueOf(details.get("cat-method-name")).trim() + '(';

		// "cat-method-params-names" must hold a Vector. If it is absent, size() throws
		// NullPointerException before anything is stored.
		Vector methArgs = (Vector) details.get("cat-method-params-names");
		int size = methArgs.size();

		for (int i = 0; i < size; i++) {
			if (i != 0) {
				methodSign = methodSign + ",";
			}
			methodSign = methodSign + methArgs.elementAt(i);
		}
		methodSign = methodSign + ")";

		if ("Add".equals(type)) {
			// A duplicate signature returns false and changes nothing. Otherwise the signature,
			// the detail hash and the table row are appended at the same new index.
			if (contains_meth(methodSign)) {
				return false;
			} else {
				this.addMethod(methodSign);
				xmlVect_Method.addElement(details);
				Vector row = new Vector();
				row.addElement(String.valueOf(details.get("cat-method-name"))
						.trim());
				row.addElement(getLogo(details.get("cat-method-api-type")));
				// addToMethodTable computes the row index from xmlVect_Method.size() - 1, so the
				// hash must be added first, as the line above does.
				this.addToMethodTable(row);
			}

		} else if ("Modify".equals(type)) {

			// A Modify is rejected only when the new signature already belongs to a different row.
			// For example, with rows 0 "public void a()" and 1 "public void b()", changing row 1
			// to "public void a()" finds index 0, which differs from 1, so it returns false.
			// Re-saving row 1 unchanged, or giving it a new signature, replaces it in place.
			if (contains_meth(methodSign)) {
				if (index == this.methodList.indexOf(methodSign)) {
					replaceMethod(index, methodSign);
					xmlVect_Method.setElementAt(details, index);
					String val = String.valueOf(details.get("cat-method-name"))
							.trim();
					Object obj = getLogo(details.get("cat-method-api-type"));
					replaceMethodTableValue(val, index, 0);
					replaceMethodTableValue(obj, index, 1);
					return true;
				} else
					return false;

			} else {
				replaceMethod(index, methodSign);
				xmlVect_Method.setElementAt(details, index);
				String val = String.valueOf(details.get("cat-method-name"))
						.trim();
				Object obj = getLogo(details.get("cat-method-api-type"));
				replaceMethodTableValue(val, index, 0);
				replaceMethodTableValue(obj, index, 1);
				return true;
			}
		}

		// Both Modify branches return earlier, so this flag is raised by a successful Add, or by a
		// type that is neither Add nor Modify.
		isMethDetailsEntered = true;
		return true;
	}

	public void setFieldDetails(Hashtable details, String type, int index) {
		if ("Add".equals(type)) {
			// On Add the hash is appended before the row so that addToFieldTable's size-based
			// index points at it. On Modify, index must be an existing position in xmlVect_Field
			// and the field table.
			xmlVect_Field.addElement(details);
			Vector row = new Vector();
			row.addElement(String.valueOf(details.get("cat-field-name")).trim());
			this.addToFieldTable(row);
			fldNameTracker.addElement(details.get("cat-field-name"));
		} else if ("Modify".equals(type)) {
			xmlVect_Field.setElementAt(details, index);
			String val = String.valueOf(details.get("cat-field-name")).trim();
			this.replaceFieldTableValue(val, index, 0);
		}
	}

	private ImageIcon getLogo(Object type) {

		// Maps the API type code to an icon file, for example "DB" to db.jpg, which
		// checkMethodExistance detects by the "db" prefix. Any other value, including null, which
		// String.valueOf turns into "null", gives an icon path of imageDir followed by a space.
		String strType = String.valueOf(type);
		if ("WF".equals(strType)) {
			return new ImageIcon(imageDir + "wf.jpg");
		} else if ("FC".equals(strType)) {
			return new ImageIcon(imageDir + "lf.jpg");
		} else if ("DB".equals(strType)) {
			return new ImageIcon(imageDir + "db.jpg");
		} else if ("HIB".equals(strType)) {
			return new ImageIcon(imageDir + "Hib.jpg");
		} else {
			return new ImageIcon(imageDir + ' ');
		}

	}

	private void addToMethodTable(Vector v) {
		// Must be called right after the matching element is added to xmlVect_Method, because the
		// row index is taken from that vector's size.
		methModel.addRow(xmlVect_Method.size() - 1, v);
	}

	private void replaceMethodTableValue(Object obj, int row, int col) {
		methModel.setValueAt(obj, row, col);
	}

	private void removeMethodTableValue(int row) {
		methModel.removeRow(row);
	}

	private void addToFieldTable(Vector v) {
		fldModel.addRow(xmlVect_Field.size() - 1, v);
	}

	private void replaceFieldTableValue(Object obj, int row, int col) {
		fldModel.setValueAt(obj, row, col);
	}

	private void removeFieldTableValue(int row) {
		fldModel.removeRow(row);
	}

	// for managing the table
	private void addMethod(String methodSign) {
		methodList.addElement(methodSign);
	}

	private void replaceMethod(int index, Object element) {
		methodList.set(index, element);
	}

	private void removeMethod(Object element) {
		// Removes the first element equal to the signature. Adds reject duplicates, so that
		// element is the only match.
		methodList.removeElement(element);
	}

	private String getMethodAt(int index) {
		return (String) methodList.get(index);
	}

	private boolean contains_meth(Object element) {
		// Uses String.equals, so signatures must match exactly, including case and spacing.
		return methodList.contains(element);
	}

	// for filling details in the hashtable vector details for xml
	public void setGenDetail(GenDetScreenVal genScreenVal) {

		// The values are stored in the hash under "GenDetScreen-Obj" so that a reloaded bean can
		// restore them. beanSubType is cleared before the type branches, so switching the bean
		// type does not keep an old subtype.
		this.genScreenVal = genScreenVal;
		xmlDetailHash.put("GenDetScreen-Obj", genScreenVal);
		projectName = genScreenVal.getProjName();
		packageName = genScreenVal.getPkgName();

		beanName = genScreenVal.getBeanName();
		beanType = genScreenVal.getBeanType();
		beanSubType = "";
		infDetail = genScreenVal.getInfType();
		bnName_val.setText(beanName);
		bnTyp_val.setText(beanType);

		if ("Session Bean".equals(beanType)) {

			if (!populateHashtable_Common(genScreenVal)) {
				return;
			}
			String sessionTyp = genScreenVal.getSesType();
			// Hashtable.put throws NullPointerException on a null value, so a missing session or
			// transaction type is stored as an empty string.
			if (sessionTyp == null) {
				sessionTyp = "";
			}
			String tranTyp = genScreenVal.getTransType();
			if (tranTyp == null) {
				tranTyp = "";
			}
			beanSubType = sessionTyp;
			xmlDetailHash.put("session-type", sessionTyp);
			xmlDetailHash.put("bean-subtype", sessionTyp);
			xmlDetailHash.put("transaction-type", tranTyp);
			xmlDetailHash.put("data-source-name", genScreenVal
					.getDataSource_session());

		} else if ("Entity Bean".equals(beanType)) {

			if (!populateHashtable_Common(genScreenVal)) {
				String message = "Problem in populating Common hastable...";
				bpmsLogger.logFine(message);
				return;
			}
			// For entity beans, the persistence type is both the subtype and "persistence-type".
			// The JBoss, Oracle10g and WebSphere branches of execute compare it with "CONTAINER",
			// ignoring case. "cmp-version" is fixed at "2.x".
			beanSubType = genScreenVal.getPersisType();
			xmlDetailHash.put("persistence-type", beanSubType);
			xmlDetailHash.put("bean-subtype", beanSubType);
			xmlDetailHash.put("reentrant", genScreenVal.getReEnt());
			xmlDetailHash.put("cmp-version", "2.x");
			xmlDetailHash.put("data-source-name", genScreenVal.getDSN());

		} else if ("Message Driven Bean".equals(beanType)) {
			populateHashtable_Common(genScreenVal);
		}
		// Reached after the common keys were written, unless a Session or Entity branch returned
		// on a false result.
		isGenDetailsEntered = true;
	}

	private boolean populateHashtable_Common(GenDetScreenVal genDetScreenVal) {
		/*
		 * common data populate section component type for xmlfile
		 */

		String interfaceType = "";
		String ejbClassSRC = "";
		String remoteSRC = "";
		String homeSRC = "";
		String homeInfName = "";
		String remoteInfName = "";
		String jndiName = "";
		String beanClassName = "";
		String localHomeInfName = "";
		String localRemoteInfName = "";
		String localJndiName = "";
		String localHomehomeSRC = "";
		String localRemoteSRC = "";

		int len2 = 0;

		// Short source names come from dropping the package name and the following dot:
		// substring(len1 + 1). For example, package "com.acme" (len1 = 8) and class
		// "com.acme.OrderBean" give "OrderBean". Each class or interface name must start with the
		// package and a dot, or the substring call yields the wrong text or throws
		// StringIndexOutOfBoundsException.
		int len1 = packageName.length();
		if ("Message Driven Bean".equals(beanType)) {
			beanClassName = genDetScreenVal.getBeanClass();
			len2 = beanClassName.length();
			ejbClassSRC = beanClassName.substring(len1 + 1, len2);
			// The client source name is the short bean class name plus "Client", for example
			// "OrderBeanClient".
			String clientSrc = ejbClassSRC + "Client";
			xmlDetailHash.put("ClientSRC", clientSrc);
		}

		else {
			// Only the names for the chosen interface kind are filled; the other kind's keys are
			// stored as empty strings. If infDetail is neither "Local" nor "Remote", only the bean
			// class and the common keys below get values.
			if ("Local".equals(infDetail)) {
				beanClassName = genDetScreenVal.getBeanClass();
				localHomeInfName = genDetScreenVal.getLclHmInf();
				localRemoteInfName = genDetScreenVal.getLclInf();
				localJndiName = genDetScreenVal.getLclHmJNDI();
				interfaceType = "Local";

				len2 = beanClassName.length();
				ejbClassSRC = beanClassName.substring(len1 + 1, len2);

				len2 = localRemoteInfName.length();
				localRemoteSRC = localRemoteInfName.substring(len1 + 1, len2);

				len2 = localHomeInfName.length();
				localHomehomeSRC = localHomeInfName.substring(len1 + 1, len2);

			} else if ("Remote".equals(infDetail)) {
				beanClassName = genDetScreenVal.getBeanClass();
				homeInfName = genDetScreenVal.getHomeInf();
				remoteInfName = genDetScreenVal.getRemoteInf();
				jndiName = genDetScreenVal.getHmJNDI();
				interfaceType = "Remote";

				len2 = beanClassName.length();
				ejbClassSRC = beanClassName.substring(len1 + 1, len2);

				len2 = remoteInfName.length();
				remoteSRC = remoteInfName.substring(len1 + 1, len2);

				len2 = homeInfName.length();
				homeSRC = homeInfName.substring(len1 + 1, len2);
			}

		}

		// Every value here goes into a Hashtable, so each getter used must return a non-null value
		// or put throws NullPointerException.
		xmlDetailHash.put("ejb-name", genDetScreenVal.getBeanName());
		xmlDetailHash.put("description", genDetScreenVal.getDescription());
		xmlDetailHash.put("display-name", genDetScreenVal.getBeanName());
		xmlDetailHash.put("small-icon", genDetScreenVal.getSmallIcon());
		xmlDetailHash.put("large-icon", genDetScreenVal.getLargeIcon());
		xmlDetailHash.put("interfaceType", interfaceType);
		xmlDetailHash.put("homeSRC", homeSRC);
		xmlDetailHash.put("remoteSRC", remoteSRC);
		xmlDetailHash.put("ejb-classSRC", ejbClassSRC);
		xmlDetailHash.put("localHomeSRC", localHomehomeSRC);
		xmlDetailHash.put("localRemoteSRC", localRemoteSRC);
		xmlDetailHash.put("home", homeInfName);
		xmlDetailHash.put("remote", remoteInfName);
		xmlDetailHash.put("local-home", localHomeInfName);
		xmlDetailHash.put("local", localRemoteInfName);
		xmlDetailHash.put("ejb-class", beanClassName);
		xmlDetailHash.put("project-name", projectName);
		xmlDetailHash.put("module-name", moduleName);
		xmlDetailHash.put("package-name", packageName);
		xmlDetailHash.put("bean-type", beanType);
		if ("Session Bean".equals(beanType)) {
			// Only session beans get a BOSRC entry, made of the bean name plus "BO", for example
			// "Order" gives "OrderBO".
			String BOSrc = genDetScreenVal.getBeanName() + "BO";
			xmlDetailHash.put("BOSRC", BOSrc);

		}
		xmlDetailHash.put("jndi-name", jndiName);
		xmlDetailHash.put("local-jndi-name", localJndiName);
		return true;
	}

	public void setCreateMethodDetails(Vector vec) {
		// Stored for region 'D', which passes this vector back to the create-method dialog when it
		// reopens for a stateful bean.
		xmlDetailHash.put("cat-create-methods", vec);
	}

	public void setEntityDetails(EntityDetail entityDetail) {
		boolean addQuery = false;
		xmlDetailHash
				.put("cat-db-connection", entityDetail.getDBConDetails());
		Vector finderVec = new Vector();
		Vector queryObjVec = new Vector();
		Vector queryVec = new Vector();

		int finderRow = entityDetail.fdrMethJTable_RowCount();
		for (int i = 0; i < finderRow; i++) {
			Query qry = new Query();
			QueryMethod qryMeth = new QueryMethod();
			Hashtable finderHash = new Hashtable();
			// Each finder row is kept only when its method name, its arguments and its EJB-QL text
			// are all non-empty after trimming. Rows that fail this test add nothing to any of the
			// three vectors.
			String qryDesc = entityDetail.finderMethGTable_descAt(i).trim();
			String methNm = entityDetail.finderMethJTable_valAt(i, 0).trim();
			String methArg = entityDetail.finderMethJTable_valAt(i, 1).trim();

			if (!"".equals(methNm) && !"".equals(methArg)
					&& !"".equals(qryDesc)) {
				addQuery = true;
				finderHash.put("return-type", "Collection");
				finderHash.put("method-name", methNm);
				finderHash.put("method-args", methArg);
				finderVec.addElement(finderHash);

				qryMeth.setMethodName(methNm);
				// Arguments are "type name" pairs separated by commas. For example, "String city,
				// int zip" splits into "String city" and " int zip", and the space tokenizer skips
				// the leading blank to give "int" and "zip". A pair without both parts makes
				// nextToken throw NoSuchElementException.
				StringTokenizer st1 = new StringTokenizer(methArg, ",");
				MethodParams methPrs = new MethodParams();
				while (st1.hasMoreTokens()) {
					StringTokenizer st2 = new StringTokenizer(st1.nextToken(),
							" ");
					String paramType = st2.nextToken().trim();
					String paramName = st2.nextToken().trim();
					MethodParam methPr = new MethodParam();
					methPr.setParamName(paramName);
					methPr.setParamType(paramType);
					methPrs.setMethodParam(methPr);
				}
				qryMeth.setMethodParams(methPrs);
				qry.setQueryMethod(qryMeth);
				qry.setEjbQl(qryDesc);
				queryVec.addElement(qryDesc);
			}
			// The flag is reset after each kept row, so every row decides on its own. queryObjVec,
			// queryVec and finderVec therefore grow together and stay aligned by position, which
			// addQuery relies on when it reads "query" and "finderMethodDefinition" with one
			// index.
			if (addQuery) {
				queryObjVec.addElement(qry);
				addQuery = false;
			}

		}
		xmlDetailHash.put("query", queryObjVec);
		xmlDetailHash.put("queryStatement", queryVec);
		xmlDetailHash.put("finderMethodDefinition", finderVec);

		String tableNm = entityDetail.getSelectedTable();
		// The finder data is already stored at this point, but without a selected table
		// isOtherDetailsEntered stays false, so execute refuses entity generation.
		if (tableNm == null) {
			String message = "Database Connection is not establised!. Please select Entity Relationship tab for selecting the table.";
			JOptionPane.showMessageDialog(this, message,
					"Generation failed .", JOptionPane.WARNING_MESSAGE, null);
			return;
		}

		xmlDetailHash.put("abstract-schema-name", tableNm);
		xmlDetailHash.put("table-name", tableNm);
		// The column details for the chosen table come from the dialog's database handle, which is
		// also kept for BeanCreator.dataBaseHandle.
		ArrayList cmpFields = entityDetail.getDatabaseHandle().getOtherDetails(
				tableNm);
		xmlDetailHash.put("field-name", cmpFields);
		schemaInteractor = entityDetail.getDatabaseHandle();
		tableName = tableNm;
		isOtherDetailsEntered = true;
	}

	public void setDeployementDetails(DDDetails ddDetails) {
		// Message-driven beans also store the acknowledge mode, the destination, the selector, the
		// connection factory and a MessageDrivenDestination object. Their "transaction-type" here
		// replaces any value written earlier. Every bean type stores the four reference vectors.
		if ("Message Driven Bean".equals(beanType)) {
			xmlDetailHash.put("acknowledge-mode", ddDetails.getAcklgMode());
			xmlDetailHash.put("destination-type", ddDetails.getDestType());
			xmlDetailHash.put("destination-jndi-name", ddDetails.getDestName());
			xmlDetailHash.put("message-selector", ddDetails.getMsgSelector());
			xmlDetailHash.put("destination-factory-name", ddDetails
					.getConnFactoryName());
			xmlDetailHash.put("transaction-type", ddDetails.getTransType());
			MessageDrivenDestination messageDrivenDestination = new MessageDrivenDestination();
			messageDrivenDestination.setDestinationType(ddDetails
					.getDestType());
			messageDrivenDestination.setSubscriptionDurability(ddDetails
					.getSubscriptionDurability());
			xmlDetailHash.put("message-driven-destination",
					messageDrivenDestination);

			xmlDetailHash.put("env-entry", ddDetails.getEnv());
			xmlDetailHash.put("resource-ref", ddDetails.getResourceRef());
			xmlDetailHash.put("ejb-ref", ddDetails.getEjbRef());
			xmlDetailHash.put("ejb-local-ref", ddDetails.getEjbLocalResRef());

		} else {

			xmlDetailHash.put("env-entry", ddDetails.getEnv());
			xmlDetailHash.put("resource-ref", ddDetails.getResourceRef());
			xmlDetailHash.put("ejb-ref", ddDetails.getEjbRef());
			xmlDetailHash.put("ejb-local-ref", ddDetails.getEjbLocalResRef());
		}
		isDDDetailsEntered = true;
	}

	public void setDBConDetails(DBConnectionDetails DBCon) {
		this.DBCon = DBCon;
	}

	public DBConnectionDetails getDBConDetails() {
		return DBCon;
	}

	public void transfer(Vector arg) {
		// Vector.equals compares elements in order, so the names are appended unless the argument
		// matches the tracker exactly. For example, tracker [a, b] with argument [a, b] stays the
		// same, while argument [b] makes it [a, b, b].
		if (!fldNameTracker.equals(arg)) {
			fldNameTracker.addAll(arg);
		}
	}

	private void addAllDetail() {
		// The connection is added here for session beans only. Entity beans store their own
		// connection in setEntityDetails.
		if (DBCon != null) {
			if ("Session Bean".equals(this.beanType)) {
				xmlDetailHash.put("cat-db-connection", DBCon);
			}
		}
		xmlDetailHash.put("cat-methods", xmlVect_Method);
		xmlDetailHash.put("cat-fields", xmlVect_Field);
		// Without deployment details, non-message-driven beans get empty reference vectors. Code
		// that later reads these keys, such as addEnvEntry after a reload, then finds a Vector
		// rather than null.
		if (!isDDDetailsEntered && !"Message Driven Bean".equals(this.beanType)) {
			xmlDetailHash.put("env-entry", new Vector());
			xmlDetailHash.put("resource-ref", new Vector());
			xmlDetailHash.put("ejb-ref", new Vector());
			xmlDetailHash.put("ejb-local-ref", new Vector());
		}
	}

	private void execute(Hashtable hashtable) {
		try {

			// Each bean type must have its required dialogs done: general details for all; methods
			// for session beans; a selected table for entity beans; methods and deployment details
			// for message-driven beans. The first gap shows a warning and ends the run.
			if (!isGenDetailsEntered) {
				String message = "No details entered for Bean generation";
				JOptionPane.showMessageDialog(this, message,
						"Details missing...", JOptionPane.WARNING_MESSAGE,
						null);
				return;
			}
			if ("Session Bean".equals(this.beanType)) {
				if (!isMethDetailsEntered) {
					String message = "Please select Methods link for defining business methods.";
					JOptionPane.showMessageDialog(this, message,
							"Business method missing...",
							JOptionPane.WARNING_MESSAGE, null);
					return;
				}
			} else if ("Entity Bean".equals(this.beanType)) {
				if (!isOtherDetailsEntered) {
					String message = "Database Connection is not establised!. Please select Entity Relationship tab from others link for selecting the table.";
					JOptionPane.showMessageDialog(this, message,
							"Input missing...", JOptionPane.WARNING_MESSAGE,
							null);
					return;
				}
			} else if ("Message Driven Bean".equals(this.beanType)) {
				if (!isMethDetailsEntered || !isDDDetailsEntered) {
					String message = "Please select Methods / Deployment Descriptor link for defining business methods & Descriptor Details.";
					JOptionPane.showMessageDialog(this, message,
							"Input missing...", JOptionPane.WARNING_MESSAGE,
							null);
					return;
				}
			}

			// Ask the user for the generation mode
			UserOption option = new UserOption(this);
			Point p = WindowAligner.alignWindow(option);
			option.setLocation(p);
			// The returned Vector holds mode tokens; "JAR", "WEB" and "AXIS2" are the ones tested.
			// The vector is stored under "bean-creation-mode" so that BeanCreator and the
			// descriptor can see it.
			Vector v = option.showDialog();
			if (v.contains("WEB") && !v.contains("AXIS2")) {
				isWebService = true;
			}
			xmlDetailHash.put("bean-creation-mode", v);

			boolean beanGenStatus = false;
			// The JAR or WEB pipeline runs only when AXIS2 is absent; AXIS2 runs only the block
			// further down. For example, [JAR] takes this path, while [WEB, AXIS2] skips it and
			// goes to the AXIS2 block.
			if (v.contains("JAR") || v.contains("WEB")) {
				if (!v.contains("AXIS2")) {

					parentFrame.status("System is busy...");
					progressMonitor = new ProgressMonitor(parentFrame, "",
							"Jar file generation under progress...", 0, 100);
					progressMonitor.setProgress(0);
					progressMonitor.setMillisToPopup(100);
					Thread.sleep(2000);
					packageName.replace('.', '/');
					BeanCreator creator;

					/* Bean creator for session beans */
					if ("Session Bean".equals(this.beanType)) {
						progressMonitor.setProgress(10);
						creator = new BeanCreator(hashtable);
						creator.createHome();

						if (v.contains("WEB")) {
							creator.createRemote("WEB");
						} else {
							creator.createRemote("EJB");
						}
						creator.createBean();
						creator.createAxis();
						String message = "----------------Bean creation succeeded---------------------------------";
						bpmsLogger.logFine(message);
						progressMonitor.setProgress(20);
					}
					if ("Entity Bean".equals(this.beanType)) {
						progressMonitor.setProgress(10);
						/* Bean creator for entity beans */
						creator = new BeanCreator(hashtable);
						// The database handle and table come from setEntityDetails or from a
						// reload through retriveEntityDBValues. Without them the entity sources
						// cannot be derived from the table.
						creator.dataBaseHandle(schemaInteractor, tableName);
						creator.createHome();
						creator.createRemote("EJB");
						creator.createBean();
						creator.createAxis();
						String message1 = "----------------Bean creation succeded---------------------------------";
						bpmsLogger.logFine(message1);

						// The parameter is xmlDetailHash itself, so the primary key class stored
						// here also reaches the descriptor through setBeanDetails and the saved
						// XML. "primkey-field" is written only for a non-blank data type, since
						// Hashtable cannot hold null.
						hashtable.put("prim-key-class", creator
								.getPKClassName());

						String pkVal = creator.getPkDataType();
						if (pkVal == null || "".equals(pkVal.trim())) {
						} else {
							hashtable.put("primkey-field",
									creator.getPkDataType());
						}
						progressMonitor.setProgress(20);
					}
					// Message-driven beans get only the bean and Axis sources, with no home or
					// remote interface.
					if ("Message Driven Bean".equals(this.beanType)) {
						progressMonitor.setProgress(10);
						/* Bean creator for MDB */

						creator = new BeanCreator(hashtable);
						creator.createBean();
						creator.createAxis();

						String message1 = "----------------Bean creation succeeded---------------------------------";
						bpmsLogger.logFine(message1);
						progressMonitor.setProgress(20);
					}

					String message2 = "----------------Child Tree creation succeeded-----------------beanType---"
							+ this.beanType;
					bpmsLogger.logFine(message2);
					// The server name is compared ignoring case. A value that matches none of the
					// branches skips descriptor generation; the XML is still saved and success is
					// reported.
					String servertype = ResourcePropertyManager
							.get("Active-AppServer");

					if ("Weblogic".equalsIgnoreCase(servertype)) {

						/**
						 * WebLogic Server
						 */

						this.decriptor = DeploymentDescFactory
								.getDescInteractor("Weblogic");

						// For WebLogic, each bean type writes ejb-jar, the server XML and the
						// build file, and then builds the jar; entity beans also write the
						// database mapper. If jar creation fails, an error dialog is shown and the
						// run ends, and the finally block still closes the monitor.
						if ("Session Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createServerXml();
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						} else if ("Entity Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createServerXml();
							decriptor.createDBMapperXml();
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						} else if ("Message Driven Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createServerXml();
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						}
					} else if ("JBoss".equalsIgnoreCase(servertype)) {
						/**
						 * JBoss Appln Server
						 */
						this.decriptor = DeploymentDescFactory
								.getDescInteractor(servertype);
						// For JBoss, session and message-driven beans get no server XML. The WEB
						// mode adds the web-service configuration for session beans, and entity
						// beans write the server and mapper XML only for CONTAINER persistence.
						if ("Session Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							if (v.contains("WEB")) {
								decriptor.createWebserviceConfigValues();
							}
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						} else if ("Entity Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							String persistance = (String) xmlDetailHash
									.get("persistence-type");
							if ("CONTAINER".equalsIgnoreCase(persistance)) {
								decriptor.createServerXml();
								decriptor.createDBMapperXml();
							}

							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						} else if ("Message Driven Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						}

					} else if ("Oracle10g".equalsIgnoreCase(servertype)) {
						/**
						 * Oracle10g Appln Server
						 */
						this.decriptor = DeploymentDescFactory
								.getDescInteractor(servertype);
						if ("Session Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createServerXml();
							// For Oracle10g, a session bean in WEB mode builds with
							// createBuildWsXml instead of createBuild, after adding the
							// web-service configuration.
							if (v.contains("WEB")) {
								decriptor.createWebserviceConfigValues();
								decriptor.createBuildWsXml();
							} else {
								decriptor.createBuild();
							}
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						} else if ("Entity Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							String persistance = (String) xmlDetailHash
									.get("persistence-type");
							if ("CONTAINER".equalsIgnoreCase(persistance)) {
								decriptor.createServerXml();
								decriptor.createDBMapperXml();
							}
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						} else if ("Message Driven Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						}
					} else if ("WebSphere".equalsIgnoreCase(servertype)) {
						/**
						 * WebSphere Appln Server
						 */

						if (v.contains("WEB")) {
							this.decriptor = DeploymentDescFactory
									.getDescInteractor("WebSphere");
							if ("Session Bean".equals(this.beanType)) {
								progressMonitor.setProgress(25);
								decriptor.setBeanDetails(xmlDetailHash);
								decriptor.createEjbJarXml();
								if (v.contains("WEB")) {
									decriptor.createWebserviceConfigValues();
								}
								decriptor.createBuild();
								boolean status = decriptor.createJarFile();
								if (!status) {
									message2 = "Jar File not created !";
									JOptionPane.showMessageDialog(this,
											message2, "Error",
											JOptionPane.ERROR_MESSAGE);
									isBeanGenerated = false;
									return;
								}
								progressMonitor.setProgress(35);
							} else if ("Entity Bean".equals(this.beanType)) {
								progressMonitor.setProgress(25);
								decriptor.setBeanDetails(xmlDetailHash);
								decriptor.createEjbJarXml();
								String persistance = (String) xmlDetailHash
										.get("persistence-type");
								if ("CONTAINER".equalsIgnoreCase(persistance)) {
									decriptor.createServerXml();
									decriptor.createDBMapperXml();
								}

								decriptor.createBuild();
								boolean status = decriptor.createJarFile();
								if (!status) {
									message2 = "Jar File not created !";
									JOptionPane.showMessageDialog(this,
											message2, "Error",
											JOptionPane.ERROR_MESSAGE);
									isBeanGenerated = false;
									return;
								}
								progressMonitor.setProgress(35);
							} else if ("Message Driven Bean"
									.equals(this.beanType)) {
								progressMonitor.setProgress(25);
								decriptor.setBeanDetails(xmlDetailHash);
								decriptor.createEjbJarXml();
								decriptor.createBuild();
								boolean status = decriptor.createJarFile();
								if (!status) {
									message2 = "Jar File not created !";
									JOptionPane.showMessageDialog(this,
											message2, "Error",
											JOptionPane.ERROR_MESSAGE);
									isBeanGenerated = false;
									return;
								}
								progressMonitor.setProgress(35);
							}

							isWebService = false;

						} else {
							this.decriptor = DeploymentDescFactory
									.getDescInteractor("JBoss");
							if ("Session Bean".equals(this.beanType)) {
								progressMonitor.setProgress(25);
								decriptor.setBeanDetails(xmlDetailHash);
								decriptor.createEjbJarXml();
								if (v.contains("WEB")) {
									decriptor.createWebserviceConfigValues();
								}
								decriptor.createBuild();
								boolean status = decriptor.createJarFile();
								if (!status) {
									message2 = "Jar File not created !";
									JOptionPane.showMessageDialog(this,
											message2, "Error",
											JOptionPane.ERROR_MESSAGE);
									isBeanGenerated = false;
									return;
								}
								progressMonitor.setProgress(35);
							} else if ("Entity Bean".equals(this.beanType)) {
								progressMonitor.setProgress(25);
								decriptor.setBeanDetails(xmlDetailHash);
								decriptor.createEjbJarXml();
								String persistance = (String) xmlDetailHash
										.get("persistence-type");
								if ("CONTAINER".equalsIgnoreCase(persistance)) {
									decriptor.createServerXml();
									decriptor.createDBMapperXml();
								}

								decriptor.createBuild();
								boolean status = decriptor.createJarFile();
								if (!status) {
									message2 = "Jar File not created !";
									JOptionPane.showMessageDialog(this,
											message2, "Error",
											JOptionPane.ERROR_MESSAGE);
									isBeanGenerated = false;
									return;
								}
								progressMonitor.setProgress(35);
							} else if ("Message Driven Bean"
									.equals(this.beanType)) {
								progressMonitor.setProgress(25);
								decriptor.setBeanDetails(xmlDetailHash);
								decriptor.createEjbJarXml();
								decriptor.createBuild();
								boolean status = decriptor.createJarFile();
								if (!status) {
									message2 = "Jar File not created !";
									JOptionPane.showMessageDialog(this,
											message2, "Error",
											JOptionPane.ERROR_MESSAGE);
									isBeanGenerated = false;
									return;
								}
								progressMonitor.setProgress(35);
							}

						}

					} else if ("Oracle9is".equalsIgnoreCase(servertype)) {
						/** Oracle Appln Server */

						this.decriptor = DeploymentDescFactory
								.getDescInteractor("Oracle9is");
						// For Oracle9is, all three bean types write only ejb-jar and the build
						// file, and then build the jar.
						if ("Session Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						} else if ("Entity Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						} else if ("Message Driven Bean".equals(this.beanType)) {
							progressMonitor.setProgress(25);
							decriptor.setBeanDetails(xmlDetailHash);
							decriptor.createEjbJarXml();
							decriptor.createBuild();
							boolean status = decriptor.createJarFile();
							if (!status) {
								message2 = "Jar File not created !";
								JOptionPane.showMessageDialog(this, message2,
										"Error", JOptionPane.ERROR_MESSAGE);
								isBeanGenerated = false;
								return;
							}
							progressMonitor.setProgress(35);
						}
					}

					// Reached only when jar creation succeeded or no server name matched. The
					// hash, which now also holds the mode and any primary key entries, is saved to
					// the repository.
					progressMonitor.setProgress(50);
					saveXML(hashtable);
					progressMonitor.setProgress(75);
					beanGenStatus = true;
					progressMonitor.setProgress(90);

				}
			}

			if (v.contains("AXIS2")) {
				parentFrame.status("System is busy...");
				progressMonitor = new ProgressMonitor(parentFrame, "",
						"Jar file generation under progress...", 0, 100);
				progressMonitor.setProgress(0);
				progressMonitor.setMillisToPopup(100);
				Thread.sleep(2000);
				packageName.replace('.', '/');
				progressMonitor.setProgress(20);
				// This key is put into xmlDetailHash itself before BeanCreator reads it, so it
				// stays in the hash and in the saved XML after the run.
				hashtable.put("bean-type-New", "AXIS2");
				BeanCreator creator = new BeanCreator(hashtable);
				progressMonitor.setProgress(40);
				creator.createBean();
				progressMonitor.setProgress(60);
				saveXML(hashtable);
				progressMonitor.setProgress(75);
				beanGenStatus = true;
				progressMonitor.setProgress(90);
			}

			String message12 = "<---------------- End ----------------->";
			bpmsLogger.logFine(message12);
			// Displays message for succesfull generation
			if (beanGenStatus) {
				progressMonitor.setProgress(99);
				String message = "Bean successfully generated!";
				progressMonitor.setNote(message);
				parentFrame.status("Files generated...");

				Thread.sleep(3000);
				progressMonitor.setProgress(100);
				progressMonitor.close();

				parentFrame.status(" ");
				isBeanGenerated = true;
			}
		} catch (Exception e) {
			// Every failure is logged and rethrown unchecked; executeProcess wraps it again. The
			// finally block closes the monitor and clears the status line on every exit, including
			// the early returns after a failed jar build.
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		} finally {
			if (progressMonitor != null) {
				progressMonitor.close();
			}
			parentFrame.status(" ");
		}
	}

	/**
	 * To store the Session bean Details in the repository
	 * 
	 */

	private void saveXML(Hashtable hashtable) {
		try {

			/** File Strogage area for XML */
			String bnName = (String) hashtable.get("ejb-name");
			// The folder is
			// RepositoryLocation_<loginMode>/project/module/<Service_Builder_shName>, and the file
			// is named after "ejb-name" with ".xml" added. mkdirs returns false when the folders
			// already exist, so only a new folder is logged.
			String bldr_shName = ResourcePropertyManager
					.get("Service_Builder_shName");
			String loginMode = parentFrame.getLoginMode();
			String fileName_repo = ResourcePropertyManager
					.get("RepositoryLocation_" + loginMode)
					+ SystemProperty.fileSeparator
					+ projectName
					+ SystemProperty.fileSeparator
					+ moduleName
					+ SystemProperty.fileSeparator + bldr_shName
					+ SystemProperty.fileSeparator;
			File file = new File(fileName_repo);
			boolean stat = file.mkdirs();
			if (stat) {
				bpmsLogger.logInfo("Repository Created............"
						+ fileName_repo);
			}
			String storeXmlfile = fileName_repo + SystemProperty.fileSeparator
					+ bnName + ".xml";
			XmlDataStorage xmlDataStorage = new XmlDataStorage();
			// The FileNotFoundException that writeXML can throw is logged and rethrown unchecked.
			xmlDataStorage.writeXML(hashtable, storeXmlfile);
		} catch (FileNotFoundException e) {
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
	}

	public String getBeanType() {
		return beanType;
	}

	public String getBeanSubType() {
		return beanSubType;
	}

	public void displayBeanValues(Hashtable ht) {
		// Rebuilds the frame from a saved hash. String values are cast directly, so a missing key
		// leaves the matching field null. Both general and deployment details count as entered, so
		// the dialogs prefill from the restored data.
		xmlDetailHash.putAll(ht);
		projectName = (String) ht.get("project-name");
		moduleName = (String) ht.get("module-name");
		packageName = (String) ht.get("package-name");
		beanType = (String) ht.get("bean-type");
		beanSubType = (String) ht.get("bean-subtype");
		beanName = (String) ht.get("ejb-name");
		infDetail = (String) ht.get("interfaceType");
		bnName_val.setText(beanName);
		bnTyp_val.setText(beanType);
		isGenDetailsEntered = true;
		isDDDetailsEntered = true;
		genScreenVal = (GenDetScreenVal) ht.get("GenDetScreen-Obj");

		if ("Session Bean".equals(beanType)) {
			DBConnectionDetails DatabaseCon = (DBConnectionDetails) ht
					.get("cat-db-connection");
			setDBConDetails(DatabaseCon);

			// Saved methods are re-added through the normal Add path, which rebuilds methodList,
			// xmlVect_Method and the table together. Stateful beans also get their fields back.
			loadMethods();

			if ("Stateful".equals(beanSubType)) {
				loadFields();
			}

		} else if ("Entity Bean".equals(beanType)) {

			isOtherDetailsEntered = true;
			// Entity beans reconnect to the database with the stored credentials. The returned
			// pair gives the connection details at position 0 and the table name at position 1.
			Vector v = retriveEntityDBValues();
			DBCon = (DBConnectionDetails) v.elementAt(0);
			tableName = (String) v.elementAt(1);
		} else if ("Message Driven Bean".equals(beanType)) {

			loadMethods();
		}
	}

	private void addQuery(EntityDetail entityDetail) {

		Hashtable ht = xmlDetailHash;
		Vector v = (Vector) ht.get("query");
		// The finder table is emptied and refilled from the "query" vector, and the method name
		// and arguments come from "finderMethodDefinition" at the same index. setEntityDetails
		// builds the two vectors in step, so they have equal length. The description holder is
		// sized before any row is added.
		int count = v.size();
		DefaultTableModel tableModel = entityDetail
				.handleFinderMethTableModel();
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		entityDetail.setFinderMethGtableDescSize(count);
		Vector finderMeths = (Vector) xmlDetailHash
				.get("finderMethodDefinition");

		for (int i = 0; i < count; i++) {
			Query envEntry = (Query) v.elementAt(i);
			Vector row = new Vector();
			Hashtable finderHash = (Hashtable) finderMeths.elementAt(i);
			String methName = (String) finderHash.get("method-name");
			String methArgs = (String) finderHash.get("method-args");

			row.addElement(methName);
			row.addElement(methArgs);

			tableModel.addRow(row);
			entityDetail.addFinderMethGtable_Desc(envEntry.getEjbQl(), i);
		}

	}

	private void setEntityGeneralPanelValues(EntityDetail entityDetail) {

		entityDetail.setSelectedTable(tableName);

	}

	private Vector retriveEntityDBValues() {
		Hashtable ht = xmlDetailHash;

		String tableNameLocal = (String) ht.get("table-name");
		DBConnectionDetails DatabaseCon = (DBConnectionDetails) ht
				.get("cat-db-connection");

		// "cat-db-connection" must be present in the hash, or the first getter call throws
		// NullPointerException. The logged line holds the driver, the URL and the user name.
		String dbName = DatabaseCon.getDBName();
		String driverName = DatabaseCon.getDriver();
		String urlName = DatabaseCon.getUrl();
		String userName = DatabaseCon.getUserName();
		String password = DatabaseCon.getPass();
		String message = driverName + ' ' + urlName + ' ' + userName;
		bpmsLogger.logFine(message);

		// The interactor is chosen by the stored database name and connected right away, and it
		// replaces any earlier schemaInteractor.
		schemaInteractor = InteractorFactory.getInteractor(dbName);
		schemaInteractor.setConDetails(driverName, urlName, userName, password);
		schemaInteractor.connect();
		Vector v = new Vector();
		v.addElement(DatabaseCon);
		v.addElement(tableNameLocal);
		return v;

	}

	private void loadMethods() {
		Vector tempVectVal = (Vector) xmlDetailHash.get("cat-methods");

		// The saved method hashes are ordered by Sorter.sortI over SortableObject wrappers, and
		// the same Vector is refilled in that order, so the hash entry is reordered as well. Each
		// one is then re-added with Add, which ignores the index argument.
		Object[] obj = tempVectVal.toArray();
		SortableObject[] sortableObj = SortableObject
				.toSortableObjects(obj);
		Sortable[] sortedObj = Sorter.sortI(sortableObj);
		tempVectVal.clear();
		for (int i = 0; i < sortedObj.length; i++) {
			tempVectVal.addElement(sortedObj[i].getObject());
		}

		int methSize = tempVectVal.size();
		for (int i = 0; i < methSize; i++) {
			Hashtable details = (Hashtable) tempVectVal.elementAt(i);
			setMethodDetails(details, "Add", i);
		}
	}

	private void loadFields() {
		Vector tempVectVal = (Vector) xmlDetailHash.get("cat-fields");
		// Saved fields are re-added in their stored order with no sorting. Each Add also records
		// the name in fldNameTracker.
		int fldSize = tempVectVal.size();
		for (int i = 0; i < fldSize; i++) {
			Hashtable details = (Hashtable) tempVectVal.elementAt(i);
			setFieldDetails(details, "Add", i);
		}
	}

	/*
	 * adds EnvEntries.
	 */
	private void addEnvEntry(DDDetails dddetails) {

		Vector v = (Vector) xmlDetailHash.get("env-entry");
		int count = v.size();
		DefaultTableModel tableModel = dddetails.getHandleEnvTableModel();

		// Existing rows are removed one at a time from the top until the model is empty. The
		// description holder is sized to count before the rows are added, so addGtable_Desc can
		// place each description by its index. The columns are name, value and type.
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		dddetails.setEnvGtableDescSize(count);
		for (int i = 0; i < count; i++) {
			EnvEntry envEntry = (EnvEntry) v.elementAt(i);
			Vector env = new Vector();
			env.addElement(envEntry.getEnvEntryName());
			env.addElement(envEntry.getEnvEntryValue());
			env.addElement(envEntry.getEnvEntryType());

			tableModel.addRow(env);
			dddetails.addGtable_Desc(envEntry.getDescription(), i);
		}

	}

	/*
	 * adds Ejb-Ref.
	 */
	private void addEjbRef(DDDetails dddetails) {
		// Same refill pattern as addEnvEntry. The columns are ref name, type, home, remote and
		// JNDI name, and each description goes into the holder at the row's index.
		Vector v = (Vector) xmlDetailHash.get("ejb-ref");
		int count = v.size();
		DefaultTableModel tableModel = dddetails.getHandleEjbRefTableModel();

		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		dddetails.setEjbRefGtableDescSize(count);
		for (int i = 0; i < count; i++) {
			EjbRef ejbRef = (EjbRef) v.elementAt(i);
			Vector ejbRefVect = new Vector();
			ejbRefVect.addElement(ejbRef.getEjbRefName());
			ejbRefVect.addElement(ejbRef.getEjbRefType());
			ejbRefVect.addElement(ejbRef.getHome());
			ejbRefVect.addElement(ejbRef.getRemote());
			ejbRefVect.addElement(ejbRef.getJndiName());

			tableModel.addRow(ejbRefVect);
			dddetails.addEjbRefGtable_Desc(ejbRef.getDescription(), i);
		}

	}

	/*
	 * adds Resource-Ref.
	 */
	private void addResourceRef(DDDetails dddetails) {
		Vector v = (Vector) xmlDetailHash.get("resource-ref");
		int count = v.size();
		DefaultTableModel tableModel = dddetails.getHandleResRefTableModel();

		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		dddetails.setResRefGtableDescSize(count);
		for (int i = 0; i < count; i++) {
			ResourceRef resRef = (ResourceRef) v.elementAt(i);
			Vector resRefVect = new Vector();
			resRefVect.addElement(resRef.getResRefName());
			resRefVect.addElement(resRef.getResType());
			resRefVect.addElement(resRef.getResAuth());
			resRefVect.addElement(resRef.getResSharingScope());

			tableModel.addRow(resRefVect);
			// The description and the JNDI name share one slot, joined by '~'. For example,
			// "Orders DB" and "jdbc/orders" become "Orders DB~jdbc/orders", and a null description
			// becomes the text "null".
			dddetails.addResRefGtable_Desc((resRef.getDescription() + '~'
					+ resRef.getJndiName()), i);
		}

	}

	/*
	 * adds Ejb-Local-Ref.
	 */
	private void addEjbLocalRef(DDDetails dddetails) {
		Vector v = (Vector) xmlDetailHash.get("ejb-local-ref");
		int count = v.size();
		DefaultTableModel tableModel = dddetails
				.getHandleEjbLocalRefTableModel();

		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		// Same refill pattern as addEjbRef, except that the third and fourth columns hold the
		// local home and local interface names.
		dddetails.setEjbLocalRefGtableDescSize(count);
		for (int i = 0; i < count; i++) {
			EjbLocalRef ejbLocalRef = (EjbLocalRef) v.elementAt(i);
			Vector ejbLocalRefVect = new Vector();
			ejbLocalRefVect.addElement(ejbLocalRef.getEjbRefName());
			ejbLocalRefVect.addElement(ejbLocalRef.getEjbRefType());
			ejbLocalRefVect.addElement(ejbLocalRef.getLocalHome());
			ejbLocalRefVect.addElement(ejbLocalRef.getLocal());
			ejbLocalRefVect.addElement(ejbLocalRef.getJndiName());

			tableModel.addRow(ejbLocalRefVect);
			dddetails.addEjbLocalRefGtable_Desc(ejbLocalRef.getDescription(), i);
		}

	}

}
