package com.peldetia.bpmn.workbench.properties.participants;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * This class is main Validator Class for Participants Cell Editor, it first
 * checks participants names for duplicates if duplicates are present then it
 * generates error message.
 * 
 * 
 */
public class DuplicateParticipantChecker {
	public boolean flag = true;
	ArrayList Names = null;

	/**
	 * Constructor for initialize the Participants Names in Array List.
	 * 
	 * @param names
	 *            Total Participants Names in Array List..
	 */
	public DuplicateParticipantChecker(ArrayList names) {
		super();
		Names = names;
		// Validation runs in the constructor, so message boxes appear as soon as the checker is
		// built.
		Validate();
	}

	/**
	 * Validates the Names of Participants in the array list: checks for
	 * duplicates, names starting with a digit and special characters, and
	 * shows an error message for each problem found.
	 */
	public void Validate() {

		// flag starts true and is only ever set false, so calling Validate again never restores
		// it. Elements must be non-null because toString is called on each.
		for (int i = 0; i < Names.size(); i++) { // For Duplicates

			for (int j = i + 1; j < Names.size(); j++) {
				// The comparison ignores case, so "Role" and "role" count as duplicates. A name
				// that occurs three times gives two messages, one for each earlier occurrence.
				if (Names.get(i).toString()
						.equalsIgnoreCase(Names.get(j).toString())) {
					flag = false;
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell());
					m.setText("Information");
					m.setMessage("Duplicate Participants are present.");
					m.open();
					break;
				}
			}
			// For First character of Participants Name is number

			String testString = Names.get(i).toString();
			// An empty name passes both character checks because the loop body never runs.
			int unicodeVal = 0, StartunicodeVal = 0;

			for (int j = 0; j < testString.length(); j++) {
				// getNumericValue gives 0-9 for digits, 10-35 for Latin letters and -1 for
				// characters with no numeric value. A first character below 10 is therefore a
				// digit or a special character, and only '_' is allowed there. Example: "1abc" and
				// "#abc" fail, "_1abc" passes.
				StartunicodeVal = Character.getNumericValue(testString
						.charAt(0));

				unicodeVal = Character.getNumericValue(testString.charAt(j));
				if ((StartunicodeVal < 10) && testString.charAt(0) != '_') {

					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell());
					m.setText("Information");
					m.setMessage(testString
							+ " is not a valid Participant Name .");
					m.open();
					flag = false;
					break;
				}

				// Any later character with value -1 other than '_' rejects the name, such as the
				// space in "a b". Each name gets at most one of these two messages, because both
				// checks break.
				if (unicodeVal == -1 && testString.charAt(j) != '_') // For
																		// Special
																		// Characters

				{
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell());
					m.setText("Information");
					m.setMessage(testString
							+ " is not a valid Participant Name .");
					m.open();
					flag = false;
					break;
				}
			}
		}
	}

	/**
	 * This method is used for retrieve the status of the Participants Name
	 * Validations.
	 * 
	 * @return Boolean true if Participants Names are valid, otherwise false.
	 */
	public boolean isValid() {

		return flag;
	}

}
