package com.talnevia.workbench.xpdl;

/**
 * One XPDL Participant: its Name and whether it is a user, a group or a role.
 */
public class ParticipantDAO {
private String participantName = null;
private XpdlConstants.ParticipantType participantType = null;

public String getParticipantName() {
	return participantName;
}

public void setParticipantName(String participantName) {
	this.participantName = participantName;
}

public XpdlConstants.ParticipantType getParticipantType() {
	return participantType;
}

public void setParticipantType(XpdlConstants.ParticipantType participantType) {
	this.participantType = participantType;
}
}
