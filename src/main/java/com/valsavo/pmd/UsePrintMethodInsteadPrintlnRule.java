/*
 * Reports every name node whose text contains System.out.println, so a qualified
 * java.lang.System.out.println also matches.
 */
package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTName;

/**
 * Rule that flags System.out.println calls.
 */

public class UsePrintMethodInsteadPrintlnRule extends AbstractJavaRule {
	
	@Override
	public Object visit(ASTName node, Object data) {
		
		if (node!=null && node.getImage()!=null && node.getImage().contains("System.out.println")){
			addViolation(data, node);
		}
		return super.visit(node, data);
	}
}
