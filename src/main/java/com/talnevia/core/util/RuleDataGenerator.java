package com.talnevia.core.util;

import com.talnevia.workbench.studio.util.RuleDataGeneratorWorkbench;

/**
 * The rule definitions of BPMS_HOME/config/RuleDefinition.xml, as the workbench's
 * RuleDataGeneratorWorkbench reads them.
 */
public class RuleDataGenerator extends RuleDataGeneratorWorkbench
{
}
