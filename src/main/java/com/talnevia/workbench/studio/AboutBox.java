package com.talnevia.workbench.studio;

import com.peldetia.platform.util.ImageHelper;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Class AboutBox for showing version information.
 */
class AboutBox extends JFrame {

    /**
     * Hold the parsed version values: attribute gets LastBuildDate and attribute1 gets BuildNo.
     * jbInit swaps in its own maps through the setters and then reads them back through the
     * getters.
     */
    private HashMap attribute=new HashMap();
    private HashMap attribute1=new HashMap();
    /**
     * Kept as a field so the finally block can close the jar; it stays null if opening the jar
     * failed.
     */
    JarFile j1;
    /**
     * Constructor AboutBox.
     */
    AboutBox() {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        jbInit();
        pack();
    }

    /**
     * Method for initializing the GUI components.
     */
    private void jbInit() {
        HashMap attributes=new HashMap();
        HashMap attributes1=new HashMap();
        try{
            // An IOException, such as one from a missing jar, is printed and leaves both maps
            // empty, so the build labels show blank values.
            j1=new JarFile(new File(ResourcePropertyManager.get("versionPath")+"/bpms_workbench.jar"));
            ZipEntry zip=j1.getEntry("Version.ver");
            InputStream is1=j1.getInputStream(zip);
            int x=10;
            // The buffer is sized from available() and then filled one byte at a time, with each
            // byte cast straight to a char.
            x=is1.available();
            int i=0;
            char[] c=new char[x];
            int ch=is1.read();
            while(ch!=-1){
                c[i++]=(char)ch;
                ch=is1.read();
            }
            String data= new String(c);
            // Each line is split on '=', and a key matched case-insensitively takes the next token
            // as its value. Example: the line buildno=512 stores "512" under BuildNo in
            // attributes1.
            StringTokenizer st=new StringTokenizer(data,"\n");
            while(st.hasMoreElements()){
                String next=st.nextToken();
                StringTokenizer stRecord=new StringTokenizer(next,"=");
                while(stRecord.hasMoreElements()){
                    String next1=stRecord.nextToken();
                    if(next1.equalsIgnoreCase("BuildNo"))
                        attributes1.put("BuildNo",stRecord.nextToken());
                    if(next1.equalsIgnoreCase("LastBuildDate"))
                        attributes.put("LastBuildDate",stRecord.nextToken());
                }
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            // The jar is closed whether reading succeeded or not.
            if(j1!=null){
                try{
                    j1.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }

        String version1= ResourcePropertyManager.get("version") + " " + ResourcePropertyManager.get("release");
        String copyright = ResourcePropertyManager.get("copyright");
        setAttribute(attributes);
        setAttribute1(attributes1);
        HashMap attr1=getAttribute1();
        // A BuildNo or LastBuildDate that was not found, as when the jar is missing or unreadable,
        // shows as empty.
        String build=attr1.getOrDefault("BuildNo", "").toString();
        HashMap attr=getAttribute();
        String date=attr.getOrDefault("LastBuildDate", "").toString();
        Font f = new Font("Verdana", Font.PLAIN, 12);
        JLabel splashLabel = new JLabel();
        splashLabel.setIcon(ImageHelper.getBPMSIcon());
        // Removes the title bar and frame decorations; the white rounded LineBorder below draws
        // the window's edge instead.
        setUndecorated(true);
        getRootPane().setWindowDecorationStyle(JRootPane.NONE);
        JPanel insidePanel = new JPanel();
        insidePanel.setLayout(new BorderLayout());
        
        Border roundedBorder = new LineBorder(Color.white, 2, true);
        insidePanel.setBorder(roundedBorder);

        JPanel eastPanel = new JPanel();
        eastPanel.setLayout(new BorderLayout());
        JPanel northEastPanel = new JPanel();
        northEastPanel.setLayout(new GridLayout(0, 1, 0, 0));
        JPanel centerEastPanel = new JPanel();
        JLabel version = new JLabel(version1);
        version.setForeground(new Color(71, 96, 127));
        version.setFont(f);
        JLabel release=new JLabel("Build on "+date);
        release.setForeground(new Color(71, 96, 127));
        release.setFont(f);

        // d1, d2 and d3 are empty labels that act as spacer rows between the text rows in the
        // one-column grid.
        JLabel d1 = new JLabel();
        d1.setForeground(new Color(71, 96, 127));
        d1.setFont(f);
        JLabel d2 = new JLabel();
        d2.setFont(f);
        d2.setForeground(new Color(71, 96, 127));
        JLabel d3 = new JLabel();
        d3.setFont(f);
        d3.setForeground(new Color(71, 96, 127));
        JLabel no=new JLabel("Build #"+build);
        no.setFont(f);
        no.setForeground(new Color(71, 96, 127));

        JLabel copy=new JLabel(copyright);
        copy.setForeground(new Color(71, 96, 127));
        copy.setFont(f);

        northEastPanel.add(new JLabel("     "));
        northEastPanel.add(version);
        northEastPanel.add(d1);
        northEastPanel.add(copy);
        northEastPanel.add(d2);
        northEastPanel.add(no);
        northEastPanel.add(d3);
        northEastPanel.add(release);
        eastPanel.setBackground(Color.white);
        northEastPanel.setBackground(Color.white);
        centerEastPanel.setBackground(Color.white);
        eastPanel.add(northEastPanel, BorderLayout.NORTH);
        eastPanel.add(centerEastPanel, BorderLayout.CENTER);
        insidePanel.add(splashLabel, BorderLayout.WEST);
        insidePanel.add(eastPanel, BorderLayout.EAST);
        getContentPane().add(insidePanel, BorderLayout.CENTER);
        // Packed before centering so that getSize returns the final size.
        pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        // Example: a 1920x1080 screen and a 600x300 window put the window at (660, 390).
        setLocation(screenSize.width / 2 - (size.width / 2), screenSize.height / 2 - (size.height / 2));
        setVisible(true);

        // Clicking outside the window takes its focus away, and that closes it.
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent focusEvent) {

            }

            public void focusLost(FocusEvent focusEvent) {
                dispose();
            }
        });

        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent keyEvent) {
                // For keyTyped events getKeyCode always returns VK_UNDEFINED, so any typed key
                // disposes the window.
                if (keyEvent.getKeyCode() == KeyEvent.VK_UNDEFINED) {
                    dispose();
                }
            }
        });
    }

    /**
     * Method for processing the window events.
     * @param windowEvent is the Reference for the WindowEvent.
     */
    protected void processWindowEvent(WindowEvent windowEvent) {
        // A closing request disposes the frame before the default handling runs.
        if (windowEvent.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(windowEvent);
    }

    /**
     * Method for disposing the JFrame.
     */
    private void cancel() {
        dispose();
    }
    public void setAttribute(HashMap att){
        attribute=att;
    }
    public HashMap getAttribute(){
        return attribute;
    }
    public void setAttribute1(HashMap att){
        attribute1=att;
    }
    public HashMap getAttribute1(){
        return attribute1;
    }
}
