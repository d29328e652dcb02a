/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talnevia.workbench.studio.metadata.print;

class PreviewPanel$1 {
}
