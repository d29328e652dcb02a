/*
 * Shows one workflow instance in its own frame, with a header of its correlation id, template and
 * definition IDs, dates and state above a read-only diagram of the workflow and its run status.
 * The constructor fetches the status list from the studio's workflow-status object using the
 * instance's numeric IDs and loads it into a fresh document. It then walks the document's objects
 * so nodes and links are prepared before display. The frame registers itself with the view for
 * mouse events, and hovering over or clicking a diagram component shows that component's tooltip
 * text in a glass-pane panel at the pointer.
 */
package com.talnevia.workbench.studio.stepper;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessTemplateDocument;
import com.talnevia.workbench.studio.process.ProcessTemplateView;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.util.ToolTipPanel;

import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class ShowInstanceDialog extends JFrame implements MouseListener, MouseMotionListener
{
	private Container container;
	
	private JPanel labelPanel = new JPanel();

	/**
	 * Named after this class; getWorkflowStatusData logs its failures here.
	 */
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.stepper.ShowInstanceDialog");
	
	private JLabel templateLabel = new JLabel();

	private JLabel templateDefinitionLabel = new JLabel();

	private JLabel startDateLabel = new JLabel();

	private JLabel completedDateLabel = new JLabel();

	private JLabel stateLabel = new JLabel();

	private JLabel template = new JLabel();

	private JLabel templateDefinition = new JLabel();

	private JLabel startDate = new JLabel();

	private JLabel completedDate = new JLabel();

	private JLabel state = new JLabel();

	private JButton okButton = new JButton();

	private GridBagLayout labelLayout = new GridBagLayout();

	private GridBagLayout fullLayout = new GridBagLayout();
	
	private InstanceInfo instanceInfo;
	
	private ProcessTemplateView view;
	
	private ProcessTemplateDocument doc;
	
	/**
	 * Filled by getWorkflowStatusData, and stays null if that call fails.
	 */
	private List statusData;
	
	private ProcessDrawing studio;
    
    private JLabel correlLabel = new JLabel();

    private JLabel correl = new JLabel();
    
    /**
     * Installed as the glass pane, so it lies over the whole content pane; it is shown only while
     * a component is under the pointer.
     */
    private ToolTipPanel toolTipPanel;
	
	private String toolTip;

	/**
	 * Order matters here. The document and view must exist before the status is loaded, and
	 * getWorkflowStatusData must run first to fill statusData. An exception from loadStatusXML is
	 * printed and shown to the user, and the frame still opens.
	 */
	public ShowInstanceDialog(ProcessDrawing std, InstanceInfo instanceInfo, Hashtable tempDetails)
	{
		super("Instance");
        studio = std;
        this.instanceInfo = instanceInfo;
        doc = new ProcessTemplateDocument(studio.getApplication());
        view = new ProcessTemplateView(doc, false);
        view.initializeDragDropHandling();
        // Drag and drop is switched off so the diagram cannot be rearranged. This frame is passed
        // to setMouseEnabled so that its mouseMoved and mouseClicked can show tooltips.
        view.setDragDropEnabled(false);
        view.setMouseEnabled(true, this);
        getWorkflowStatusData();
        
        try
        {
        	this.doc.loadStatusXML(statusData, tempDetails);
        	
        } 	
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	JOptionPane.showMessageDialog(this, "Unable to load the instance status: " + ex.getMessage(), "Instance", JOptionPane.ERROR_MESSAGE);
        }
        
        // Runs after the status is loaded and walks the objects in the view's top-level order.
        // Each NodeInf gets setTopLeft, each NodeFlowLink gets calculateStroke, and other
        // components are left as they are.
        for(TemplateComponentFlow pos = this.doc.getFirstObjectPos(); pos != null; pos=view.getNextObjectPosAtTop(pos))
        {
    		TemplateComponent obj = this.doc.getObjectAtPos(pos);
    	
    		if(obj instanceof NodeInf)
    			((NodeInf)obj).setTopLeft();	
    		
    		else if(obj instanceof NodeFlowLink)
    		{
    			((NodeFlowLink)obj).calculateStroke();
    			
    		}
        }
    	
        
        // The panel starts with an empty item list; the mouse handlers give it text later.
        Vector toolTipItems = new Vector();
        toolTipPanel = new ToolTipPanel(toolTipItems);

        setGlassPane(toolTipPanel);
        // init fills the header from instanceInfo, which must not be null.
        init();
        setVisible(true);
	}
	
	/**
	 * Uses an absolute layout in an 800x600 frame. The header panel takes the top 90 pixels, the
	 * 600x400 diagram sits at (100,100), and OK is centred horizontally at y 520.
	 */
	private void init()
	{
		this.setBounds(50,50,800, 600);
		this.labelPanel.setBounds(0,0,800,90);
		this.view.setBounds(100, 100, 600, 400);
		container = this.getContentPane();
		container.setLayout(null);
		this.okButton.setBounds(new Rectangle(360, 520, 79, 27));
		this.okButton.setText("Ok");
		this.okButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					OnOK();
				}
			});
        this.correlLabel.setText("Correlation Id");
        this.correlLabel.setBounds(new Rectangle(30, 17, 100, 15));
		this.templateLabel.setText("Package");
		this.templateLabel.setBounds(new Rectangle(30, 40, 85, 15));
		this.templateLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		this.templateDefinitionLabel.setText("Workflow");
		this.templateDefinitionLabel.setBounds(new Rectangle(30, 63, 125, 15));
		this.templateDefinitionLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        this.correl.setText(instanceInfo.getCorrelationId());
        this.correl.setBounds(new Rectangle(150, 17, 200, 15));
		// Shows the raw template and definition IDs rather than the names InstanceDialog displays.
		this.template.setText(instanceInfo.getTemplateID());
		this.template.setBounds(new Rectangle(150, 40, 200, 15));
		this.templateDefinition.setText(instanceInfo.getTemplateDefinitionID());
		this.templateDefinition.setBounds(new Rectangle(150, 63, 200, 15));
		this.startDateLabel.setText("Start Date");
		this.startDateLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		this.startDateLabel.setBounds(new Rectangle(400, 17, 100, 15));
		this.completedDateLabel.setText("Completed Date");
		this.completedDateLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		this.completedDateLabel.setBounds(new Rectangle(400, 40, 100, 15));
		this.stateLabel.setText("State");
		this.stateLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		this.stateLabel.setBounds(new Rectangle(400, 63, 100, 15));
		this.startDate.setText(instanceInfo.getStartDate());
		this.startDate.setBounds(new Rectangle(520, 17, 150, 15));
		this.completedDate.setText(instanceInfo.getCompletedDate());
		this.completedDate.setBounds(new Rectangle(520, 40, 150, 15));
		this.state.setText(instanceInfo.getState());
		this.state.setBounds(new Rectangle(520, 63, 150, 15));	
		labelPanel.setLayout(null);
		labelPanel.add(correlLabel, null);
		labelPanel.add(correl, null);
		labelPanel.add(templateLabel, null);
		labelPanel.add(templateDefinitionLabel, null);
		labelPanel.add(template, null);
		labelPanel.add(templateDefinition, null);
		labelPanel.add(startDateLabel, null);
		labelPanel.add(completedDateLabel, null);
		labelPanel.add(stateLabel, null);
		labelPanel.add(startDate, null);
		labelPanel.add(completedDate, null);
		labelPanel.add(state, null);
		container.add(labelPanel, null);
		container.add(this.view, null);
		container.add(this.okButton, null);
	}

	/**
	 * Asks the studio's workflow-status object for the status of this template, definition and
	 * instance, each parsed as an int. A non-numeric ID such as "T-7" throws
	 * NumberFormatException, which is printed and logged as severe, and statusData keeps its
	 * previous value.
	 */
	private void getWorkflowStatusData()
	{
		try
		{	
			statusData = this.studio.getWorkflowStatus().getWorkflowStatus(
					Integer.parseInt(instanceInfo.getTemplateID()),
					Integer.parseInt(instanceInfo.getTemplateDefinitionID()),
					Integer.parseInt(instanceInfo.getInstanceID()));
			
		}
		catch (Exception ex)
		{
			String message = "Exception getting the workflow status data " + ex.toString();
			
			ex.printStackTrace();
			this.bpmsLogger.logSevere(message);
			
		}
		
	}
	
	/**
	 * Closes only this frame; the InstanceDialog that opened it is not touched.
	 */
	private void OnOK()
	{
		try
		{ 
			dispose();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Uses the same logic as mouseMoved, so a click shows or hides the tooltip exactly as hovering
	 * does.
	 */
	public void mouseClicked(MouseEvent evt)
	{
		TemplateComponent component = null;
		int x, y;
		component = this.view.getNodeObject(evt);
		x = evt.getX();
		y = evt.getY();

		if(component != null)
		{
			this.toolTip = component.getToolTipText();
			this.toolTipPanel.setToolTip(this.toolTip);
			this.toolTipPanel.setVisible(true);
			// The scroll pane is placed at the event point as a 150x100 box; for example, a click
			// at (240,180) puts its top-left corner there.
			this.toolTipPanel.getScrollPane().setBounds(new Rectangle(x, y, 150, 100));
			this.toolTipPanel.getList().setVisible(true);
			this.toolTipPanel.getList().revalidate();
			this.toolTipPanel.getList().requestFocus();
			
		}
		else
		{
			// Off any component, both the glass pane and its list are hidden so they stop covering
			// the frame.
			this.toolTipPanel.setVisible(false);
			this.toolTipPanel.getList().setVisible(false);
			
		}
		component = null;

	}

	/**
	 * Only moves and clicks matter; the other listener methods are empty.
	 */
	public void mouseEntered(MouseEvent evt)
	{
		
	}

	public void mouseExited(MouseEvent evt)
	{
		
	}

	public void mousePressed(MouseEvent evt)
	{
		
	}

	public void mouseReleased(MouseEvent evt)
	{
		
	}

	public void mouseDragged(MouseEvent evt)
	{
		
	}

	/**
	 * getNodeObject returns the component under the pointer, if there is one. Hovering over a
	 * component replaces the tooltip text, shows the panel and gives its list the focus.
	 */
	public void mouseMoved(MouseEvent evt)
	{
		TemplateComponent component = null;
		int x, y;
		component = this.view.getNodeObject(evt);
		x = evt.getX();
		y = evt.getY();
		
		if(component != null)
		{
			this.toolTip = component.getToolTipText();
			this.toolTipPanel.setToolTip(this.toolTip);
			this.toolTipPanel.setVisible(true);
			this.toolTipPanel.getScrollPane().setBounds(new Rectangle(x, y, 150, 100));
			this.toolTipPanel.getList().setVisible(true);
			this.toolTipPanel.getList().revalidate();
			this.toolTipPanel.getList().requestFocus();
			
		}
		else
		{
			this.toolTipPanel.setVisible(false);
			this.toolTipPanel.getList().setVisible(false);
			
		}
		component = null;
	}
}
