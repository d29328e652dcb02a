/*
 * Runs a modal expression builder over a caller-supplied map of variable names. The constructor
 * builds the window and blocks until it closes, and the caller then reads the result through the
 * getters and flag1. Clicking a category fills the actions list with either the fixed operator
 * list or the sorted variable names, and clicking an action appends it to exp, which each key
 * release resets to the typed text. Test passes the text to Exp1 along with the shared
 * ExpressionDataModel, whose result string gates both Test and Ok. Ok rewrites the text so that
 * variable names are marked with '#', stores it in finalexpn, closes the window and sets flag1.
 */
package com.talnevia.workbench.studio.util;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Implements KeyListener so that typed text is mirrored into exp. The MouseListener side is
 * registered on this object and only records coordinates.
 */
public class Expn extends JDialog implements KeyListener,MouseListener {

    /**
     * True while "Variables" is the selected category; the action list then appends exp plus the
     * chosen name to finalexphash rather than the name alone.
     */
    private boolean flag ;
    private String value = "";
    private String finalexp = "";
    private StringBuffer finalexphash = new StringBuffer();
    private String exp11 = "";
    /**
     * Mirror of the expression text: seeded from the field at start, reset from it on each key
     * release, and extended by each action-list click, so repeated clicks accumulate.
     */
    private String exp = "";
    private String token = "";
    
    
    /**
     * The window actually shown, owned by d; every widget goes into its content pane, and
     * disposing it lets the constructor return.
     */
    private JDialog jdialog;          				//new Dialog object
    private Dialog  d ;                  			// This is the parent Dialog 
    
    /**
     * The index order here must match categoryvector, because CategoryListListener uses the same
     * index to pick the list to show.
     */
    private static String[]  category = {"Operators","Variables"}; 	//categories of data
    
    // selected category and action
    
    private Object categorySelected;
    private Object actionSelected;
    
    private StringBuffer expressionString = new StringBuffer();
    private Container container;
    
    // vector for data in category list and actions list
    
    private Vector  operators;    
    /**
     * Element 0 is the operator list and element 1 the sorted variable names, matching the order
     * of category.
     */
    private Vector  categoryvector; 
    private Vector  variablelist; 
    
    
 
    /**
     * Its keys are the variable names offered in the builder and matched by OnCancel; its values
     * are not read in this class.
     */
    private Hashtable variables = new Hashtable();

    Vector outer = new Vector();
    Vector inner = new Vector();
    String[] eval = new String[100];
    private String expressionwithouthash = "";
    private String expressionvalue = "";
    
    
    String tokenvalue = "";
    private String finalexpn = "";
    private String token1 = "";
    private String variablekeyvalue = "";
    private StringBuffer expressionwithhash;
    private int x;
    private int y;
    /**
     * Scan position for OnCancel; it is a field that starts at 0 and OnCancel does not reset it.
     */
    private int ij;
    
	JMenuItem menu;
	JPopupMenu pm;
    //label for all the category
    
    private JLabel      expressionlabel = new JLabel();
    private JLabel      categorylabel   = new JLabel();
    private JLabel      actionslabel    = new JLabel();
    
    //textfield for expression entry
    
    private JTextField 	expressiontext  = new JTextField();
     
    
    // button for test the expression and cancel

    private JButton 	testbutton      = new JButton();
    private JButton 	closebutton     = new JButton();
    
    
    //list of all category and actions
    
    private JList 	 	categorylist    = new JList(category);
    private JList 	 	actionlist      = new JList();
    
    
    //scroll pane for holding categorylist,actionlist
    
  	private JScrollPane categoryscroll  = new JScrollPane();
  	private JScrollPane actionscroll    = new JScrollPane();
  	
  	//panel object
    
    private JPanel      panel           = new JPanel();
   
   ///ok button to store the value
    
    private JButton 	okbutton        = new JButton();
    private boolean     flagexpn;
    private boolean		operflag;
    private boolean		nullflag;
   
    private Enumeration variablenames;
    
    //user defined classes
    
    private ExpressionDataModel datamodel = new ExpressionDataModel();
    
    //displaying a message dialog
    
    private int messageType1 = JOptionPane.INFORMATION_MESSAGE;
    private int optionType = JOptionPane.DEFAULT_OPTION;
    private Object mmessage = "";
    private String title1 = "Error Dialog";
    /**
     * Set by ActionTriggered when the text is empty; Test and Ok go on only when it is false or
     * nullflag is true.
     */
    private boolean errorflag;
    private boolean numeralflag;
    private boolean numeralflag1;
    private int i;
    /**
     * Set true by Ok once the text is non-blank and the data model does not report an invalid
     * expression; the caller reads it after the constructor returns.
     */
    public boolean flag1 = false;
    /**
     * Builds nothing: no window is created and jbInit is not run.
     */
    public Expn() {
      
    }

