/*
 * Asks for values for the '?' placeholders of a query and then runs the filled-in text. The table
 * has one row and one column per '?'. Execute copies the selected row's cells into the
 * placeholders from left to right. The parent's session then creates and runs the query, and the
 * rows are shown in a ResultDisplay, or in a message when none match.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralHibernate;
import com.talnevia.workbench.studio.util.HibernateMultiObjectJoin;
import com.talnevia.workbench.studio.util.UICommonUtility;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.hibernate.Query;

public class HibernateQueryParamDetails extends FriendlyDialog
{
  private GTable paramGTable;
	private JTable paramJTable;
  private JButton execute_Btn = new JButton();
  private SchemaInteractor schemaInteractor;
  private String query = "";
  private JPanel errPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JLabel errLabel = new JLabel();
  private Vector dataRows;
  private Vector headerNames;
  private Object parent;
  private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.HibernateQueryParamDetails");

  public HibernateQueryParamDetails(Dialog parent,String title,String query)
  {
  	super(parent,title,true);
  	this.query = query;
  	this.parent = parent;
  	jbInit();
  }

  private void jbInit()
  {
	int paramCount = getNoOfParameter();
  	
	// The cells start as "0", "1" and so on, so each has a value until the user clears it; with no
	// '?' the table has no columns.
	Object[][] data = new Object[1][paramCount];
    String[] names = new String[paramCount];
    for(int i=0;i<paramCount;i++)
    {
    	names[i] = "Parameter "+i;
    	data[0][i] =""+i;
  	}
    paramGTable = new GTable(data,names,true);
    
    execute_Btn.setText("Execute");

    paramJTable = paramGTable.handleTable();
    paramJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JPanel ctrlPanel = new JPanel();
    ctrlPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    errPanel.setLayout(borderLayout1);
    errLabel.setForeground(Color.red);
    errLabel.setText(" ");

    ctrlPanel.add(execute_Btn);

    getContentPane().add(errPanel,BorderLayout.SOUTH);
    errPanel.add(errLabel,BorderLayout.CENTER);
    getContentPane().add(paramGTable,BorderLayout.CENTER);
    getContentPane().add(ctrlPanel,BorderLayout.NORTH);

  	execute_Btn.addActionListener(new ActionListener()
  	 {
		public void actionPerformed(ActionEvent e)
		 {
			execute_Btn_actionPerformed();
		 }
	 });
  }

  /**
   * Counts every '?' character anywhere in the text, so "from A where x=? and y=?" gives 2.
   */
  private int getNoOfParameter()
  {
  	int params = 0;
  	int qryLength = query.length();
  	for(int i=0;i<qryLength;i++)
  	{
  		if(query.charAt(i)=='?')
  		  params++;
  	}
  	return params;
  }

  /**
   * getFinalQuery reports a missing row selection as "1" and an empty cell as "2"; any other
   * result is run as the query.
   */
  private void execute_Btn_actionPerformed()
  {
  	String query = getFinalQuery();
  	if(query!=null)
  	{
  		if("1".equals(query))
  		{
  			errLabel.setText("Row not selected !");
  			return;
  		}
		else if("2".equals(query))
		{
			errLabel.setText("Value not entered !");
			return;
		}
		else
		{
			errLabel.setText(" ");
			showResultDisplay(query);
		}
  	}
  	else
  	{
  		errLabel.setText("Not valid input ");
  	}
  }
 /** 
  * get the Query to execute/resolve with values
  */
  public String getFinalQuery()
  {
  	// Copies the query character by character, putting column n of the selected row, unquoted, in
  	// place of the n-th '?'. So "x=? and y=?" with cells 5 and 'b' gives "x=5 and y='b'". The copy
  	// stops at the first empty or null cell.
  	String finalQry = "";
  	int qryLength = query.length();
  	int row = paramJTable.getSelectedRow();
  	
  	if(row==-1)
  		return "1";
  	
  	int colPosition = 0;
  	for(int i=0;i<qryLength;i++)
  	{
  		if(query.charAt(i)=='?')
  		{	
  		    UICommonUtility.stopEditing(paramJTable,row,colPosition);
  			String enteredVal = (String)paramJTable.getValueAt(row,colPosition);
  			if("".equals(enteredVal) || enteredVal==null)
  				return "2";
  			finalQry +=enteredVal;
  			colPosition++;
  		}
  		else
  		{
  			finalQry +=query.charAt(i);
  		}
  	}
  	bpmsLogger.logSevere(finalQry);
  	return finalQry;
  }
  public String getQuery()
  {
  	return query;
  }
public void setDatabaseHandle(SchemaInteractor schemaInteractor)
{
	this.schemaInteractor = schemaInteractor;
}
public void setHeaderNames(Vector headerNames)
{
	this.headerNames = headerNames;
}
/**
 * The session comes from whichever of the three parent types opened this dialog. headerNames, set
 * through setHeaderNames, goes both to getDataRow and to the result columns.
 */
private void showResultDisplay(String queryStr)
{
	
	if(parent instanceof GeneralHibernate)
	{
		GeneralHibernate genQueryHib = (GeneralHibernate)parent;
		Query query = genQueryHib.getSessionBuilder().createQuery(queryStr);
		dataRows = genQueryHib.getDataRow(query,headerNames);
	}
	else if(parent instanceof HibernateMultiObjectJoin)
	{
		HibernateMultiObjectJoin multiObjHib = (HibernateMultiObjectJoin)parent;
		Query query = multiObjHib.getSessionBuilder().createQuery(queryStr);
		dataRows = multiObjHib.getDataRow(query,headerNames);
	}
	else if(parent instanceof HibernateSBObjectQueryBuilder)
	{
		HibernateSBObjectQueryBuilder sBObjHib = (HibernateSBObjectQueryBuilder)parent;
		Query query = sBObjHib.getSessionBuilder().createQuery(queryStr);
		dataRows = sBObjHib.getDataRow(query,headerNames);
	}
	
	
	// A null result shows nothing, and an empty one shows only a message box.
	if(dataRows != null)
	{
		if(dataRows.size() == 0)
		{
			JOptionPane.showMessageDialog(this,"No Row Found","Result",JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		ResultDisplay display = new ResultDisplay(this,"Result",false);
		display.setDataVector(dataRows,headerNames);
		Point p = WindowAligner.alignWindow(display);
		display.setLocation(p);
		display.setVisible(true);
	}
}

}
