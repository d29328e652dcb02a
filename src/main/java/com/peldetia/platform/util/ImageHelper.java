/*
 * Supplies Swing icons for the builder and other screens by turning a short image name and an
 * extension into a path under the configured images folder, loading each file once and caching it.
 * Every public getter names one image and goes through the one-argument or flag-taking getIcon, or
 * straight to the extension-taking getIcon, which owns the cache. The folder comes from the
 * imagesFolder resource property, read once while the class initialises.
 */
package com.peldetia.platform.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.sql.Blob;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class ImageHelper {
    /**
     * Cache from image name to loaded icon, shared by every getter for the life of the class; it
     * is keyed by name alone, so the extension used on the first load is the one kept for that
     * name.
     */
    private static HashMap icons = new HashMap();
    /**
     * Resolved during static initialisation, so ResourcePropertyManager must be able to answer
     * imagesFolder before any getter is first called.
     */
    public static final String bpmsImageDir = getBPMSImageDir();
    /**
     * Must stay below bpmsImageDir: static fields initialise in textual order, and moving this
     * line up would concatenate a still-null bpmsImageDir; with imagesFolder set to /opt/img the
     * prefix becomes /opt/img/ on Unix.
     */
    private static String imageDir = bpmsImageDir + SystemProperty.fileSeparator;


    Blob blob;
    private ImageHelper() {
    }


    public static ImageIcon getBuilderStartIcon() {
        return getIcon("start_16");
    }


    public static ImageIcon getBuilderDecisionIcon() {
        return getIcon("decision_16");
    }


    public static ImageIcon getBuilderLoopBeginIcon() {
        // The true flag selects the .jpg file, so this loads forbegin_16.jpg rather than a .gif.
        return getIcon("forbegin_16", true);
    }


    public static ImageIcon getBuilderSplitterIcon() {
        return getIcon("splitter_16", true);
    }


    public static ImageIcon getBuilderConditionaJoinIcon() {
        return getIcon("conditionalfork_16", true);
    }


    public static ImageIcon getBuilderEventIcon() {
        return getIcon("event_16", true);
    }


    public static ImageIcon getBuilderSwitchIcon() {
        return getIcon("switch_16");
    }

    public static ImageIcon getBuilderSendJSPIcon() {
        return getIcon("SWP_16");
    }

    public static ImageIcon getBuilderDoneIcon() {
        return getIcon("done_16");
    }


    public static ImageIcon getConnectorIcon() {
        return getIcon("begin_16");
    }


    public static ImageIcon getAttachIcon() {
        return getIcon("attach");
    }

    public static ImageIcon getExecuteIcon() {
        return getIcon("execute", true);
    }

    public static ImageIcon getHelpIcon() {
        return getIcon("help", true);
    }

    public static ImageIcon getLogo() {
        return getIcon("logo1", true);
    }


    public static ImageIcon getOpenFileIcon() {
        return getIcon("openFile");
    }


    public static ImageIcon getStartIcon() {
        return getIcon("small_start");
    }


    public static ImageIcon getTaskIcon() {
        return getIcon("small_task");
    }

    /**
     * Uses the same name as getTaskIcon, so both return the same cached instance.
     */
    public static ImageIcon getResolutionIcon() {
        return getIcon("small_task");
    }

    public static ImageIcon getDoneIcon() {
        return getIcon("small_done");
    }


    public static ImageIcon getANDIcon() {
        return getIcon("small_and");
    }


    public static ImageIcon getORIcon() {
        return getIcon("small_or");
    }


    public static ImageIcon getDecisionIcon() {
        return getIcon("small_decision");
    }
    public static ImageIcon getEventIcon(){
      return getIcon("event_small");
    }
    public static ImageIcon getSendJSPIcon() {
        return getIcon("Sendjsp_s");
    }
    public static ImageIcon getSplitterIcon(){
      return getIcon("splitter_s");
    }
    public static ImageIcon getConditionalJoinIcon(){
       return getIcon("conditionalfork_S");
    }
    public static ImageIcon getLoopBreakIcon(){
       return getIcon("break_loop_S");
    }
    public static ImageIcon getLoopContinueIcon(){
       return getIcon("continue_loop_s");
    }
    public static ImageIcon getLoopEndIcon(){
       return getIcon("forend_s");
    }
    public static ImageIcon getLoopBeginIcon(){
       return getIcon("forbegin_s");
    }
    
    public static ImageIcon getProcessIcon() {
        return getIcon("process_16");
    }
    public static ImageIcon getConfigIcon() {
        return getIcon("forbegin_32", true);
    }

    public static ImageIcon getSwitchIcon() {
        return getIcon("switch_S");
    }
    public static ImageIcon getMinusIcon(){
        return getIcon("zminus");
      }
    public static ImageIcon getPlusIcon(){
        return getIcon("plus");
      }
    public static ImageIcon getDebuggerIcon(){
        return getIcon("maindebugger",true);
      }
    public static ImageIcon getSearchIcon(){
        return getIcon("search",true);
      }
    public static ImageIcon getServerIcon(){
        return getIcon("server",true);
      }
    public static ImageIcon getStopServerIcon(){
        return getIcon("stopserver",true);
      }
    public static ImageIcon getStartPortalIcon(){
        return getIcon("portal",true);
      }
    public static ImageIcon getLoggerIcon(){
        return getIcon("logger");
      }
  public static ImageIcon getNormalIcon(){
        return getIcon("normal");
      }
     public static ImageIcon getBPMSIcon() {
        // Skips both short overloads to load Splash.jpg directly.
        return getIcon("Splash", "jpg");
      }
  /**
   * Default form: the name gets a .gif extension, so plus becomes plus.gif in the image folder.
   */
  private static ImageIcon getIcon(String key) {
        return getIcon(key, "gif");
      }
    /**
     * With flag true the name is loaded as a .jpg; with false the method returns null without
     * touching the cache or the disk, so a caller passing false gets no icon.
     */
    private static ImageIcon getIcon(String key , boolean flag) {
        if(flag)
            return getIcon(key,"jpg");
        return null;
    }
    public static ImageIcon getTransactionStartIcon(){
        return getIcon("transaction_start");
    }
    public static ImageIcon getTransactionEndIcon(){
        return getIcon("transaction_end");
    }

    // //////////////////////////
    // private methods
    // //////////////////////////

    private static ImageIcon getIcon(String key, String ext) {
        // A hit returns the icon built earlier, so repeated calls for one name share a single
        // ImageIcon.
        ImageIcon icon = (ImageIcon) icons.get(key);
        if( null == icon) {
            // Path is prefix, name, a dot and the extension; for getLogo that is the folder, the
            // separator and logo1.jpg.
            icon = new ImageIcon(imageDir + key + "."+ext);
            icons.put(key,icon);
        }
        return icon;
    }
    /**
     * Called only from the bpmsImageDir initialiser and never re-read, so a changed property takes
     * effect only after the class is loaded again.
     */
    private static String getBPMSImageDir() {
        return ResourcePropertyManager.get("imagesFolder");
    }
}