    //called by the dialog from where you invoked Expn  
	public Expn(Dialog d, Hashtable varList, String presentStr) {
		
            super(d);
            try
	    {
		expressionvalue = presentStr;
                this.d = d;					
                this.variables = varList;
                
                // createDialog must run before jbInit, because jbInit sizes jdialog and adds the
                // panel to its content pane.
                jdialog = createDialog();
				
                jbInit();
                // show() on this modal dialog blocks until Cancel or Ok disposes it, so pack and
                // dispose act on an already closed window.
                jdialog.show();
                jdialog.pack();
                jdialog.dispose();
            }
	    catch(Exception ex)
	    {
		ex.printStackTrace();	    	
	    }

       }            

       public void mouseClicked(MouseEvent e) {      
       }

       
		public void mouseEntered(MouseEvent e) {
		}

		   public void mouseExited(MouseEvent e) {
		   }

		   public void mousePressed(MouseEvent e) {
		
		   	// The coordinates are only stored; nothing in this class reads x or y.
		   	x =	e.getX();
		   	y =	e.getY();
				
		   }
		    
		   public void mouseReleased(MouseEvent e) {
			   x = e.getX();
			   y = e.getY();
		   }


		    public void keyReleased(KeyEvent e) {
		    	
		    	 // Each key release copies the whole text into exp, so later action clicks append
		    	 // after typed edits rather than over them.
		    	 exp =	expressiontext.getText();
			  	 test(exp);
		    }
		    public void keyTyped(KeyEvent e){
		    }
		    	  
		    public void keyPressed(KeyEvent e){
		    }        
		    private void test(String exp1) 
		    {
		    	
		    
		    	exp11 = exp1;
		    	
		    	
		    }
    

