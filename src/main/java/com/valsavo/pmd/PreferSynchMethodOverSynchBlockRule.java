/*
 * Adds a violation on every synchronized block statement, wherever it appears, and continues the
 * walk.
 */
package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTSynchronizedStatement;

public class PreferSynchMethodOverSynchBlockRule extends AbstractJavaRule {
	 
	public Object visit(ASTSynchronizedStatement node, Object data) {
		
		addViolation(data, node);
		return super.visit(node, data);
	}
	
	

}
