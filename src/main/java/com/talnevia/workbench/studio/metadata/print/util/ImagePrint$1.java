package com.talnevia.workbench.studio.metadata.print.util;