    /**
     * Builds the two category lists and places every widget at fixed pixel bounds, then wires the
     * list and button handlers.
     */
    private void jbInit() {
       operators = new Vector();
       

   	    operators.addElement("(");
   	    operators.addElement(")");
   	    operators.addElement("+");
   	    operators.addElement("-");
   	    operators.addElement("*");
   	    operators.addElement("/");
   	    operators.addElement("<");
   	    operators.addElement(">");
   	    operators.addElement(">=");
   	    operators.addElement("<=");
   	    operators.addElement("!");
   	    operators.addElement("&&");
   	    operators.addElement("||");
   	    operators.addElement("==");
   	    operators.addElement("!=");
   	    operators.addElement(".equals()");
   	    
   	    categoryvector = new Vector();    
   	    categoryvector.addElement(operators);
		
   	    // The variable names come from the map keys and are sorted, so the Variables list shows
   	    // them alphabetically whatever order the Hashtable yields.
   	    variablenames =variables.keys();
   	    variablelist = new Vector();
		expressiontext.setText("");
		
		while (variablenames.hasMoreElements()) {
		    
			variablekeyvalue = (String) variablenames.nextElement();
	    	variablelist.addElement(variablekeyvalue);
	    }
		   
		 Collections.sort(variablelist);

		 
		 categoryvector.addElement(variablelist);
		    
		 jdialog.setBounds(200,200,420,400);
 	       
 
	  	 panel.setLayout(null);
	  	
	  	 expressionlabel.setText("Expression");
	     expressionlabel.setBounds(new Rectangle(18, 55, 65, 17));   
	     
	       
	     expressiontext.addKeyListener(this);
	     addMouseListener(this);
	     expressiontext.setBounds(new Rectangle(86, 50, 291, 26));
		 expressiontext.setEnabled(true);
		 // The starting expression from the caller is shown and copied into exp, so the first
		 // action click appends to it.
		 expressiontext.setText(expressionvalue);
		 exp = expressiontext.getText();
	       
	      
	     testbutton.setBounds(new Rectangle(58, 296, 79, 27));
	     testbutton.setText("Test");
	       
		    
	     closebutton.setBounds(new Rectangle(290, 294, 79, 27));
	     closebutton.setText("Cancel");
		    

	     categorylabel.setText("Category");
	     categorylabel.setBounds(new Rectangle(76, 114, 65, 17));

	       
	     actionslabel.setText("Actions");
	     actionslabel.setBounds(new Rectangle(230, 113, 65, 17));
	     
	     okbutton.setBounds(new Rectangle(175, 295, 79, 27));
	     okbutton.setText("Ok");
	       
	      
	     jdialog.getContentPane().add(panel);
	     panel.add(categoryscroll, null);
	     panel.add(actionscroll, null);
	     panel.add(categorylabel, null);
	     panel.add(actionslabel, null);
	     panel.add(expressiontext, null);
	     panel.add(expressionlabel, null);
	     panel.add(testbutton, null);
	     panel.add(closebutton, null);
	     panel.add(okbutton, null);
			
	     categoryscroll.getViewport().add(categorylist, null);
	     actionscroll.getViewport().add(actionlist, null);
	       
	     categorylist.setBounds(new Rectangle(76, 138, 120, 138));
	     categoryscroll.setBounds(new Rectangle(76, 138, 120, 138));
	     actionlist.setBounds(new Rectangle(230, 138, 120, 138));
	     actionscroll.setBounds(new Rectangle(230, 138, 120, 138));

	     // Single selection keeps getSelectedValue unambiguous for both click handlers.
	     categorylist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	     actionlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
		 CategoryListListener categoryListener = 
		     new CategoryListListener();
		 categorylist.addMouseListener(categoryListener);
      
		 ActionListListener actionListener = new ActionListListener();
		 actionlist.addMouseListener(actionListener);
		 
		 testbutton.addActionListener(new ActionListener(){
			     public void actionPerformed(ActionEvent ae){
					/*
					 * Setting okbutton to be enabled
					 */
					okbutton.setEnabled(true);
			    	 if(( !"".equals(expressiontext.getText().trim())) && (expressiontext.getText().trim() != null))
			    	 {
			    		 // The model's message starts as an empty string and changes only through
			    		 // setResultString; Exp1 receives this same model.
			    		 Object message = datamodel.getResultString();
			    		 if("Invalid Expression !!!".equals(message))
			    		 {
			    			 JOptionPane option = new JOptionPane(message,messageType1,optionType,null);
			    			
			    			  JDialog dialog = option.createDialog(Expn.this.container,title1);
			    			  dialog.show();
			    			
			    		 }
			    		 else
			    		 {
			    		 
			    		 ActionTriggered();
			    			
			    		 if(!errorflag || nullflag)
			    		 	{	    			 
			    			 	value = expressiontext.getText().trim();
			    			 
			    			 if(("".equals(value))&&(value == null))
			    		 	{
			    				 mmessage = "Enter a valid Expression";
			    				 JOptionPane option = new JOptionPane(mmessage,messageType1,optionType,null);		    					 			    				 
					    			
			    			 } 
			    			 else
			    			 {
								// Exp1 gets the parent dialog, the trimmed text, the variable map
								// and the shared model.
								new Exp1(Expn.this.d,value ,Expn.this.variables,Expn.this.datamodel);
						 		
							 }
			    		}
			    		 }
			    	 }

					 else
					 {
			    			 mmessage = "Enter a valid Expression";
							 JOptionPane option = new JOptionPane(mmessage,messageType1,optionType,null);
			    			  JDialog dialog = option.createDialog(Expn.this.container,title1);
			    			  dialog.show();
						 
					 }	
			    	 
			     }
			 });
		 closebutton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					
					// Closing here leaves finalexpn empty and flag1 false, so a caller reading
					// getExpressionHash gets an empty string.
					jdialog.dispose();  //to destroy the dialog
					
				}
			});
		    okbutton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){

			    	 // Ok repeats Test's checks, but on success it builds the marked expression
			    	 // instead of opening Exp1.
			    	 if(( !"".equals(expressiontext.getText().trim())) && (expressiontext.getText() != null))
			    	 {
			    		 Object message = datamodel.getResultString();
			    		 if("Invalid Expression !!!".equals(message))
			    		 {
			    			 JOptionPane option = new JOptionPane(message,messageType1,optionType,null); 
			    			 
			    			  JDialog dialog = option.createDialog(Expn.this.container,title1);
			    			  dialog.show();
			    			
			    		 }
			    		 else
			    		 {
			    		 ActionTriggered();
						 
						 if(!errorflag ||nullflag)
						 {	    			 
							 // Despite its name, OnCancel builds finalexpn from the text and then
							 // closes the window.
							 OnCancel();
						 }
						 
						// flag1 is set whenever the model check passes, whether or not OnCancel
						// ran.
						flag1 = true;	
			    		 }
			    	 }
					 else
					 {
						 mmessage = "Enter a valid Expression";
						 JOptionPane option = new JOptionPane(mmessage,messageType1,optionType,null);
			    		 JDialog dialog = option.createDialog(Expn.this.container,title1);
			    		 dialog.show();
						 
					  
					 }
						
			    }	   
			
			});
    }
    private JDialog createDialog() 
    {
       return new JDialog(this.d,"Expression Builder",true);
    }
	    
    // builds the expression with variables marked by '#' (or prefixed by '$' when the whole text is one variable)
    private void OnCancel() 
    {	  
         token = "";
         expressionwithouthash = expressiontext.getText();
         expressionwithhash = new StringBuffer(expressionwithouthash);
         
         // When the whole text is one variable name it gets a '$' prefix and no '#' marks, e.g.
         // "rate" becomes "$rate".
         if(variablelist.contains(expressionwithouthash)) 
         {
         	finalexpn = '$' + expressionwithouthash; 
         } 
         else
         {
         	// Worked case with variables amt and rate and the text "amt*rate+1": "amt" is
         	// collected, '*' flushes it as "#amt#*", then "#rate#+" follows, and at the end "1" is
         	// flushed unmarked, giving "#amt#*#rate#+1".
         	char ch[] = expressionwithhash.toString().toCharArray();
			   
         	while(ij < ch.length)
         	{
				
         		// Any character outside this delimiter set, including letters and digits, extends
         		// the current token; spaces and '.' count as delimiters and are copied through.
         		if ((ch[ij] != '+' ) && (ch[ij] != '-' ) && (ch[ij] != '*' ) && (ch[ij] != '/') && (ch[ij] != '>')&&(ch[ij] != '<')&&(ch[ij] != '|')&&(ch[ij] != '&')&&(ch[ij] != '!')&&(ch[ij] != '=')&&(ch[ij] != '(')&&(ch[ij]!=')')&&(ch[ij] != ' ')&&(ch[ij]!='.'))
         		{
         			token = token+String.valueOf(ch[ij]);
         			ij++;
					
         		}
         		else 
         		{
         			flagexpn = false;
         			int i = 0;
			   
         			// A delimiter ends the token: known variable names are wrapped in '#', other
         			// tokens go through unchanged.
         			if(variablelist.contains(token))
         			{
         				finalexpn = finalexpn + '#'+token+'#';
         				flagexpn = true;

         			}
         			if(!flagexpn) 
         			{
         				finalexpn = finalexpn + token;
         			}
			         token = "";
			       
         			// In this branch ch[ij] is one of the delimiters tested above, so it is
         			// appended as is and ij advances by one.
         			if (( ch[ij] == '+' ) || ( ch[ij] == '-' ) || ( ch[ij] == '*' ) || ( ch[ij] == '/')|| ( ch[ij] == '>' )||( ch[ij]=='<')||( ch[ij]=='|')||( ch[ij]=='&')||( ch[ij]=='!')||( ch[ij]=='=')||( ch[ij] == '(' )||( ch[ij]==')' )||( ch[ij]==' ' )||( ch[ij]=='.' )||( ch[ij] =='n' ))
         			{
         				token1 = token1+String.valueOf(ch[ij]);
         				ij++;
						operflag = true;
						
         			} 			    
         			finalexpn = finalexpn + token1;
         			if(!operflag)
         			{
		         		ij++;
		         		operflag = false;
         			}
         			token1 = "";
         		}
         		// With no delimiter after the last token, this flush adds it; when the text ends
         		// in a delimiter the token is empty and nothing more is added.
         		if(ij == ch.length)
         		{
         			flagexpn = false;
         			int i = 0;
			   
         			if(variablelist.contains(token))
         			{
         				finalexpn = finalexpn + '#'+token+'#';
         				flagexpn = true;

         			}
         			if(!flagexpn) 
         			{
         				finalexpn = finalexpn + token;
         			}
         		}

         	 }
         }
     	// The return value is ignored; the result stays in finalexpn for the caller.
     	getExpressionHash();
     	
 		jdialog.dispose();
		  
 		
    }
    
    /**
     * Trims the current text and also caches it in expressionwithouthash.
     */
    public String getExpression()
    {
    	expressionwithouthash = expressiontext.getText().trim();
    	return expressionwithouthash;
    }
    public String getExpressionHash()
    {
      	 
      	return finalexpn;
    }
	
