/*
 * Modal dialog that lists the variable names found in an expression and turns the expression into
 * a marked form for a Testing run. The constructor parses the text with exprn to fill a Name/Value
 * table, then shows the dialog. Ok calls expression(), which wraps each key of the supplied
 * Hashtable in '#'; it then strips the spaces, stores the result and enables Test. Test passes
 * that stored text, the table rows, the Hashtable and the data model to Testing. Both parsers
 * split on the same operator characters and share the token, value and i fields as scan state.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class Exp1 extends JDialog {

    public Exp1() {
    }

    /**
     * setVisible on this modal dialog blocks until the dialog is closed, so pack and dispose run
     * only after that. Exceptions during setup are printed and not rethrown.
     */
    public Exp1(Dialog dialog, String stringvalue, Hashtable hashvalue, ExpressionDataModel datamodel) {
        super(dialog);
        try {
            this.dialog = dialog;
            expressionString = stringvalue;
            hash = hashvalue;
            this.datamodel = datamodel;
            jdialog = createDialog();
            jbInit();
            jdialog.setVisible(true);
            jdialog.pack();
            jdialog.dispose();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() {
        // With the null layout, every child is placed by the absolute bounds set below inside the
        // 420 by 400 dialog.
        jdialog.setBounds(100, 100, 420, 400);
        panel.setLayout(null);
        // Created as "add" and relabelled "Ok" further down.
        ok = new JButton("add");
        testbutton = new JButton("Test");
        // Table rows come from exprn, one (name, " ") pair per variable name.
        vv = exprn(expressionString);
        tablemodel.setData(vv);
        border1 = BorderFactory.createEmptyBorder();
        JTable table = new JTable(tablemodel);
        expressiontext.setEnabled(false);
        expressiontext.setBounds(new Rectangle(161, 27, 132, 21));
        expressionlabel.setText("Expression");
        expressionlabel.setBounds(new Rectangle(40, 28, 76, 17));
        ok.setBounds(new Rectangle(44, 267, 79, 27));
        testbutton.setBounds(new Rectangle(154, 268, 79, 27));
        // Test stays disabled until Ok has built and stored an expression.
        testbutton.setEnabled(false);
        ok.setText("Ok");
        testbutton.setText("Test");
        scrollpane.setBounds(new Rectangle(29, 86, 319, 100));
        scrollpane.setBorder(border1);
        scrollpane.setPreferredSize(d);
        closebutton.setBounds(new Rectangle(262, 267, 79, 27));
        closebutton.setText("Close");
        scrollpane.getViewport().add(table, null);
        jdialog.getContentPane().add(panel);
        panel.add(expressiontext, null);
        panel.add(expressionlabel, null);
        panel.add(scrollpane, null);
        panel.add(testbutton, null);
        panel.add(ok, null);
        panel.add(closebutton, null);
        scrollpane.setViewportView(table);

        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                testbutton.setEnabled(true);
                String exptext = expression();
                String key = "";
                // Joining the space-separated tokens turns "#price# * #qty# > 10" into
                // "#price#*#qty#>10", which is both shown and stored.
                StringTokenizer token = new StringTokenizer(exptext, " ");
                while (token.hasMoreTokens()) {
                    key += token.nextToken();
                }
                expressiontext.setText(key);
                setCheckexpnValue(key);
            }
        });
        testbutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Test runs on whatever Ok stored last.
                new Testing(getCheckexpnValue(), vv, hash, datamodel);
            }
        });

        closebutton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                jdialog.dispose();
            }
        });
    }

    private void setCheckexpnValue(String ss) {
        this.ss = ss;
    }

    private String getCheckexpnValue() {
        return ss;
    }

    // Collects the variable names used in the expression as table rows of (name, " ").
    public Vector exprn(String expression) {
        // Example: "a+b*2" yields the rows (a, " ") and (b, " "); 2 is dropped because it starts
        // with a digit.
        char[] c = expression.toCharArray();
        boolean flag = true;
        for (i = 0; i < expression.length(); i++) {
            if (expression.charAt(i) == '"') {
                doublequoteflag = true;
            }
        }
        // These characters end a token and never become part of one; the set matches the one in
        // expression().
        for (i = 0; i < c.length;) {
            if (c[i] != '+' && c[i] != '-' && c[i] != '*' && c[i] != '/' && c[i] != '>' && c[i] != '<' && c[i] != '|' && c[i] != '&' && c[i] != '!' && c[i] != '=' && c[i] != '(' && c[i] != ')' && c[i] != ' ' && c[i] != '.') {
                token += String.valueOf(c[i]);
                i++;
                value = "";
            } else {
                inner = new Vector();
                if (!"".equals(token)) {
                    char[] ischardigit = token.toCharArray();
                    boolean digitflag = Character.isDigit(ischardigit[0]);
                    // A token becomes a row only if it does not start with a digit or a double
                    // quote and is not the word equals.
                    if (!digitflag && !"equals".equals(token) && token.charAt(0) != '"') {
                        inner.addElement(token);
                        inner.addElement(" ");
                        outer.addElement(inner);
                    }

                }
                token = "";
                i++;
                // value "#" marks that the text ended on an operator, so the trailing-token check
                // below adds nothing.
                if (i == c.length) {
                    value = "#";
                }
            }
            if (i == c.length) {
                break;
            }
        }
        char ch[] = token.toCharArray();
        // Adds the last token when the text does not end on an operator, such as b in "a+b".
        if (!"#".equals(value) && !"".equals(token) && !Character.isDigit(ch[0]) && !"equals".equals(token) && token.charAt(0) != '"') {
            inner = new Vector();
            inner.addElement(token);
            inner.addElement(" ");
            outer.addElement(inner);
        }
        Iterator vitr = outer.iterator();
        Vector namelist = new Vector();
        Vector variablelist = new Vector();
        // Flattens the rows into one list of names and " " placeholders.
        while (vitr.hasNext()) {
            variablelist = (Vector) vitr.next();
            Iterator itr = variablelist.iterator();
            while (itr.hasNext()) {
                namelist.addElement(itr.next());
            }
        }
        // Rows alternate between a name and " ", so removing at i shifts the next placeholder to
        // where the loop meets it: a, " ", b, " " becomes a, b.
        for (int i = 0; i < namelist.size(); i++) {
            if (" ".equals(namelist.elementAt(i))) {
                namelist.removeElementAt(i);
            }
        }
        int j, i, count;
        // Removes later copies of each name; a match also counts when the first value equals the
        // other one preceded by a space. Each removal shortens the list being walked, so this pass
        // turns a, a, a into a, a, and the identical pass below leaves a.
        for (j = 0; j < namelist.size(); j++) {
            Object firstvalue = namelist.elementAt(j);
            count = 0;
            for (i = 1; i < namelist.size(); i++) {
                if (firstvalue.equals(namelist.elementAt(i)) || firstvalue.equals(" " + namelist.elementAt(i))) {
                    count++;
                }
                if (count == 1) {
                    if (i != j) {
                        namelist.removeElementAt(i);
                    }
                    count = 0;
                }
            }
        }
        for (j = 0; j < namelist.size(); j++) {
            Object firstvalue = namelist.elementAt(j);
            count = 0;
            for (i = 1; i < namelist.size(); i++) {
                if (firstvalue.equals(namelist.elementAt(i)) || firstvalue.equals(" " + namelist.elementAt(i))) {
                    count++;
                }

                if (count == 1) {
                    if (i != j) {
                        namelist.removeElementAt(i);
                    }
                    count = 0;
                }
            }
        }
        // Rebuilds outer from the cleaned names and skips the text "null"; the returned Vector is
        // the outer field itself.
        outer.clear();
        inner.clear();
        for (i = 0; i < namelist.size(); i++) {
            String expvalue = (String) namelist.elementAt(i);
            inner = new Vector();
            if (!"null".equals(expvalue)) {
                inner.addElement(expvalue);
                inner.addElement(" ");
                outer.addElement(inner);
            }
        }
        return outer;
    }

    // Rebuilds the expression with every known variable name wrapped in '#' markers.
    private String expression() {
        String stringval = expressionString;
        String newstring = "";
        int i, n = 0;
        char ch[] = expressionString.toCharArray();
        int ij = 0;
        token = "";
        String token1 = "";
        boolean operflag = false;
        // Only the Hashtable's keys are used here; they are the names that get marked.
        variablenames = hash.keys();
        variablelist = new Vector();
        expressiontext.setText("");
        while (variablenames.hasMoreElements()) {
            variablekeyvalue = (String) variablenames.nextElement();
            variablelist.addElement(variablekeyvalue);
        }
        boolean flagexpn;
        String finalexpn = "";
        // Example with keys price and qty: "price * qty > 10" becomes "#price# * #qty# > 10".
        // Operators and spaces are copied one character at a time.
        while (ij < ch.length) {
            if (ch[ij] != '+' && ch[ij] != '-' && ch[ij] != '*' && ch[ij] != '/' && ch[ij] != '>' && ch[ij] != '<' && ch[ij] != '|' && ch[ij] != '&' && ch[ij] != '!' && ch[ij] != '=' && ch[ij] != '(' && ch[ij] != ')' && ch[ij] != ' ' && ch[ij] != '.') {
                token = token + String.valueOf(ch[ij]);
                ij++;
            } else {
                flagexpn = false;
                i = 0;
                // Runs each time an operator ends a token, including the empty token between two
                // adjacent operators.
                if (variablelist.contains(token)) {
                    finalexpn = finalexpn + '#' + token + '#';
                    flagexpn = true;
                }
                if (!flagexpn) {
                    finalexpn += token;
                }
                token = "";
                // This branch is reached only on one of these operators, so the test always holds
                // and ij moves past exactly one character.
                if (ch[ij] == '+' || ch[ij] == '-' || ch[ij] == '*' || ch[ij] == '/' || ch[ij] == '>' || ch[ij] == '<' || ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!' || ch[ij] == '=' || ch[ij] == '(' || ch[ij] == ')' || ch[ij] == ' ' || ch[ij] == '.' || ch[ij] == 'n') {
                    token1 = token1 + String.valueOf(ch[ij]);
                    ij++;
                    operflag = true;
                }
                finalexpn = finalexpn + token1;
                if (!operflag) {
                    ij++;
                    operflag = false;
                }
                token1 = "";
            }
            // After the last character, a pending token is added with the same marking rule; if
            // the text ended on an operator, token is empty and adds nothing.
            if (ij == ch.length) {
                flagexpn = false;
                i = 0;
                if (variablelist.contains(token)) {
                    finalexpn = finalexpn + '#' + token + '#';
                    flagexpn = true;
                }
                if (!flagexpn) {
                    finalexpn += token;
                }
            }
        }
        return finalexpn;
    }

    /**
     * Modal, owned by the dialog passed to the constructor and titled Testing.
     */
    private JDialog createDialog() {
        return new JDialog(dialog, "Testing", true);
    }

    private JDialog jdialog;
    private Dialog dialog;
    private Border border1;
    private JButton ok;
    private JButton testbutton;
    private JButton closebutton = new JButton();
    private JLabel expressionlabel = new JLabel();
    /**
     * Expression stored by Ok for Test; empty until Ok is pressed.
     */
    private String ss = "";
    private String value = "";
    /**
     * token, value and i are scan state shared by exprn and expression().
     */
    private String token = "";
    private String expressionString = "";
    private String columns[] = {"Name", "Value"};
    private Dimension d = new Dimension(200, 200);
    private JTextField expressiontext = new JTextField();
    private JScrollPane scrollpane = new JScrollPane();
    Container container;
    private JPanel panel = new JPanel();
    private Vector vv = new Vector();
    private Vector outer = new Vector();
    private Vector inner = new Vector();
    private CustomTableModel tablemodel = new CustomTableModel(columns);
    private Hashtable hash = new Hashtable();
    boolean digitflag;
    private boolean doublequoteflag;
    private int i;
    private ExpressionDataModel datamodel;
    private Enumeration variablenames;
    private Hashtable variables;
    private Vector variablelist;
    private String variablekeyvalue;
}
