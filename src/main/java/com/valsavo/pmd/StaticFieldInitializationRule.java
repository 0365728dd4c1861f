package com.valsavo.pmd;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTFieldDeclaration;
import net.sourceforge.pmd.ast.ASTVariableInitializer;

/**
 * Static field declarations must include initialization.
 */
public class StaticFieldInitializationRule extends AbstractJavaRule {
	/**
	 * Visit an ASTFieldDeclaration and flag static field
	 * declarations without an initializer.
	 * 
	 * @param node
	 *            the Node being visited
	 * @param data
	 *            the context object (PMD specific)
	 */
	public Object visit(ASTFieldDeclaration node, Object data) {

		// One initializer anywhere in the declaration is enough, so "static int a = 1, b;" is not
		// reported.
		if (node.isStatic() && !node.containsChildOfType(ASTVariableInitializer.class)) {
			this.addViolation(data, node);
		}
		return super.visit(node, data);
		
	}
}