//  setting value of the expression value
    
    public void setExpressionValue(String expressionvalue)
    {
	this.expressionvalue = expressionvalue;
    }    

	public String getExpressionValue()
	{
	    return expressionvalue;	
	}
	
    /**
     * Resets every check flag before testing, so a previous failure does not carry over into the
     * next Test or Ok.
     */
    private void ActionTriggered() 
    {	  
	value = expressiontext.getText();
	char[] eval2 = value.toCharArray();
	container = null;
	
        errorflag = false;
        token = "";
        numeralflag = false;
        numeralflag1 = false;
        nullflag = false;
        i = 0;
        
        // Only empty text reaches the error path, which shows the message, clears the field and
        // sets errorflag; text of spaces alone passes.
        if ((value.equals(""))||(value==null))
        {
        	
            int messageType1 = JOptionPane.INFORMATION_MESSAGE;
            int optionType = JOptionPane.DEFAULT_OPTION;
            Object mmessage = "The variables in the expression are not valid ";
	    String title1 = "Error Dialog";
	    
	    
    // The numeral flags were just reset to false, so for empty text the message is always shown.
    if ((!numeralflag)||(numeralflag1))       
	    {
	    	
	    
    if(!errorflag)
			
			{
		JOptionPane option = new JOptionPane(mmessage,messageType1,optionType,null);
		JDialog dialog = option.createDialog(container,title1);
		dialog.show();
		expressiontext.setText("");
		errorflag = true;
			}
	    }	    	

        }
        
 
    }
    	/* END OF ACTIONTRIGGERED()
		 */
    	
