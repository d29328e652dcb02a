/*
 * Lets a user build an expression, either from a property-sheet cell or directly for a table row,
 * by typing or by picking operators and variable names from two linked lists. The field is first
 * filled from the activity's stored condition or from the row. The category list chooses which
 * action list is shown, and each action click appends its entry to the working text. Pressing OK
 * checks non-empty text with ExpressionValidator, writes it to the row when there is one, and
 * closes the dialog only if it passes. getExpressionHash later rewrites the field's current text
 * so that variable names are marked.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;

import java.util.ArrayList;

import org.eclipse.core.runtime.Assert;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ExpressionBuilderEditor extends DialogCellEditor{
    /**
     * Created anew on each openDialogBox call; the widgets below are built inside it.
     */
    private DialogHead     dialog              = null;
    private Text expressionText = null;
    
    private List categoryContainer = null;
    private List actionContainer = null;
    
    private Activity activity = null;
   /**
    * Scratch buffer for getExpressionHash, holding the characters gathered since the last
    * delimiter.
    */
   private String token = null;
    /**
     * Working text: kept in step with typing by the key listener and extended by action clicks. It
     * is not what gets returned.
     */
    private String expression = null;
    /**
     * Committed text: set from the stored value when the dialog opens and overwritten only by OK,
     * so Cancel returns the value loaded at open.
     */
    private String finalExpn = null;
    /**
     * Output of getExpressionHash, rebuilt from empty on each call.
     */
    private String finalExpnWithHash = null;
  
    /**
     * Row and column written on OK; in the property-sheet form no row is given and item stays
     * null.
     */
    private TableItem item = null;
    private int columnNo;
    private boolean isMessage;
    private boolean isCondition;
    
    /**
     * Index 0 holds operators and index 1 variable names, matching the order of getCategoryList,
     * because a category's list index picks its entry here.
     */
    private ArrayList<ArrayList<String>> actionList;
    
    /**For Validating of Expression */
    public ExpressionValidator expressionvalidator = null;

    /**
     * Table-row form: loads the action lists, then opens the dialog at once from inside the
     * constructor, and the row receives the text when OK is pressed. isMessage makes the initial
     * text come from the row's message column.
     */
    public ExpressionBuilderEditor(TableItem item,int columnNo,Activity activity,Control cellEditorWindow, boolean isMessage){
    	Assert.isNotNull(item);
        Assert.isNotNull(cellEditorWindow);
        Assert.isNotNull(columnNo);
        Assert.isNotNull(activity);
        
        this.activity=activity;
    	this.item = item;
    	this.columnNo = columnNo;
    	this.isMessage = isMessage;
    	
    	initialContainer();
    	openDialogBox(cellEditorWindow);
    }
    
    /**
     * Property-sheet form: no row is attached, and the dialog opens only when DialogCellEditor
     * calls openDialogBox from its button; the returned string becomes the cell value.
     */
    public ExpressionBuilderEditor(Activity activity,Composite parent, boolean isCondition){
    	super(parent);
    	
    	this.isCondition = isCondition;
    	this.activity = activity;
    	initialContainer();
    }
    
    /**
     * Variable names for the list are read once here, so the Variables category shows the
     * activity's properties as they were when the editor was built.
     */
    private void initialContainer() {
    	actionList = new ArrayList<ArrayList<String>>();
    	actionList.add(getOperatorList());
    	actionList.add(getVariableList());
    } 
    
    /**
     * Widgets are placed with fixed pixel bounds inside a 350 by 345 shell. The value returned
     * after monitorForShell is finalExpn, not the field text.
     */
    protected Object openDialogBox(Control cellEditorWindow) {
    	dialog = new DialogHead();
        Button ok,cancel;
        dialog.setShell(350,345);
        dialog.setShellOnCenter();
        dialog.setShellText("Expression Builder");
        dialog.setShellImage(BPMNUtils.getAbsolutePath() + "icons/module.gif");
        Font font =dialog.getShellFont();   
        Composite comp=dialog.getComposite(0,0,350,350);
        
        Group expressionGroup= dialog.getGroup("Expression",new Rectangle(5, 2,330,270));
        
        Label expressionLbl=new Label(expressionGroup,SWT.NONE);
        expressionLbl.setFont(font);
        expressionLbl.setText("Expression:");
        expressionLbl.setBounds(20, 25, 70, 20);
       
        expressionText = new Text(expressionGroup,SWT.BORDER);
        expressionText.setBounds(90, 25, 220, 20);
        expressionText.setBackground(ColorConstants.white);
        
        // Copies the field into expression after every key release, so later action clicks append
        // to what was typed rather than to older text.
        expressionText.addKeyListener(new KeyListener() {
            @Override
            public void keyReleased(KeyEvent e) {
            	expression = expressionText.getText();
            }
            @Override
            public void keyPressed(KeyEvent e) {}
        });
        
        // Must follow the creation of expressionText, because the loaders call setText on it.
        initialExpression(activity);
        
        Label categoryLbl=new Label(expressionGroup,SWT.NONE);
        categoryLbl.setFont(font);
        categoryLbl.setText("Categories:");
        categoryLbl.setBounds(60,60, 70, 15);
        categoryContainer = new List(expressionGroup,SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);
        categoryContainer.setBounds(60, 75, 100, 180);
        for(int i=0;i<getCategoryList().length;i++){
       	 categoryContainer.add(getCategoryItem(i));
        }
        
        Label actionLbl=new Label(expressionGroup,SWT.NONE);
        actionLbl.setFont(font);
        actionLbl.setText("Actions:");
        actionLbl.setBounds(175,60, 50, 15);
        actionContainer = new List(expressionGroup,SWT.SINGLE | SWT.V_SCROLL | SWT.BORDER);
        actionContainer.setBounds(175, 75, 100, 180);
        
        ok=new Button(comp, SWT.PUSH);
        ok.setBounds(105, 280, 65, 25);
        ok.setText("OK");
        cancel=new Button(comp, SWT.PUSH);
        cancel.setBounds(175, 280, 65, 25);
        cancel.setText("Cancel");
        dialog.openShell();
        
        // A single listener serves OK, Cancel and both lists, and branches on the event source.
        Listener listener = new Listener() {
            @Override
            public void handleEvent(Event event) {
            	if (event.widget == ok) {
            		/*
            		 * Check for right expression.
            		 */
            		if(!expressionText.getText().isEmpty()){
						// Empty text is never passed to the validator, which reads the first
						// character; an empty entry closes the dialog directly.
						expressionvalidator= new ExpressionValidator(expressionText.getText(),getOperatorList());
            		} else {
            			expressionvalidator = null;
            		}

            		// finalExpn and the row cell take the text before validity is tested, so a
            		// later Cancel returns the last text submitted with OK.
            		finalExpn = expressionText.getText();
            		if (item != null) {
            			item.setText(columnNo, finalExpn);
            		}
            		if(expressionvalidator!=null){
            			if(expressionvalidator.isValid()){
							dialog.disposeShell();
            			}else{
							// An invalid expression keeps the dialog open so it can be corrected.
							MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage("Enter a valid expression .");
							m.open();
            			}
            		} else {
            			dialog.disposeShell();
            		}
            		/*
            		 * if expression is valid close dialog else give warning
            		 */
            		
            	}
                else if (event.widget == cancel) {
        			/*
        			 * Close without checking the expression.
        			 */
                	dialog.disposeShell();
                }else if(event.widget == categoryContainer){
                	setCategoryContainerListener(categoryContainer,actionContainer);
                }else if(event.widget == actionContainer){
                	setActionContainerlistener(actionContainer);
                }
          
            }
        };
        ok.addListener(SWT.Selection, listener);
        cancel.addListener(SWT.Selection, listener);
        categoryContainer.addListener(SWT.Selection, listener);
        actionContainer.addListener(SWT.Selection, listener);
        dialog.monitorForShell(cellEditorWindow);
        return getExpression();
    }
    
    /**
     * Both buffers are cleared first because the loaders append to them. A condition takes
     * precedence over a message row. Otherwise column 1 of item is read as an assignment; the
     * property form has no item, so it starts empty.
     */
    private void initialExpression(Activity activity) {
		this.expression = "";
		this.finalExpn = "";
    	if(isCondition) {
    		populateConditionalExp(activity);
    	} else if(isMessage) {
    		populateColumnItems(item);
    	} else if(item != null) {
    		populateAssignmentExp();
    	}    
    }
   
    
    /**
     * Gateway rows keep the expression in column 2 and other activities in column 1. The text is
     * appended to both buffers, which initialExpression has just cleared.
     */
    private void populateColumnItems(TableItem item) {
		if(item.getText() != null){
			if(activity instanceof Gateway) {
				expressionText.setText(item.getText(2));
				this.expression += item.getText(2);
				this.finalExpn += item.getText(2);
			} else {
				expressionText.setText(item.getText(1));
				this.expression += item.getText(1);
				this.finalExpn += item.getText(1);
			}
		}
	}
	
	/**
	 * For a task, a multi-instance condition wins over a loop condition and only one of them is
	 * loaded. For a path, its conditional expression is used. Other activity types leave the field
	 * empty.
	 */
	private void populateConditionalExp(Activity activity) {
		if(activity instanceof TaskProperty) {
			TaskProperty task = (TaskProperty) activity;
			if( task.getMultiInstanceCond() != null) {
				expressionText.setText(task.getMultiInstanceCond());
				this.expression += task.getMultiInstanceCond();
				this.finalExpn += task.getMultiInstanceCond();
			} else if( task.getLoopCondition() != null) {
				expressionText.setText(task.getLoopCondition());
				this.expression += task.getLoopCondition();
				this.finalExpn += task.getLoopCondition();
			}
		} else if(activity instanceof Path) {
			Path path = (Path) activity;
			if( path.getCondExp() != null) {
				expressionText.setText(path.getCondExp());
				this.expression += path.getCondExp();
				this.finalExpn += path.getCondExp();
			}
		}
	}
	/**
	 * Assignment rows keep the expression in column 1, the same column non-gateway message rows
	 * use.
	 */
	private void populateAssignmentExp() {
		expressionText.setText(item.getText(1));
		this.expression += item.getText(1);
		this.finalExpn += item.getText(1);
	}

	/**
	 * The selected category index picks the sublist in actionList; for example, selecting
	 * Variables (index 1) fills the action list with variable names. The list is single-select, so
	 * the loop runs at most once, and removeAll first drops the previous category's entries.
	 */
	private void setCategoryContainerListener(List categoryContainer,List actionContainer)
    {
        String string = "";
        int[] selection = categoryContainer.getSelectionIndices ();
        for (int i = 0; i < selection.length; i++) {
            string += selection [i] + " ";
            actionContainer.removeAll();
            for(int k=0;k<actionList.get(selection [i]).size();k++){
            	actionContainer.add(actionList.get(selection [i]).get(k));
            }
        }
    }
    /**
     * Appends the clicked entry to the working text and redraws the field; for example, typing
     * amount and then clicking >= shows amount>=. finalExpn is not touched until OK.
     */
    private void setActionContainerlistener(List actionContainer)
    {
    	
        int[] selection = actionContainer.getSelectionIndices();
        for (int i = 0; i < selection.length; i++) {
            String[] selectedOperator = actionContainer.getSelection();
            this.expression += selectedOperator[i];
            expressionText.setText(this.expression);
        }
    }
    
    private String[] getCategoryList(){
        String []s ={"Operators", "Variables"};
        return s;
    }
    private String getCategoryItem(int i) {
        String []s = getCategoryList();
        return s[i];
    }
    
    /**
     * This order is the order shown under Operators. ExpressionValidator compares only the first
     * character of each entry, so "!" rejects a leading '!' and ".equals()" a leading '.'.
     */
    private ArrayList<String> getOperatorList(){
    	ArrayList<String> actionList=new ArrayList<String>();
    	actionList.add("(");actionList.add(")");
        actionList.add("+");
        actionList.add("-");
        actionList.add("*");
        actionList.add("/");
        actionList.add("<"); 
        actionList.add(">");actionList.add(">=");  actionList.add("<=");
        actionList.add("!");actionList.add("&&");  actionList.add("||");
        actionList.add("==");actionList.add("!="); actionList.add(".equals()");
        
        return actionList;
    }
    
    /**
     * For a path, variable names are the first element of each property row of the source
     * element's parent, or an empty list when that parent or its rows are null. Any other activity
     * asks propertiesForActivity for its names. A new list is built on every call.
     */
    private ArrayList<String> getVariableList(){
    	if(activity instanceof Path){
    		ArrayList<String> variableList =new ArrayList<String>();
        	if(((Path)activity).getSource().getParent()!=null && ((Path)activity).getSource().getParent().getProperty()!=null){
            	for(int index=0;index<((Path)activity).getSource().getParent().getProperty().size();index++){
            		ArrayList<String> listOfItem=((Path)activity).getSource().getParent().getProperty().get(index);
            		try{
            			variableList.add(listOfItem.get(0));
            	    } catch (IllegalArgumentException e){
            	       e.printStackTrace();
            	    }
            	  
            	}
            	
            	return variableList;
        	}
            return variableList;
        	
    	}
    	
    	ArrayList<String> listOfProperty = activity.propertiesForActivity(activity);
		
    	return listOfProperty;
    }
    
    /**
     * Gives the parent's property rows only when the parent is a Pool, and null for any other
     * parent.
     */
    private ArrayList<ArrayList<String>> getParentProperty() {
    	if(activity.getParent() instanceof Pool){
    		return activity.getParent().getProperty();
        }
    	else{
    		return null;
    	}
    }
    
    private String getExpression(){
        return finalExpn;
    }
    
    /**
     * Marks variable names in the typed text. If the whole text is one variable, the result is "$"
     * plus the name. Otherwise operator characters, spaces and '.' split tokens. A variable token
     * is wrapped in '#', any other token is copied as is, and each delimiter is copied by itself.
     * Example with variable amount: "amount>=10" gives "#amount#>=10".
     */
    public String getExpressionHash(){
    	StringBuffer expressionwithhash = new StringBuffer();
    	int ij=0;
    	boolean flagexpn = false;
    	boolean operflag = false;
    	String token1 = "";
    	token="";
    	finalExpnWithHash = "";
    	String expressionwithouthash = this.expressionText.getText();
    	expressionwithhash = new StringBuffer(expressionwithouthash);
        // Each getVariableList call rebuilds the list, and this method calls it at each delimiter
        // and again at the end.
        if((getVariableList()!=null) && (getVariableList().contains(expressionwithouthash))){
    		finalExpnWithHash = "$" + expressionwithouthash;
    	} else {
        	 char ch[] = expressionwithhash.toString().toCharArray();
        	while (ij < ch.length) {
      			// On a delimiter, the token gathered so far is flushed, wrapped in '#' when it is
      			// a variable name.
      			if ((ch[ij] == '+') || (ch[ij] == '-') || (ch[ij] == '*') || (ch[ij] == '/') || (ch[ij] == '>') 
      					|| (ch[ij] == '<') || (ch[ij] == '|') || (ch[ij] == '&') || (ch[ij] == '!') || (ch[ij] == '=') 
      					|| (ch[ij] == '(') || (ch[ij] == ')') || (ch[ij] == ' ') || (ch[ij] == '.')) {
      				flagexpn = false;
      				if((getVariableList() != null) && (getVariableList().contains(this.token))) {
      					finalExpnWithHash = finalExpnWithHash + '#' + this.token + '#';
      					flagexpn = true;
      				}
      				if(flagexpn == false){
      					this.finalExpnWithHash =  finalExpnWithHash + this.token;
      				}
      					this.token = "";
        			
      				// The delimiter is then copied alone, so ">=" arrives as two single-character
      				// pieces. In amount>=10, '>' flushes #amount#, then '=' flushes an empty token
      				// before being copied.
      				if ((ch[ij] == '+') || (ch[ij] == '-') || (ch[ij] == '*') || (ch[ij] == '/') || (ch[ij] == '>') 
      						|| (ch[ij] == '<') || (ch[ij] == '|') || (ch[ij] == '&') || (ch[ij] == '!') || (ch[ij] == '=') 
      						|| (ch[ij] == '(') || (ch[ij] == ')') || (ch[ij] == ' ') || (ch[ij] == '.')||(ch[ij] == 'n')) {
      					token1 = token1+(String.valueOf(ch[ij]));
      					ij++;
      					operflag = true;
      					
      				}
      				finalExpnWithHash =  finalExpnWithHash + token1;
       				
      				if(operflag == false)
      				{
      					ij++;
      					operflag =false;
      				}
      				token1 = "";
      			}else{
      				// Any other character extends the current token.
      				this.token = token + String.valueOf(ch[ij]);
      				ij++;
      			}
          		// Text that ends without a delimiter still has a pending token, so it is flushed
          		// here in the same way; in amount>=10 this adds 10.
          		if(ij == ch.length){
          			flagexpn = false;
      				if((getVariableList()!=null) && (getVariableList().contains(token))){
      					
      					finalExpnWithHash = finalExpnWithHash + '#' + this.token + '#';
      					flagexpn = true;
      				}
      				if(flagexpn==false)
      				{
      					finalExpnWithHash =  finalExpnWithHash + this.token;
      				}
          		}
    		}
        }
    	return getExpressionWithHash();
    }
    
    /**
     * Result of the last getExpressionHash call; null until that method has run.
     */
    public String getExpressionWithHash(){
    	return finalExpnWithHash;
    }
   
}
