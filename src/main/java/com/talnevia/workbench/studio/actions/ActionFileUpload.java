/*
 * Holds the settings of a file-upload action as seven string fields and converts them to and from
 * a DOM element. storeXML creates an ActionFileUpload element, calls the two-argument storeXML
 * overload on it, then appends one child element per field. loadXML first hands the stored node's
 * children to the NodeList overload of loadXML, then copies the trimmed text of each recognised
 * child into the matching setter, and calls setToString last. ActionFileUploadDialog edits the
 * same fields through these getters and setters.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionFileUpload extends ActionInf {

    /**
     * Every field starts null. storeXML writes each one as it stands, and loadXML overwrites a
     * field only when its element has a first child.
     */
    private String saveDir;
    private String fileName;
    private String overload;
    private String readOrWrite;
    private String serverFileName;
    private String description;
    private String notes;

    public ActionFileUpload() {
        super();
        // toStr is an inherited field; the constructor gives it a fixed starting text.
        toStr = "File Upload";
    }

    public Element storeXML(Document document) {
        try {
            Element fileUploadElement = document.createElement("ActionFileUpload");
            // The overload runs on the new element before any field child is appended, so anything
            // it appends comes ahead of savedir.
            storeXML(document, fileUploadElement);

            // Children are written in this order: savedir, filename, overload, readorwrite,
            // serverfilename, description, notes. loadXML matches them by name, so the order is
            // not needed for reading them back.
            Element savedirElement = document.createElement("savedir");
            Text savedirText = document.createTextNode(saveDir);
            savedirElement.appendChild(savedirText);
            fileUploadElement.appendChild(savedirElement);

            Element filenameElement = document.createElement("filename");
            Text filenameText = document.createTextNode(fileName);
            filenameElement.appendChild(filenameText);
            fileUploadElement.appendChild(filenameElement);

            Element overloadElement = document.createElement("overload");
            Text overloadText = document.createTextNode(overload);
            overloadElement.appendChild(overloadText);
            fileUploadElement.appendChild(overloadElement);

            Element readOrWriteElement = document.createElement("readorwrite");
            Text readOrWriteText = document.createTextNode(readOrWrite);
            readOrWriteElement.appendChild(readOrWriteText);
            fileUploadElement.appendChild(readOrWriteElement);

            Element serverFileNameElement = document.createElement("serverfilename");
            Text serverFileNameText = document.createTextNode(serverFileName);
            serverFileNameElement.appendChild(serverFileNameText);
            fileUploadElement.appendChild(serverFileNameElement);

            Element descriptionElement = document.createElement("description");
            Text descriptionText = document.createTextNode(description);
            descriptionElement.appendChild(descriptionText);
            fileUploadElement.appendChild(descriptionElement);

            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(notes);
            notesElement.appendChild(notesText);
            fileUploadElement.appendChild(notesElement);

            return fileUploadElement;
        } catch (Exception e) {
            // Any exception is printed and control falls through to return null, so callers get
            // null rather than a partly built element.
            e.printStackTrace();
        }
        return null;
    }

    public void loadXML(Node action) {
        NodeList node = action.getChildNodes();

        // The inherited NodeList handling runs before the loop, so values set below are applied
        // after whatever it sets.
        loadXML(node);

        // Names are compared case-insensitively, so "SaveDir" and "savedir" both match. Children
        // with any other name are skipped. If a tag appears twice, the later one wins because each
        // match calls the setter again.
        for (int i = 0; i < node.getLength(); i++) {
            Node nodes = node.item(i);

            String nodeName = nodes.getNodeName();
            if ("savedir".equalsIgnoreCase(nodeName)) {
                // An empty element such as <savedir/> has no first child, so the field keeps its
                // previous value (null on a fresh object).
                if (nodes.getFirstChild() != null) {
                    // Only the first child's text is read and trimmed, e.g. "  /data/in\n" becomes
                    // "/data/in".
                    setSaveDir(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("filename".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setFileName(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("overload".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setOverload(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("readorwrite".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setReadOrWrite(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("serverfilename".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setServerFileName(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("description".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("notes".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            }
        }
        // Runs after the loop so that it sees the loaded field values.
        setToString();
    }

    public String getClassName() {
        // Returns the same literal that storeXML uses as the element name.
        return "ActionFileUpload";
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return Returns the fileName.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return Returns the notes.
     */
    public String getNotes() {
        return notes;
    }

    /**
     * @return Returns the overload.
     */
    public String getOverload() {
        return overload;
    }

    /**
     * @return Returns the readOrWrite.
     */
    public String getReadOrWrite() {
        return readOrWrite;
    }

    /**
     * @return Returns the saveDir.
     */
    public String getSaveDir() {
        return saveDir;
    }

    /**
     * @return Returns the serverFileName.
     */
    public String getServerFileName() {
        return serverFileName;
    }

    public void setDescription(String string) {
        description = string;
    }

    /**
     * @param fileName The fileName to set.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @param notes The notes to set.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * @param overload The overload to set.
     */
    public void setOverload(String overload) {
        this.overload = overload;
    }

    /**
     * @param readOrWrite The readOrWrite to set.
     */
    public void setReadOrWrite(String readOrWrite) {
        this.readOrWrite = readOrWrite;
    }

    /**
     * @param saveDir The saveDir to set.
     */
    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * @param serverFileName The serverFileName to set.
     */
    public void setServerFileName(String serverFileName) {
        this.serverFileName = serverFileName;
    }

}