//	This is the class for listening to the event for category list	
	
    class CategoryListListener extends  MouseAdapter{
		public void mouseClicked(MouseEvent e){
   
				int i;
				categorySelected = categorylist.getSelectedValue();
				flag = "Variables".equals(categorySelected);
				
				// The matching index picks the list to show, e.g. "Variables" at index 1 loads the
				// sorted variable names.
				for(i = 0 ;i < category.length;i++){
				
				if(categorySelected.equals(category[i])) {
				
				Vector v = (Vector)categoryvector.elementAt(i);
				actionlist.setListData(v);
				}
    		}
    	}
	}
    /*END OF CATEGORY LIST LISTENER
	 */


// This is the class for listening to the event for Action list	
    class ActionListListener extends  MouseAdapter {
		public void mouseClicked(MouseEvent e){
			String actionSel ="";
			
	    	test(exp);
	    	
	    	if(exp == null) 
	    	{
	    		actionSelected = actionlist.getSelectedValue();
	    		if (flag)
	    		{
	    	    	
	    			finalexphash.append(actionSel);

	    			
	    		}
	    		else
	    		{
	    			
	    		finalexphash.append(actionSelected);
	    		}
	    		
	    		expressionString.append((String)actionSelected);
	    		expressiontext.setText(expressionvalue + expressionString.toString());
	    	}
	    	else
	    	{
		    		
				// StringBuffer.delete clamps an end beyond the length, so deleting up to the
				// capacity clears the whole buffer.
				int capacity = expressionString.capacity();
				int c2 = finalexphash.capacity();
				expressionString.delete(0,capacity);
				finalexphash.delete(0, c2);

				// The buffers are rebuilt from exp, the text captured when the builder opened or
				// on the last key release.
				// Typed edits are kept, and the selection is added after them.
				expressionString.append(exp);
				finalexphash.append(exp);
				capacity = expressionString.capacity();
				c2 = finalexphash.capacity();
				expressiontext.setText(expressionString.toString());
					    
				if ((actionlist.getSelectedValue()) != null)
				{
	    			
					expressionString.delete(0,capacity);	    
	    		
					finalexphash.delete(0, c2);
	    		
					actionSelected = actionlist.getSelectedValue();
					// For a variable, finalexphash gets exp plus the name; for an operator it gets
					// only the operator.
					if (flag)
					{
		    		
						String temp = exp;
						exp = exp + actionSelected;
						finalexphash.append(exp);
						exp = temp;
					}
					else
					{
						finalexphash.append(actionSelected);
						
	    			}

						exp11 = (String)actionSelected;
						
						
						// exp itself grows, e.g. from "amt" a click on "+" shows "amt+", and then
						// a click on "rate" shows "amt+rate".
						exp = exp + exp11;
	    			
						expressionString.append(exp);
	    			
						expressiontext.setText(expressionString.toString());
				}
	    		
		    	    	
	    	}
	    	
	    }	    

    }
   
}
