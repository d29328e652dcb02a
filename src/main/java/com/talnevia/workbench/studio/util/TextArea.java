/*
 * Text area with Ctrl+Z undo and Ctrl+Y redo backed by an UndoManager that is replaced each time
 * the component gains focus and ended when it loses focus, so history covers one focus session.
 */
package com.talnevia.workbench.studio.util;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

@SuppressWarnings("serial")
public class TextArea extends JTextArea implements UndoableEditListener,
		FocusListener, KeyListener {
	
	//--Undo and limit of Undo
	private static final int UNDO_LIMIT = 1000;

	private UndoManager _undoManager;

	public TextArea() {
		this("");
	}

	/**
	 * Listeners are added after super(text), so the initial text is not recorded as an undoable
	 * edit.
	 */
	private TextArea(final String text) {
		super(text);
		getDocument().addUndoableEditListener(this);
		addKeyListener(this);
		addFocusListener(this);
		init();
	}

	private void init() {		
		setRows(5);
		setColumns(30);
	}

	private void createUndoManager() {
		
		//--Create UndoManager when we have focus
		_undoManager = new UndoManager();
		// Beyond this many edits the oldest are discarded.
		_undoManager.setLimit(UNDO_LIMIT); //Limit the count of the actions

	}

	private void removeUndoManager() {
		
		//--Remove UndoManager if Focus is lost
		_undoManager.end(); //--Cleanup the manager

	}

	/**
	 * Each focus gain creates a fresh manager, dropping the undo history of the previous session.
	 */
	public void focusGained(FocusEvent evt) {
		
		//--Action on Focus
		createUndoManager();
		
	}

	public void focusLost(FocusEvent evt) {
		
		//--Action on lost of Focus
		removeUndoManager();
		
	}

	/**
	 * Edits arriving before the first focus gain create the manager on demand.
	 */
	public void undoableEditHappened(final UndoableEditEvent evt) {
		
		//--Register Undo/Redo
		if (null == _undoManager)
			createUndoManager();
		
		_undoManager.addEdit(evt.getEdit());
	}

	public void keyPressed(KeyEvent e) {
		
		//--Handle undo
		if (e.getKeyCode() == KeyEvent.VK_Z && e.isControlDown()) {
			// With nothing left to undo or redo the exception is caught and the toolkit beeps
			// instead.
			try {
				_undoManager.undo();
			} catch (CannotUndoException cue) {
				cue.printStackTrace();
				Toolkit.getDefaultToolkit().beep();
			}
		}
		
		//--Handle Redo
		if (e.getKeyCode() == KeyEvent.VK_Y && e.isControlDown()) {
			try {
				_undoManager.redo();
			} catch (CannotRedoException cue) {
				cue.printStackTrace();
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}

	
	public void keyReleased(KeyEvent e) {
	}

	
	public void keyTyped(KeyEvent e) {
	}
}
