/*
 * Shows a small modal date picker for an owning timed trigger or timed event dialog and hands the
 * chosen date text back to that owner. The three-argument constructor records the owner and a
 * position string, lays out an RCalendar above an "Add Date" button, and then waits in setVisible
 * until the dialog is disposed. Each button press reads the calendar text and routes it by
 * position. "North" writes it into the owner and closes the picker. "South" passes it on and keeps
 * the picker open for more dates.
 */
package com.talnevia.workbench.studio.figures;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.calendar.RCalendar;
import com.talnevia.workbench.studio.calendar.RCalendarField;
import com.talnevia.workbench.studio.figures.eventfigures.TimedEventDialog;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class TestCalendar extends FriendlyDialog 
{
	
	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.figures.TestCalendar");
	  
	/**
	 * Static so that the static main method can log; the instance logger above cannot be reached
	 * from there.
	 */
	private static BPMSLogger bpmsstLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.figures.TestCalendar");

 RCalendarField date;
 
 String globalDate="";
 private String globalDate1="";
 NorthPanel northpanel = new NorthPanel();


 
  int months=1;
  
  AWTEventListener list;
  
  private RCalendar calendar;

  private TimedTriggerDialog timed;
  private TimedEventDialog timedevent;
  private String source;
  private JButton button = new JButton("Add Date");
  
  private TestCalendar obj1 = null;

  /**
   * Each failure to apply the system look and feel is logged and reported in a message box whose
   * text is looked up by the exception's class name.
   */
  public static void main(String[] args) {
	    try {
	      // set the look and feel
	      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	     
	      TestCalendar cal = new TestCalendar(null,"Test Calendar",false);
		    
		  }	catch (ClassNotFoundException cE) {
		    bpmsstLogger.logSevere(cE.getMessage());
		    JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("ClassNotFoundException"));
	    }catch (InstantiationException cE) {
		    bpmsstLogger.logSevere(cE.getMessage());
		    JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("InstantiationException"));
	    }catch (IllegalAccessException cE) {
		    bpmsstLogger.logSevere(cE.getMessage());
		    JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("IllegalAccessException"));
	    }catch (UnsupportedLookAndFeelException cE) {
		    bpmsstLogger.logSevere(cE.getMessage());
		    JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("UnsupportedLookAndFeelException"));
	    } 
  }

  
  
  
  public TestCalendar(Frame frame,String txt,boolean month) {
        super(frame,txt,month);
  }

    
  public  TestCalendar () {
  }
    
  /**
   * The owner must be a Dialog, which the super call checks first by casting. It must also be a
   * TimedTriggerDialog or a TimedEventDialog. The modal flag true makes setVisible below wait
   * until the picker closes.
   */
  public TestCalendar(Object obj,String pos,int months )
  {

                super((Dialog)obj,"",true);
        
                // the owner is either a timed trigger dialog or a timed event dialog
                try{
                // For a non-null owner, exactly one of timed and timedevent ends up non-null, and
                // button_actionPerformed relies on that to pick the receiver.
                timed=(TimedTriggerDialog)obj;
                }
                catch(ClassCastException c)
                {
                // If the owner is neither type, this second cast throws ClassCastException out of
                // the constructor.
                timedevent=(TimedEventDialog)obj;
                   }
                source=pos;
                calendar =new RCalendar(1,months);
                init();
            	// Kept so the anonymous window listener can dispose this dialog when the user
            	// closes the window.
            	obj1 = this;
            	addWindowListener(
    			new WindowAdapter(){
    			public void windowClosing(WindowEvent e){
    			obj1.dispose();
    			}
    			});
                // Comes last because the dialog is modal: this call returns only once the dialog
                // is disposed, so everything the button handler needs must be set before it.
                setVisible(true);
               }
    
    private void init() 
    {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(calendar, BorderLayout.NORTH);
        getContentPane().add(button, BorderLayout.SOUTH);
        // pack then replaces the size with the preferred size of the calendar and button, so only
        // the position 615,300 from these bounds takes effect.
        setBounds(new Rectangle(615, 300, 204, 133));
        this.pack();
        
        button.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e) 
            {
                    button_actionPerformed();

            }
        });


    }

  
  private void button_actionPerformed()
  {
    calendar.activeMonth.requestFocus();
    // The text is passed to the owner as the calendar reports it, with no parsing or check.
    String globalDate=calendar.getText();

   // A source other than "North" or "South" sends nothing and leaves the dialog open.
   if("North".equals(source)){

   if(timed!=null)
         timed.setMyText(globalDate);
         else
         timedevent.setMyText(globalDate);
	 // Closing here ends the modal wait in the constructor and returns control to the owner.
	 dispose();
	}	
  else if("South".equals(source))
         {
         // A trigger owner gets the date through setMyList while the picker stays open, so several
         // dates can be added in turn. An event owner gets it through setMyText in both positions.
         if(timed!=null)
         timed.setMyList(globalDate);
         else
         timedevent.setMyText(globalDate);
		}
	
    calendar.activeMonth.requestFocus();
	
  }
}
