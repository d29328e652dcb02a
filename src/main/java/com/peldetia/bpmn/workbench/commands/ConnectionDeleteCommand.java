package com.peldetia.bpmn.workbench.commands;

import com.peldetia.bpmn.workbench.artifacts.model.Path;

import org.eclipse.gef.commands.Command;

public class ConnectionDeleteCommand extends Command
{

    private final Path connectionPath;

    /** The path's id, cleared by execute and put back by undo. */
    private String objectId;

    /**
     * Create a command that will delete the given connection.
     * 
     * @param connection cannot be null
     * @throws IllegalArgumentException if the connection is null
     */
    public ConnectionDeleteCommand(Path connection)
    {
        // Rejecting null here lets execute and undo use the path without further checks.
        if(connection == null)
        {
            throw new IllegalArgumentException();
        }
        setLabel("connection deletion");
        this.connectionPath = connection;
    }

    public void execute()
    {
    	// Detaches the path and clears its id before removing it from both endpoint lists.
    	connectionPath.disconnect();
    	objectId = connectionPath.getObjectId();
    	connectionPath.setObjectId(null);
        connectionPath.getSource().removeOutgoingPathFromList(connectionPath);
        connectionPath.getTarget().removeIncomingPathFromList(connectionPath);
    }

    public void undo() 
    {
        // Reverses execute: reconnect first and restore the id, then put the path back into the
        // source's outgoing list and the target's incoming list.
        connectionPath.reconnect();
        connectionPath.setObjectId(objectId);
        connectionPath.getSource().addOutgoingPathToList(connectionPath);
        connectionPath.getTarget().addIncomingPathToList(connectionPath);
    }
}
