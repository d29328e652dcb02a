/*
 * Renders tree rows with the default label and selection look, but picks an icon by node class:
 * the four template and variable tree classes each get a GIF loaded from the image directory given
 * to the constructor.
 */
package com.talnevia.workbench.studio.tree;

import javax.swing.ImageIcon;

class TreeNodeCellRenderer  extends
    javax.swing.tree.DefaultTreeCellRenderer {

 private ImageIcon icon;
 private String imageDir;

public TreeNodeCellRenderer(String dir) {
	super();
	this.imageDir = dir;	
}

   /**
    * imageDir is joined directly to each file name, so it must already end with a path separator.
    */
   public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree, java.lang.Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus){
       super.getTreeCellRendererComponent(tree,value,selected,expanded,leaf,row,hasFocus);
       // icon is a field, so a node of none of the four classes reuses the previous call's icon,
       // or null before any match.
       if(value instanceof TemplateTree)
           icon=new ImageIcon(imageDir + "packagefolder_obj.gif");
       else if(value instanceof TemplateTreeNode)
           icon=new ImageIcon(imageDir + "package_obj.gif");
       else if(value instanceof VariableTree)
           icon=new ImageIcon(imageDir + "types.gif");
       else if(value instanceof VariableTreeNode)
           icon=new ImageIcon(imageDir + "type.gif");
       this.setIcon(icon);
       
       // The renderer returns itself, so one component paints every row in turn.
       return this;
   }// end of method getTreeCellRendererComponent
}// end of class TreeNodeCellRenderer
