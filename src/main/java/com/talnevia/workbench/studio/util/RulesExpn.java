/*
 * Edits a rule expression in a modal "Expression Builder" dialog owned by the given Dialog. The
 * user types into a text field, or picks a category (operators or sorted variable names) and then
 * clicks an entry to append it. Test checks each token against the variable names in
 * ActionTriggered and, unless an error was reported or the last token is null, opens Exp1 with the
 * text, variables and data model. Ok runs the same check, then OnCancel rewrites the text into
 * finalexpn by wrapping variable names in '#' or prefixing a lone variable with '$', which callers
 * read through getExpressionHash once the constructor returns. The handlers share many fields
 * (exp, token, the flags, finalexpn), so the order in which they run changes the results.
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

public class RulesExpn extends JDialog implements KeyListener,MouseListener{
	
	
	private boolean flag;
	private String value="";
	private String finalexp="";
	private StringBuffer finalexphash=new StringBuffer();
	private String exp11="";
	private String exp="";
	private String token="";
	
	private JDialog jdialog;
	private Dialog d;	
	
	/**
	 * Order must match categoryvector: index 0 is operators and index 1 is variables, because
	 * CategoryListListener uses the same index to pick the list contents.
	 */
	private static String[] category = { "Operators","Variables"};
	
	private Object categorySelected,actionSelected;
	private StringBuffer expressionString = new StringBuffer();
	private Container container;
	
	private Vector operators,categoryvector,variablelist;	
	/**
	 * Only the keys are used, as the variable names offered in the list and accepted by
	 * validation.
	 */
	private Hashtable variables=new Hashtable();
	Vector outer=new Vector();
	Vector inner=new Vector();
	String[ ] eval=new String[100];
	
	
	
	private String expressionwithouthash="";
	private String expressionvalue="";
	
	String tokenvalue="";
	
	private String finalexpn="";
	private String token1="";
	
	private String variablekeyvalue="";
	
	private StringBuffer expressionwithhash;
	
	private int x;
	private int y;
	private int ij;
	
	JMenuItem menu;
	
	JPopupMenu pm;
		
	private JLabel expressionlabel = new JLabel();
	private JLabel categorylabel = new JLabel();
	private JLabel actionslabel = new JLabel();

	private JTextField expressiontext = new JTextField();

	private JButton testbutton = new JButton();
	private JButton closebutton = new JButton();

	private JList categorylist = new JList(category);
	private JList actionlist = new JList();
	

	private JScrollPane categoryscroll = new JScrollPane();
	private JScrollPane actionscroll = new JScrollPane();
	private JPanel panel = new JPanel();
	private JButton okbutton = new JButton();
	
	private boolean flagexpn;
	private boolean operflag;
	private boolean nullflag;
	
	private Enumeration variablenames;
	
	private ExpressionDataModel datamodel = new ExpressionDataModel();

    private int            messageType1          = JOptionPane.INFORMATION_MESSAGE;
    private int            optionType            = JOptionPane.DEFAULT_OPTION;
    private Object         mmessage = "";
    private String         title1               = "Error Dialog";	 
    private boolean errorflag;
    private boolean numeralflag;
    private boolean numeralflag1;
    
    private int i;
    
	public RulesExpn()
	{
		
	}
    
	/**
	 * The visible window is the separate modal jdialog, not this object. Because that JDialog is
	 * modal, setVisible(true) blocks until it is closed, so pack and dispose run afterwards and
	 * the getters then return what the handlers left behind. Exceptions during setup are only
	 * printed.
	 */
	public RulesExpn(Dialog d, Hashtable varList,String presentStr) {
		
		super(d);
		try
		{    
		 expressionvalue=presentStr;
		 this.d=d;
		 this.variables=varList;
		jdialog=createDialog();
		jbInit();		
		jdialog.setVisible(true);
		jdialog.pack();
		jdialog.dispose();
		}
        catch (Exception ex)
        {
            ex.printStackTrace();
        }				
	}
	public void mouseClicked(MouseEvent e)
	{
		
	}
	public void mouseEntered(MouseEvent e)
	{
		
	}
	public void mouseExited(MouseEvent e)
	{
		
	}
	
	public void mousePressed(MouseEvent e)
	{
		
		x=e.getX();
		y=e.getY();		
		
	}
	public void mouseReleased(MouseEvent e)
	{
		
		x=e.getX();
		y=e.getY();
	}	
	/**
	 * Each key release copies the field text into exp and exp11, so a later list click appends to
	 * what the user typed instead of to the starting text.
	 */
	public void keyReleased(KeyEvent e)
	{		
		exp=expressiontext.getText();
		test(exp);
		
	}
	
	public void keyTyped(KeyEvent e)
	{
		
	}
	public void keyPressed(KeyEvent e)
	{
		
	}
	
	private void test(String exp1)
	{
		exp11=exp1;		
	}

	private void jbInit() {
		
		// The Operators category offers exactly &&, || and ==.
		operators = new Vector();
				
		operators.addElement( "&&" );					
		operators.addElement( "||" );	
		operators.addElement("==");
		
		categoryvector = new Vector();			
		categoryvector.addElement( operators );	
		
		// Keys are cast to String and sorted, so the Variables list is alphabetical; a non-String
		// key would throw ClassCastException here.
		variablenames=variables.keys();	
		variablelist=new Vector();
		expressiontext.setText("");
		
		while (variablenames.hasMoreElements()) 
        {
			variablekeyvalue=(String)variablenames.nextElement();
			variablelist.addElement(variablekeyvalue);
			
        } 
		
		Collections.sort(variablelist);		
		categoryvector.addElement(variablelist);	
		
		jdialog.setBounds(200,200,420,400);
		panel.setLayout(null);
		
		expressionlabel.setText( "Expression" );
		expressionlabel.setBounds( new Rectangle( 18, 55, 65, 17 ) );
		
		expressiontext.addKeyListener(this);
		addMouseListener(this);
		expressiontext.setBounds( new Rectangle( 86, 50,291, 26 ) );
		expressiontext.setEnabled( true );
		// The field starts with presentStr, and exp is seeded from it so the first list pick
		// appends after that text.
		expressiontext.setText( expressionvalue );
		exp=expressiontext.getText();
		
		testbutton.setBounds( new Rectangle( 58, 296, 79, 27 ) );
		testbutton.setText( "Test" );
		closebutton.setBounds( new Rectangle( 290, 294, 79, 27 ) );
		closebutton.setText( "Cancel" );

		categorylabel.setText( "Category" );
		categorylabel.setBounds( new Rectangle( 76, 114, 65, 17 ) );
		actionslabel.setText( "Actions" );
		actionslabel.setBounds( new Rectangle( 230, 113, 65, 17 ) );

       
		okbutton.setBounds( new Rectangle( 175, 295, 79, 27 ) );
		okbutton.setText( "Ok" );

		jdialog.getContentPane().add( panel );

		panel.add( categoryscroll, null );
		panel.add( actionscroll, null );
		panel.add( categorylabel, null );
		panel.add( actionslabel, null );
		panel.add( expressiontext, null );
		panel.add( expressionlabel, null );
		panel.add( testbutton, null );
		panel.add( closebutton, null );
		panel.add( okbutton, null );

		categoryscroll.getViewport().add( categorylist, null );
		actionscroll.getViewport().add( actionlist, null );

		categorylist.setBounds( new Rectangle( 76, 138, 120, 138 ) );
		categoryscroll.setBounds( new Rectangle( 76, 138, 120, 138 ) );
		actionlist.setBounds( new Rectangle( 230, 138, 120, 138 ) );
		actionscroll.setBounds( new Rectangle( 230, 138, 120, 138 ) );

		categorylist.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		actionlist.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

		CategoryListListener categoryListener = new CategoryListListener();
		categorylist.addMouseListener( categoryListener );

		ActionListListener actionListener = new ActionListListener();
		actionlist.addMouseListener( actionListener );
		
		
		
		// Test re-enables Ok, rejects an empty field, then rejects the expression if the data
		// model reports "Invalid Expression !!!". Only after both checks does it run the token
		// check.
		testbutton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae ) {
				
				okbutton.setEnabled( true );
				if("".equals(expressiontext.getText())||expressiontext.getText()==null)
				{
					 mmessage="Enter a valid Expression";
					 JOptionPane option = new JOptionPane(mmessage, messageType1, optionType, null);
				        JDialog dialog = option.createDialog(container, title1);
				        dialog.show();
				}
				else{
				Object message12=datamodel.getResultString();
				if("Invalid Expression !!!".equals(message12))
				{
					JOptionPane option = new JOptionPane(message12, messageType1, optionType, null);
			        JDialog dialog = option.createDialog(container, title1);
			        dialog.show();
					return;}
    	   ActionTriggered();  
    	   // Proceeds when no token error was shown, or when the last token was the literal null,
    	   // which sets nullflag.
    	   if(!errorflag||nullflag)
    	   {
    		   value=expressiontext.getText();
    		  if("".equals(value)&&value==null)
    		  {
    			  mmessage="Enter a valid Expression";
					 JOptionPane option = new JOptionPane(mmessage, messageType1, optionType, null);
					
    		  }
    		  else
    			  new Exp1(d,value,variables,datamodel);
    	   }
			}
		}
		}
				);	
		
		
			// Closing with Cancel skips OnCancel, so finalexpn keeps its previous value, which is
			// initially the empty string.
			closebutton.addActionListener( new ActionListener() {
			
			public void actionPerformed( ActionEvent ae ) {				
				jdialog.dispose();
			}
			
		} );
			
			// Ok runs the token check and then builds finalexpn and closes, whatever the check
			// reported; the data model's result string is fetched but not used.
			okbutton.addActionListener( new ActionListener() {
				
				public void actionPerformed( ActionEvent ae ) {
				datamodel.getResultString(); 
				ActionTriggered();  
    		   OnCancel();
				}
				
				
			} );
			
	} 
	
	private JDialog createDialog()
	{
		return new JDialog (d,"Expression Builder",true);
	}
	
	/**
	 * Builds finalexpn from the field text: variable tokens are wrapped in '#', other tokens and
	 * delimiter characters are copied as they are.
	 */
	private void OnCancel()
    {
		token="";
		expressionwithouthash=expressiontext.getText();
		expressionwithhash=new StringBuffer(expressionwithouthash);
		
		// A text that is exactly one variable name becomes that name with a leading '$'; for
		// example, amount gives $amount.
		if(variablelist.contains(expressionwithouthash))
		{
			finalexpn='$'+expressionwithouthash;
		}
		
		else{
			char[] ch=expressionwithhash.toString().toCharArray();
			while(ij<ch.length)
			{
				// Any character outside this delimiter set, such as letters, digits or quotes,
				// extends the current token; a delimiter ends it.
				if(ch[ij]!='+'&&ch[ij]!='-'&&ch[ij]!='*'&&ch[ij]!='/'&&ch[ij]!='>'&&ch[ij]!='<'&&ch[ij]!='|'&&ch[ij]!='&'&&ch[ij]!='!'&&ch[ij]!='='&&ch[ij]!='('&&ch[ij]!=')'&&ch[ij]!=' '&&ch[ij]!='.')
				{
					token+=String.valueOf(ch[ij]);				
					ij++;
				}
				else
				{
				flagexpn=false;
				int i=0;
				// A completed token that is a variable name is appended as #name#, anything else
				// unchanged.
				if(variablelist.contains(token))
				{
				
				finalexpn+='#'+token+'#';
				flagexpn=true;
				}
				if(!flagexpn)
				finalexpn+=token;
				
				token="";
				// The delimiter that ended the token is appended right after it, so operators and
				// spaces keep their places.
				if(ch[ij]=='+'||ch[ij]=='-'||ch[ij]=='*'||ch[ij]=='/'||ch[ij]=='>'||ch[ij]=='<'||ch[ij]=='|'||ch[ij]=='&'||ch[ij]=='!'||ch[ij]=='='||ch[ij]=='('||ch[ij]==')'||ch[ij]==' '||ch[ij]=='.'||ch[ij]=='n'){
				
				token1+=String.valueOf(ch[ij]);
				
				ij++;
				operflag=true;
				}
				
				finalexpn+=token1;
				
				if(!operflag)
				{
					ij++;
					operflag=false;
				}
				
				token1="";
				
				}				
				// Flushes the last token when the scan reaches the end. For a+b with variables a
				// and b: a is wrapped at '+', '+' is copied, and b is wrapped here, giving
				// #a#+#b#.
				if(ij==ch.length)
				{
					flagexpn=false;
					int i=0;
					if(variablelist.contains(token))
					{
					
					finalexpn+='#'+token+'#';
					flagexpn=true;
					}
					if(!flagexpn)
					finalexpn+=token;
				}
				
			
			}
		}
    	getExpressionHash();
    	jdialog.dispose();
    	
    }
	
	
	public String getExpression()
    {
		// Returns the live field text, not the '#'-marked form.
		expressionwithouthash=expressiontext.getText();
    	return expressionwithouthash;
    }
	public String getExpressionHash()
	{
		// Holds the result of the last OnCancel, that is, of the Ok button.
		return finalexpn;
	}
	
	 
	 public void setExpressionValue(String expressionvalue)
	    {
		 this.expressionvalue=expressionvalue;
	    }
	
		public String getExpressionValue()
	    {
	    	return expressionvalue;
	    	
	    }
		
		/**
		 * Splits the field text at operator characters and shows one error dialog if any token is
		 * neither a variable name nor a literal value; errorflag and nullflag report the outcome
		 * to the Test handler.
		 */
		private void ActionTriggered() {     
	       	
		 value=expressiontext.getText();
		 char[] c=value.toCharArray();
		 
		 container=null;			 
	 	 errorflag=false;
	 	 token="";
	 	 i=0;
	 	 numeralflag=false;
	   	 numeralflag1=false;
	  	 nullflag=false;
		 
	 	 while(i<c.length)
	 	 {	
	 	   // Spaces are left out of tokens but do not end them, so "a b" is checked as the single
	 	   // token ab.
	 	   if(c[i]!='+'&&c[i]!='-'&&c[i]!='*'&&c[i]!='/'&&c[i]!='<'&&c[i]!='>'&&c[i]!='='&&c[i]!='!'&&c[i]!='('&&c[i]!=')'&&c[i]!='|'&&c[i]!='&'&&c[i]!='.')
	 	    {
	 	    	if (c[ i ] != ' ')
	 	    	token+=String.valueOf( c[i] );
	 	    	
	 	    i++;
	 	    continue;
	 	    }
	 	     	
	 	     if(!variablelist.contains(token))
	 	    { 	
	 	    	 int messageType1 = JOptionPane.INFORMATION_MESSAGE;
	 	         int optionType = JOptionPane.DEFAULT_OPTION;
	 	         Object mmessage = "The variables in the expression are not valid ";
	 	         String title1               = "Error Dialog";	 
	 	    	 char[] charactertoken=token.toCharArray();
				 
	 	    	 // numeralflag notes a digit and numeralflag1 a letter; a token with no digit or
	 	    	 // with any letter counts as invalid unless it is exempted below.
	 	    	 for(int index=0;index<charactertoken.length;index++)
	 	    	 {
	 	    		 if(Character.isDigit(charactertoken[index]))
	 	    		 {
	 	    			 numeralflag=true;
	 	    			  
	 	    		 }
	 	    		 if(Character.isLetter(charactertoken[index]))
	 	    		 {
	 	    			numeralflag1=true; 
	 	    		 }
	 	    	 }
	 	    	if(token.length()>0)
	 	    	{
					// The word equals and tokens starting with a double quote are treated as
					// literal values and pass.
					if ("equals".equals(token) || token.charAt(0) == '"') 
	 	    		{
	 	    			numeralflag1=false;
	 	    			numeralflag=true;
	 	    		}
	 	    	}
				// errorflag limits each call to one dialog, and an empty token, such as one
				// between two adjacent operators, is never reported.
				if((numeralflag==false||numeralflag1==true)&&!errorflag&&!"".equals(token))
	 	    	{
		 	    	JOptionPane option = new JOptionPane(mmessage, messageType1, optionType, null);
			        JDialog dialog = option.createDialog(container, title1);
			        dialog.show();
			        errorflag=true;
				}
	 	    }
	 	 	// the token is cleared unless the next character is an operator
	 	 	if (i + 1 < c.length && c[i+1]!='+'&&c[i+1]!='-'&&c[i+1]!='*'&&c[i+1]!='/'&&c[i+1]!='<'&&c[i+1]!='>'&&c[i+1]!='='&&c[i+1]!='!'&&c[i+1]!='('&&c[i+1]!=')'&&c[i+1]!='|'&&c[i+1]!='&')
	 	 	{
	 	 		// For a==b the token a survives the first '=' because the next character is also
	 	 		// an operator, is checked again at the second '=', and is cleared there because b
	 	 		// follows.
	 	 		token="";
	 	 	}
	 					
	 	     i++;	 	    	 
	 	     }	    		    
	 	  // A final token of null marks the expression as null-valued, which skips the check below
	 	  // and lets Test proceed.
	 	  if("null".equals(token))
	 	  { 
	 		  nullflag=true; 
	 	  }
	 	  
	    	// Reset so that digits or letters seen in earlier tokens do not affect the check of
	    	// the final token.
	    	numeralflag=false;
    	   	numeralflag1=false;
	    	
	 	     
	 	  // Checks the final token, which the loop never reaches because no operator follows it;
	 	  // unlike in the loop, equals is not exempt here. For x>5 the token 5 has a digit and no
	 	  // letter and passes, while for x>abc the token abc is reported.
	 	  if(!variablelist.contains(token)&&!nullflag&&!"".equals(token))
	 	   {	
	 		  	// 1 is the value of JOptionPane.INFORMATION_MESSAGE, the same type used for the
	 		  	// loop's dialog.
	 		  	int messageType1 = 1;
	 	        int optionType = JOptionPane.DEFAULT_OPTION;
	 	        Object mmessage = "The variables in the expression are not valid ";
	 	        String title1               = "Error Dialog";
	 	        
		 	   char[] charactertoken=token.toCharArray();
	 	     
	 	    	 for(int index=0;index<charactertoken.length;index++)
	 	    	 {
	 	    		 if(Character.isDigit(charactertoken[index]))
	 	    		 {
	 	    			 numeralflag=true;
	 	    			
	 	    		 }
	 	    		 if(Character.isLetter(charactertoken[index]))
	 	    		 {
	 	    			numeralflag1=true;
	 	    			
	 	    		 }
	 	    	
	 	    }
	 	    
	 	  	if(token.length()>0&&token.charAt(0)=='"')
	 		{
	 			numeralflag=true;
	 			numeralflag1=false;
	 	    	
	 		}
	 	    	if((numeralflag==false||numeralflag1==true)&&!errorflag)
	 	    	{
	 	    	JOptionPane option = new JOptionPane(mmessage, messageType1, optionType, null);
		        JDialog dialog = option.createDialog(container, title1);
		        dialog.show();
		        errorflag=true;
				}
	 		}
		}
	 	 		      	 
	 	  /**
	 	   * Appends the clicked operator or variable to the expression text. Once exp is set from
	 	   * the field text, the picks build on that text instead of expressionvalue.
	 	   */
	 	  class ActionListListener extends MouseAdapter
		{
			public void mouseClicked( MouseEvent e )
			{
				String actionSel="";
				test(exp);
				if(exp==null)
				{
					actionSelected = actionlist.getSelectedValue();
					if(flag)
					{
						finalexphash.append(actionSel);
					}
					else
					{
						finalexphash.append(actionSelected);
					}
					expressionString.append( (String)actionSelected );
					expressiontext.setText( expressionvalue+expressionString.toString() );						
				}
				else
				{
				int capacity=expressionString.capacity();
				int c2=finalexphash.capacity();
				
				// StringBuffer.delete clamps the end index to the length, so passing the capacity
				// clears both buffers completely.
				expressionString.delete(0,capacity);
				finalexphash.delete(0, c2);
				
				expressionString.append(exp);
				finalexphash.append(exp);				
				
				expressiontext.setText(expressionString.toString());
				
				// With no entry selected the click only rewrites the field with exp; otherwise the
				// buffers are rebuilt with the selection appended.
				if(actionlist.getSelectedValue()!=null){
				expressionString.delete(0,expressionString.length());
				finalexphash.delete(0, finalexphash.length());
				
				actionSelected = actionlist.getSelectedValue();
				// In the Variables category finalexphash receives exp plus the pick; otherwise it
				// receives only the picked entry.
				if(flag)
				{
					String temp=exp;
					exp=exp+actionSelected;					
					finalexphash.append(exp);
					exp=temp;
				}
				else
					finalexphash.append(actionSelected);
				exp11=(String)actionSelected;	
				// exp keeps the appended pick, so successive clicks accumulate; for example, exp a
				// and then a click on && show a&& in the field.
				exp=exp+exp11;
				expressionString.append( exp );
				expressiontext.setText( expressionString.toString() );
				}
				
				}
				}				
		}
		class CategoryListListener extends MouseAdapter
		{
			public void mouseClicked( MouseEvent e )
			{
				categorySelected = categorylist.getSelectedValue();
				// flag is true only while Variables is the chosen category; the action list
				// listener uses it to decide what finalexphash receives.
				flag=("Variables".equals(categorySelected)?true:false);
				for ( int i = 0; i < category.length; i++ ) {
					if ( categorySelected.equals( category[i] ) ) {
						// Loads the vector at the same index as the chosen category name, that is,
						// operators for index 0 and the sorted variable names for index 1.
						Vector v = (Vector)categoryvector.elementAt( i );
						actionlist.setListData(v);
					}
				}
			}
		}
}
